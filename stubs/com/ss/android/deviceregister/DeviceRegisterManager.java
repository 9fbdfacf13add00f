// Stand-in for the device-register SDK (com.ss.android.deviceregister).
package com.ss.android.deviceregister;

import android.os.Handler;
import android.os.Looper;

import com.lm.components.report.applog.AppLogInfoService;

/**
 * No server registers the device here: the ids are made locally by the report SDK, so
 * registration is complete as soon as they can be read.
 */
public class DeviceRegisterManager {

    public interface OnDeviceConfigUpdateListener {
        void onDeviceRegistrationInfoChanged(String did, String iid);

        void onRemoteConfigUpdate(boolean success, boolean noPreviousDid);

        void onDidLoadLocally(boolean success);
    }

    /**
     * Tells the listener, on the main thread, whether the ids could be loaded and, when they
     * could, hands them on.
     */
    public static void addOnDeviceConfigUpdateListener(final OnDeviceConfigUpdateListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String did = AppLogInfoService.getInstance().getServerDeviceId();
                String iid = AppLogInfoService.getInstance().getInstallId();
                boolean loaded = !did.isEmpty();
                listener.onDidLoadLocally(loaded);
                if (loaded) {
                    listener.onDeviceRegistrationInfoChanged(did, iid);
                }
            }
        });
    }
}
