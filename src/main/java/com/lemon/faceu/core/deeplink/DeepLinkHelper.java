/*
 * Starts a view intent for a deep-link string from the given activity. A missing activity, an
 * empty link or a link that no app handles is logged instead of thrown.
 */
package com.lemon.faceu.core.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Opens a deep link by starting ACTION_VIEW on it.
 */
public class DeepLinkHelper {
    private static final String TAG = "DeepLinkHelper";

    /**
     * An empty link or one no installed app handles is only logged.
     */
    public static void openDeepLink(Activity activity, String uri) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "openDeepLink: nothing to open");
            return;
        }
        try {
            // Uri.parse accepts any text, so a malformed link reaches startActivity and, if
            // nothing matches it, ends in the catch below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            Logger.i(TAG, "openDeepLink " + uri);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openDeepLink: no activity for " + uri);
        }
    }
}
