package com.lemon.faceu.task;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.version.VersionConfig;
import com.lemon.ltcommon.util.NetworkUtils;
import com.lemon.ltcommon.util.PeriodicTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class InstalledAppTracker {
    private static final AtomicBoolean isSending = new AtomicBoolean(false);
    /**
     * Calls trackInstalledApps on each run. The task starts once, when the class is first loaded.
     */
    private static final PeriodicTask periodicTask = new PeriodicTask() {
        @Override
        protected void onRun() {
            InstalledAppTracker.trackInstalledApps();
        }

        @Override
        protected void onStateChanged(int curState) {

        }
    };
    private String tag = "";

    static {
        periodicTask.start();
    }

    /**
     * Skips sending while both the app list and the recent apps were sent recently.
     */
    public static void trackInstalledApps() {
        if (VersionConfig.trackingDisabled) {
            return;
        }

        PrefsStore prefsStore = PrefsStore.getInstance();
        long lastTimeSendAppList = prefsStore.getLong("last_time_send_app_list", 0L);
        long lastTimeSendRecentApps = prefsStore.getLong("last_time_send_recent_apps", 0L);

        final long curTime = System.currentTimeMillis();
        // The limits are 6 h = 21,600,000 ms and 2 h = 7,200,000 ms. A time never stored reads as
        // 0, so the gap is large and the call proceeds.
        if ((curTime - lastTimeSendAppList < 6 * 3600 * 1000) &&
                (curTime - lastTimeSendRecentApps < 2 * 3600 * 1000)) {
            Logger.e("InstalledAppTracker", "curTime: " + curTime + ", lastTimeSendAppList: " + lastTimeSendAppList
                    + ", lastTimeSendRecentApps: " + lastTimeSendRecentApps);
            return;
        }

        // compareAndSet moves isSending from false to true. Later calls that find it true only
        // log. checkNetwork sets it back to false when there is no network.
        boolean available = isSending.compareAndSet(false, true);
        if (!available) {
            Logger.e("InstalledAppTracker", "Invalid lock status: " + isSending.get());
        }

        InstalledAppTracker tracker = new InstalledAppTracker();
        tracker.checkNetwork();
    }

    /**
     * Clears isSending when offline so a later run can take it again.
     */
    private void checkNetwork() {
        final boolean isNetworkConnected = NetworkUtils.instance.isConnected();
        if (!isNetworkConnected) {
            isSending.set(false);
            Logger.e("InstalledAppTracker", "No network!");
            return;
        }
    }
}
