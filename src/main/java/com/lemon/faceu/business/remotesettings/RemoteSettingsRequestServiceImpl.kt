/*
 * Stateless forwarder: each call goes straight to the RemoteSettings object, which blocks and
 * rate-limits it.
 */
package com.lemon.faceu.business.remotesettings

/**
 * Registered in META-INF/services; hands the request to RemoteSettings.
 */
class RemoteSettingsRequestServiceImpl : RemoteSettingsRequestService {

    override fun requestSettings(force: Boolean, intervalSeconds: Long) {
        RemoteSettings.requestSettings(force, intervalSeconds)
    }
}
