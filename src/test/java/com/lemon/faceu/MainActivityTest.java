/*
 * Checks that MainActivity hosts MainFragment and passes it keys and new intents only while
 * resumed, and that each launch is reported along with where it came from. The logs helper counts
 * log lines and is shared with other tests.
 */
package com.lemon.faceu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.lemon.faceu.uimodule.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Counts the log lines under the tag whose message contains the given text.
     */
    public static long logs(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
    }

    /**
     * Builds a volume-down key press and returns whether the activity consumed it.
     */
    private static boolean volume(MainActivity a) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        return a.onKeyDown(down.getKeyCode(), down);
    }

    @Test
    public void hostsEditorAndHandsItKeysAndIntents() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        assertEquals(1, logs("CameraRecordService", "createEditor for MAIN_RECORD, camera BACK_CAMERA"));
        assertTrue(volume(a));
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // While paused, the activity no longer consumes the key; after resume it does again.
        c.pause();
        assertFalse(volume(a));
        c.resume();
        assertTrue(volume(a));
        // The new intent reaches MainFragment, which logs its action.
        c.newIntent(new Intent("next.action"));
        assertEquals(1, logs("MainFragment", "handleIntent: action = next.action"));
    }

    @Test
    public void reporterRoutesDesktopAndDeeplinkLaunches() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A plain launch is reported as coming from the desktop and starts no other activity.
        assertEquals(1, logs("StatsReporter", "\"enter_from\":\"desktop\""));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // An intent without extras only adds an entry-source report.
        c.newIntent(new Intent());
        assertEquals(1, logs("StatsReporter", "enter_source"));

        String link = "lemooverseas://camera?from=push";
        // The uri_cmd_full extra is reopened as a view intent on the same link, and the reports
        // name camera as the page and deeplink as the source.
        c.newIntent(new Intent().putExtra("uri_cmd_full", link));
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(link), open.getData());
        assertEquals(1, logs("StatsReporter", "\"deeplink_page\":\"camera\""));
        assertEquals(1, logs("StatsReporter", "\"enter_from\":\"deeplink\""));
    }
}
