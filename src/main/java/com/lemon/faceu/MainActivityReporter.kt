/*
 * Handles each launch intent. It asks DeeplinkParser whether to ignore the intent, keeps and logs
 * the parsed page and URI, and then routes through DeeplinkLauncher. The route is "desktop" with
 * an empty argument, or "deeplink" with the intent's "uri_cmd_full" extra.
 */
package com.lemon.faceu

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.lemon.faceu.core.launch.DeeplinkLauncher
import com.lemon.faceu.core.deeplink.DeeplinkParser
import com.lemon.faceu.sdk.utils.Logger

class MainActivityReporter {

    companion object {
        private var TAG = "MainActivityReporter"
    }

    /**
     * Both fields start empty and keep the values from the last launch that was not ignored.
     */
    private var deeplinkPage = ""
    private var deeplinkUri = ""

    fun reportLaunch(mainContext: Activity, intent: Intent, reportFirstStart: Boolean) {
        val deeplinkPraser = DeeplinkParser(reportFirstStart, intent, mainContext)
        // An ignored intent returns before the fields are overwritten or anything is launched.
        if (deeplinkPraser.isIgnored()) {
            return
        }

        deeplinkPage = deeplinkPraser.getPage()
        deeplinkUri = deeplinkPraser.getUri()
        Logger.d(
            TAG,
            "mDeeplinkPage = " + deeplinkPage + " mDeeplinkUri = " + deeplinkUri
        )
        // If the extras are missing or the key is absent, the value falls back to "".
        val cmd = intent.extras?.get("uri_cmd_full") ?: ""
        // For example, with no extra the value is "", so "desktop" is launched; with a non-empty
        // command string, "deeplink" is launched with that string.
        if (TextUtils.isEmpty(cmd as String)) {
            DeeplinkLauncher.launch("desktop", mainContext, "")
        } else {
            DeeplinkLauncher.launch("deeplink", mainContext, cmd)
        }
    }

}
