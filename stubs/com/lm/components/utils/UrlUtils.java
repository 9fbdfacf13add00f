// Stand-in for the vendor's utility library (com.lm.components.utils): URL checks.
package com.lm.components.utils;

import java.util.Locale;

public class UrlUtils {

    /**
     * True for an http:// or https:// URL with something after the scheme.
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }
}
