/*
 * Runs its measurement at most once per process: the first init keeps the callback and schedules
 * measure through it, and later calls return at once. measure reads the memory figures from
 * ActivityManager and the two PerformanceTracker stamps, logs the map and reports it.
 */
package com.lemon.faceu.performance

import android.app.ActivityManager
import android.content.Context
import com.lemon.faceu.core.init.PerformanceCallback
import com.lemon.faceu.sdk.utils.Logger

/**
 * Takes one start-up measurement on the callback's thread: the time from attachBaseContext to
 * Application.onCreate and the device memory, reported as "performance_launch".
 */
object PerformanceMonitor {
    private const val TAG = "PerformanceMonitor"

    @Volatile
    private var callback: PerformanceCallback? = null

    fun init(callback: PerformanceCallback) {
        if (this.callback != null) return
        this.callback = callback
        callback.execute(Runnable { measure(callback) }, "PerformanceMonitor")
    }

    private fun measure(callback: PerformanceCallback) {
        val am = callback.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memory)
        val argument = HashMap<String, Any>()
        // Both stamps are in milliseconds; if createStartTime is still 0 while attachTime is set,
        // the difference comes out negative.
        argument["attach_to_create_ms"] = PerformanceTracker.createStartTime - PerformanceTracker.attachTime
        // Integer division by 1048576 floors to whole megabytes; for example, 3.5 GiB available
        // reports 3584.
        argument["avail_mem_mb"] = memory.availMem / (1024 * 1024)
        argument["total_mem_mb"] = memory.totalMem / (1024 * 1024)
        argument["low_memory"] = memory.lowMemory
        Logger.i(TAG, "launch $argument")
        callback.reportEvent("performance_launch", argument)
    }
}
