// Stand-in for the vendor's report SDK (com.lm.components.report): the device and install ids.
package com.lm.components.report.applog;

import android.content.Context;
import android.content.SharedPreferences;

import com.lm.components.report.manager.ReportManager;

import java.util.UUID;

/**
 * The ids are made on this device: each is generated once and kept in SharedPreferences, so it
 * stays the same across starts until the app's data is cleared.
 */
public class AppLogInfoService {
    private static final String PREFS_NAME = "lm_report_applog";
    private static final String KEY_DEVICE_ID = "server_device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    private static final AppLogInfoService INSTANCE = new AppLogInfoService();

    /**
     * Gives the id of the current session; a session lasts as long as the process.
     */
    public interface SessionHook {
        String getSessionId();
    }

    private final String sessionId = UUID.randomUUID().toString();
    private final SessionHook sessionHook = new SessionHook() {
        @Override
        public String getSessionId() {
            return sessionId;
        }
    };
    private volatile String serverDeviceId;
    private volatile String installId;

    public static AppLogInfoService getInstance() {
        return INSTANCE;
    }

    /**
     * "" while the report SDK has no context yet.
     */
    public String getServerDeviceId() {
        if (serverDeviceId == null) {
            serverDeviceId = loadOrCreate(KEY_DEVICE_ID);
        }
        return serverDeviceId == null ? "" : serverDeviceId;
    }

    /**
     * "" while the report SDK has no context yet.
     */
    public String getInstallId() {
        if (installId == null) {
            installId = loadOrCreate(KEY_INSTALL_ID);
        }
        return installId == null ? "" : installId;
    }

    public SessionHook getSessionHook() {
        return sessionHook;
    }

    private static synchronized String loadOrCreate(String key) {
        Context context = ReportManager.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
