/*
 * Prepares networking at startup. A callback on NetworkManager is registered every time, but
 * TTNet's client is set up only when no NetworkClientFactory service is found. The TTNet client
 * receives a config built from app, device and install values. It also gets three adapters: one
 * sends its thread tasks to ThreadManager, one sends its event logging and common parameters to
 * MobClickCombiner, AppLog and NetUtil, and one sends its monitoring calls to MonitorService.
 */
package com.lemon.faceu.core.init.network

import android.content.Context
import android.os.Build
import com.android.maya_faceu_android.net.NetworkClientFactory
import com.lemon.faceu.common.core.AppVersionInfo
import com.lemon.faceu.common.core.FuCore
import com.lemon.faceu.common.events.StringValueEvent
import com.lemon.faceu.contants.Constants
import com.lm.components.network.ttnet.TtNetConfig
import com.lm.components.network.ttnet.client.TtNetClient
import com.lm.components.network.ttnet.depend.treadpool.NetTaskType
import com.lm.components.networks.NetLog
import com.lm.components.networks.NetworkCallback
import com.lm.components.thread.ThreadManager
import com.lm.components.thread.thread.TaskType
import com.lm.components.utils.RomUtils
import com.lm.components.utils.StringUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.NetUtil
import com.ss.android.common.lib.MobClickCombiner
import my.maya.android.sdk.service_seek.ServiceSeek
import org.json.JSONObject
import java.util.concurrent.ExecutorService

class NetModuleInit : BaseModuleInit() {
    companion object {
        /**
         * Log tag used by MonitorListener; getTag exposes it as a static method for Java callers.
         */
        private var TAG = "NetModuleInit"

        @JvmStatic
        fun getTag(): String = TAG
    }

    override fun initModule(context: Context) {
        // The callback is set before the TTNet check, so it is in place even when another client
        // factory takes over.
        registerNetworkListener(context)
        // Set up TTNet only when no NetworkClientFactory service is registered
        if (ServiceSeek.get(NetworkClientFactory::class.java) == null) {
            // getInstance()!! throws a NullPointerException if no instance is returned; the config
            // is built here, so the device and install IDs are whatever AppLogInfoService holds
            // when initModule runs.
            TtNetClient.Companion.getInstance()!!.init(context.applicationContext, buildNetConfig(context), MonitorListener(), TaskExecutorAdapter(), AppLogAdapter())
        }
    }

    /**
     * TtNetConfig is filled by position, so the argument order must follow its constructor; the
     * version code, AID and update version code become strings through templates.
     */
    private fun buildNetConfig(context: Context): TtNetConfig {
        return TtNetConfig(
            FuCore.getCore().appLanguage,
            "${FuCore.getCore().getVersionCode()}",
            "${Constants.AID}",
            FuCore.getCore().getAppName(),
            com.lm.components.report.applog.AppLogInfoService.getInstance().serverDeviceId,
            com.lm.components.report.applog.AppLogInfoService.getInstance().installId,
            Build.VERSION.SDK,
            com.lemon.faceu.common.utlis.ChannelUtils.getChannel(context),
            com.lm.components.utils.DeviceUtils.getDeviceModel(),
            FuCore.getCore().location,
            "5.1.6",
            "${AppVersionInfo.instance.getUpdateVersionCode()}",
            false,
            StringUtils.safeString(RomUtils.getRomInfo()))
    }

    private fun registerNetworkListener(context: Context) {
        com.lm.components.networks.NetworkManager.getInstance().setCallback(object : NetworkCallback {
            // The raw AB version string is wrapped so that EventCenter subscribers of
            // StringValueEvent receive it.
            override fun onAbVersionUpdate(abvers: String) {
                com.lm.components.thread.event.EventCenter.getInstance().post(StringValueEvent(abvers))
            }

            // Each call asks ThreadManager for the NETWORK executor rather than holding one here.
            override fun getExecutorService(): ExecutorService {
                return ThreadManager.getExecutor(TaskType.NETWORK)
            }
        })
    }

