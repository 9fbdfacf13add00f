/*
 * Registers a callback with the analytics manager and turns the attribution data it delivers into
 * deep links opened on the given activity. An app-open result (onSuccess) sets appOpenHandled and
 * rebuilds a URI from the map, while install data (onParams) is used only if no app-open result
 * came first. Both paths open links through DeepLinkHelper, and init must run first because it
 * sets the activity and the handler that the callbacks use.
 */
package com.lemon.faceu.business.mainpage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lemon.faceu.analytics.AnalyticsCallback;
import com.lemon.faceu.analytics.AnalyticsManager;
import com.lemon.faceu.core.deeplink.DeepLinkHelper;

import java.util.Map;

public class AnalyticsDeeplinkHandler {

    private Activity mActivity;
    /**
     * Last URL opened from install data; the same URL arriving again is logged and skipped instead
     * of reopened.
     */
    private String lastDeepLinkUrl = "";
    private Handler mUiHandler;

    public void init(Activity activity) {
        this.mActivity = activity;

        // The no-argument Handler binds to the looper of the thread calling init, so the delayed
        // open below runs on that thread.
        mUiHandler = new Handler();

        AnalyticsManager.getInstance()
                .initialize(mActivity.getApplicationContext(), new AnalyticsCallback() {

                    @Override
                    public void onSuccess(Map<String, String> conversionData) {
                        Log.i("AnalyticsWrapper", "onAppOpenAttribution");
                        // Set before handling so that any later onParams call skips the install
                        // path and the link is not opened twice.
                        appOpenHandled = true;
                        handleAppOpenAttribution(conversionData);
                    }

                    @Override
                    public void onParams(Map<String, String> params) {
                        Log.i("AnalyticsWrapper", "onInstallCallback");
                        if (!appOpenHandled) {
                            handleInstallConversion(params);
                        }
                    }

                    @Override
                    public void onFailure(String s) {

                    }

                    @Override
                    public void onFinish(String s) {

                    }
                });

        AnalyticsManager.getInstance().trackActivity(mActivity);
    }

    private boolean appOpenHandled;

    private void handleInstallConversion(Map<String, String> conversionData) {
        try {
            Log.i("AnalyticsWrapper", "parseInstallConversion");
            // parseBoolean yields false for a missing key or any text other than "true" in any
            // case, so only an explicit true opens a link.
            boolean isFirstLaunch = Boolean.parseBoolean(conversionData.get("is_first_launch"));
            if (isFirstLaunch) {
                String afDeepLinkUrl = conversionData.get("af_dp");
                // If the map has no "af_dp" entry, equals throws on the null, the catch below logs
                // it, and nothing opens.
                if (!afDeepLinkUrl.equals(lastDeepLinkUrl)) {
                    Log.i("AnalyticsWrapper", "first launch app, ready to jump deeplink, afDeepLinkUrl = " + afDeepLinkUrl);
                    DeepLinkHelper.openDeepLink(mActivity, afDeepLinkUrl);
                    lastDeepLinkUrl = afDeepLinkUrl;
                } else {
                    Log.i("AnalyticsWrapper", "first launch app, deeplink url is same as mLastAfDeepLinkUrl, ignore it");
                }
            }

            for (String key : conversionData.keySet()) {
                Log.i("AnalyticsWrapper", "attribute: " + key + " = " + conversionData.get(key));
            }
        } catch (Exception e) {
            Log.e("AnalyticsWrapper", "parseAfData error, " + e);
        }
    }

    private void handleAppOpenAttribution(Map<String, String> conversionData) {
        try {
            Log.i("AnalyticsWrapper", "parseAppOpenAttribution");
            StringBuilder sb = new StringBuilder();
            if (conversionData.containsKey("scheme")) {
                sb.append(conversionData.get("scheme"));
            }
            // Added even when "scheme" is absent, so the result then starts with "://".
            sb.append("://");

            if (conversionData.containsKey("host")) {
                sb.append(conversionData.get("host"));
            }

            if (conversionData.containsKey("path")) {
                sb.append(conversionData.get("path"));
            }

            // Always added, so a map with only scheme, host and path yields a URI ending in "?".
            sb.append("?");
            int count = 0;
            for (String key : conversionData.keySet()) {
                Log.i("AnalyticsWrapper", "attribute: " + key + " = " + conversionData.get(key));
                // These three keys already make up the URI's prefix, so they are left out of the
                // query.
                if (key.equals("scheme") || key.equals("host") || key.equals("path")) {
                    continue;
                }

                // Only the first pair has no leading "&"; count counts pairs written, not keys
                // visited. Pair order follows the map's iteration order.
                if (count == 0) {
                    sb.append(key);
                    sb.append("=");
                    // Values are percent-encoded with Uri.encode; keys are appended as they are.
                    sb.append(Uri.encode(conversionData.get(key)));
                } else {
                    sb.append("&");
                    sb.append(key);
                    sb.append("=");
                    sb.append(Uri.encode(conversionData.get(key)));
                }
                count++;
            }
            final String uri = sb.toString();
            Log.i("AnalyticsWrapper", "parseAppOpenAttribution->parsed uri = " + uri);

            // Waits 500 ms before opening.
            mUiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    DeepLinkHelper.openDeepLink(mActivity, uri);
                }
            }, 500);

        } catch (Exception e) {
            Log.e("AnalyticsWrapper", "parseAppOpenAttribution error, " + e);
        }
    }

}
