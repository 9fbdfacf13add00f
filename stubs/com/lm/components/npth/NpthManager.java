// Stand-in for the vendor's crash-collection SDK (com.lm.components.npth): logs uncaught crashes.
package com.lm.components.npth;

import android.app.Application;
import android.util.Log;

/**
 * Nothing is uploaded. Once crash capture is on and collection has started, an uncaught exception
 * is written to the log with the session id, then handed to the handler that was there before.
 * Native crashes cannot be caught without the SDK's native library, so that request is only logged.
 */
public class NpthManager {
    private static final String TAG = "NpthManager";
    private static final NpthManager INSTANCE = new NpthManager();

    private volatile NpthConfig config;
    private volatile boolean crashCapture;
    private volatile boolean collecting;
    private boolean handlerInstalled;

    public static NpthManager get() {
        return INSTANCE;
    }

    public void init(Application app, NpthConfig config) {
        this.config = config;
        Log.i(TAG, "init " + config);
    }

    public synchronized void enableCrashCapture() {
        crashCapture = true;
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (crashCapture && collecting) {
                    NpthConfig current = config;
                    String session = current == null || current.sessionHook == null ? "" : current.sessionHook.getSessionId();
                    Log.e(TAG, "crash in thread " + thread.getName() + ", session " + session, throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public void enableNativeCrash() {
        Log.i(TAG, "native crash capture is not available in this build");
    }

    public void startCollect() {
        collecting = true;
        Log.i(TAG, "startCollect");
    }
}
