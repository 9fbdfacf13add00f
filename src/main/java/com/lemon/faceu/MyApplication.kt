/*
 * Sets up app-wide services at startup. attachBaseContext installs MultiDex and then gives the
 * context to ReportManager and LaunchService. onCreate installs AntiBugClass with SplashActivity
 * and initializes CoreSdk only in debug builds. It then forwards to LaunchService. Only inside the
 * named process does it also set up URL hosts, queue the remote-settings fetch, initialize
 * monitoring and crash capture, and register CoreInitializer with AppService. onTerminate forwards
 * to LaunchService.
 */
package com.lemon.faceu

import android.app.Application
import android.content.Context
import android.support.annotation.WorkerThread
import android.support.multidex.MultiDex
import com.android.maya_faceu_android.app.AppService
import com.android.maya_faceu_android.launch.LaunchService
import com.hd.camera.ios14.for_.iphone.antibug.AntiBugClass
import com.lemon.faceu.business.remotesettings.RemoteSettings
import com.lemon.faceu.business.remotesettings.RemoteSettingsRequestService
import com.lemon.faceu.common.utlis.ChannelUtils
import com.lemon.faceu.contants.UrlHostManagerV2
import com.lemon.faceu.core.init.CoreInitializer
import com.lemon.faceu.core.CoreSdk
import com.lemon.faceu.datareport.params.ReportParams
import com.lemon.faceu.version.Version
import com.lm.components.monitor.config.MonitorConfig
import com.lm.components.monitor.service.MonitorService
import com.lm.components.npth.NpthConfig
import com.lm.components.npth.NpthManager
import com.lm.components.report.applog.AppLogInfoService
import com.lm.components.report.manager.ReportManager
import com.lm.components.thread.ThreadManager
import com.lm.components.utils.ProcessUtils
import com.lemon.ltcommon.util.LtCommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import my.maya.android.sdk.service_seek.ServiceSeek

class MyApplication: Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex goes first so that classes in secondary dex files can be loaded by the calls
        // that follow here and in onCreate.
        MultiDex.install(this)
        ReportManager.setContext(this)
        ServiceSeek.get(LaunchService::class.java).attachBaseContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        AntiBugClass.install(this, SplashActivity::class.java)
        if (Version.isDebug) {
            CoreSdk.init(this.applicationContext, ChannelUtils.getChannel(this.applicationContext))
        }
        ServiceSeek.get(LaunchService::class.java).onCreate(this)

        // Other processes of the app skip every step in this block, so they get no remote
        // settings, monitor, crash SDK or CoreInitializer registration.
        if (ProcessUtils.isInProcess(this, "com.hd.camera.ios14.for.iphone")) {
            initHostAndSettings()
            initReportSdk()
            initNpthSdk()
            ServiceSeek.get(AppService::class.java).register(CoreInitializer)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        ServiceSeek.get(LaunchService::class.java).onTerminate()
    }

    private fun initHostAndSettings() {
        // Host setup runs on the calling thread. The settings request is handed to ThreadManager
        // under the name "initRemoteSettings", so onCreate does not wait on it.
        UrlHostManagerV2.init(this)
        ThreadManager.execute({
            fetchRemoteSettings()
        }, "initRemoteSettings")
    }

    @WorkerThread
    private fun fetchRemoteSettings() {
        // Debug builds call RemoteSettings directly, and release builds go through the
        // RemoteSettingsRequestService that ServiceSeek locates. Both paths pass false and 7200.
        if (Version.isDebug) {
            RemoteSettings.requestSettings(
                false,
                7200
            )
        } else {
            ServiceSeek.get(RemoteSettingsRequestService::class.java)
                .requestSettings(false, 7200L)
        }
    }

    private fun initReportSdk() {
        // The ids are kept as strings for MonitorConfig. sdkAid and releaseBuild are built from
        // the same number.
        val appId = 1138.toString()
        val sdkAid = 5162.toString()
        val releaseBuild = 5162.toString()
        val channel = ChannelUtils.getChannel(this)
        MonitorService.getMonitor().init(
            this,
            MonitorConfig(
                appId,
                AppLogInfoService.getInstance().serverDeviceId,
                "5.1.6",
                channel, sdkAid, releaseBuild, "5.1.6", "5.1.6",
                ReportParams().getReportParams(this), AppLogInfoService.getInstance().sessionHook, Version.isDebug
              )
        )
        // Opt-out values from LtCommonUtil are delivered on the main thread to the shared
        // consumer, which toggles the monitor. That monitor is initialized just above.
        LtCommonUtil.getObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportOptOutConsumer.instance)
    }

    private fun initNpthSdk() {
        val appId = 1138.toString()
        val sdkAid = 5162.toString()
        val releaseBuild = 5162.toString()
        val channel = ChannelUtils.getChannel(this)
        // appId and sdkAid are parsed back into Int for NpthConfig, while releaseBuild stays a
        // String.
        NpthManager.get().init(this, NpthConfig(appId.toInt(), sdkAid.toInt(),
            releaseBuild, "5.1.6", channel, "",
            AppLogInfoService.getInstance().serverDeviceId,
            "", AppLogInfoService.getInstance().sessionHook,
            Version.isDebug))
        // Java and native crash capture are both enabled before collection starts.
        NpthManager.get().enableCrashCapture()
        NpthManager.get().enableNativeCrash()
        NpthManager.get().startCollect()
    }
}
