/*
 * Screen metrics kept as plain statics; until they are filled, sizes are 0 and density is 1.
 */
package com.lemon.faceu.common.config;

/**
 * The screen's size in pixels and its density, filled at start-up by ScreenMetricsInit.
 */
public final class DisplayConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    private DisplayConfig() {
    }
}
