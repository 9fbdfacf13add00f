/*
 * Builds one enter_source event per call and sends it through StatsReporter to all platforms.
 * Every event carries enter_from and the activity's simple class name as page_name;
 * reportWithDeeplink adds deeplink_page and deeplink_uri before sending.
 */
package com.lemon.faceu.core.enter;

import android.app.Activity;

import com.lemon.faceu.datareport.manager.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports where the user entered the app from ("push", "desktop", "deeplink", ...), with the deep
 * link's page and uri when there is one.
 */
public class EnterSourceReporter {
    private static final String EVENT = "enter_source";

    public static void report(String source, Activity activity) {
        StatsReporter.getInstance().report(EVENT, params(source, activity));
    }

    public static void reportWithDeeplink(String source, Activity activity, String page, String uri) {
        Map<String, String> params = params(source, activity);
        params.put("deeplink_page", page);
        params.put("deeplink_uri", uri);
        StatsReporter.getInstance().report(EVENT, params);
    }

    private static Map<String, String> params(String source, Activity activity) {
        // A new map is built for each call, so the deep-link entries never carry over into a later
        // plain report.
        Map<String, String> params = new HashMap<>();
        params.put("enter_from", source);
        params.put("page_name", activity.getClass().getSimpleName());
        return params;
    }
}
