/*
 * Process-wide camera mode; any value other than MODE_DEFAULT counts as non-default, and volatile
 * makes a change visible to all threads at once.
 */
package com.lemon.faceu.common.mode;

/**
 * The camera's current mode: the default mode, or another one (such as a decorate session) whose
 * reporting is kept apart.
 */
public class ModeState {
    public static final int MODE_DEFAULT = 0;

    private static volatile int mode = MODE_DEFAULT;

    public static boolean isDefaultMode() {
        return mode == MODE_DEFAULT;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }
}
