package com.lemon.faceu.contants;

import android.app.Application;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * The URLs of the app's own servers, all on one host. The fields may be changed (tests point
 * them at a local server); init moves both onto the host named by the system property
 * "app.url.host" when it is set.
 */
public final class UrlHostManagerV2 {
    private static final String TAG = "UrlHostManagerV2";
    private static final String HOST_PROPERTY = "app.url.host";
    private static final String DEFAULT_HOST = "https://api.camera.example";
    private static final String GLOBAL_CONFIG_PATH = "/config/v3/global";
    private static final String SETTINGS_PATH = "/service/settings/v2/";

    /** The global config scene (POST, JSON). */
    public static String GLOBAL_CONFIG_URL = DEFAULT_HOST + GLOBAL_CONFIG_PATH;

    /** The remote settings (GET, JSON). */
    public static String SETTINGS_URL = DEFAULT_HOST + SETTINGS_PATH;

    private UrlHostManagerV2() {
    }

    public static void init(Application application) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.trim().isEmpty()) {
            host = host.trim();
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            GLOBAL_CONFIG_URL = host + GLOBAL_CONFIG_PATH;
            SETTINGS_URL = host + SETTINGS_PATH;
        }
        Logger.i(TAG, "global config url %s, settings url %s", GLOBAL_CONFIG_URL, SETTINGS_URL);
    }
}
