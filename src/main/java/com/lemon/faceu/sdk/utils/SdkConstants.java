/*
 * Holds two static SDK switches that callers can change at run time. Both start at 1, and the
 * private constructor stops the class being instantiated.
 */
package com.lemon.faceu.sdk.utils;

/**
 * Switches handed to the media SDK, filled from the global config.
 */
public final class SdkConstants {
    /** The checkconfig "convertTo3D" value; 1 when the server sends none. */
    public static int convertTo3D = 1;

    /** The stored copy of convertTo3D (pref 20162), read at start-up; 1 until stored. */
    public static int sdkConfig = 1;

    private SdkConstants() {
    }
}
