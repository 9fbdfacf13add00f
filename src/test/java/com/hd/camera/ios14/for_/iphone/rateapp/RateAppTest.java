/*
 * Drives the rating dialog through RateApp and checks what each choice leads to: the toast, the
 * status text, the star images, the outgoing intent, the saved "isRate" flag and whether the host
 * activity finishes. The second argument of rateAppNow and the last one of rateAppLate decide
 * whether the host finishes once the dialog is done: 1 finishes it and 0 leaves it open.
 * rateAppLate keeps a static countShowRate, so the counting test sets it to zero first.
 */
package com.hd.camera.ios14.for_.iphone.rateapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;

import android.app.*;
import android.content.Intent;
import android.widget.*;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;
import com.hd.camera.ios14.for_.iphone.utility.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RateAppTest extends Kit {

    /**
     * Clicks each named view in whichever dialog is latest at that moment, in order, and returns
     * the latest dialog, so one call can pick a star and then submit.
     */
    private Dialog tap(String... names) {
        for (String name : names) {
            view(latest(), name).performClick();
        }
        return latest();
    }

    @Test
    public void starsAndSubmit() {
        Activity a = activity();
        RateApp.rateAppNow(a, 1);
        Dialog d = tap("btnSubmit");
        assertEquals("Please select star to rating!", ShadowToast.getTextOfLatestToast());
        tap("star3");
        assertEquals("Let me know your suggestions.", ((TextView) view(d, "txtStatus")).getText().toString());
        // Three stars light star1 to star3 with the pressed image and leave star4 and star5 on the
        // normal one.
        for (int i = 1; i <= 5; i++) {
            assertEquals(UtilityApp.getIdDrawable(a, i <= 3 ? "_ic_stars_pressed" : "_ic_stars_normal"),
                    shadowOf(((ImageView) view(d, "star" + i)).getDrawable()).getCreatedFromResId());
        }
        tap("btnSubmit");
        // Three stars go out as a mail intent wrapped inside another intent, so the mail intent is
        // read from its EXTRA_INTENT.
        Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(SharedPreferencesApp.getBool(a, "isRate", false) && !d.isShowing() && a.isFinishing());

        a = activity();
        RateApp.rateAppNow(a, 0);
        // Five stars send the user to the store page instead of mail, and with finish flag 0 the
        // activity stays open.
        tap("star5", "btnSubmit");
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());
        assertFalse(a.isFinishing());
        RateApp.rateAppNow(a, 1);
        latest().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lateCounterUntilRated() {
        Activity a = activity();
        setStatic(RateApp.class, "countShowRate", 0);
        String shownAt = "";
        for (int i = 1; i <= 6; i++) {
            int before = getShownDialogs().size();
            RateApp.rateAppLate(a, 2, 4, 0);
            // With (2, 4, 0) and the counter at zero, the dialog appears on calls 2, 4 and 6,
            // which builds the string "246".
            shownAt += getShownDialogs().size() > before ? i : "";
        }
        assertEquals("246", shownAt);
        Activity off = activity();
        RateApp.rateAppLate(off, 9, 9, 1);
        assertTrue(off.isFinishing());
        // Once rated, rateAppLate shows no dialog at all and only finishes the host.
        SharedPreferencesApp.setBool(a, "isRate", true);
        int shown = getShownDialogs().size();
        RateApp.rateAppLate(a, 1, 2, 1);
        assertTrue(shown == getShownDialogs().size() && a.isFinishing());
    }
}
