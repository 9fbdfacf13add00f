/*
 * Holds the three server URLs as public statics, each built from one host plus a fixed path. init
 * reads a system property; when it holds non-blank text, init trims it, drops trailing slashes and
 * rebuilds all three URLs on that host. Otherwise the current values stay. Either way, init logs
 * two of the URLs.
 */
package com.lemon.faceu.contants;

import android.app.Application;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * The URLs of the app's own servers, all on one host. The fields may be changed (tests point
 * them at a local server); init moves them all onto the host named by the system property
 * "app.url.host" when it is set.
 */
public final class UrlHostManagerV2 {
    private static final String TAG = "UrlHostManagerV2";
    private static final String HOST_PROPERTY = "app.url.host";
    private static final String DEFAULT_HOST = "https://api.camera.example";
    private static final String GLOBAL_CONFIG_PATH = "/config/v3/global";
    private static final String SETTINGS_PATH = "/service/settings/v2/";
    private static final String LOG_UPLOAD_PATH = "/upload/log";

    /** The global config scene (POST, JSON). */
    public static String GLOBAL_CONFIG_URL = DEFAULT_HOST + GLOBAL_CONFIG_PATH;

    /** The remote settings (GET, JSON). */
    public static String SETTINGS_URL = DEFAULT_HOST + SETTINGS_PATH;

    /** Where the web page's LMReportLog uploads a log file (POST, multipart). */
    public static String LOG_UPLOAD_URL = DEFAULT_HOST + LOG_UPLOAD_PATH;

    private UrlHostManagerV2() {
    }

    public static void init(Application application) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.trim().isEmpty()) {
            host = host.trim();
            // Dropping every trailing slash leaves exactly one slash at the join, since each path
            // starts with one; a host ending in "//" loses both.
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            GLOBAL_CONFIG_URL = host + GLOBAL_CONFIG_PATH;
            SETTINGS_URL = host + SETTINGS_PATH;
            LOG_UPLOAD_URL = host + LOG_UPLOAD_PATH;
        }
        // Runs whether or not the property was set, so the log shows the URLs in effect.
        Logger.i(TAG, "global config url %s, settings url %s", GLOBAL_CONFIG_URL, SETTINGS_URL);
    }
}
