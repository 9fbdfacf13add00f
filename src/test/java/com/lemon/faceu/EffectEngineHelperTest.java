/*
 * Exercises EffectEngineHelper's ownership rules for effect engines across two threads, in its
 * single-instance mode and in the multi-instance mode set by initEffectEngineHelper(false, false).
 * A one-thread executor stands in for the second thread, so every task on it runs on the same
 * thread and ownership taken there persists between tasks.
 */
package com.lemon.faceu;

import static com.lemon.faceu.EffectEngineHelper.*;
import static com.lemon.faceu.MainActivityTest.logs;
import static org.junit.Assert.*;

import com.lemon.pieffect.EffectEngineWrapper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class EffectEngineHelperTest extends AppTestBase {
    private final ExecutorService other = Executors.newSingleThreadExecutor();

    /**
     * Releases whatever each thread still holds, the executor's thread first, then puts the helper
     * back in single mode, because the next test expects that mode.
     */
    @After
    public void tearDown() throws Exception {
        other.submit(() -> exitEngine("t")).get();
        exitEngine("t");
        initEffectEngineHelper(true, false);
        other.shutdown();
    }

    private static EnterResult enter(EffectEngineWrapper engine) {
        EnterResult result = new EnterResult();
        enterEngine(engine, result, "t");
        return result;
    }

    @Test
    public void singleModeLetsOneThreadHoldTheEngine() throws Exception {
        EffectEngineWrapper engine = getSharedEngine();
        assertSame(engine, getSharedEngine());
        assertFalse(enter(engine).isFailed());
        assertTrue(isOccupied() && checkEngineOwner(engine, new EnterResult()));
        EnterResult blocked = other.submit(() -> enter(engine)).get();
        assertEquals("enter error, single instance had been occupied.", blocked.getDescription());
        EnterResult check = new EnterResult();
        // In single mode, another thread's owner check simply returns false and does not mark the
        // result failed.
        assertFalse(other.submit(() -> checkEngineOwner(engine, check)).get() || check.isFailed());

        exitEngine("t");
        assertFalse(isOccupied());
        assertFalse(other.submit(() -> enter(engine)).get().isFailed());
        assertTrue(other.submit(() -> checkEngineOwner(engine, new EnterResult())).get());
    }

    @Test
    public void multiModeGivesEachThreadItsOwnEngine() throws Exception {
        initEffectEngineHelper(false, false);
        EffectEngineWrapper first = getSharedEngine();
        EffectEngineWrapper second = getSharedEngine();
        assertNotSame(first, second);
        initEngine("root", first);
        initEngine("root", second);
        assertFalse(enter(first).isFailed() || isOccupied());
        assertFalse(other.submit(() -> enter(second)).get().isFailed());
        // This thread already holds first, so entering second from it fails.
        assertTrue(enter(second).isFailed());
        EnterResult check = new EnterResult();
        // Unlike single mode, a failed owner check in multi mode marks the result failed.
        assertFalse(checkEngineOwner(second, check));
        assertTrue(check.isFailed());
        exitEngine("t");
        assertFalse(checkEngineOwner(first, new EnterResult()));
        // The second exit finds nothing held and only logs one warning.
        exitEngine("t");
        assertEquals(1, logs("EffectEngineHelper", "exit warning"));

        initEffectEngineHelper(true, false);
        initEngine("root", getSharedEngine());
        // The three initEngine calls in this test are expected to leave exactly two such log
        // lines.
        assertEquals(2, logs("EffectEngineWrapper", "init root = root"));
    }
}
