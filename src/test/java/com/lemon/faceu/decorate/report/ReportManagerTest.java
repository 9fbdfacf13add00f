/*
 * Checks that ReportManager.getInstance keeps one cached instance per ModeState mode and that
 * reset drops it. It is plain JUnit with no Robolectric, and the finally block restores
 * MODE_DEFAULT for later tests.
 */
package com.lemon.faceu.decorate.report;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.lemon.faceu.common.mode.ModeState;

import org.junit.Test;

public class ReportManagerTest {

    @Test
    public void keepsOneInstancePerModeUntilReset() {
        ReportManager normal = ReportManager.getInstance();
        assertSame(normal, ReportManager.getInstance());
        try {
            ModeState.setMode(1);
            ReportManager other = ReportManager.getInstance();
            assertNotSame(normal, other);
            assertSame(other, ReportManager.getInstance());
            ReportManager.reset();
            assertNotSame(other, ReportManager.getInstance());
        } finally {
            ModeState.setMode(ModeState.MODE_DEFAULT);
        }
        // After the mode switch and reset, default mode no longer returns the first instance.
        assertNotSame(normal, ReportManager.getInstance());
    }
}
