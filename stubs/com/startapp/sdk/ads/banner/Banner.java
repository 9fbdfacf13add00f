// Stand-in for StartApp's banner view (StartApp SDK, not served): an empty view that shows no ad.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class Banner extends View {
    private static final String TAG = "StartApp";

    public Banner(Activity activity) {
        super(activity);
        // Stays hidden here; StartApp's banner shows ads.
        setVisibility(GONE);
        Log.d(TAG, "Banner for " + activity.getClass().getName() + ": no ad");
    }
}
