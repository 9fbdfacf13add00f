/*
 * Checks that starting MyApplication, which Robolectric does before the test, sets the app context
 * holders, starts Fresco and registers the two broadcast receivers. It also checks that each
 * start-up step runs and that reporting stops on terminate. Start-up steps are detected by their
 * log tags, because several of them run on worker threads.
 */
package com.lemon.faceu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lemon.faceu.common.receiver.DownloadCompleteReceiver;
import com.lemon.faceu.core.NetworkChangeReceiver;
import com.lemon.faceu.core.init.CoreLaunchImpl;
import com.lm.components.utils.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends AppTestBase {

    @Test
    public void startRunsEveryStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContextHolder.appContext);
        assertSame(app, CoreLaunchImpl.Companion.getInstance().getApplication());
        assertTrue(Fresco.hasBeenInitialized());
        Set<String> receivers = new HashSet<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(w.broadcastReceiver.getClass().getName());
        }
        assertTrue(receivers.contains(NetworkChangeReceiver.class.getName()));
        assertTrue(receivers.contains(DownloadCompleteReceiver.class.getName()));

        // Idling first runs the work that start-up posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Start-up steps on this thread, then the "startInitialize" and "initRemoteSettings" workers.
        for (String tag : new String[]{"KtMain", "CameraPlugin", "TtNetClient", "UserLog", "UpgradeManager",
                "NpthManager", "AppServiceImpl", "BackgroundTask", "RemoteSettings"}) {
            // Worker threads log on their own time, so each tag is polled every 50 ms for at most
            // 200 rounds, about ten seconds, before failing with the tag as the message.
            for (int i = 0; i < 200 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(tag, !ShadowLog.getLogsForTag(tag).isEmpty());
        }
        assertTrue(logged("MonitorService", "setEnabled true"));

        app.onTerminate();
        assertTrue(logged("StatsReporter", "onDestroy"));
    }

    /**
     * Returns at the first message under the tag that contains the text, and false when the tag
     * has none.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
