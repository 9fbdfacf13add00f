// Stand-in for the vendor's log component (com.lm.components.log).
package com.lm.components.log;

import android.util.Log;

public class LogManager {
    private static final String TAG = "LogManager";
    private static final LogManager INSTANCE = new LogManager();

    private volatile boolean inited;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * The component writes through android.util.Log; init only marks it ready, once.
     */
    public synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;
        Log.i(TAG, "init");
    }
}
