// Stand-in for the splash-ad SDK (com.ss.android.ad.splash): the clicked ad's target.
package com.ss.android.ad.splash;

public interface SplashAdInfo {
    String getUrl();

    /**
     * 0 opens nothing, 1/3/4 open the URL's app (else the extra info's web page), 2 opens the web page.
     */
    int getUrlType();

    long getAdId();

    String getLogExtra();

    String getWebTitle();

    SplashAdExtraInfo getExtraAdInfo();
}
