// Stand-in for the applog SDK (com.ss.android.common.applog).
package com.ss.android.common.applog;

import android.util.Log;

import com.lm.components.report.applog.AppLogInfoService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final long DEVICE_WAIT_MS = 1000L;
    private static final long DEVICE_POLL_MS = 50L;

    /**
     * Appends NetUtil's common parameters to the URL's query; keys already in the URL are kept.
     */
    public static String addCommonParams(String url, boolean isApi) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        Map<String, String> params = new LinkedHashMap<>();
        NetUtil.putCommonParams(params, isApi);
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (hasQueryKey(url, entry.getKey())) {
                continue;
            }
            sb.append(sb.indexOf("?") < 0 ? '?' : '&');
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Waits up to one second for the device id; returns at once when it is there.
     */
    public static void tryWaitDeviceInit() {
        long deadline = System.currentTimeMillis() + DEVICE_WAIT_MS;
        while (AppLogInfoService.getInstance().getServerDeviceId().isEmpty()) {
            if (System.currentTimeMillis() >= deadline) {
                Log.w(TAG, "tryWaitDeviceInit: no device id yet");
                return;
            }
            try {
                Thread.sleep(DEVICE_POLL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean hasQueryKey(String url, String key) {
        int query = url.indexOf('?');
        return query >= 0 && ("&" + url.substring(query + 1)).contains("&" + key + "=");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
