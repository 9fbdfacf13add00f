// Stand-in for the vendor's monitor SDK (com.lm.components.monitor): logs what it is given.
package com.lm.components.monitor.service;

import android.app.Application;
import android.util.Log;

import com.lm.components.monitor.config.MonitorConfig;

import org.json.JSONObject;

/**
 * Nothing is uploaded: while the monitor is initialised and enabled, each record is written to the
 * log; otherwise it is dropped.
 */
public class MonitorService {
    private static final String TAG = "MonitorService";
    private static final MonitorService MONITOR = new MonitorService();

    private volatile MonitorConfig config;
    private volatile boolean enabled = true;

    public static MonitorService getMonitor() {
        return MONITOR;
    }

    public void init(Application app, MonitorConfig config) {
        this.config = config;
        Log.i(TAG, "init " + config);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i(TAG, "setEnabled " + enabled);
    }

    /**
     * Log types are switched on by the monitor's server settings; this stand-in has none, so
     * every type is off.
     */
    public boolean getLogTypeSwitch(String type) {
        return false;
    }

    public void monitorCommonLog(String type, JSONObject logJson) {
        if (isActive()) {
            Log.i(TAG, "commonLog type = " + type + ", log = " + logJson);
        }
    }

    public void monitorSLA(long time, long slaVal, String sendUrl, String sendIp, String traceCode,
                           int netSdkVersion, int errorCode, JSONObject extJson) {
        if (isActive()) {
            Log.i(TAG, "sla time = " + time + ", value = " + slaVal + ", url = " + sendUrl + ", ip = " + sendIp
                    + ", trace = " + traceCode + ", sdk = " + netSdkVersion + ", error = " + errorCode + ", ext = " + extJson);
        }
    }

    public void monitorApiError(long time, long slaVal, String sendUrl, String sendIp, String traceCode,
                                int netSdkVersion, int errorCode, JSONObject extJson) {
        if (isActive()) {
            Log.w(TAG, "apiError time = " + time + ", value = " + slaVal + ", url = " + sendUrl + ", ip = " + sendIp
                    + ", trace = " + traceCode + ", sdk = " + netSdkVersion + ", error = " + errorCode + ", ext = " + extJson);
        }
    }

    private boolean isActive() {
        return enabled && config != null;
    }
}
