/*
 * A Kotlin singleton object whose init only logs the package name and the extra text; calling it
 * again logs again.
 */
package com.lemon.faceu.ktmain

import android.app.Application
import com.lemon.faceu.sdk.utils.Logger

/**
 * Entry of the Kotlin side of the app, started once in the main process by
 * CoreInitializer.initKtMain. It has no state of its own yet; it logs that it ran.
 */
object KtMain {
    private const val TAG = "KtMain"

    fun init(app: Application, extra: String) {
        Logger.i(TAG, "init ${app.packageName} $extra")
    }
}
