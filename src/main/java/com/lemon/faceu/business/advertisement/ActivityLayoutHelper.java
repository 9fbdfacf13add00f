/*
 * Switches one activity's window into immersive full-screen layout in a single call.
 */
package com.lemon.faceu.business.advertisement;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen out immersively: full screen under the status and navigation bars (and the
 * display cutout), with the bars hidden until the user swipes them in.
 */
public class ActivityLayoutHelper {

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cutout mode field exists only from API 28, so this check keeps older releases from
        // touching it. SHORT_EDGES lets content extend into a cutout on the short sides of the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // LAYOUT_STABLE and the LAYOUT_* flags lay content out as if the bars were hidden, so it
        // doesn't jump when they show. IMMERSIVE_STICKY brings the bars back only briefly after a
        // swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
