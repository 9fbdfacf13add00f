/*
 * Runs HomeActivity under Robolectric with preferences set through Kit and checks the permission
 * dialog, the update dialog, the rate dialog on back, the launch targets of the four buttons and
 * billing results. A Billing built on the test application keeps the calls it receives in calls,
 * which the purchase and result checks read.
 */
package com.lemon.faceu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.*;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.view.View;

import com.hd.camera.ios14.for_.iphone.mainfactory.*;
import com.hd.camera.ios14.for_.iphone.permission.PermissionDialog;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;
import com.hd.camera.ios14.for_.iphone.updateapp.UpdateApp;
import com.hd.camera.ios14.for_.iphone.utility.*;
import com.lemon.faceu.setting.AppSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends Kit {
    private final Billing billing = new Billing(app);

    /**
     * Preferences are written before the activity is built, so onCreate already reads them.
     */
    private HomeActivity home(Object... prefs) {
        prefs(prefs);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void permissionPromptOnEachResumeWhileMissing() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog first = latest();
        assertTrue(first instanceof PermissionDialog && first.isShowing());
        view(first, "later_button").performClick();
        assertFalse(first.isShowing());
        // Dismissing with the later button does not stop the prompt; the next resume shows it
        // again while permissions are missing.
        c.pause().resume();
        view(latest(), "grant_button").performClick();
        assertFalse(latest().isShowing());
        String[] all = shadowOf(c.get()).getLastRequestedPermission().requestedPermissions;
        // Granting asks for three permissions at once; once all are granted, a further resume adds
        // no dialog, so only the two permission dialogs were ever shown.
        assertEquals(3, all.length);
        shadowOf(app).grantPermissions(all);
        c.pause().resume();
        assertEquals(2, getShownDialogs().size());
    }

    @Test
    public void updatePrompt() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "installed.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Each case pairs VER_CODE with PKG_NAME: 5162, an empty package or an already installed
        // package give no update dialog first, while 5163 with this app's own package or with an
        // uninstalled one does.
        Object[][] cases = {{5162, app.getPackageName()}, {5163, ""}, {5163, "installed.app"},
                {5163, app.getPackageName()}, {5163, "other.app"}};
        for (int i = 0; i < cases.length; i++) {
            reset();
            home("VER_CODE", cases[i][0], "PKG_NAME", cases[i][1]);
            assertEquals("case " + i, i > 2, getShownDialogs().get(0) instanceof UpdateApp);
        }
    }

    @Test
    public void slotButtonsAndBack() {
        // countShowRate is static and outlives earlier tests, so it is zeroed before home is
        // built.
        setStatic(RateApp.class, "countShowRate", 0);
        HomeActivity home = home();
        idle(0);
        // Even after queued work runs, the native ad container stays hidden.
        assertEquals(View.GONE, view(home, "rl_native_main").getVisibility());
        prefs(PATHS[0]);
        view(home, "btn_camera").performClick();
        assertEquals("com.lemon.faceu.MainActivity", next(home).getComponent().getClassName());
        view(home, "btn_gallery").performClick();
        Intent photos = next(home);
        assertEquals(Intent.ACTION_VIEW + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.getAction() + " " + photos.getData());
        view(home, "btn_remove_ads").performClick();
        assertEquals("[purchase remove_ads]", billing.calls.toString());
        view(home, "btn_setting").performClick();
        assertEquals(AppSettingsActivity.class.getName(), next(home).getComponent().getClassName());

        // Before rating, back opens the rate dialog and keeps home open; once isRate is saved,
        // back finishes home.
        home.onBackPressed();
        assertTrue(latest() instanceof RateApp && !home.isFinishing());
        SharedPreferencesApp.setBool(home, "isRate", true);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void billingResultsGoToTheProcessor() {
        HomeActivity home = home();
        // A result with request code 32459 is passed on to billing, and ads stay on afterwards.
        home.onActivityResult(32459, Activity.RESULT_OK, new Intent());
        assertTrue(billing.calls.contains("result 32459"));
        assertTrue(iCameraHandler.isShowAds(home));
    }
}
