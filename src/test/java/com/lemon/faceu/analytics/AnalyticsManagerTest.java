/*
 * Checks two hand-offs by reading private state: a config set on AnalyticsManager reaches the
 * backend through an AnalyticsWrapper unchanged, and EffectEngineHelper's enter and exit each log
 * a line under the engine tag.
 */
package com.lemon.faceu.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.EffectEngineHelper;
import com.lemon.pieffect.EffectEngineWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest extends AppTestBase {

    /**
     * Reads a private field by name from the object's own runtime class; getDeclaredField does not
     * search superclasses, so a field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void configReachesTheBackendThroughTheWrapper() throws Exception {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsInfo info = new AnalyticsInfo();
        manager.setConfig(info);
        Object wrapper = field(manager, "delegate");
        assertSame(AnalyticsWrapper.class, wrapper.getClass());
        // The very same AnalyticsInfo instance must sit in the config field of the wrapper's
        // delegate.
        assertSame(info, field(field(wrapper, "delegate"), "config"));
    }

    @Test
    public void logsWhatEffectEngineHelperGives() {
        // The log is cleared first, so only the two lines from this enter and exit are compared.
        ShadowLog.clear();
        EffectEngineHelper.enterEngine(new EffectEngineWrapper(), new EffectEngineHelper.EnterResult(), "record");
        EffectEngineHelper.exitEngine("record");
        // Each line ends with the calling thread's id, so on a thread with id 1 the first line
        // reads "record load engine1".
        long id = Thread.currentThread().getId();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("record load engine" + id, "record unload engine" + id), logged);
    }
}
