/*
 * Process-wide singleton holding the application context and launch facts that init computes once.
 * init sets the context first, then reads and rewrites launch times, version code and version
 * names in PrefsStore. As a result, newUser, launchedBefore and newVersion compare this run with
 * what the previous run stored. Other methods either read those cached flags or query PrefsStore
 * and the package manager on each call. The package-based methods fall back to fixed values when
 * package info is unavailable.
 */
package com.lemon.faceu.common.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lemon.faceu.common.device.DeviceInfo;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.upgrade.UpgradeConfig;

/**
 * The app's core state: its context, its version and who is using it. init(Context) runs first
 * thing at start-up; it compares the stored first-launch time and version code with this run and
 * stores the new ones, so the answers below describe this run against the previous ones.
 */
public final class FuCore {
    private static final String TAG = "FuCore";

    private static final String KEY_FIRST_LAUNCH_TIME = "sys_first_launch_time";
    private static final String KEY_LAST_LAUNCH_TIME = "sys_last_launch_time";
    private static final String KEY_VERSION_CODE = "sys_last_version_code";
    /** The version name of the first run; UserLogger prints it as "first version". */
    private static final int KEY_FIRST_VERSION_NAME = 37;
    /** The version name of the latest run; UserLogger prints it as "last version". */
    private static final String KEY_LAST_VERSION_NAME = "sys_last_version_name";
    private static final String KEY_USER_STATUS = "sys_user_status";
    private static final String KEY_UPGRADE_CHECK_TIME = "sys_last_upgrade_check_time";
    /** Set to 1 once the user has answered a survey; the H5 survey is then no longer offered. */
    private static final String KEY_SURVEY_FLAG = "sys_h5_survey_flag";

    private static final int FALLBACK_VERSION_CODE = 5162;
    private static final String FALLBACK_VERSION_NAME = "5.1.6";
    private static final long DAY_MS = 24L * 3600 * 1000;

    private static final FuCore INSTANCE = new FuCore();

    private volatile Context context;
    /**
     * newUser, launchedBefore, newVersion and lastTimestamp are written only inside init, so they
     * keep their false or zero defaults if init never ran.
     */
    private boolean newUser;
    private boolean launchedBefore;
    private boolean newVersion;
    private long lastTimestamp;
    private volatile boolean loginChanged;

    private FuCore() {
    }

    public static FuCore getInstance() {
        return INSTANCE;
    }

    /** The same object as getInstance(). */
    public static FuCore getCore() {
        return INSTANCE;
    }

    /** Runs once; later calls are ignored. */
    public synchronized void init(Context ctx) {
        // The context doubles as the has-run marker, so a second init, even with another context,
        // changes nothing.
        if (context != null) {
            return;
        }
        // During Application.attachBaseContext the application context is not set yet.
        Context app = ctx.getApplicationContext();
        // This must come before any PrefsStore or package lookup below, because both read this
        // field and PrefsStore.getInstance throws while it is null.
        context = app != null ? app : ctx;

        PrefsStore store = PrefsStore.getInstance();
        long now = System.currentTimeMillis();
        // A stored first-launch time of 0, meaning it was never written, marks a fresh install;
        // the time is written only in that case.
        newUser = store.getLong(KEY_FIRST_LAUNCH_TIME, 0L) == 0L;
        if (newUser) {
            store.setLong(KEY_FIRST_LAUNCH_TIME, now);
        }
        int versionCode = getVersionCode();
        int storedCode = store.getInt(KEY_VERSION_CODE, 0);
        // Compares the stored code with this build. Stored 5162 and running 5162 gives
        // launchedBefore true and newVersion false; stored 5100 gives false and true. Stored 0 (a
        // fresh install), or a higher code after a downgrade, gives false and false.
        launchedBefore = storedCode == versionCode;
        newVersion = storedCode != 0 && storedCode < versionCode;
        // Saved at once so that the next process compares against this run.
        store.setInt(KEY_VERSION_CODE, versionCode);

        String versionName = getVersionName();
        // Written only while empty, so it keeps the name of the first version ever run; the latest
        // name below is overwritten on every run.
        if (store.getString(KEY_FIRST_VERSION_NAME, "").isEmpty()) {
            store.setString(KEY_FIRST_VERSION_NAME, versionName);
        }
        store.setString(KEY_LAST_VERSION_NAME, versionName);
        lastTimestamp = now;
        store.setLong(KEY_LAST_LAUNCH_TIME, now);
        Logger.i(TAG, "init: newUser %b, launchedBefore %b, newVersion %b, version %d",
                newUser, launchedBefore, newVersion, versionCode);
    }

