/*
 * Sends screen broadcasts to the ScreenStateMonitor singleton and checks its active state, the
 * screen state pushed to a registered ad session, and the values given to its listener. The
 * monitor is shared across tests, so tearDown unregisters it to keep its receiver and listener
 * from carrying over.
 */
package com.iab.omid.library.startapp.screenstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iab.omid.library.startapp.adsession.AdSessionInternal;
import com.lemon.faceu.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateMonitorTest extends AppTestBase {
    private final ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
    private final List<Boolean> heard = new ArrayList<>();

    @After
    public void tearDown() {
        monitor.unregister();
    }

    /**
     * Robolectric delivers broadcasts on the main looper, so the looper is idled here to make the
     * receiver run before the next assertion.
     */
    private void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffPausesAndOnOrUserPresentResumes() {
        AdSessionInternal session = new AdSessionInternal();
        AdSessionRegistry.getInstance().addAdSession(session);
        Application app = RuntimeEnvironment.getApplication();
        monitor.init(app);
        monitor.setListener(new ScreenStateMonitor.StateListener() {
            @Override
            public void onStateChanged(boolean activeState) {
                heard.add(activeState);
            }
        });
        monitor.register();

        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isActive());
        assertFalse(session.getStatePublisher().isScreenActive());
        // A second SCREEN_OFF while already inactive adds nothing to the listener, and
        // USER_PRESENT then resumes.
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_USER_PRESENT);
        assertTrue(session.getStatePublisher().isScreenActive());
        send(Intent.ACTION_SCREEN_OFF);
        // SCREEN_ON alone resumes, so the USER_PRESENT after it brings no further call, leaving
        // false, true, false, true.
        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_USER_PRESENT);
        assertEquals(Arrays.asList(false, true, false, true), heard);

        send(Intent.ACTION_SCREEN_OFF);
        // Unregistering reports the monitor active again without calling the listener, and later
        // broadcasts no longer reach it, so only the last false is added.
        monitor.unregister();
        assertTrue(monitor.isActive());
        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(monitor.isActive());
        assertEquals(Arrays.asList(false, true, false, true, false), heard);
    }
}
