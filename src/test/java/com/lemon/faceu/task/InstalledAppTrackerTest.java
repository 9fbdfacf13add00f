package com.lemon.faceu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

    @Before
    public void setUp() throws Exception {
        Field sending = InstalledAppTracker.class.getDeclaredField("isSending");
        sending.setAccessible(true);
        ((AtomicBoolean) sending.get(null)).set(false);
        prefs = PrefsStore.getInstance();
        cm = (ConnectivityManager) AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowLog.clear();
    }

    private List<String> run() {
        InstalledAppTracker.trackInstalledApps();
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InstalledAppTracker")) {
            out.add(item.msg.replaceAll("[:,].*", ""));
        }
        ShadowLog.clear();
        return out;
    }

    private void sentAgo(long appList, long recentApps) {
        long now = System.currentTimeMillis();
        prefs.setLong("last_time_send_app_list", now - appList);
        prefs.setLong("last_time_send_recent_apps", now - recentApps);
    }

    @Test
    public void offlineRunLeavesTheLockForTheNextRun() {
        sentAgo(7 * HOUR, 0);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(List.of("No network!"), run());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(List.of(), run());
        assertEquals(List.of("Invalid lock status"), run());
    }

    @Test
    public void skipsWhileBothListsWereSentRecently() {
        sentAgo(6 * HOUR - 60000, 2 * HOUR - 60000);
        assertEquals(List.of("curTime"), run());
        sentAgo(6 * HOUR - 60000, 2 * HOUR + 60000);
        assertTrue(run().isEmpty());
    }
}
