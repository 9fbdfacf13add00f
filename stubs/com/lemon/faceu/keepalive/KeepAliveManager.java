// Stand-in for the push keep-alive service (not rebuilt): records and logs the scheduled job.
package com.lemon.faceu.keepalive;

import android.content.Context;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Schedules the push keep-alive job, once per process, unless the global config turned
 * background sync off (closeSyncBackground = 1). The push SDK that runs the job is not part of
 * this app, so a scheduled job is recorded and logged here.
 */
public class KeepAliveManager {
    private static final String TAG = "KeepAliveManager";
    private static final String KEY_CLOSE_SYNC_BACKGROUND = "keep_alive_close_sync_background";

    private static final Set<String> scheduledJobs = Collections.synchronizedSet(new HashSet<String>());

    public static void scheduleJob(Context context, String job) {
        if (isSyncBackgroundClosed()) {
            Logger.i(TAG, "background sync closed, skip job %s", job);
            return;
        }
        if (scheduledJobs.add(job)) {
            Logger.i(TAG, "schedule job %s for %s", job, context.getPackageName());
        }
    }

    public static void setCloseSyncBackground(Context context, int closeSyncBackground) {
        PrefsStore.getInstance().setInt(KEY_CLOSE_SYNC_BACKGROUND, closeSyncBackground);
        PrefsStore.getInstance().flush();
        if (closeSyncBackground == 1) {
            scheduledJobs.clear();
        }
    }

    private static boolean isSyncBackgroundClosed() {
        return PrefsStore.getInstance().getInt(KEY_CLOSE_SYNC_BACKGROUND, 0) == 1;
    }
}
