/*
 * Builds the common report parameters on the first request and caches them in a static volatile
 * map shared by all instances. The map holds the app id, channel, device and install ids, fixed
 * version strings, and the OS version and model from Build. refresh clears the cache, so the next
 * call builds the map again and reads the ids anew.
 */
package com.lemon.faceu.datareport.params;

import android.content.Context;
import android.os.Build;

import com.lemon.faceu.common.utlis.ChannelUtils;
import com.lemon.faceu.contants.Constants;
import com.lm.components.report.applog.AppLogInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters sent with every report: app, channel, device and version. They are built
 * once and kept until refresh() (for example after a login changes the ids).
 */
public class ReportParams {

    private static volatile Map<String, String> cached;

    public Map<String, String> getReportParams(Context context) {
        Map<String, String> params = cached;
        // Two threads may both see null and both build a map; each returns a complete map, and the
        // last one assigned stays cached.
        if (params == null) {
            params = new HashMap<>();
            params.put("aid", String.valueOf(Constants.AID));
            params.put("channel", ChannelUtils.getChannel(context));
            params.put("device_id", AppLogInfoService.getInstance().getServerDeviceId());
            params.put("install_id", AppLogInfoService.getInstance().getInstallId());
            params.put("version_name", "5.1.6");
            params.put("version_code", "5162");
            params.put("os", "android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("device_model", Build.MODEL);
            cached = params;
        }
        return params;
    }

    /**
     * Drops the kept parameters; the next getReportParams builds them again.
     */
    public static void refresh() {
        cached = null;
    }
}
