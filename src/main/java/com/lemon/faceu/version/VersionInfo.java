/*
 * Holds one public variant flag, false here. The private constructor keeps the class from being
 * instantiated.
 */
package com.lemon.faceu.version;

/**
 * Variant flag of this build.
 */
public final class VersionInfo {
    /**
     * True in the variant with the new-version camera pipeline (CameraPlugin) and its image
     * pipeline settings; false here: the plain set-up.
     */
    public static boolean versionFlag = false;

    private VersionInfo() {
    }
}
