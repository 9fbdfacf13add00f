// Stand-in for StartApp's SDK set-up (StartApp SDK, not served): logs what it is given.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    private static final String TAG = "StartApp";

    public static void init(Context context, String appId, boolean returnAds) {
        // Only logs; StartApp initializes the SDK.
        Log.d(TAG, "init appId=" + appId + " returnAds=" + returnAds);
    }
}
