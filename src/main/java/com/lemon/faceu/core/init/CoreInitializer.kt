/*
 * Startup steps for the app's main process, each a separate call driven in order by
 * CoreLaunchImpl, plus a small provider of app identity values. Most steps reach the Application
 * through CoreLaunchImpl.getInstance().application with a non-null assertion, so they only work
 * after CoreLaunchImpl.onCreate has stored it. Analytics config is built here and shared by the
 * main and sub-process paths. Device IDs from app log registration flow into DeviceInfo and out to
 * listeners through EventCenter.
 */
package com.lemon.faceu.core.init

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.lemon.faceu.analytics.AnalyticsInfo
import com.lemon.faceu.analytics.AnalyticsManager
import com.lemon.faceu.common.device.DeviceInfo
import com.lemon.faceu.common.events.AppLogConfigUpdateEvent
import com.lemon.faceu.common.receiver.DownloadCompleteReceiver
import com.lemon.faceu.common.prefs.PrefsStore
import com.lemon.faceu.common.utlis.ChannelUtils
import com.lemon.faceu.contants.Constants
import com.lemon.faceu.core.NetworkChangeReceiver
import com.lemon.faceu.datareport.manager.StatsReporter
import com.lemon.faceu.keepalive.KeepAliveManager
import com.lemon.faceu.ktmain.KtMain
import com.lemon.faceu.core.init.PerformanceCallback
import com.lemon.faceu.performance.PerformanceMonitor
import com.lemon.faceu.plugin.camera.base.CameraPlugin
import com.lemon.faceu.sdk.utils.Logger
import com.lemon.faceu.sdk.utils.SdkConstants
import com.lemon.faceu.task.InstalledAppTracker
import com.lemon.faceu.version.VersionInfo
import com.lemon.ltcommon.crash.CrashManager
import com.lm.components.log.LogManager
import com.lm.components.report.DeviceRegistrationListener
import com.lm.components.report.applog.AppLogInfoService
import com.lm.components.report.service.AppLogService
import com.lm.components.thread.ThreadManager
import com.lm.components.thread.event.EventCenter
import com.lm.components.utils.ConfigPrefs
import com.lm.components.utils.ProcessUtils
import com.ss.android.deviceregister.DeviceRegisterManager

object CoreInitializer {
    /**
     * Log tag for the registration callbacks and native library errors in this object.
     */
    private val TAG = "CoreInitService"
    /**
     * Guards startInstalledAppTracker so the delayed tracking is scheduled at most once per
     * process.
     */
    private var trackerStarted = false

    /**
     * Builds a fresh AnalyticsInfo on each call with fixed version 5162 and app ID 9;
     * initAnalytics and CoreLaunchImpl's sub-process path both pass it to
     * AnalyticsManager.setConfig.
     */
    fun buildAnalyticsInfo(): AnalyticsInfo {
        val analyticsInfo = AnalyticsInfo()
        analyticsInfo.version = 5162.toString()
        analyticsInfo.appId = "9"
        analyticsInfo.appSecret = "@GIT_REVERSION@"
        analyticsInfo.appKey = "@GIT_BRANCH@"
        analyticsInfo.channel = "@BUILD_TIME@"
        return analyticsInfo
    }

    fun initKtMain() {
        KtMain.init(CoreLaunchImpl.getInstance().application!!, "")
    }

    fun initPerformanceMonitor() {
        // The callback lends the monitor the application context, runs its work on ThreadManager
        // under the given task name, and forwards its events to StatsReporter.
        PerformanceMonitor.init(object : PerformanceCallback() {
            override fun getContext(): Context {
                return CoreLaunchImpl.getInstance().application?.applicationContext!!
            }

            override fun execute(task: Runnable, taskName: String) {
                ThreadManager.execute(task, taskName)
            }

            override fun reportEvent(eventName: String, argument: HashMap<String, Any>) {
                StatsReporter.getInstance().report(eventName, argument)
            }

        })
    }

    fun initAppLog() {
        val reportService = AppLogService.getInstance()
        // Lets the report service hear device config updates from DeviceRegisterManager.
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(reportService.getDeviceConfigUpdateListener())
        AppLogService.getInstance().setDeviceRegistrationListener(object : DeviceRegistrationListener {

            override fun onDeviceRegistrationInfoChanged(did: String?, iid: String?) {
                // IDs are read back from AppLogInfoService rather than taken from the did and iid
                // arguments, and they are stored before the event is posted so subscribers see the
                // new values.
                DeviceInfo.setServerDeviceId(AppLogInfoService.getInstance().getServerDeviceId())
                DeviceInfo.setInstallId(AppLogInfoService.getInstance().getInstallId())
                EventCenter.getInstance().post(AppLogConfigUpdateEvent())
            }

            override fun onRemoteConfigUpdate(success: Boolean, noPreviousDid: Boolean) {
                Logger.d(TAG, "onRemoteConfigUpdate")
            }

            override fun onDidLoadLocally(success: Boolean) {
                Logger.d(TAG, "onDidLoadLocally")
            }
        })
    }
    fun checkProcess(appContext: Context) {
        if (!isMainProcessPackage(appContext)) return
    }

