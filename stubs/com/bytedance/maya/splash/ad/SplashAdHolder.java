// Stand-in for the vendor's splash-ad service contract (com.bytedance.maya.splash.ad): one shown splash ad.
package com.bytedance.maya.splash.ad;

import android.view.ViewGroup;

public interface SplashAdHolder {

    /**
     * Adds the ad to the view; false when there is no ad (the callback then hears onSplashFinish).
     */
    boolean attachSplashView(ViewGroup splashView);

    void onResume();

    interface Callback {
        void onSplashFinish();

        void onSplashClicked();
    }
}
