/*
 * Holds two public feature switches, both false, so upgrades and tracking stay on unless code sets
 * them.
 */
package com.lemon.faceu.version;

/**
 * Features a build can switch off.
 */
public final class VersionConfig {
    /** True to never offer upgrades. */
    public static boolean disableUpgrade = false;

    /** True to skip the installed-app tracking task. */
    public static boolean trackingDisabled = false;

    private VersionConfig() {
    }
}
