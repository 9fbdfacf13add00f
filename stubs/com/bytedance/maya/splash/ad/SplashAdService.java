// Stand-in for the vendor's splash-ad service contract (com.bytedance.maya.splash.ad): found through ServiceSeek.
package com.bytedance.maya.splash.ad;

import android.app.Activity;

public interface SplashAdService {
    SplashAdHolder createSplashAdHolder(Activity activity, SplashAdHolder.Callback callback);
}
