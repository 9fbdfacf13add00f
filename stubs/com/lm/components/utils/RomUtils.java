// Stand-in for the vendor's utility library (com.lm.components.utils): the ROM description.
package com.lm.components.utils;

import android.os.Build;

public class RomUtils {

    /**
     * The maker and the build's display id, e.g. "Google_QP1A.190711.020"; null when both are unknown.
     */
    public static String getRomInfo() {
        if (Build.MANUFACTURER == null && Build.DISPLAY == null) {
            return null;
        }
        return Build.MANUFACTURER + "_" + Build.DISPLAY;
    }
}
