// Stand-in for the vendor's report SDK (com.lm.components.report): the device-registration callback.
package com.lm.components.report;

public interface DeviceRegistrationListener {
    void onDeviceRegistrationInfoChanged(String did, String iid);

    void onRemoteConfigUpdate(boolean success, boolean noPreviousDid);

    void onDidLoadLocally(boolean success);
}
