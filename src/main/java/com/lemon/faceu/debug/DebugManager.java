/*
 * A singleton whose init either logs that the tools are off or installs a VM policy that enables
 * every check StrictMode offers and only logs violations.
 */
package com.lemon.faceu.debug;

import android.os.StrictMode;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Turns the debug tools on when the config allows it: the process-wide StrictMode VM checks,
 * which log leaked objects and closables.
 */
public class DebugManager {
    private static final String TAG = "DebugManager";
    private static final DebugManager INSTANCE = new DebugManager();

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DebugConfig config) {
        if (!config.enabled) {
            Logger.i(TAG, "debug tools off");
            return;
        }
        // The VM policy is process-wide and replaces any earlier one; penaltyLog reports a
        // violation without crashing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        Logger.i(TAG, "debug tools on for %s", config.application.getPackageName());
    }
}
