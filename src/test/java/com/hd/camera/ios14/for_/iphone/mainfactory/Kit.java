/*
 * Base for the app's Robolectric tests. It builds plain activities with the home layout, presets
 * SharedPreferencesApp values for each ad path, and finds views by resource name. It also drives
 * the main looper, polls for conditions, and installs a recording BillingProcessor. Each ad path
 * is either a key/value list passed to prefs, or null to drop the billing processor.
 */
package com.hd.camera.ios14.for_.iphone.mainfactory;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.hd.camera.ios14.for_.iphone.utility.*;
import com.lemon.faceu.AppTestBase;

import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class Kit extends AppTestBase {
    /** Ads off, StartApp, AdMob (no AdMob ad loads under Robolectric), billing not set up. */
    public static final Object[][] PATHS = {{"ADS_ENABLE", 0}, {"ADS_ENABLE", 1, "ADS_TYPE", 2}, {"ADS_TYPE", 1}, null};
    public final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes alternating keys and values. Integer values are stored as ints and anything else is
     * cast to String; an odd count throws.
     */
    public void prefs(Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) {
                SharedPreferencesApp.setInt(app, (String) kv[i], (Integer) kv[i + 1]);
            } else {
                SharedPreferencesApp.setString(app, (String) kv[i], (String) kv[i + 1]);
            }
        }
    }

    /** An activity with the home layout (rl_native_main: ad slot and back view). */
    public Activity activity(Object... path) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(UtilityApp.getIdLayout(a, "activity_main_face"));
        // Called with no arguments, path is an empty array and nothing changes; only an explicit
        // null clears the processor.
        if (path == null) {
            iCameraHandler.billingProcessor = null;
        } else {
            prefs(path);
        }
        return a;
    }

    public <T extends View> T view(Object host, String name) {
        int id = UtilityApp.getIdView(app, name);
        // host must be a Dialog or an Activity; any other object throws ClassCastException.
        return host instanceof Dialog ? ((Dialog) host).findViewById(id) : ((Activity) host).findViewById(id);
    }

    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    public static void idle(long ms) {
        // Advances the main looper's clock and runs everything due in that span, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, each time sleeping 10 ms of real time for background threads and
        // idling 10 ms of looper time for main-thread callbacks. That is about five seconds before
        // it times out.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) {
                throw new AssertionError("timeout");
            }
            Thread.sleep(10);
            idle(10);
        }
    }

    public static void setStatic(Class<?> c, String field, Object value) {
        ReflectionHelpers.setStaticField(c, field, value);
    }

    /** Replaces the app's processor, billing initialised; records purchases. */
    public static class Billing extends BillingProcessor {
        public final List<String> calls = new ArrayList<>();

        public Billing(Context c) {
            super(c, ConstantsiCamera.LICENSE_KEY, null);
            // Registers itself as the app's processor and marks billing ready, so purchase calls
            // reach the overrides below.
            iCameraHandler.billingProcessor = this;
            setStatic(iCameraHandler.class, "readyToPurchase", true);
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            // add always returns true, which is reported as success.
            return calls.add("purchase " + productId);
        }

        @Override
        public boolean subscribe(Activity activity, String productId) {
            return calls.add("subscribe " + productId);
        }

        @Override
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            return calls.add("result " + requestCode);
        }
    }
}
