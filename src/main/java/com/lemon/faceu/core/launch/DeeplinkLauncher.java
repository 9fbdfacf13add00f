/*
 * Dispatches on the entry kind: deeplink reports the link's host and text and then opens it,
 * desktop is only reported, and any other kind is logged as unknown.
 */
package com.lemon.faceu.core.launch;

import android.app.Activity;
import android.net.Uri;

import com.lemon.faceu.core.deeplink.DeepLinkHelper;
import com.lemon.faceu.core.enter.EnterSourceReporter;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Acts on how the app was entered: "deeplink" reports the link and opens it; "desktop" (a launch
 * from the launcher) is only reported.
 */
public class DeeplinkLauncher {
    private static final String TAG = "DeeplinkLauncher";

    public static void launch(String kind, Activity activity, String cmd) {
        if ("deeplink".equals(kind)) {
            // A link without a host reports page "", as DeeplinkParser does. The report goes out
            // before the link is opened, so it is sent even if opening then fails.
            String page = Uri.parse(cmd).getHost();
            EnterSourceReporter.reportWithDeeplink(kind, activity, page == null ? "" : page, cmd);
            DeepLinkHelper.openDeepLink(activity, cmd);
        } else if ("desktop".equals(kind)) {
            EnterSourceReporter.report(kind, activity);
        } else {
            Logger.w(TAG, "unknown launch kind " + kind);
        }
    }
}
