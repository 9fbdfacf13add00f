/*
 * Wraps the single StatsReporter init call, using the application given at construction; until
 * init runs, reports are only logged.
 */
package com.lemon.faceu.core.init

import android.app.Application
import com.lemon.faceu.datareport.manager.StatsReporter

/**
 * Gives StatsReporter the application, so that reported events are handed on from then on.
 */
class StatsReportInitializer(private val app: Application) {

    fun init() {
        StatsReporter.getInstance().init(app)
    }
}
