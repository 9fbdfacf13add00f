/*
 * Opens AppSettingsActivity under the Kit test base and taps its first three rows in order: rate,
 * more apps and remove ads. The first two taps must leave a showing RateApp or MoreApp as
 * latest(). The third must record one remove_ads purchase in billing.calls.
 */
package com.lemon.faceu.setting;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;
import com.hd.camera.ios14.for_.iphone.moreapp.MoreApp;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppSettingsActivityTest extends Kit {

    @Test
    public void rowsRateMoreAppsAndRemoveAds() {
        Billing billing = new Billing(app);
        // Key-value pairs filling the more-app entry, with image URLs on localhost.
        prefs("APPMORE_PKG_NAME", "more.app", "URL_ICON", "http://localhost:9/i", "URL_COVER", "http://localhost:9/c");
        AppSettingsActivity s = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        // The rows are the children of the first view inside the content frame.
        ViewGroup rows = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        assertTrue(latest() instanceof RateApp && latest().isShowing());
        rows.getChildAt(1).performClick();
        assertTrue(latest() instanceof MoreApp && latest().isShowing());
        rows.getChildAt(2).performClick();
        assertEquals("[purchase remove_ads]", billing.calls.toString());
    }
}
