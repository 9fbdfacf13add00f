/*
 * Subclasses put their set-up in initModule, which receives the context to initialise with.
 */
package com.lemon.faceu.core.init.network

import android.content.Context

/**
 * One start-up module. CoreLaunchImpl creates each module and calls initModule once, in the main
 * process.
 */
abstract class BaseModuleInit {

    abstract fun initModule(context: Context)
}
