/*
 * Checks that BackgroundTask.start deletes dated .flog and .xlog files older than its cut-off from
 * LOG_DIR and removes TEMP_DIR. The log pass runs once until pref 20020 is reset, and only while
 * external storage is mounted. Each test resets prefs 20020 and 13 to 0 and recreates a nested
 * temp dir.
 */
package com.lemon.faceu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest extends AppTestBase {
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        // The start-up run (AppInitializer's worker, storage not mounted) has ended once it logged.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("BackgroundTask").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Mounted storage is needed for the delete pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        prefs = PrefsStore.getInstance();
        prefs.setLong(20020, 0L);
        prefs.setInt(13, 0);
        // The nested path shows that the whole temp tree is removed, not just files.
        assertTrue(new File(Constants.TEMP_DIR, "a/b").mkdirs());
    }

    @Test
    public void startDeletesOldLogsAndClearsTemp() throws Exception {
        File oldFlog = log("Fu" + day(6) + ".flog");
        File oldXlog = log("x_" + day(6) + ".xlog");
        File recent = log("Fu" + day(1) + ".flog");
        File undated = log("Fu.flog");
        File other = log("Fu" + day(6) + ".txt");
        new BackgroundTask().start();
        assertFalse(oldFlog.exists());
        assertFalse(oldXlog.exists());
        // A one-day-old log, an undated name and a non-log extension all survive.
        assertTrue(recent.exists() && undated.exists() && other.exists());
        assertFalse(new File(Constants.TEMP_DIR).exists());
        // Int pref 13 reads 1 after a run.
        assertEquals(1, prefs.getInt(13, 0));
    }

    @Test
    public void deletesOnceADayAndOnlyWhenMounted() throws Exception {
        new BackgroundTask().start();
        File old = log("Fu" + day(6) + ".flog");
        // A second run on the same day leaves the new six-day-old log in place.
        new BackgroundTask().start();
        assertTrue(old.exists());
        prefs.setLong(20020, 0L);
        // With 20020 back at 0 the run is due again, yet removed storage still keeps the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new BackgroundTask().start();
        assertTrue(old.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new BackgroundTask().start();
        assertFalse(old.exists());
    }

    private static File log(String name) throws Exception {
        File file = new File(Constants.LOG_DIR, name);
        file.getParentFile().mkdirs();
        // createNewFile fails if the file exists, so every name is new to the test.
        assertTrue(file.createNewFile());
        return file;
    }

    private static String day(int daysAgo) {
        // The long literal keeps the product from overflowing int: 25 days as int would be
        // 2,160,000,000, past 2,147,483,647. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }
}
