/*
 * Times SplashActivity's hand-off to HomeActivity under the first two preference sets of Kit's
 * PATHS: nothing is started at 3400 ms, and home is started with the splash finishing by 3500 ms.
 * A splash destroyed inside the delay must start nothing.
 */
package com.lemon.faceu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends Kit {

    @Test
    public void opensHomeAfterDelayWithAdsOffOrStartApp() {
        for (Object[] path : new Object[][]{PATHS[0], PATHS[1]}) {
            prefs(path);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(3400);
            assertNull(shadowOf(splash).peekNextStartedActivity());
            idle(100);
            assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void leftWithinDelayOpensNothing() {
        prefs(PATHS[0]);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        idle(3500);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
