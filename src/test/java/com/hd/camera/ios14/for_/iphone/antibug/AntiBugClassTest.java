/*
 * Robolectric tests of the crash screen. An exception thrown on a worker thread reaches the crash
 * library's default handler, which starts AntiBugActivity with the stack trace and config in its
 * intent. The tests build that activity from the captured intent and press its single button. The
 * button either restarts into SplashActivity or only closes, and both paths end in the shadowed
 * process kill.
 */
package com.hd.camera.ios14.for_.iphone.antibug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.Button;

import com.hd.camera.ios14.for_.iphone.antibug.activity.AntiBugActivity;
import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash library installs itself once per process (it skips when the JVM-wide default handler
 * is already one of its own) and keeps the application in a static. So this class has a sandbox
 * of its own (the extra instrumented package) and starts from no default handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntiBugClassTest.Killed.class, instrumentedPackages = "cat.ereza.customactivityoncrash")
public class AntiBugClassTest extends AppTestBase {
    /**
     * The handler that was in place before this class ran; it is put back afterwards so later test
     * classes keep it.
     */
    private static Thread.UncaughtExceptionHandler previous;

    @BeforeClass
    public static void noHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** The crash-screen library ends the process (killProcess, then System.exit): stop it there. */
    @Implements(Process.class)
    public static class Killed extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Throwing here stops the library before System.exit and lets a test assert the kill
            // with assertThrows.
            throw new IllegalStateException("killed");
        }
    }

    @Test
    public void crashOpensScreenThatRestarts() throws Exception {
        Intent crash = crash();
        assertEquals(AntiBugActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(AntiBugClass.getStackTraceFromIntent(crash).contains("boom"));

        AntiBugActivity screen = Robolectric.buildActivity(AntiBugActivity.class, crash).setup().get();
        Button button = restartButton(screen);
        assertEquals("Restart app", button.getText().toString());
        // The click restarts and then kills. The kill throws from Killed, but by then the activity
        // has finished and started SplashActivity.
        assertThrows(IllegalStateException.class, button::performClick);
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closesWithoutRestartOrConfig() throws Exception {
        Intent crash = crash();
        // With the restart button turned off, the same button closes the app instead.
        AntiBugClass.getConfigFromIntent(crash).setShowRestartButton(false);
        AntiBugActivity screen = Robolectric.buildActivity(AntiBugActivity.class, crash).setup().get();
        assertEquals("Close app", restartButton(screen).getText().toString());
        assertThrows(IllegalStateException.class, restartButton(screen)::performClick);
        assertTrue(screen.isFinishing());
        // Closing kills the process without starting any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An intent without crash data makes the screen finish at once.
        assertTrue(Robolectric.buildActivity(AntiBugActivity.class, new Intent()).setup().get().isFinishing());
    }

    private static Intent crash() throws InterruptedException {
        // The exception is thrown on its own thread so that it reaches the default handler instead
        // of failing the test thread.
        Thread thread = new Thread(() -> {
            throw new IllegalArgumentException("boom");
        });
        thread.start();
        // join waits until the handler has run, so the started activity is already recorded.
        thread.join();
        // The crash screen is started from the application, so it is read from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Button restartButton(AntiBugActivity screen) {
        // The id is looked up by resource name at run time.
        return screen.findViewById(screen.getResources().getIdentifier("restart_button", "id", screen.getPackageName()));
    }
}
