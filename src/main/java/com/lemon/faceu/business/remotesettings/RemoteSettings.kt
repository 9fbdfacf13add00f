/*
 * Rate-limits and performs the remote settings request, keeping the time of the last successful
 * one in PrefsStore. requestSettings checks that time and calls fetch. Only when a parsed object
 * comes back does it record the time and pass the object's parts to H5DataManager and
 * AdConfigUtil.
 */
package com.lemon.faceu.business.remotesettings

import com.lemon.faceu.business.advertisement.AdConfigUtil
import com.lemon.faceu.business.web.h5.H5DataManager
import com.lemon.faceu.common.prefs.PrefsStore
import com.lemon.faceu.contants.UrlHostManagerV2
import com.lemon.faceu.sdk.utils.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Fetches the remote settings (a JSON object from UrlHostManagerV2.SETTINGS_URL) and hands them
 * on: "h5_survey" (object) and "h5_entrance" (array) to H5DataManager, "ad_webview_sdk_config"
 * (object) to AdConfigUtil. Blocking: call it off the main thread.
 */
object RemoteSettings {
    private const val TAG = "RemoteSettings"
    private const val KEY_LAST_REQUEST_TIME = "remote_settings_last_request_time"

    /**
     * Built on first use and shared by all requests; 15 s bounds both the connect and each read,
     * so a stalled server can't block the caller indefinitely.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Requests the settings unless the last successful request was less than intervalSeconds
     * ago; force requests anyway.
     */
    @JvmStatic
    @Synchronized
    fun requestSettings(force: Boolean, intervalSeconds: Long) {
        // The object's lock serializes callers, so a second caller sees a timestamp the first one
        // stored and normally skips.
        val now = System.currentTimeMillis()
        // 0 when no request has succeeded yet, which puts now far past any interval.
        val last = PrefsStore.getInstance().getLong(KEY_LAST_REQUEST_TIME, 0L)
        // now >= last makes a stored time in the future, after the clock was set back, count as
        // expired instead of blocking requests. For example, with interval 3600, a request 10 min
        // ago gives 600000 < 3600000 and skips; one 2 h ago fetches.
        if (!force && now >= last && now - last < intervalSeconds * 1000) {
            Logger.i(TAG, "skip, last request %d ms ago", now - last)
            return
        }
        // A failed fetch returns before any timestamp is written, so the next call tries again
        // with no wait.
        val settings = fetch() ?: return
        // The time taken before the fetch is stored, not the time it finished.
        PrefsStore.getInstance().setLong(KEY_LAST_REQUEST_TIME, now)
        PrefsStore.getInstance().flush()
        // optJSONObject and optJSONArray give null for missing or wrongly typed keys, so a section
        // the server omits reaches its receiver as null.
        H5DataManager.onConfigUpdate(settings.optJSONObject("h5_survey"), settings.optJSONArray("h5_entrance"))
        AdConfigUtil.saveWebviewConfig(settings.optJSONObject("ad_webview_sdk_config"))
    }

    private fun fetch(): JSONObject? {
        val url = UrlHostManagerV2.SETTINGS_URL
        return try {
            // use closes the response and its body on every path, including the failure branch
            // that never reads it.
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    Logger.w(TAG, "settings request failed: " + response.code())
                    null
                } else {
                    // string() reads the whole body. Anything that is not a JSON object, a
                    // top-level array included, throws JSONException and is caught below.
                    JSONObject(body.string())
                }
            }
        } catch (e: IOException) {
            Logger.w(TAG, "settings request failed: $url", e)
            null
        } catch (e: JSONException) {
            Logger.w(TAG, "settings are not a JSON object", e)
            null
        } catch (e: IllegalArgumentException) {
            // OkHttp's url() throws IllegalArgumentException for a URL it cannot parse; that
            // failure ends here as null, like the others.
            Logger.w(TAG, "bad settings url: $url", e)
            null
        }
    }
}
