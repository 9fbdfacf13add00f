/*
 * Checks the normal launch path: the manifest's application class is created, the splash hands off
 * to the home screen and finishes, and home shows its four main buttons.
 */
package com.lemon.faceu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensHomeWithItsButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten simulated seconds is well past the splash delay, so the home intent has been started
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        for (String name : new String[]{"btn_camera", "btn_gallery", "btn_remove_ads", "btn_setting"}) {
            // getIdentifier returns 0 for an unknown name, so a missing id yields null and fails
            // the check with the button's name as the message.
            View button = home.findViewById(home.getResources().getIdentifier(name, "id", home.getPackageName()));
            assertTrue(name, button instanceof Button && button.getVisibility() == View.VISIBLE);
        }
    }
}
