/*
 * Tests TimerHandler's one-shot and repeating ticks on the main looper, with Robolectric advancing
 * virtual time. The tick listener counts ticks and, when the count reaches cancelAt or
 * rescheduleAt, cancels or reschedules the timer from inside a tick. Both default to 0, which a
 * count that is incremented before the comparison never equals.
 */
package com.lm.components.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lemon.faceu.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerTest extends AppTestBase {
    private int ticks;
    private int cancelAt;
    private int rescheduleAt;
    private TimerHandler timer;
    private ShadowLooper looper;

    @Before
    public void setUp() {
        looper = shadowOf(Looper.getMainLooper());
        timer = new TimerHandler(Looper.getMainLooper(), new TimerHandler.TickListener() {
            @Override
            public void onTick() {
                if (++ticks == cancelAt) {
                    timer.cancel();
                }
                if (ticks == rescheduleAt) {
                    timer.scheduleRepeating(100, 100);
                }
            }
        });
    }

    /**
     * Runs the main-looper messages due within the next ms of virtual time, without real waiting.
     */
    private void advance(long ms) {
        looper.idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void ticksOnceRepeatsAndCancels() {
        timer.scheduleOnce(100);
        assertFalse(timer.isIdle());
        advance(99);
        assertEquals(0, ticks);
        advance(1);
        assertEquals(1, ticks);
        assertTrue(timer.isIdle());
        advance(1000);
        assertEquals(1, ticks);

        // First tick after 50 ms, then one every 100 ms. Ticks fall at 50, 150 and 250 ms, taking
        // the count from 1 to 4.
        timer.scheduleRepeating(50, 100);
        advance(50);
        assertEquals(2, ticks);
        advance(200);
        assertEquals(4, ticks);
        timer.cancel();
        assertTrue(timer.isIdle());
        advance(1000);
        assertEquals(4, ticks);
    }

    @Test
    public void cancelInTickAndRescheduleDropPendingTicks() {
        cancelAt = 2;
        timer.scheduleRepeating(10, 10);
        // Cancelling from inside the second tick stops all later ones and leaves the timer idle.
        advance(1000);
        assertEquals(2, ticks);
        assertTrue(timer.isIdle());

        timer.scheduleRepeating(10, 10);
        // scheduleOnce replaces the repeating schedule, so only one tick follows.
        timer.scheduleOnce(100);
        advance(1000);
        assertEquals(3, ticks);

        rescheduleAt = 4;
        // The fourth tick, at 10 ms, switches to a 100 ms start and period. The fifth tick lands
        // at 110 ms, and the old 10 ms ticks no longer fire.
        timer.scheduleRepeating(10, 10);
        advance(110);
        assertEquals(5, ticks);
    }
}
