/*
 * Tests how UpgradeChecker records a pending update in UpgradeManager and how UpgradeDialogManager
 * shows it. The first test serves a global config from MockWebServer, waits for its update to
 * become pending, then passes other versions to onNewVersion to see which replace it. The second
 * test shows a forced-update dialog, follows its store button and checks that the same version is
 * not shown twice.
 */
package com.lemon.faceu.upgrade;

import static com.lemon.faceu.core.GlobalConfigSceneTest.await;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.*;
import android.view.View;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.contants.UrlHostManagerV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest extends AppTestBase {
    private final UpgradeManager manager = UpgradeManager.getInstance();
    /**
     * A version starting at 90 that changes per run, so it is newer than the installed 5.1.6 and
     * unlikely to match one left behind by an earlier run.
     */
    private final String version = "90." + System.nanoTime() % 100000;

    private static JSONObject update(String version) throws Exception {
        return new JSONObject().put("version_name", version);
    }

    /**
     * Version name of the pending update, or null when none is pending.
     */
    private String pending() {
        return manager.getPendingUpdate() == null ? null : manager.getPendingUpdate().optString("version_name");
    }

    @Test
    public void checkUpgradeKeepsNewerVersion() throws Exception {
        // The comparisons below assume the installed version is 5.1.6.
        assertEquals("5.1.6", manager.getConfig().versionName);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{data:{config_map:{checkconfig:{cd:{server:{isnew:1},"
                + "update:{version_name:'" + version + "'}}}}}}"));
        String oldUrl = UrlHostManagerV2.GLOBAL_CONFIG_URL;
        // Points config fetches at the mock server. The finally block restores the static URL so
        // other tests are not left pointing at it.
        UrlHostManagerV2.GLOBAL_CONFIG_URL = server.url("/global").toString();
        try {
            UpgradeChecker.checkUpgrade();
            // The request asks for the checkconfig and upgrade entries, each with cv 0.
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()
                    .startsWith("{\"cts\":[{\"ct\":\"checkconfig\",\"cv\":0},{\"ct\":\"upgrade\",\"cv\":0}]"));
            // The response is handled off the test thread, so the test polls until the served
            // version becomes pending.
            await(() -> version.equals(pending()));
        } finally {
            UrlHostManagerV2.GLOBAL_CONFIG_URL = oldUrl;
            server.shutdown();
        }
        // null, a version equal to the installed one, a shorter one and an empty one all leave the
        // pending update unchanged.
        UpgradeChecker.onNewVersion(getApplication(), null);
        for (String older : new String[]{"5.1.6", "5.1", ""}) {
            UpgradeChecker.onNewVersion(getApplication(), update(older));
        }
        assertEquals(version, pending());
        // 5.1.10 still replaces the pending 90.x, so newness is judged against the installed 5.1.6
        // and compared part by part as numbers: 10 > 6, even though as strings "5.1.10" sorts
        // before "5.1.6".
        UpgradeChecker.onNewVersion(getApplication(), update("5.1.10"));
        assertEquals("5.1.10", pending());
    }

    /**
     * Asks the manager to show the dialog, then idles the main looper so the fragment transaction
     * runs. It returns the fragment tagged "upgrade_dialog", or null when none was added. With
     * click set, it presses the positive button and idles again so the button's action runs.
     */
    private DialogFragment show(FragmentActivity activity, boolean click) {
        UpgradeDialogManager.getInstance().showIfNeeded(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("upgrade_dialog");
        if (click) {
            ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void dialogShowsEachVersionOnce() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // force 1 makes the update mandatory: the dialog cannot be cancelled and has no negative
        // button.
        UpgradeChecker.onNewVersion(activity, update(version).put("force", 1));
        DialogFragment dialog = show(activity, false);
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        show(activity, true);
        Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
        // The positive button opens the app's own store page.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
        dialog.dismiss();
        // After dismissal, the same version is not shown again.
        assertNull(show(activity, false));
    }
}
