// Stand-in for the splash-ad SDK's utilities (com.ss.android.ad.splash.utils): app checks.
package com.ss.android.ad.splash.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ToolUtils {

    /**
     * True when an installed activity can handle the intent.
     */
    public static boolean isInstalledApp(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
