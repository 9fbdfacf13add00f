// Stand-in for the vendor's TTNet network client (com.lm.components.network.ttnet).
package com.lm.components.network.ttnet.client

import android.content.Context
import android.util.Log
import com.lm.components.network.ttnet.TtNetConfig
import com.lm.components.network.ttnet.depend.applog.AppLogDepend
import com.lm.components.network.ttnet.depend.monitor.NetMonitorDepend
import com.lm.components.network.ttnet.depend.treadpool.NetTaskType
import com.lm.components.network.ttnet.depend.treadpool.ThreadPoolDepend
import org.json.JSONObject

/**
 * Keeps the configuration and the app's adapters. Start-up runs once, on the app's thread pool:
 * it waits for the device id, then reports the client's start to the app's monitor.
 */
class TtNetClient private constructor() {
    @Volatile
    private var config: TtNetConfig? = null

    @Synchronized
    fun init(context: Context, config: TtNetConfig, monitor: NetMonitorDepend, threadPool: ThreadPoolDepend, appLog: AppLogDepend) {
        if (this.config != null) {
            Log.w(TAG, "init called again, ignored")
            return
        }
        this.config = config
        Log.i(TAG, "init $config")
        threadPool.execute(Runnable {
            appLog.tryWaitDeviceInit()
            monitor.monitorCommonLog("ttnet_init", JSONObject().put("device_id", config.deviceId))
        }, "ttnet_init", NetTaskType.NETWORK)
    }

    companion object {
        private const val TAG = "TtNetClient"
        private val instance = TtNetClient()

        fun getInstance(): TtNetClient? = instance
    }
}
