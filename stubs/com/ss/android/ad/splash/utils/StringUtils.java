// Stand-in for the splash-ad SDK's utilities (com.ss.android.ad.splash.utils): string checks.
package com.ss.android.ad.splash.utils;

public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
