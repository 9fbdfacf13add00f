/*
 * Checks that ReflectionAccessor's private static instance field cannot be read until
 * PreJava9ReflectionAccessor.makeAccessible opens it. After that, the field holds the same object
 * getInstance returns.
 */
package com.google.gson.internal.reflect;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.reflect.Field;

public class ReflectionAccessorTest {

    @Test
    public void makesPrivateFieldAccessible() throws Exception {
        Field field = ReflectionAccessor.class.getDeclaredField("instance");
        try {
            field.get(null);
            fail("private field read without access");
        } catch (IllegalAccessException expected) {
        }
        new PreJava9ReflectionAccessor().makeAccessible(field);
        assertSame(ReflectionAccessor.getInstance(), field.get(null));
    }
}
