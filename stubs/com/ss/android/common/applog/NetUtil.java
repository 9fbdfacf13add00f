// Stand-in for the applog SDK (com.ss.android.common.applog): the common request parameters.
package com.ss.android.common.applog;

import com.lm.components.report.applog.AppLogInfoService;

import java.util.Map;

public class NetUtil {

    /**
     * Puts the device and install ids into params.
     */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        if (params == null) {
            return;
        }
        AppLogInfoService info = AppLogInfoService.getInstance();
        putIfNotEmpty(params, "device_id", info.getServerDeviceId());
        putIfNotEmpty(params, "install_id", info.getInstallId());
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
