/*
 * Turns each opt-out value from an Rx stream into the monitor's enabled state: true disables
 * monitoring and false enables it.
 */
package com.lemon.faceu

import com.lm.components.monitor.service.MonitorService
import io.reactivex.functions.Consumer

class ReportOptOutConsumer: Consumer<Any> {
    override fun accept(t: Any?) {
        // Each item must be a non-null Boolean, or this cast throws.
        setOptOut(t as Boolean)
    }

    fun setOptOut(isOptOut: Boolean) {
        if (!isOptOut) {
            MonitorService.getMonitor().setEnabled(true)
        } else {
            MonitorService.getMonitor().setEnabled(false)
        }
    }

    companion object {
        /**
         * MyApplication subscribes this single shared instance.
         */
        val instance: ReportOptOutConsumer = ReportOptOutConsumer()
    }
}
