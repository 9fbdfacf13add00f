/*
 * Runs the app's start-up work and sets up the upgrade module. startAsync builds a throwaway
 * instance inside a ThreadManager Runnable named "startInitialize", and that one thread runs the
 * init steps one after another, so each step starts only after the previous one returns.
 * setupUpgrade is separate and static: it fills an UpgradeConfig with id lookups, a task poster, a
 * log and event delegate and app values, then hands it to UpgradeManager. isIos14CameraInstalled
 * compares the current process against three process names built on one package string.
 */
package com.lemon.faceu.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lemon.faceu.analytics.AnalyticsManager;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.utlis.ChannelUtils;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.debug.DebugManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.task.BackgroundTask;
import com.lemon.faceu.upgrade.UpgradeConfig;
import com.lemon.faceu.upgrade.UpgradeManager;
import com.lm.components.thread.ThreadManager;
import com.lm.components.utils.CommonUtils;
import com.lm.components.utils.ProcessUtils;

import java.util.Map;

public class AppInitializer {
    /**
     * Held only so initDebugTools can build its DebugConfig from it.
     */
    @NonNull private Application application;

    private AppInitializer(@NonNull Application application) {
        this.application = application;
    }

    /**
     * Returns at once; the instance is created and used only inside the background Runnable, so no
     * caller ever holds it.
     */
    public static void startAsync(final Application application) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                new AppInitializer(application).runInitTasks();
            }
        }, "startInitialize");
    }

    /**
     * Compatibility first, then directories, then debug tools, then the file clean-up, all on the
     * same background thread.
     */
    private void runInitTasks() {
        initCompatibility();
        initDefaultSettings();
        initDebugTools();
        new BackgroundTask().start();
    }

    private void initCompatibility() {
        com.lemon.faceu.compatibility.CompatibilityManager.getInstance().initialize();
    }


    /**
     * ROOT_DIR goes through createDirectory with true, while every other folder goes through
     * makeDirectory; runInitTasks runs this before the debug tools and the background task start.
     */
    private void initDefaultSettings() {
        CommonUtils.createDirectory(Constants.ROOT_DIR, true);
        CommonUtils.makeDirectory(Constants.LOG_DIR);
        CommonUtils.makeDirectory(Constants.TEMP_DIR);
        CommonUtils.makeDirectory(Constants.CACHE_DIR);
        CommonUtils.makeDirectory(Constants.PICTURE_DIR);
        CommonUtils.makeDirectory(Constants.VIDEO_DIR);
        CommonUtils.makeDirectory(Constants.EFFECT_DIR);
        CommonUtils.makeDirectory(Constants.STICKER_DIR);
        CommonUtils.makeDirectory(Constants.MODEL_DIR);
        CommonUtils.makeDirectory(Constants.FILTER_DIR);
        CommonUtils.makeDirectory(Constants.DOWNLOAD_DIR);
        CommonUtils.makeDirectory(Constants.AUDIO_DIR);
        CommonUtils.makeDirectory(Constants.THUMBNAIL_DIR);
        CommonUtils.makeDirectory(Constants.CRASH_DIR);
        CommonUtils.makeDirectory(Constants.MUSIC_DIR);
        CommonUtils.makeDirectory(Constants.FONT_DIR);
        CommonUtils.makeDirectory(Constants.DRAFT_DIR);
    }

    private void initDebugTools() {
        // The config is built from the stored Application and then passed to the DebugManager
        // singleton's init.
        com.lemon.faceu.debug.DebugConfig config = com.lemon.faceu.debug.DebugConfig.create(application);
        DebugManager.getInstance().init(config);
    }

    public static void checkLegacyCamera(final Context context) {
        if (!isIos14CameraInstalled(context)) {
            return;
        }
    }

    /**
     * True when the current process matches any of the three names: the package itself or its
     * ":push" or ":pushservice" process. It checks the running process, not the list of installed
     * packages.
     */
    private static boolean isIos14CameraInstalled(final Context context) {
        return ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone") ||
                ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone:push") ||
                ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone:pushservice");
    }

    /**
     * 初始化更新
     */
    public static void setupUpgrade(Application application) {
        // The anonymous subclass answers both id queries by asking AppLogInfoService on each call,
        // so the values are whatever that service holds when the upgrade code asks.
        final UpgradeConfig config = new UpgradeConfig() {
            @Override
            public String getServerDeviceId() {
                return com.lm.components.report.applog.AppLogInfoService.getInstance().getServerDeviceId();
            }

            @Override
            public String getInstallId() {
                return com.lm.components.report.applog.AppLogInfoService.getInstance().getInstallId();
            }
        };
        // Every task the upgrade code posts runs through ThreadManager under the name
        // "iUpgradeTaskPoster", not on the caller's thread.
        config.taskPoster = new UpgradeConfig.TaskPoster() {
            @Override
            public void post(Runnable r) {
                ThreadManager.execute(r, "iUpgradeTaskPoster");
            }
        };

        // Info messages drop the throwable. Error messages pass it only when it is non-null, which
        // picks the matching Logger.e overload. Exceptions go to AnalyticsManager without the tag,
        // and both event forms go to StatsReporter with the tag as the event name.
        config.logDelegate = new UpgradeConfig.LogDelegate() {
            @Override
            public void i(String tag, String msg, @Nullable Throwable tr) {
                Logger.i(tag, msg);
            }

            @Override
            public void e(String tag, String msg, @Nullable Throwable tr) {
                if (tr == null) {
                    Logger.e(tag, msg);
                } else {
                    Logger.e(tag, msg, tr);
                }
            }

            @Override
            public void reportException(String tag, @NonNull Throwable tx) {
                AnalyticsManager.getInstance().logException(tx);
            }

            @Override
            public void onEvent(String tag, Map<String, String> map) {
                StatsReporter.getInstance().report(tag, map);
            }

            @Override
            public void onSimpleEvent(String tag) {
                StatsReporter.getInstance().report(tag);
            }
        };

        // Upgrade mode comes from FuCore and the channel is read from the application. init is
        // called last, so UpgradeManager sees every field already set.
        config.upgradeMode = FuCore.getInstance().getUpgradeMode();
        config.versionName = "5.1.6";
        config.application = application;
        config.aid = Constants.AID;
        config.appName = Constants.APP_NAME;
        config.channel = ChannelUtils.getChannel(application);
        UpgradeManager.getInstance().init(config);
    }

    public static void warmUp(Context context) {
    }
}
