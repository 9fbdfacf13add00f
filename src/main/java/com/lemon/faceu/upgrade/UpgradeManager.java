/*
 * A process-wide singleton shared by UpgradeChecker and UpgradeDialogManager. init stores the
 * config, onNewVersion sets the pending update, and the dialog later reads both. The fields are
 * volatile, so values written on the poster's thread are seen from the UI thread. post, logI and
 * event each read the config into a local once, then either use its hooks or fall back locally.
 */
package com.lemon.faceu.upgrade;

import org.json.JSONObject;

/**
 * Holds the upgrade config given at start-up and the newest version the server offered.
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile UpgradeConfig config;
    private volatile JSONObject pendingUpdate;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * config must not be null, because it is dereferenced for the log line.
     */
    public void init(UpgradeConfig config) {
        this.config = config;
        logI("init: version " + config.versionName + ", channel " + config.channel
                + ", mode " + config.upgradeMode + ", device " + config.getServerDeviceId());
    }

    /** Null before init. */
    UpgradeConfig getConfig() {
        return config;
    }

    JSONObject getPendingUpdate() {
        return pendingUpdate;
    }

    void setPendingUpdate(JSONObject update) {
        pendingUpdate = update;
    }

    /** Runs the task through the config's poster, or at once before init. */
    void post(Runnable task) {
        UpgradeConfig current = config;
        if (current != null && current.taskPoster != null) {
            current.taskPoster.post(task);
        } else {
            // Before init, or with no poster, the task runs on the caller's thread.
            task.run();
        }
    }

    void logI(String msg) {
        UpgradeConfig current = config;
        if (current != null && current.logDelegate != null) {
            current.logDelegate.i(TAG, msg, null);
        } else {
            com.lemon.faceu.sdk.utils.Logger.i(TAG, msg);
        }
    }

    /**
     * Events sent before init, or with no log delegate, are dropped.
     */
    void event(String name) {
        UpgradeConfig current = config;
        if (current != null && current.logDelegate != null) {
            current.logDelegate.onSimpleEvent(name);
        }
    }
}
