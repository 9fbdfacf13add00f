/*
 * Lets callers trigger a settings request without depending on the implementing class.
 */
package com.lemon.faceu.business.remotesettings

/**
 * Requests the remote settings; found through ServiceSeek.
 */
interface RemoteSettingsRequestService {

    fun requestSettings(force: Boolean, intervalSeconds: Long)
}
