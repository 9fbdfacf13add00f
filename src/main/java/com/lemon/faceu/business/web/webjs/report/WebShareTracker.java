/*
 * Singleton that turns share actions into StatsReporter events, each with a url parameter and, for
 * a success, a platform. Click and show both store the page url in one shared field that
 * reportShareResult reads later. So a click or show must come before the result for the url to be
 * filled.
 */
package com.lemon.faceu.business.web.webjs.report;

import com.lemon.faceu.datareport.manager.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the web page share events: a click on the share button, the panel being shown, and a
 * successful share. The result is reported with the URL of the page whose share was clicked or
 * shown last, until release() forgets it.
 */
public class WebShareTracker {
    private static final WebShareTracker INSTANCE = new WebShareTracker();

    private String pageUrl;

    public static WebShareTracker getInstance() {
        return INSTANCE;
    }

    public void reportShareClick(String url) {
        pageUrl = url;
        report("web_share_click", url, null);
    }

    public void reportShareShow(String url) {
        pageUrl = url;
        report("web_share_show", url, null);
    }

    public void reportShareResult(String platform) {
        report("web_share_success", pageUrl, platform);
    }

    /**
     * Called when the web screen goes away.
     */
    public void release() {
        pageUrl = null;
    }

    private void report(String event, String url, String platform) {
        Map<String, String> params = new HashMap<>();
        // A null url, such as a result reported after release or before any click or show, is sent
        // as an empty string rather than left out.
        params.put("url", url != null ? url : "");
        // The platform key is present only for a success with a known platform.
        if (platform != null) {
            params.put("platform", platform);
        }
        StatsReporter.getInstance().report(event, params);
    }
}
