package com.lemon.faceu.task;

import android.content.pm.PackageInfo;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.version.VersionConfig;
import com.lemon.ltcommon.util.NetworkUtils;
import com.lemon.ltcommon.util.PeriodicTask;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
        // log. checkNetwork sets it back to false when there is no network, sendAppLists when done.
        boolean available = isSending.compareAndSet(false, true);
        if (!available) {
            Logger.e("InstalledAppTracker", "Invalid lock status: " + isSending.get());
            return;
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
        sendAppLists();
    }

    /**
     * Sends each part whose time is over: the whole app list after 6 h, and the apps installed or
     * updated since the last such report after 2 h. A part's time is stored once it is sent, and
     * isSending is cleared in the end, also after a failure.
     */
    private void sendAppLists() {
        try {
            PrefsStore prefsStore = PrefsStore.getInstance();
            long lastTimeSendAppList = prefsStore.getLong("last_time_send_app_list", 0L);
            long lastTimeSendRecentApps = prefsStore.getLong("last_time_send_recent_apps", 0L);
            long curTime = System.currentTimeMillis();
            List<PackageInfo> packages = FuCore.getInstance().getContext().getPackageManager().getInstalledPackages(0);
            if (curTime - lastTimeSendAppList >= 6 * 3600 * 1000) {
                report("app_list", packages, 0L);
                prefsStore.setLong("last_time_send_app_list", curTime);
            }
            if (curTime - lastTimeSendRecentApps >= 2 * 3600 * 1000) {
                report("recent_apps", packages, lastTimeSendRecentApps);
                prefsStore.setLong("last_time_send_recent_apps", curTime);
            }
        } finally {
            isSending.set(false);
        }
    }

    /**
     * Reports the names of the packages updated after since; an install counts as an update.
     */
    private static void report(String event, List<PackageInfo> packages, long since) {
        JSONArray apps = new JSONArray();
        for (PackageInfo info : packages) {
            if (info.lastUpdateTime > since) {
                apps.put(info.packageName);
            }
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("apps", apps.toString());
        StatsReporter.getInstance().report(event, params);
    }
}
