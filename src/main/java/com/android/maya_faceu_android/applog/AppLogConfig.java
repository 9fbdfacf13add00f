package com.android.maya_faceu_android.applog;

import java.util.Map;

/**
 * Configuration for App log
 */
public interface AppLogConfig {

    /**
     * get custom headers
     */
    Map<String, String> getCustomHeaders();

    /**
     * get client id
     * @return String
     */
    String getClientId();

    /**
     * get client UDID
     * @return String
     */
    String getClientUDID();

    /**
     * get session id
     * @return String
     */
    String getSessionId(AppLogSessionListener appLogSessionListener);

    /**
     * get Ab sdk version
     */
    String getAbSDKVersion();

    /**
     * get install id
     */
    String getInstallId();

    /**
     * get server device id
     */
    String getServerDeviceId();
}
