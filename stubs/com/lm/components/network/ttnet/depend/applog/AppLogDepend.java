// Stand-in for the vendor's TTNet network module (com.lm.components.network.ttnet): the app's event log as TTNet sees it.
package com.lm.components.network.ttnet.depend.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface AppLogDepend {
    void onEvent(Context context, String tag, String label);

    void onEventWithValue(Context context, String tag, String label, String value, long category, long action,
                          JSONObject json);

    void onDomainStat(Context context, JSONObject json);

    String addCommonParams(String url, boolean isApi);

    void putCommonParams(Map<String, String> params, boolean isApi);

    void tryWaitDeviceInit();
}
