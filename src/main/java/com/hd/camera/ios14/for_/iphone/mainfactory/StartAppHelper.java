/*
 * Adds a StartApp banner view to the given layout, full width and pinned to the bottom center; the
 * parameters are RelativeLayout rules, so this placement assumes the layout is a RelativeLayout.
 */
package com.hd.camera.ios14.for_.iphone.mainfactory;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Banner;

public class StartAppHelper {

    public static void showBanner(Activity mActivity, ViewGroup layout) {
        Banner startAppBanner = new Banner(mActivity);
        RelativeLayout.LayoutParams bannerParameters =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(startAppBanner, bannerParameters);
    }

}
