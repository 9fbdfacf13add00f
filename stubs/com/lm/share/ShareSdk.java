// Stand-in for the vendor's share SDK (com.lm.share): set-up.
package com.lm.share;

import android.content.Context;
import android.util.Log;

public class ShareSdk {
    private static final String TAG = "ShareSdk";

    private static Context appContext;

    /**
     * Keeps the application context; later calls replace it.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "init " + appContext.getPackageName());
    }
}
