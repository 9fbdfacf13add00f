// Stand-in for the splash-ad SDK (com.ss.android.ad.splash): the object that makes the splash ad view.
package com.ss.android.ad.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

/**
 * This stand-in has no ad to show, so it never makes a view.
 */
public class SplashAdNative {
    private static final String TAG = "SplashAdNative";

    private SplashAdActionListener actionListener;

    public void setActionListener(SplashAdActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Null: there is no ad, which the caller treats as "no splash ad".
     */
    public ViewGroup getSplashAdView(Context context) {
        Log.i(TAG, "no splash ad to show");
        return null;
    }
}
