/*
 * Counts consecutive camera frames slower than a threshold and, once enough are seen, stores the
 * "user_high_quality_with_x_type" flag as 1 in the user config and sets the picture size in the
 * given camera config. The other static methods read or write integer flags, where only a stored 1
 * means enabled.
 */
package com.lemon.faceu.plugin.camera.hqcapture;

import com.lemon.faceu.common.settings.AppCore;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.fucamera.config.CameraConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public class HqTakePictureHelper {
    private static String TAG = "HqCaptureHelper";
    private static long frameTimeThresholdMs = 2000;
    private static int hqTriggerCount = 1;
    private static int bitmapWidth;
    private static int bitmapHeight;
    private static int slowFrameCount;

    public static void setBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        Logger.i(TAG, "sBitmapW: " + bitmapWidth + "  sBitmapH: " + bitmapHeight);
    }

    // Switches on the high quality X mode once enough consecutive slow frames were seen.
    public static void handleFrameTiming(boolean canEnable, long elapsedMs, CameraConfig fuParams) {
        if (!canEnable) {
            return;
        }
        // Once the flag is stored as 1, later frames return here, so the counter stops changing.
        if (isHqWithXTypeEnabled()) {
            return;
        }

        // Only frames strictly longer than 2000 ms count as slow, and any faster frame resets the
        // run, so slow frames must be consecutive.
        if (elapsedMs > frameTimeThresholdMs) {
            ++slowFrameCount;
        } else {
            slowFrameCount = 0;
        }

        // With a trigger count of 1, a single 2500 ms frame is enough: the count goes from 0 to 1,
        // meets the trigger, is reset to 0, and the flag is stored.
        if (slowFrameCount >= hqTriggerCount) {
            slowFrameCount = 0;
            setHqWithXType(1);
            applyPictureSize(fuParams);
        }
    }

    public static boolean isHqWithXTypeEnabled() {
        return AppCore.getInstance().getUserConfig().getInt("user_high_quality_with_x_type", 0) == 1;
    }

    public static void setHqWithXType(int enabled) {
        AppCore.getInstance().getUserConfig().setInt("user_high_quality_with_x_type", enabled);
        // Flushing right after the write keeps the stored flag in step with the getter.
        AppCore.getInstance().getUserConfig().flush();
    }

    public static boolean isHqWithVideoTypeEnabled() {
        return AppCore.getInstance().getUserConfig().getInt("user_high_quality_with_video_type", 0) == 1;
    }

    public static void setHqWithVideoType(int enabled) {
        AppCore.getInstance().getUserConfig().setInt("user_high_quality_with_video_type", enabled);
        AppCore.getInstance().getUserConfig().flush();
    }

    public static boolean isHqWith3xTypeEnabled() {
        return AppCore.getInstance().getUserConfig().getInt("user_high_quality_with_3x_type", 0) == 1;
    }

    private static void applyPictureSize(CameraConfig fuParams) {
        // A null config is skipped, but the flag above has already been stored.
        if (fuParams != null) {
            fuParams.putInt("fu_camera_picture_size", 2560);
        }
    }

    public static boolean isHqCaptureConfigEnabled() {
        // When nothing is stored under this key, the default of 1 makes the check return true.
        return PrefsStore.getInstance().getInt(20173, 1) == 1;
    }

    @Target(ElementType.PARAMETER)
    @interface CaptureMode {
    }
}
