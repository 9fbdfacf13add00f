package com.hd.camera.ios14.for_.iphone.antibug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hd.camera.ios14.for_.iphone.antibug.activity.AntiBugActivity;
import com.hd.camera.ios14.for_.iphone.antibug.config.AntiBugConfig;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * Crash catcher: after install, an uncaught exception opens AntiBugActivity (with the stack
 * trace, the recent activities and the config in its intent) and ends the crashed process. The
 * work is done by the crash-screen library CustomActivityOnCrash.
 */
public class AntiBugClass {

    /**
     * Call from Application.onCreate. The restart button of the crash screen opens
     * restartActivityClass.
     */
    public static void install(Context context, Class<? extends Activity> restartActivityClass) {
        AntiBugConfig config = new AntiBugConfig();
        config.setErrorActivityClass(AntiBugActivity.class);
        config.setRestartActivityClass(restartActivityClass);
        config.setTrackActivities(true);
        int errorDrawable = UtilityApp.getIdDrawable(context, "_ic_error");
        if (errorDrawable != 0) {
            config.setErrorDrawable(errorDrawable);
        }
        CustomActivityOnCrash.setConfig(config);
        CustomActivityOnCrash.install(context);
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return CustomActivityOnCrash.getStackTraceFromIntent(intent);
    }

    public static String getActivityLogFromIntent(Intent intent) {
        return CustomActivityOnCrash.getActivityLogFromIntent(intent);
    }

    /**
     * Null when the intent carries no crash. The crash handler always puts the stack trace and
     * the config together; the library itself does not check for a missing config.
     */
    public static AntiBugConfig getConfigFromIntent(Intent intent) {
        if (getStackTraceFromIntent(intent) == null) {
            return null;
        }
        return (AntiBugConfig) CustomActivityOnCrash.getConfigFromIntent(intent);
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        return CustomActivityOnCrash.getAllErrorDetailsFromIntent(context, intent);
    }

    /**
     * Opens the config's restart activity in a new task and ends this process.
     */
    public static void restartApplication(Activity activity, AntiBugConfig config) {
        CustomActivityOnCrash.restartApplication(activity, config);
    }

    /**
     * Finishes the crash screen and ends this process.
     */
    public static void closeApplication(Activity activity, AntiBugConfig config) {
        CustomActivityOnCrash.closeApplication(activity, config);
    }
}
