// Stand-in for the splash-ad SDK (com.ss.android.ad.splash): the ad's fallback web page.
package com.ss.android.ad.splash;

public interface SplashAdExtraInfo {
    String getAdWebUrl();
}
