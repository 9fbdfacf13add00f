package com.android.maya_faceu_android.service_app_settings;

/**
 * A listener for Settings service
 */
public interface SettingsListener {

    /**
     * interval changed callback
     */
    void onIntervalChanged(long interval);
}
