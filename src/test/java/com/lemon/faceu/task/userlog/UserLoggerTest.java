/*
 * Tests the lines UserLogger writes under the "UserLog" tag. One group is the five lines expected
 * once the app has started, with version lines taken from PrefsStore. The other is the five lines
 * each logUserInfo call writes from stored user state, including the default used when a setting
 * is absent.
 */
package com.lemon.faceu.task.userlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.prefs.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLoggerTest extends AppTestBase {

    /**
     * Returns the UserLog messages logged so far and clears the log, so the next call sees only
     * newer lines.
     */
    private static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserLog")) {
            out.add(item.msg);
        }
        ShadowLog.clear();
        return out;
    }

    @Test
    public void appStartLogsInstallAndVersionState() {
        PrefsStore prefs = PrefsStore.getInstance();
        List<String> logged = lines();
        // There is no explicit call here: the five lines checked are the ones logged while the
        // test app started.
        assertEquals(5, logged.size());
        assertEquals("first version:" + prefs.getString(37, ""), logged.get(2));
        assertEquals("last version:" + prefs.getString("sys_last_version_name", ""), logged.get(3));
        // The stored last version must be non-empty, not merely equal on both sides.
        assertTrue(logged.get(3).length() > "last version:".length());
    }

    @Test
    public void logsStoredStateAndDefaults() {
        PrefsStore prefs = PrefsStore.getInstance();
        String status = prefs.getString("sys_user_status", null);
        try {
            prefs.setString("sys_user_status", "2");
            // Removes the key straight from the "app_prefs" file, so logUserInfo sees it missing
            // and logs its default.
            FuCore.getInstance().getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                    .remove("sys_is_gender_beauty_enable").commit();
            ShadowLog.clear();
            UserLogger.logUserInfo();
            prefs.setInt("sys_is_gender_beauty_enable", 0);
            UserLogger.logUserInfo();
            List<String> logged = lines();
            // Each logUserInfo call logs five lines. Index 4 is the first call's gender-beauty
            // line and index 9 the second's: absent reads as true, 0 as false.
            assertEquals("isOldUser:true", logged.get(1));
            assertEquals("is open genderBeauty:true", logged.get(4));
            assertEquals("is open genderBeauty:false", logged.get(9));
        } finally {
            // PrefsStore is shared by all tests, so the previous status is put back even when an
            // assertion fails.
            prefs.setString("sys_user_status", status);
        }
    }
}
