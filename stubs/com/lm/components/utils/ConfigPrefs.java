// Stand-in for the vendor's utility library (com.lm.components.utils): the library's config preferences.
package com.lm.components.utils;

import android.content.Context;

public class ConfigPrefs {
    private static final String PREFS_NAME = "lm_config_prefs";

    /**
     * The stored value, or "" when nothing is stored or there is no context yet.
     */
    public static String getString(String key) {
        Context context = AppContextHolder.appContext;
        if (context == null || key == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
