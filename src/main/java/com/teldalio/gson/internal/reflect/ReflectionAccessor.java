package com.teldalio.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Makes fields, methods and constructors accessible in the way the running Java version allows.
 */
public abstract class ReflectionAccessor {

  /**
   * Only the pre-Java-9 accessor exists here. It is the right one on Android and on Java 8 and
   * below; on Java 9 and later a plain setAccessible still works for classes outside named modules,
   * so it is used there as well.
   */
  private static final ReflectionAccessor instance = new PreJava9ReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject ao);

  public static ReflectionAccessor getInstance() {
    return instance;
  }
}
