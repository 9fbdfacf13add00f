// Stand-in for the vendor's TTNet network module (com.lm.components.network.ttnet): the app's monitor as TTNet sees it.
package com.lm.components.network.ttnet.depend.monitor;

import org.json.JSONObject;

public interface NetMonitorDepend {
    boolean getLogTypeSwitch(String type);

    void monitorCommonLog(String type, JSONObject logJson);

    void monitorSLA(long time, long slaVal, String sendUrl, String sendIp, String traceCode, int netSdkVersion,
                    int errorCode, JSONObject extJson);

    void monitorApiError(long time, long slaVal, String sendUrl, String sendIp, String traceCode, int netSdkVersion,
                         int errorCode, JSONObject extJson);
}
