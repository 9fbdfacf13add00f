/*
 * The host implements these three members; PerformanceMonitor calls execute once and, from that
 * task, calls getContext and reportEvent.
 */
package com.lemon.faceu.core.init

import android.content.Context

/**
 * What PerformanceMonitor needs from the app: a context, a thread to run its checks on and a
 * way to report what it measured.
 */
abstract class PerformanceCallback {

    abstract fun getContext(): Context

    abstract fun execute(task: Runnable, taskName: String)

    abstract fun reportEvent(eventName: String, argument: HashMap<String, Any>)
}
