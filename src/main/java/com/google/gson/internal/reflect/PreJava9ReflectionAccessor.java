package com.google.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * This class contains relevant functionality for the functionality of Java versions {@literal 8} and below.
 * Methods and members of this class should only be accessed if the Java runtime version is known to be in this range.
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {
  /**
   * Before Java 9 there are no module boundaries, so a plain setAccessible call is used.
   */
  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
