/*
 * Entry point for application startup, registered as the LaunchService implementation and
 * reachable as a singleton through getInstance. onCreate stores the Application, sets up
 * constants, FuCore and logging, then splits by process. The main process runs the long ordered
 * CoreInitializer sequence, while other processes only start analytics. Start and end times go to
 * PerformanceTracker and DebugTimer around the whole run.
 */
package com.lemon.faceu.core.init

import android.app.Application
import android.os.Build
import android.os.Trace
import com.android.maya_faceu_android.launch.LaunchService
import com.lemon.faceu.analytics.AnalyticsManager
import com.lemon.faceu.business.advertisement.splash.SplashAdManager
import com.lemon.faceu.business.operation.OperationManager
import com.lemon.faceu.common.core.FuCore
import com.lemon.faceu.contants.Constants
import com.lemon.faceu.core.AppInitializer
import com.lemon.faceu.core.init.network.NetModuleInit
import com.lemon.faceu.datareport.manager.StatsReporter
import com.lemon.faceu.debug.DebugTimer
import com.lemon.faceu.performance.PerformanceTracker
import com.lemon.faceu.common.utlis.ChannelUtils
import com.lemon.faceu.sdk.utils.Logger
import com.lm.components.utils.AppContextHolder
import com.lm.components.utils.ProcessUtils
import me.zane.maya_hugo.LogMethod
import my.maya.android.sdk.service_annotation.ServiceImpl

@ServiceImpl(LaunchService::class)
class CoreLaunchImpl : LaunchService {
    /**
     * Null until onCreate runs; CoreInitializer steps read it with non-null assertions.
     */
    var application: Application? = null
        private set

    @LogMethod
    override fun onCreate(app: Application) {
        // Trace sections need API 18; the section opened here is closed at the end of onCreate.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection("")
        }
        application = app
        // Paths and the core come first: everything below reads them.
        Constants.init(app)
        FuCore.getInstance().init(app)
        // Creation start time, paired with createEndTime after the process-specific setup.
        PerformanceTracker.createStartTime = System.currentTimeMillis()
        DebugTimer.getInstance().begin("application_oncreate_time")
        CoreInitializer.initLogger()
        // Any process other than the main package process, including :push, takes the sub-process
        // path.
        if (!isMainProcess()) {
            initSubProcess()
        } else {
            initMainProcess()
        }
        PerformanceTracker.createEndTime = System.currentTimeMillis()
        DebugTimer.getInstance().end("application_oncreate_time")
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection()
        }
    }

    /**
     * 判断是否为主进程
     */
    private fun isMainProcess(): Boolean {
        return ProcessUtils.isInProcess(application, "com.hd.camera.ios14.for.iphone")
    }


    /**
     * 初始化主进程
     */
    private fun initMainProcess() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection("")
        }

        // Steps run in sequence on this thread, so an exception from any of them stops every step
        // below it.
        CoreInitializer.initKtMain()
        Logger.init(application!!.applicationContext, true, Constants.LOG_DIR, "", "")
        CoreInitializer.initAppLog()
        CoreInitializer.initAnalytics()
        CoreInitializer.loadNativeLibs()
        CoreInitializer.initStatsReporting(application!!)
        CoreInitializer.initImagePipeline()
        CoreInitializer.registerReceivers()
        CoreInitializer.initCrashReporter(application!!)
        CoreInitializer.initPerformanceMonitor()
        CoreInitializer.initCamera()
        CoreInitializer.onContextReady(application?.applicationContext!!)
        CoreInitializer.checkProcess(application?.applicationContext!!)
        NetModuleInit().initModule(application!!)
        ScreenMetricsInit.init()
        AppInitializer.startAsync(application!!)
        AppInitializer.setupUpgrade(application!!)
        OperationManager.getInstance().init()
        SplashAdManager.getInstance().init(application!!)
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection()
        }
    }

    /**
     * Records the attach time for PerformanceTracker and sets up AppContextHolder with the
     * application.
     */
    override fun attachBaseContext(app: Application) {
        PerformanceTracker.attachTime = System.currentTimeMillis()
        AppContextHolder.init(app)
    }

    /**
     * 初始化子进程
     */
    private fun initSubProcess() {
        // Sub-processes only configure analytics and start a session, passing false where the main
        // path passes true.
        AnalyticsManager.getInstance().setConfig(CoreInitializer.buildAnalyticsInfo())
        AnalyticsManager.getInstance().startSession(application?.applicationContext, false, ChannelUtils.getChannel(application?.applicationContext))
        CoreInitializer.checkProcess(application?.applicationContext!!)
    }

    override fun onTerminate() {
        StatsReporter.getInstance().onDestroy()
    }

    companion object {
        /**
         * Set by the init block below, so each construction replaces it; getInstance throws
         * UninitializedPropertyAccessException if no instance has been built yet.
         */
        private lateinit var sInstance: CoreLaunchImpl

        fun getInstance(): CoreLaunchImpl {
            return sInstance
        }
    }
    init {
        sInstance = this
    }
}
