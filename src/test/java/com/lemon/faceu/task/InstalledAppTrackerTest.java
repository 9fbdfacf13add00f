/*
 * Tests that InstalledAppTracker.trackInstalledApps sends the installed-app list and the
 * recent-app list only when each list's last-send time in PrefsStore is old enough, only with an
 * active network, and never while its static isSending lock is already held. Each run is judged by
 * two log streams: the tracker's own messages, which say why it stopped, and StatsReporter's
 * "report <event> <json>" lines, which show what was sent. The tests place the app-list gate
 * between 6 h − 1 min and 7 h, and the recent-apps gate between 2 h − 1 min and 2 h + 1 min.
 */
package com.lemon.faceu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lm.components.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppTrackerTest extends AppTestBase {
    private static final long HOUR = 3600 * 1000L;
    private PrefsStore prefs;
    private ConnectivityManager cm;
    /**
     * The tracker's static lock, read by reflection. Being static, it outlives each test, so setUp
     * clears it before every run.
     */
    private AtomicBoolean sending;

    @Before
    public void setUp() throws Exception {
        Field field = InstalledAppTracker.class.getDeclaredField("isSending");
        field.setAccessible(true);
        sending = (AtomicBoolean) field.get(null);
        sending.set(false);
        prefs = PrefsStore.getInstance();
        cm = (ConnectivityManager) AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Clears the log first, so this result and later reported() calls see only this run's
     * messages. Each tracker message is cut at its first colon or comma, which drops the changing
     * times so that a skip compares equal to "curTime".
     */
    private List<String> run() {
        ShadowLog.clear();
        InstalledAppTracker.trackInstalledApps();
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InstalledAppTracker")) {
            out.add(item.msg.replaceAll("[:,].*", ""));
        }
        return out;
    }

    /**
     * Backdates both last-send times by the given milliseconds; 0 makes a list look as if it was
     * just sent.
     */
    private void sentAgo(long appList, long recentApps) {
        long now = System.currentTimeMillis();
        prefs.setLong("last_time_send_app_list", now - appList);
        prefs.setLong("last_time_send_recent_apps", now - recentApps);
    }

    /**
     * Returns the first StatsReporter line for the event from the latest run, or "" when that
     * event was not reported.
     */
    private static String reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            if (item.msg.startsWith("report " + event + " ")) {
                return item.msg;
            }
        }
        return "";
    }

    /**
     * Registers a package with Robolectric's package manager, with the given lastUpdateTime, so
     * the tracker sees it.
     */
    private static void installed(String name, long updated) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.lastUpdateTime = updated;
        shadowOf(AppContextHolder.appContext.getPackageManager()).installPackage(info);
    }

    @Test
    public void sendsEachListPastItsGateAndReleasesTheLock() {
        long now = System.currentTimeMillis();
        installed("new.app", now - HOUR);
        installed("old.app", now - 4 * HOUR);
        sentAgo(7 * HOUR, 3 * HOUR);
        // With no active network the run stops at "No network!", even though both gates are open.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(List.of("No network!"), run());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An empty message list means nothing stopped the run, and both lists are reported.
        assertEquals(List.of(), run());
        assertTrue(reported("app_list").contains("new.app") && reported("app_list").contains("old.app"));
        // new.app, updated 1 h ago, is in the recent list, while old.app, updated 4 h ago, is not;
        // both are in the full list.
        assertEquals("report recent_apps {\"apps\":\"[\\\"new.app\\\"]\"}", reported("recent_apps"));
        // Sending stamps each last-send time with the current clock, so both are now at least the
        // test's start time.
        assertTrue(prefs.getLong("last_time_send_app_list", 0) >= now);
        assertTrue(prefs.getLong("last_time_send_recent_apps", 0) >= now);
        // Right after sending, both gates are closed again and the run only logs its skip.
        assertEquals(List.of("curTime"), run());

        // Only the app list is due here: it is reported, while recent_apps, stamped just now, is
        // not.
        sentAgo(7 * HOUR, 0);
        assertEquals(List.of(), run());
        assertTrue(reported("app_list").contains("old.app"));
        assertEquals("", reported("recent_apps"));
    }

    @Test
    public void aRunWhileAnotherSendsOnlyLogs() {
        // Simulates a send already in progress; the run only logs and reports nothing.
        sending.set(true);
        sentAgo(7 * HOUR, 3 * HOUR);
        assertEquals(List.of("Invalid lock status"), run());
        assertEquals("", reported("app_list"));
    }

    @Test
    public void skipsWhileBothListsWereSentRecently() {
        // Each gate is one minute short, so the run skips. Moving the recent-apps time one minute
        // past its gate clears the skip message.
        sentAgo(6 * HOUR - 60000, 2 * HOUR - 60000);
        assertEquals(List.of("curTime"), run());
        sentAgo(6 * HOUR - 60000, 2 * HOUR + 60000);
        assertTrue(run().isEmpty());
    }
}
