/*
 * Runs the exit dialog on every ad path from Kit.PATHS. Cancel only dismisses the dialog. Confirm
 * dismisses it, shows rl_native_main again and finishes the activity between 2400 and 2500 ms
 * later.
 */
package com.hd.camera.ios14.for_.iphone.backads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;

import org.junit.Test;

public class DialogExitAppTest extends Kit {

    @Test
    public void cancelAndConfirmOnEveryAdPath() {
        // Marks billing ready; the null path clears it again.
        new Billing(app);
        for (Object[] path : PATHS) {
            Activity a = activity(path);
            view(a, "rl_native_main").setVisibility(View.GONE);
            DialogExitApp d = new DialogExitApp(a, "native_exit", "rl_native_main");
            d.show();
            view(d, "btn_cancel").performClick();
            idle(0);
            assertFalse(d.isShowing() || a.isFinishing());
            // The dialog's own ad area stays visible only on the path without billing.
            assertEquals(path == null ? View.VISIBLE : View.GONE, view(d, "rlAdsExit").getVisibility());

            d.show();
            view(d, "btn_confirm").performClick();
            idle(0);
            assertTrue(!d.isShowing() && view(a, "rl_native_main").getVisibility() == View.VISIBLE);
            idle(2400);
            assertFalse(a.isFinishing());
            idle(100);
            assertTrue(a.isFinishing());
        }
    }
}