    public Context getContext() {
        return context;
    }

    /** True when this version of the app had already run before this process started. */
    public boolean hasLaunched() {
        return launchedBefore;
    }

    /** True in the first run after a fresh install (no first-launch time was stored). */
    public boolean isNewUser() {
        return newUser;
    }

    /** True in the first run after an upgrade from an older version. */
    public boolean isNewVersion() {
        return newVersion;
    }

    /** "2" marks a user who had the app before this version (see Main2Activity.onResume). */
    public void setUserStatus(String status) {
        PrefsStore.getInstance().setString(KEY_USER_STATUS, status);
    }

    public boolean isOldUser() {
        // Only the exact status "2" counts; any other value, or none, answers false.
        return "2".equals(PrefsStore.getInstance().getString(KEY_USER_STATUS, ""));
    }

    /**
     * True at most once a day, never in the first run after a fresh install (that run has the
     * newest version). Answering true records the time of the check.
     */
    public synchronized boolean needCheckUpgrade() {
        if (newUser) {
            return false;
        }
        PrefsStore store = PrefsStore.getInstance();
        long now = System.currentTimeMillis();
        // A never-stored 0 lies far in the past, so the first check answers true. Because of
        // Math.abs, a stored time less than a day in the future, left after the clock moved back,
        // also counts as recent.
        if (Math.abs(now - store.getLong(KEY_UPGRADE_CHECK_TIME, 0L)) < DAY_MS) {
            return false;
        }
        // The time is recorded under the lock before returning, so two callers on the same day
        // cannot both get true.
        store.setLong(KEY_UPGRADE_CHECK_TIME, now);
        return true;
    }

    /** Set when the user's login changed; account-bound data is then fetched again. */
    public void setLoginChanged(boolean changed) {
        loginChanged = changed;
        Logger.i(TAG, "login changed: %b", changed);
    }

    /**
     * UpgradeConfig.UPGRADE_MODE_STORE (1) when an app store installed the app (the user is sent
     * there), else UPGRADE_MODE_DOWNLOAD (0): the app downloads the new apk itself.
     */
    @SuppressWarnings("deprecation")
    public int getUpgradeMode() {
        // Any runtime failure, including a null context before init, falls back to download mode.
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null || installer.isEmpty()
                    ? UpgradeConfig.UPGRADE_MODE_DOWNLOAD : UpgradeConfig.UPGRADE_MODE_STORE;
        } catch (RuntimeException e) {
            return UpgradeConfig.UPGRADE_MODE_DOWNLOAD;
        }
    }

    /** The country of the device's locale, e.g. "US". */
    public String getLocation() {
        return DeviceInfo.getLocale4Oversea();
    }

    /** The language of the device's locale, e.g. "en". */
    public String getAppLanguage() {
        return DeviceInfo.getAppLanguage();
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        // Before init, or when the package lookup fails, the fixed fallback code is returned
        // instead.
        return info != null ? info.versionCode : FALLBACK_VERSION_CODE;
    }

    private String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : FALLBACK_VERSION_NAME;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The app's label. */
    public String getAppName() {
        // Unlike the version getters, this has no fallback: it reads the context directly, so init
        // must have run.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The time this run started (stored as the latest launch time). */
    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public boolean hasSurveyFlag() {
        // Only a stored 1 counts; the default 0 and any other number answer false.
        return PrefsStore.getInstance().getInt(KEY_SURVEY_FLAG, 0) == 1;
    }
}
