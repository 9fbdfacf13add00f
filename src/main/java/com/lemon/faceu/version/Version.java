/*
 * Holds one public, non-final build switch, false here, that code can change.
 */
package com.lemon.faceu.version;

/**
 * Build switches. This is a release build.
 */
public final class Version {
    /** Debug builds set up extra SDK state and call services directly. */
    public static boolean isDebug = false;

    private Version() {
    }
}