    private fun isMainProcessPackage(context: Context): Boolean {

        // True when running in the main package process or in its :push or :pushservice process.
        return (ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone")
                || ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone:push")
                || ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone:pushservice"))
    }

    fun initLogger() {
        LogManager.getInstance().init()
    }

    fun initAnalytics() {
        AnalyticsManager.getInstance().setConfig(buildAnalyticsInfo())
        val application = CoreLaunchImpl.getInstance().application?.applicationContext

        // Config must be set before the session starts; this path passes true where the
        // sub-process path in CoreLaunchImpl passes false.
        AnalyticsManager.getInstance().startSession(application, true, ChannelUtils.getChannel(application))
        val devConfig = ConfigPrefs.getString("pref_bugly_dev_device_config")
        val tinkerConfig = ConfigPrefs.getString("pref_debug_tinker_config")
        AnalyticsManager.getInstance().logEvent(CoreLaunchImpl.getInstance().application?.applicationContext, devConfig, tinkerConfig)
    }

    fun loadNativeLibs() {
        // Any Throwable, such as a missing library, is logged rather than thrown; if ffmpeg fails
        // to load, fumedia is not attempted.
        try {
            System.loadLibrary("ffmpeg")
            System.loadLibrary("fumedia")
        } catch (e: Throwable) {
            Logger.e(TAG, "load ffmpeg so error", e)
        }
    }

    fun registerReceivers() {
        var filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        CoreLaunchImpl.getInstance().application?.applicationContext!!.registerReceiver(DownloadCompleteReceiver(), filter)
        // A fresh filter keeps the download action off the second receiver, which listens only for
        // connectivity changes and screen-on.
        filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        CoreLaunchImpl.getInstance().application?.applicationContext!!.registerReceiver(NetworkChangeReceiver(), filter)
    }

    fun onContextReady(context: Context) {
    }

    fun initCrashReporter(app: Application) {
        CrashManager.getInstance().init(app)
    }

    fun initCamera() {
        CameraPlugin.configure(VersionInfo.versionFlag)
    }

    fun initStatsReporting(app: Application) {
        StatsReportInitializer(app).init()
    }

    fun startInstalledAppTracker() {
        // Repeat calls return here once the first call has scheduled the work.
        if (trackerStarted) return
        // Setting 20162 from PrefsStore, default 1, becomes SdkConstants.sdkConfig before the
        // tracker is scheduled to run 5000 ms later.
        SdkConstants.sdkConfig = PrefsStore.getInstance().getInt(20162, 1)
        ThreadManager.executeDelayed(Runnable { InstalledAppTracker.trackInstalledApps() }, "InstalledAppTracker", 5000)
        trackerStarted = true
    }

    fun initImagePipeline() {
        // Fresco is initialized only once; when VersionInfo.versionFlag is set, the pipeline is
        // built with memory chunk type 1, otherwise with defaults.
        if (!Fresco.hasBeenInitialized()) {
            if (VersionInfo.versionFlag) {
                val context = CoreLaunchImpl.getInstance().application?.applicationContext!!
                Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(1).build())
            } else {
                Fresco.initialize(CoreLaunchImpl.getInstance().application?.applicationContext!!)
            }
        }
    }

    /**
     * Wraps one Context and answers identity queries: channel, region, language, app ID, and the
     * fixed version 5.1.6 with code 5162, which matches buildAnalyticsInfo.
     */
    class AppInfoProvider(private val context: Context) {

        fun getContext(): Context {
            return context
        }

        fun startPushKeepAlive() {
            // Schedules the keep-alive job only when this is not the main package process, for
            // example when running in the :push process.
            if (!ProcessUtils.isInProcess(context, "com.hd.camera.ios14.for.iphone")) {
                KeepAliveManager.scheduleJob(context, "job_toutiao_push_sdk")
            }
        }

        fun getTweakedChannel(): String {
            return ChannelUtils.getChannel(context)
        }

        fun getRegion(): String {
            return DeviceInfo.getLocale4Oversea()
        }

        fun getLanguage(): String {
            return DeviceInfo.getAppLanguage()
        }

        fun getAid(): Int {
            return Constants.AID
        }

        fun getAppName(): String {
            return ""
        }

        fun getVersion(): String {
            return "5.1.6"
        }

        fun getVersionCode(): Int {
            return 5162
        }

    }

}
