// Stand-in for the vendor's TTNet network module (com.lm.components.network.ttnet): the client configuration.
package com.lm.components.network.ttnet;

public class TtNetConfig {
    public final String appLanguage;
    public final String versionCode;
    public final String appId;
    public final String appName;
    public final String deviceId;
    public final String installId;
    public final String osApi;
    public final String channel;
    public final String deviceModel;
    public final String location;
    public final String versionName;
    public final String updateVersionCode;
    public final boolean debug;
    public final String rom;

    public TtNetConfig(String appLanguage, String versionCode, String appId, String appName, String deviceId,
                       String installId, String osApi, String channel, String deviceModel, String location,
                       String versionName, String updateVersionCode, boolean debug, String rom) {
        this.appLanguage = appLanguage;
        this.versionCode = versionCode;
        this.appId = appId;
        this.appName = appName;
        this.deviceId = deviceId;
        this.installId = installId;
        this.osApi = osApi;
        this.channel = channel;
        this.deviceModel = deviceModel;
        this.location = location;
        this.versionName = versionName;
        this.updateVersionCode = updateVersionCode;
        this.debug = debug;
        this.rom = rom;
    }

    @Override
    public String toString() {
        return "TtNetConfig{appId=" + appId + ", appName=" + appName + ", version=" + versionName + "(" + versionCode
                + "), deviceId=" + deviceId + ", installId=" + installId + ", channel=" + channel
                + ", osApi=" + osApi + ", model=" + deviceModel + ", rom=" + rom + "}";
    }
}
