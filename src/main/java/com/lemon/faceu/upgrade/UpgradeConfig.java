/*
 * The app fills this holder in and passes it to UpgradeManager.init. Its public fields are set
 * directly, and a subclass supplies the device and install ids. TaskPoster and LogDelegate are the
 * hooks through which UpgradeManager runs tasks, logs and reports events; when they are null,
 * UpgradeManager runs tasks inline and logs locally.
 */
package com.lemon.faceu.upgrade;

import android.app.Application;

import java.util.Map;

/**
 * What the upgrade handling needs from the app: ids, version, where to run its tasks and where to
 * log and report. upgradeMode says how a new version is fetched: UPGRADE_MODE_DOWNLOAD (0), the
 * app downloads the new apk itself; UPGRADE_MODE_STORE (1), the user is sent to the app store.
 */
public abstract class UpgradeConfig {
    public static final int UPGRADE_MODE_DOWNLOAD = 0;
    public static final int UPGRADE_MODE_STORE = 1;

    public TaskPoster taskPoster;
    public LogDelegate logDelegate;
    /**
     * UpgradeDialogManager treats any value other than UPGRADE_MODE_DOWNLOAD as store mode.
     */
    public int upgradeMode;
    /**
     * When not empty, this is used instead of the package's own version when offers are compared.
     */
    public String versionName;
    public Application application;
    public int aid;
    public String appName;
    public String channel;

    public abstract String getServerDeviceId();

    public abstract String getInstallId();

    public interface TaskPoster {
        void post(Runnable r);
    }

    public interface LogDelegate {
        void i(String tag, String msg, Throwable tr);

        void e(String tag, String msg, Throwable tr);

        void reportException(String tag, Throwable tx);

        void onEvent(String tag, Map<String, String> map);

        void onSimpleEvent(String tag);
    }
}
