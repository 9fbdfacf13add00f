package com.bytedance.frameworks.core.monitor.b;

import android.util.Log;

import com.lemon.faceu.sdk.utils.Logger;

public class MonitorLogger {
    public static final String TAG = "MonitorLib";

    /**
     * Debug output is on when the TAG is loggable at DEBUG (adb shell setprop log.tag.MonitorLib DEBUG).
     */
    public static boolean isDebugMode() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }
}
