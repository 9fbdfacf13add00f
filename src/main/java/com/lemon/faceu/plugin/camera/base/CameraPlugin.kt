/*
 * A singleton whose configure stores the pipeline flag in a volatile field and logs it; each call
 * overwrites the previous choice.
 */
package com.lemon.faceu.plugin.camera.base

import com.lemon.faceu.sdk.utils.Logger

/**
 * Camera set-up chosen at start: whether the camera runs with the new-version pipeline
 * (VersionInfo.versionFlag).
 */
object CameraPlugin {
    private const val TAG = "CameraPlugin"

    @Volatile
    private var newPipeline = false

    fun configure(newPipeline: Boolean) {
        this.newPipeline = newPipeline
        Logger.i(TAG, "configure newPipeline=$newPipeline")
    }
}
