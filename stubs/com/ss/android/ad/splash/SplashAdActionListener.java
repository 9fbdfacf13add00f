// Stand-in for the splash-ad SDK (com.ss.android.ad.splash): what the app hears about a shown splash ad.
package com.ss.android.ad.splash;

import android.view.View;

public interface SplashAdActionListener {
    void onSplashAdClick(View adView, SplashAdInfo adInfo);

    void onSplashAdEnd(View adView);
}
