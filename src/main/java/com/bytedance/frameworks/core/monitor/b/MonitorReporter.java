package com.bytedance.frameworks.core.monitor.b;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Reports failures of the monitor library that should never happen.
 */
public class MonitorReporter {
    private static final MonitorReporter sInstance = new MonitorReporter();

    public static MonitorReporter getInstance() {
        return sInstance;
    }

    public void ensureNotReachHere(Throwable throwable, String message) {
        Logger.e(MonitorLogger.TAG, "ensureNotReachHere: " + message, throwable);
    }
}
