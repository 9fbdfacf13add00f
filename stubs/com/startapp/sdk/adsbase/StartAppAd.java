// Stand-in for StartApp's ad entry point (StartApp SDK, not served): logs each call and shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartApp";

    public static void disableAutoInterstitial() {
        Log.d(TAG, "disableAutoInterstitial");
    }

    public static void disableSplash() {
        Log.d(TAG, "disableSplash");
    }

    public static void showAd(Context context) {
        // Only logs here; StartApp shows an interstitial ad.
        Log.d(TAG, "showAd for " + context.getClass().getName() + ": no ad");
    }
}
