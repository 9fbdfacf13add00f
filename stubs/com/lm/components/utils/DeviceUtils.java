// Stand-in for the vendor's utility library (com.lm.components.utils): device facts.
package com.lm.components.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
