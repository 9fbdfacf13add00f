package com.lm.components.thread.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.events.EffectOrFilterBarShowEvent;
import com.lemon.faceu.common.events.GuideLineEvent;
import com.lemon.faceu.common.events.NetworkStateChangeEvent;
import com.lemon.faceu.common.events.NewUserPanelEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests how EventCenter delivers events by id, handles duplicate registration and removal, and
 * which thread each event reaches its listener on. The listener records every event with its
 * thread. GuideLineEvent and NewUserPanelEvent posted from another thread wait for the main
 * looper. The plain EffectOrFilterBarShowEvent reaches the listener on the posting thread, during
 * post.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCenterTest extends AppTestBase {
    /**
     * Every id the listener may be added under. tearDown removes it from each, because EventCenter
     * is a shared singleton.
     */
    private static final String[] IDS = {"NetworkStateChangeEvent", "GuideLineEvent", "NewUserPanelEvent",
            "EffectOrFilterBarShowEvent"};
    private final EventCenter center = EventCenter.getInstance();
    private final List<Event> events = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    };

    @After
    public void tearDown() {
        for (String id : IDS) {
            center.removeListener(id, listener);
        }
    }

    @Test
    public void connectivityBroadcastReachesListener() {
        center.addListener("NetworkStateChangeEvent", listener);
        // The connectivity broadcast becomes a NetworkStateChangeEvent, delivered once the main
        // looper runs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof NetworkStateChangeEvent);
    }

    @Test
    public void matchesByGetIdAndDeliversUiOnMain() throws Exception {
        for (String id : IDS) {
            center.addListener(id, listener);
        }
        // A second add for the same id and listener. GuideLineEvent still arrives only once below,
        // so a duplicate add does not double delivery.
        center.addListener("GuideLineEvent", listener);
        final EffectOrFilterBarShowEvent plain = new EffectOrFilterBarShowEvent();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                center.post(new GuideLineEvent(true));
                center.post(new NewUserPanelEvent(1));
                center.post(plain);
                // A bare Event reaches no listener: the count below includes only the three
                // registered kinds.
                center.post(new Event());
            }
        });
        poster.start();
        poster.join();
        // Right after the poster thread ends, only the plain event has arrived, on the poster
        // thread.
        assertEquals(1, events.size());
        assertSame(plain, events.get(0));
        assertSame(poster, threads.get(0));

        // Idling the main looper delivers the two queued events on the main thread, in posting
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
        assertTrue(events.get(1) instanceof GuideLineEvent);
        assertTrue(events.get(2) instanceof NewUserPanelEvent);
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        assertSame(Looper.getMainLooper().getThread(), threads.get(2));

        center.removeListener("GuideLineEvent", listener);
        // After removal, GuideLineEvent no longer arrives. The EffectOrFilterBarShowEvent is
        // counted at once, without idling the looper.
        center.post(new GuideLineEvent(false));
        center.post(new EffectOrFilterBarShowEvent(true, 1));
        assertEquals(4, events.size());
        assertTrue(events.get(3) instanceof EffectOrFilterBarShowEvent);
    }
}
