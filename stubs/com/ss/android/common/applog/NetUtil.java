// Stand-in for the applog SDK (com.ss.android.common.applog): the common request parameters.
package com.ss.android.common.applog;

import android.os.Build;

import com.lm.components.report.applog.AppLogInfoService;

import java.util.Locale;
import java.util.Map;

public class NetUtil {

    /**
     * Puts the device and install ids, and for API requests also the platform facts, into params.
     */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        if (params == null) {
            return;
        }
        AppLogInfoService info = AppLogInfoService.getInstance();
        putIfNotEmpty(params, "device_id", info.getServerDeviceId());
        putIfNotEmpty(params, "iid", info.getInstallId());
        if (isApi) {
            params.put("device_platform", "android");
            params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            putIfNotEmpty(params, "os_version", Build.VERSION.RELEASE);
            putIfNotEmpty(params, "device_type", Build.MODEL);
            putIfNotEmpty(params, "device_brand", Build.BRAND);
            params.put("language", Locale.getDefault().getLanguage());
        }
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
