/*
 * Covers two parts of the splash-ad flow. The first test sends the app to the background and back,
 * then runs the SplashAdActivity that the return starts. The second test swaps a fake
 * SplashAdNative into the SplashAdManager singleton and attaches an ad through a holder made by
 * ServiceSeek, with this test as its callback. It then replays clicks of each URL type to see
 * which activity the host starts and which callbacks come back.
 */
package com.lemon.faceu.business.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.maya.splash.ad.SplashAdHolder;
import com.bytedance.maya.splash.ad.SplashAdService;
import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.business.advertisement.splash.SplashAdManager;
import com.lemon.faceu.business.web.webjs.AdBrowserActivity;
import com.lemon.faceu.performance.PerformanceTracker;
import com.ss.android.ad.splash.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import my.maya.android.sdk.service_seek.ServiceSeek;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest extends AppTestBase implements SplashAdHolder.Callback {
    /**
     * Filled by the two callback methods and cleared in click before each click.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Captured from the fake SplashAdNative, so the test can fire clicks and the end event itself.
     */
    private SplashAdActionListener listener;
    private Activity host;

    public void onSplashFinish() {
        calls.add("finish");
    }

    public void onSplashClicked() {
        calls.add("clicked");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foregroundShowsSplashThatEndsWithoutAd() {
        // Zeroed so that the later check proves the splash run set it.
        PerformanceTracker.splashShowStartTime = 0;
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity other = Robolectric.buildActivity(Activity.class).setup().pause().stop().get();
        // Recreating an activity, or another activity being stopped, must not count as coming back
        // to the foreground, so nothing is started yet.
        c.recreate();
        for (Activity a : new Activity[]{c.get(), other}) {
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // With the other activity already stopped, stopping this one leaves nothing started, so
        // starting it again is a return to the foreground and launches SplashAdActivity.
        c.pause().stop().start();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());

        SplashAdActivity s = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
        // With no ad, the activity finishes itself once its queued work runs, and it records the
        // show start time.
        idle();
        assertTrue(s.isFinishing());
        assertTrue(PerformanceTracker.splashShowStartTime > 0);
    }

    private Intent click(String url, int type, String webUrl) throws Exception {
        // Sets SplashAdManager's private splashAdNative by reflection to a fake that hands out
        // adView and keeps the listener it is given.
        ViewGroup adView = new FrameLayout(host);
        Field f = SplashAdManager.class.getDeclaredField("splashAdNative");
        f.setAccessible(true);
        f.set(SplashAdManager.getInstance(), new SplashAdNative() {
            public void setActionListener(SplashAdActionListener l) {
                listener = l;
            }

            public ViewGroup getSplashAdView(Context context) {
                return adView;
            }
        });
        // A new holder is made on every click, so listener is replaced each time by the one given
        // to the new holder.
        SplashAdHolder holder = ServiceSeek.get(SplashAdService.class).createSplashAdHolder(host, this);
        ViewGroup root = new FrameLayout(host);
        assertTrue(holder.attachSplashView(root));
        assertSame(adView, root.getChildAt(0));
        // Cleared only after attaching, so the list holds just what the click and the resume
        // cause.
        calls.clear();
        listener.onSplashAdClick(adView, new SplashAdInfo() {
            public String getUrl() { return url; }
            public int getUrlType() { return type; }
            public long getAdId() { return 7L; }
            public String getLogExtra() { return "log"; }
            public String getWebTitle() { return "Ad"; }
            public SplashAdExtraInfo getExtraAdInfo() { return webUrl == null ? null : () -> webUrl; }
        });
        // The click's effects are queued on the main looper; the holder is then resumed and the
        // looper idled again before the started activity is read.
        idle();
        holder.onResume();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void adClickRules() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 1 with an sslocal link starts a view of the same path under another scheme, records
        // clicked then finish, and leaves the host window full screen.
        assertEquals("lemooverseas://web?url=x", click("sslocal://web?url=x", 1, "https://fb.test/").getDataString());
        assertEquals("[clicked, finish]", calls.toString());
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Type 3 opens the in-app browser with the ad's web title and carries the extra web URL
        // rather than the ad URL; type 2 without extra info carries the ad URL itself.
        Intent web = click("https://app.test/", 3, "https://fb.test/");
        assertEquals(AdBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Ad", web.getStringExtra("TITLE_EXTRA"));
        assertTrue(web.getBundleExtra("BUNDLE_EXTRA").toString().contains("https://fb.test/"));
        assertTrue(click("https://ad.test/", 2, null).getBundleExtra("BUNDLE_EXTRA").toString().contains("https://ad.test/"));

        // Types 4 and 0 start nothing and record finish, clicked, finish; an empty URL starts
        // nothing and records only finish.
        assertNull(click("https://app.test/", 4, null));
        assertEquals("[finish, clicked, finish]", calls.toString());
        assertNull(click("https://ad.test/", 0, null));
        assertEquals("[finish, clicked, finish]", calls.toString());
        assertNull(click("", 2, null));
        assertEquals("[finish]", calls.toString());

        // Zeroed so the check below proves onSplashAdEnd set it; the end event with no info adds
        // one more finish.
        PerformanceTracker.splashAdEndTime = 0;
        listener.onSplashAdEnd(null);
        idle();
        assertEquals("[finish, finish]", calls.toString());
        assertTrue(PerformanceTracker.splashAdEndTime > 0);
    }
}
