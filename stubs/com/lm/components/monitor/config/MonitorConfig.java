// Stand-in for the vendor's monitor SDK (com.lm.components.monitor): its start-up configuration.
package com.lm.components.monitor.config;

import com.lm.components.report.applog.AppLogInfoService;

import java.util.Map;

public class MonitorConfig {
    public final String appId;
    public final String deviceId;
    public final String version;
    public final String channel;
    public final String sdkAid;
    public final String releaseBuild;
    public final String updateVersion;
    public final String manifestVersion;
    public final Map<String, String> commonParams;
    public final AppLogInfoService.SessionHook sessionHook;
    public final boolean debug;

    public MonitorConfig(String appId, String deviceId, String version, String channel, String sdkAid,
                         String releaseBuild, String updateVersion, String manifestVersion,
                         Map<String, String> commonParams, AppLogInfoService.SessionHook sessionHook, boolean debug) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.version = version;
        this.channel = channel;
        this.sdkAid = sdkAid;
        this.releaseBuild = releaseBuild;
        this.updateVersion = updateVersion;
        this.manifestVersion = manifestVersion;
        this.commonParams = commonParams;
        this.sessionHook = sessionHook;
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "MonitorConfig{appId=" + appId + ", deviceId=" + deviceId + ", version=" + version
                + ", channel=" + channel + ", sdkAid=" + sdkAid + ", releaseBuild=" + releaseBuild
                + ", debug=" + debug + ", commonParams=" + commonParams + "}";
    }
}
