/*
 * Reads the default display's pixel size and density once and stores them in DisplayConfig, with
 * width and height passed through SizeUtils.adjustSize first; user info is logged before
 * measuring.
 */
package com.lemon.faceu.core.init

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.lemon.faceu.common.config.DisplayConfig
import com.lemon.faceu.common.core.FuCore
import com.lemon.faceu.task.userlog.UserLogger
import com.lm.components.utils.SizeUtils

object ScreenMetricsInit {

    @SuppressLint("CheckResult")
    fun init() {
        UserLogger.logUserInfo()
        val dm = DisplayMetrics()
        // FuCore must already hold a context, and getMetrics fills dm in place.
        val fuCore = FuCore.getCore()
        (fuCore.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        DisplayConfig.screenWidth = SizeUtils.adjustSize(dm.widthPixels)
        DisplayConfig.screenHeight = SizeUtils.adjustSize(dm.heightPixels)
        DisplayConfig.density = dm.density
    }
}
