// Stand-in for the vendor's crash-collection SDK (com.lm.components.npth): its configuration.
package com.lm.components.npth;

import com.lm.components.report.applog.AppLogInfoService;

public class NpthConfig {
    public final int aid;
    public final int sdkAid;
    public final String releaseBuild;
    public final String version;
    public final String channel;
    public final String updateVersionCode;
    public final String deviceId;
    public final String userId;
    public final AppLogInfoService.SessionHook sessionHook;
    public final boolean debug;

    public NpthConfig(int aid, int sdkAid, String releaseBuild, String version, String channel,
                      String updateVersionCode, String deviceId, String userId,
                      AppLogInfoService.SessionHook sessionHook, boolean debug) {
        this.aid = aid;
        this.sdkAid = sdkAid;
        this.releaseBuild = releaseBuild;
        this.version = version;
        this.channel = channel;
        this.updateVersionCode = updateVersionCode;
        this.deviceId = deviceId;
        this.userId = userId;
        this.sessionHook = sessionHook;
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "NpthConfig{aid=" + aid + ", sdkAid=" + sdkAid + ", releaseBuild=" + releaseBuild
                + ", version=" + version + ", channel=" + channel + ", deviceId=" + deviceId + ", debug=" + debug + "}";
    }
}
