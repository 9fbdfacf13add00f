/*
 * Singleton whose initialize runs the device checks at most once. It reads the camera feature and
 * the OpenGL ES version from FuCore's context and logs them, warning when either falls short.
 * Nothing is returned or stored except the done flag.
 */
package com.lemon.faceu.compatibility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Checks once, off the main thread, what the device offers the camera: a camera at all and the
 * OpenGL ES version the renderer needs (2.0), and logs the result.
 */
public class CompatibilityManager {
    private static final String TAG = "CompatibilityManager";
    private static final CompatibilityManager INSTANCE = new CompatibilityManager();

    private boolean initialized;

    private CompatibilityManager() {
    }

    public static CompatibilityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Set before the checks run, so if they throw, later calls still return at once without
        // retrying.
        initialized = true;
        Context context = FuCore.getInstance().getContext();
        boolean hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        ConfigurationInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo();
        int glEs = info == null ? 0 : info.reqGlEsVersion;
        Logger.i(TAG, "device %s api %d camera %b gles 0x%x", Build.MODEL, Build.VERSION.SDK_INT, hasCamera, glEs);
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and
        // 0x30001 is 3.1. An unavailable configuration counts as 0.
        if (!hasCamera || glEs < 0x20000) {
            Logger.w(TAG, "device lacks a camera or OpenGL ES 2.0");
        }
    }
}