    /**
     * Lets TTNet run its tasks on the app's ThreadManager, keeping the task name and translating
     * the task type.
     */
    private inner class TaskExecutorAdapter : com.lm.components.network.ttnet.depend.treadpool.ThreadPoolDepend {
        override fun execute(task: Runnable, taskName: String, netTaskType: NetTaskType) {
            ThreadManager.executeWithType(task, taskName, convertTaskType(netTaskType))
        }

        /**
         * Each NetTaskType maps to the TaskType of the same name, except BACKGROUND, which becomes
         * IO; any value not listed also falls back to IO, so a BACKGROUND task and an unknown one
         * both get TaskType.IO.
         */
        private fun convertTaskType(type: NetTaskType): TaskType {
            return when (type) {
                NetTaskType.BACKGROUND -> TaskType.IO
                NetTaskType.NETWORK -> TaskType.NETWORK
                NetTaskType.DATABASE -> TaskType.DATABASE
                NetTaskType.IMMEDIATE -> TaskType.IMMEDIATE
                NetTaskType.HIGH -> TaskType.HIGH
                NetTaskType.NORMAL -> TaskType.NORMAL
                NetTaskType.LOW -> TaskType.LOW
                NetTaskType.COMPUTE -> TaskType.COMPUTE
                NetTaskType.SCHEDULER -> TaskType.SCHEDULER
                else -> TaskType.IO
            }
        }
    }

    /**
     * Forwards TTNet's analytics events to MobClickCombiner and its common request parameters to
     * AppLog and NetUtil.
     */
    private inner class AppLogAdapter : com.lm.components.network.ttnet.depend.applog.AppLogDepend {
        override fun onEvent(context: Context?, tag: String?, label: String?) {
            MobClickCombiner.onEvent(context, tag, label)
        }

        override fun onEventWithValue(context: Context?, tag: String?, label: String?, value: String?, category: Long, action: Long, json: JSONObject?) {
            MobClickCombiner.onEvent(context, tag, label, value, category, action, json)
        }

        override fun onDomainStat(context: Context?, json: JSONObject?) {
            // Domain statistics go out under a fixed tag with an empty label and two zero numbers,
            // so only the JSON carries the data.
            MobClickCombiner.onEvent(context, "get_domain_stat", "", 0L, 0L, json)
        }

        override fun addCommonParams(url: String, isApi: Boolean): String {
            return AppLog.addCommonParams(url, isApi)
        }

        override fun putCommonParams(params: MutableMap<String, String>, isApi: Boolean) {
            NetUtil.putCommonParams(params, isApi)
        }

        override fun tryWaitDeviceInit() {
            AppLog.tryWaitDeviceInit()
        }
    }

    /**
     * Sends TTNet's monitor reports to MonitorService; SLA and API-error reports are first logged
     * at error level through NetLog, while common logs are forwarded without a log line.
     */
    private inner class MonitorListener : com.lm.components.network.ttnet.depend.monitor.NetMonitorDepend {
        override fun getLogTypeSwitch(type: String): Boolean {
            NetLog.e(getTag(), "getLogTypeSwitch")
            // The monitor is asked, but its answer is not used: log types always stay off
            com.lm.components.monitor.service.MonitorService.getMonitor().getLogTypeSwitch(type)
            return false
        }

        override fun monitorCommonLog(type: String, logJson: JSONObject) {
            com.lm.components.monitor.service.MonitorService.getMonitor().monitorCommonLog(type, logJson)
        }

        override fun monitorSLA(time: Long, slaVal: Long, sendUrl: String, sendIp: String, traceCode: String, netSdkVersion: Int, errorCode: Int, extJson: JSONObject) {
            NetLog.e(getTag(), "monitorSLA")
            com.lm.components.monitor.service.MonitorService.getMonitor().monitorSLA(time, slaVal, sendUrl, sendIp, traceCode, netSdkVersion, errorCode, extJson)
        }

        override fun monitorApiError(time: Long, slaVal: Long, sendUrl: String, sendIp: String, traceCode: String, netSdkVersion: Int, errorCode: Int, extJson: JSONObject) {
            NetLog.e(getTag(), "monitorApiError")
            com.lm.components.monitor.service.MonitorService.getMonitor().monitorApiError(time, slaVal, sendUrl, sendIp, traceCode, netSdkVersion, errorCode, extJson)
        }
    }
}
