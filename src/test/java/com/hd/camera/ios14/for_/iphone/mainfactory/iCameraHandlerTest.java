/*
 * Robolectric tests of iCameraHandler's static ad and billing helpers. They cover full-screen ads
 * and navigation on every ad path, and the on-resume counters that interleave ads, rating and
 * more-app dialogs. They also cover the banner and native overloads, the loading dialog, and
 * purchases gated on billing readiness. Each test gets a fresh activity, whose rl_native_main is
 * the ad slot, and a recording Billing processor.
 */
package com.hd.camera.ios14.for_.iphone.mainfactory;

import static com.hd.camera.ios14.for_.iphone.mainfactory.iCameraHandler.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.*;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdView;
import com.hd.camera.ios14.for_.iphone.moreapp.MoreApp;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.lemon.faceu.HomeActivity;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class iCameraHandlerTest extends Kit {
    private final Activity a = activity();
    private final ViewGroup slot = view(a, "rl_native_main");
    private final Billing recorder = new Billing(a);

    private static long adsShown() {
        // Counts shown StartApp ads by the SDK's "showAd" log lines under the StartApp tag.
        return ShadowLog.getLogsForTag("StartApp").stream().filter(l -> l.msg.startsWith("showAd")).count();
    }

    @Test
    public void fullAdsOnEveryPath() {
        for (Object[] path : PATHS) {
            Activity b = activity(path);
            showFullAndHide(b, "f", "rl_native_main");
            // A final 0 starts the next activity and keeps this one; the 1 below also finishes it.
            showFullAdsAndNext(b, "f", new Intent(b, HomeActivity.class), 0);
            idle(0);
            // The slot is hidden on every path except the one without billing.
            assertEquals(path == null ? View.VISIBLE : View.GONE, view(b, "rl_native_main").getVisibility());
            assertTrue(next(b) != null && !b.isFinishing());
            showFullAdsAndNext(b, "f", HomeActivity.class.getName(), 1);
            idle(0);
            assertEquals(HomeActivity.class.getName(), next(b).getComponent().getClassName());
            assertTrue(b.isFinishing());
        }
        billingProcessor = recorder;
        assertTrue(isShowAds(a));
        // No active network turns ads off, even with billing set.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(isShowAds(a));
    }

    @Test
    public void onResumeCounts() {
        // The counters are static, so they are reset to make the call numbers below count from
        // one.
        setStatic(iCameraHandler.class, "countShowAds", 0);
        setStatic(RateApp.class, "countShowRate", 0);
        setStatic(MoreApp.class, "count", 0);
        // The more-app fields are set so MoreApp has an app to offer.
        prefs("ADS_TYPE", 2, "FIRST_SHOW", 2, "NEXT_SHOW", 4, "APPMORE_PKG_NAME", "more.app",
                "URL_ICON", "http://localhost:9/i", "URL_COVER", "http://localhost:9/c");
        for (int i = 0; i < 6; i++) {
            showOnResume(a, "f");
        }
        // ads on calls 2, 4, 6; rating (thresholds 1, 3) on 1, 3, 5; more app (4, 6) on 4, 6
        String seen = "";
        for (Dialog d : getShownDialogs()) {
            seen += d.getClass().getSimpleName().charAt(0);
        }
        assertEquals("RRMRM", seen);
        assertEquals(3, adsShown());
        for (int i = 0; i < 5; i++) {
            // Five more calls with 5 and 7 add two StartApp ads.
            showFullAdsLate(a, "f", 5, 7);
        }
        assertEquals(5, adsShown());
    }

    @Test
    public void bannerAndNativeOverloads() {
        prefs("ADS_TYPE", 2);
        showBanner(a, "b", "rl_native_main");
        showBanner(slot, "b", slot);
        showNative(slot, "n", slot);
        // Under StartApp the slot ends up with two children, the second a Banner.
        assertTrue(slot.getChildCount() == 2 && slot.getChildAt(1) instanceof Banner);

        prefs("ADS_TYPE", 1, "b", "unit-b");
        showBanner(a, "b", "rl_native_main");
        assertEquals("unit-b", ((AdView) slot.getChildAt(0)).getAdUnitId());
        // A key with no stored unit falls back to the default AdMob banner id.
        showBanner(slot, "none", "rl_native_main");
        assertEquals(ConstantsiCamera.ID_BANNER_ADMOB_DEFAULT, ((AdView) slot.getChildAt(0)).getAdUnitId());
        Runnable[] viewOverloads = {() -> showBanner(slot, "b", slot), () -> showNative(slot, "n", slot),
                () -> showNative(slot, "n", "rl_native_main")};
        for (Runnable call : viewOverloads) {
            // Each overload starts from a visible slot so its own hiding is checked; with no AdMob
            // ad loading, each call hides it.
            slot.setVisibility(View.VISIBLE);
            call.run();
            idle(0);
            assertEquals(View.GONE, slot.getVisibility());
        }
    }

    @Test
    public void loadingDialog() throws Exception {
        showDialog(a);
        idle(0);
        Dialog d = latest();
        // The loading dialog appears once the looper runs, and it cannot be cancelled.
        assertTrue(d.isShowing() && !shadowOf(d).isCancelable());
        dismissDialog();
        // Dismissal is awaited rather than asserted at once.
        await(() -> !d.isShowing());
    }

    @Test
    public void purchaseOnlyOnceInitialised() throws Exception {
        setStatic(iCameraHandler.class, "readyToPurchase", false);
        purchaseFunc(a, "remove_ads");
        subsFunc(a, "vip_user");
        // Before readiness, purchase and subscribe reach no processor.
        assertTrue(recorder.calls.isEmpty());
        initBilling(a);
        ((BillingProcessor.IBillingHandler) ReflectionHelpers.getField(billingProcessor, "eventHandler"))
                .onProductPurchased("vip_user", null);
        assertTrue(SharedPreferencesApp.getBool(a, "vip_user", false));
        // The recorder is put back on each poll and a purchase retried until readiness lets one
        // through.
        await(() -> {
            billingProcessor = recorder;
            purchaseFunc(a, "remove_ads");
            return !recorder.calls.isEmpty();
        });
        subsFunc(a, "vip_user");
        assertEquals("[purchase remove_ads, subscribe vip_user]", recorder.calls.toString());
    }
}
