// Stand-in for the vendor's report SDK (com.lm.components.report): hands device-register news to the app's listener.
package com.lm.components.report.service;

import android.util.Log;

import com.lm.components.report.DeviceRegistrationListener;
import com.ss.android.deviceregister.DeviceRegisterManager;

public class AppLogService {
    private static final String TAG = "AppLogService";
    private static final AppLogService INSTANCE = new AppLogService();

    private volatile DeviceRegistrationListener registrationListener;

    /**
     * Forwards each device-register callback to the listener set at the time it arrives.
     */
    private final DeviceRegisterManager.OnDeviceConfigUpdateListener configUpdateListener =
            new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
                @Override
                public void onDeviceRegistrationInfoChanged(String did, String iid) {
                    Log.i(TAG, "device registration info changed, did = " + did + ", iid = " + iid);
                    DeviceRegistrationListener listener = registrationListener;
                    if (listener != null) {
                        listener.onDeviceRegistrationInfoChanged(did, iid);
                    }
                }

                @Override
                public void onRemoteConfigUpdate(boolean success, boolean noPreviousDid) {
                    Log.i(TAG, "remote config update, success = " + success);
                    DeviceRegistrationListener listener = registrationListener;
                    if (listener != null) {
                        listener.onRemoteConfigUpdate(success, noPreviousDid);
                    }
                }

                @Override
                public void onDidLoadLocally(boolean success) {
                    Log.i(TAG, "did loaded locally, success = " + success);
                    DeviceRegistrationListener listener = registrationListener;
                    if (listener != null) {
                        listener.onDidLoadLocally(success);
                    }
                }
            };

    public static AppLogService getInstance() {
        return INSTANCE;
    }

    public DeviceRegisterManager.OnDeviceConfigUpdateListener getDeviceConfigUpdateListener() {
        return configUpdateListener;
    }

    public void setDeviceRegistrationListener(DeviceRegistrationListener listener) {
        registrationListener = listener;
    }
}
