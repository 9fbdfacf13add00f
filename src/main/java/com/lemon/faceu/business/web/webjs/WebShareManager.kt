/*
 * Single process-wide handler for the JavaScript calls of the web screens. Calls come in through
 * send or handleJsCall and are dispatched on their name. Those that return data are answered by
 * reply through the sender lambda the current screen attached. The object also keeps the share
 * state the screen reads: shareInfo from LMMenuShare or LMShare, and shareChannel for which path
 * opened the panel. Picture saving and log upload run on ThreadManager workers; everything else
 * runs on the calling thread, with panel work posted to the UI thread.
 */
package com.lemon.faceu.business.web.webjs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.lemon.faceu.business.web.h5.H5DataManager
import com.lemon.faceu.business.web.webjs.callback.JsCallback
import com.lemon.faceu.common.core.AccountManager
import com.lemon.faceu.common.core.FuCore
import com.lemon.faceu.common.events.ShareOptionEvent
import com.lemon.faceu.contants.Constants
import com.lemon.faceu.contants.UrlHostManagerV2
import com.lemon.faceu.sdk.utils.Logger
import com.lm.components.report.applog.AppLogInfoService
import com.lm.components.thread.ThreadManager
import com.lm.components.thread.event.EventCenter
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * desc   : 处理 H5 页面的 JS 调用：分享、保存图片、跳转、查询信息
 *
 * Calls that carry a callback are answered through the attached sender (the web screen's
 * JsCallbackSender) with the call's callback id.
 */
class WebShareManager private constructor() {

    /**
     * Arguments are the call name, the reply data and the callback id. Only one sender is held, so
     * attaching again replaces it, and after detach every reply is dropped.
     */
    private var sender: ((String, JSONObject, String) -> Unit)? = null

    /**
     * Where the open share panel came from: CHANNEL_MENU (the title bar button) or CHANNEL_PAGE
     * (the page's LMShare call); null when none is open.
     */
    var shareChannel: Int? = null
        private set

    /**
     * What the page last asked to share (LMMenuShare or LMShare params).
     */
    private var shareInfo: JSONObject? = null

    /**
     * The lambda is held by a process-wide object, so whatever it captures stays reachable until
     * detach or the next attach.
     */
    fun attach(sender: (String, JSONObject, String) -> Unit) {
        this.sender = sender
    }

    fun detach() {
        sender = null
    }

    fun clearShareChannel() {
        shareChannel = null
    }

    fun clearShareInfo() {
        shareInfo = null
    }

    /**
     * The title bar's share button: opens the share panel.
     */
    fun share(activity: BaseWebActivity) {
        // The channel is set before the panel is posted, so the panel can read where it was opened
        // from.
        shareChannel = CHANNEL_MENU
        showSharePanel(activity)
    }

    /**
     * One call of the page's message queue (WebJSActivity): handled like the bridge's calls.
     */
    fun handleJsCall(activity: BaseWebActivity, func: String, params: JSONObject?, callback: JsCallback) {
        // A missing params object becomes an empty one, so every case below reads absent keys as
        // empty strings.
        send(activity, func, params ?: JSONObject(), callback)
    }

    @JvmOverloads
    fun send(activity: BaseWebActivity, code: String, data: JSONObject, callback: JsCallback? = null) {
        Logger.i(TAG, "js call %s %s", code, data)
        // Only LMJumpToBrowser, LMJudgeAppInstall, LMGetInfo, LMGetBannerMedia, LMMenuShare and
        // LMShare reply; the rest never call back, and LMJumpToDeepLink discards openUrl's result.
        // Unknown names are only logged.
        when (code) {
            "LMToggleMenuShare" -> EventCenter.getInstance().post(ShareOptionEvent(data.toString()))
            "LMJumpToDeepLink" -> openUrl(activity, data.optString("deepLink"))
            "LMJumpToBrowser" -> reply(code, result(openUrl(activity, data.optString("url"))), callback)
            "LMJudgeAppInstall" -> reply(code, JSONObject().put("installed",
                    isInstalled(activity, data.optString("android"))), callback)
            "LMGetInfo" -> reply(code, getInfo(activity, data.optString("type")), callback)
            "LMGetBannerMedia" -> reply(code, getBannerMedia(), callback)
            "LMMenuShare" -> {
                // LMMenuShare only stores what to share for a later title-bar share; LMShare also
                // marks the page as the source and opens the panel.
                shareInfo = data
                reply(code, result(true), callback)
            }
            "LMShare" -> {
                // The reply goes out before the panel appears, since showSharePanel only posts to
                // the UI thread.
                shareInfo = data
                shareChannel = CHANNEL_PAGE
                showSharePanel(activity)
                reply(code, result(true), callback)
            }
            "LMSave" -> savePicture(activity, data.optString("fileName"))
            "LMReportLog" -> reportLog(data.optString("logfile_key"), data.optString("qiniu_token"))
            else -> Logger.w(TAG, "unknown js call $code")
        }
    }

    private fun reply(code: String, data: JSONObject, callback: JsCallback?) {
        // Without a callback or its id there is nobody to answer, so nothing is sent; with no
        // sender attached the reply is also dropped.
        val callbackId = callback?.callbackId ?: return
        sender?.invoke(code, data, callbackId)
    }

    private fun result(ok: Boolean): JSONObject = JSONObject().put("code", if (ok) 1 else 0)

    private fun showSharePanel(activity: BaseWebActivity) {
        // The check runs on the UI thread together with the show, so calls from any thread open
        // the panel at most once while it is visible.
        activity.runOnUiThread {
            if (!activity.isShareVisible) {
                activity.showShareLayer(true)
            }
        }
    }

    private fun openUrl(activity: Activity, url: String): Boolean {
        // An empty url, which is also what a missing key gives, fails without starting anything.
        // For example, LMJumpToBrowser with no url answers {"code":0}.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return try {
            // Any URI the system can route works, such as a link into another app; with no handler
            // the method returns false instead of throwing.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            Logger.w(TAG, "no app opens $url", e)
            false
        }
    }

    private fun isInstalled(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        return try {
            // The lookup throws when the package is absent, so reaching the next line means
            // installed; LMJudgeAppInstall answers {"installed": true} or false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun getInfo(context: Context, type: String): JSONObject {
        // If the lookup of this app's own package fails, the version goes out as an empty string
        // instead of failing the call.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        // put returns the same object, so the chain builds one reply; the uid is sent as a string.
        return JSONObject()
                .put("type", type)
                .put("uid", AccountManager.getUid().toString())
                .put("device_id", AppLogInfoService.getInstance().serverDeviceId)
                .put("app_version", versionName)
                .put("language", FuCore.getInstance().appLanguage)
                .put("device_model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("platform", "android")
    }

    /**
     * The H5 entrance banner on show now; an empty object when there is none.
     */
    private fun getBannerMedia(): JSONObject {
        // The entry's fields go out under the page's names: imageUrl as icon_url, linkUrl as
        // deeplink, title as report_name.
        val entry = H5DataManager.getCurrentEntry() ?: return JSONObject()
        return JSONObject()
                .put("icon_url", entry.imageUrl)
                .put("deeplink", entry.linkUrl)
                .put("report_name", entry.title)
    }

    /**
     * Saves the picture the page names (an http(s) URL, a data: URL or a local path) into
     * Constants.PICTURE_DIR and adds it to the media store, off the main thread.
     */
    private fun savePicture(context: Context, fileName: String) {
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        // The application context is kept instead of the activity, so the worker does not hold the
        // screen after it closes.
        val appContext = context.applicationContext
        ThreadManager.execute(Runnable {
            // Always saved as .jpg, whatever the source; the bytes are written unchanged.
            val target = File(Constants.PICTURE_DIR, "web_" + System.currentTimeMillis() + ".jpg")
            try {
                // mkdirs creates the folder on first use; its false result when the folder exists
                // is ignored, and a real failure surfaces when the write throws.
                target.parentFile?.mkdirs()
                val bytes = when {
                    // For a data URL, everything after the first comma is decoded as Base64, so
                    // for data:image/png;base64,<payload> only <payload> is decoded and the part
                    // before the comma is ignored.
                    fileName.startsWith("data:") ->
                        Base64.decode(fileName.substringAfter(","), Base64.DEFAULT)
                    fileName.startsWith("http://") || fileName.startsWith("https://") ->
                        httpClient.newCall(Request.Builder().url(fileName).build()).execute().use {
                            // A non-2xx status becomes an IOException, so it reaches the catch
                            // below like any other failure and no file is written.
                            if (!it.isSuccessful) throw IOException("http " + it.code())
                            it.body()!!.bytes()
                        }
                    else -> File(fileName).readBytes()
                }
                target.writeBytes(bytes)
                // Scanning registers the new file with the media store so gallery apps list it;
                // null mime types let the scanner go by the extension, and no completion callback
                // is wanted.
                MediaScannerConnection.scanFile(appContext, arrayOf(target.absolutePath), null, null)
                Logger.i(TAG, "picture saved to ${target.absolutePath}")
            } catch (e: Exception) {
                // Every failure, from decoding to scanning, is caught and only logged; LMSave
                // sends the page no answer either way.
                Logger.e(TAG, "save picture failed: $fileName", e)
            }
        }, "web_save_picture")
    }

    /**
     * Uploads the newest log file under the page's key with its upload token, off the main
     * thread.
     */
    private fun reportLog(key: String, token: String) {
        // Without both a key and a token there is nothing to upload under, so nothing starts.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
            return
        }
        ThreadManager.execute(Runnable {
            // The newest regular file by modification time is sent; a missing or unreadable folder
            // makes listFiles return null and is handled like an empty one.
            val log = File(Constants.LOG_DIR).listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
            if (log == null) {
                Logger.w(TAG, "no log file to report")
                return@Runnable
            }
            // Sent as a snapshot: the app's own logger may still be appending to this file.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .addFormDataPart("key", key)
                    .addFormDataPart("file", log.name,
                            RequestBody.create(MediaType.parse("application/octet-stream"), log.readBytes()))
                    .build()
            try {
                // Any HTTP status is only logged, and the upload is not retried.
                httpClient.newCall(Request.Builder().url(UrlHostManagerV2.LOG_UPLOAD_URL).post(body).build()).execute().use {
                    Logger.i(TAG, "report log %s: http %d", key, it.code())
                }
            } catch (e: IOException) {
                Logger.e(TAG, "report log failed", e)
            }
        }, "web_report_log")
    }

    companion object {
        private const val TAG = "WebShareManager"
        private const val CHANNEL_MENU = 1
        private const val CHANNEL_PAGE = 2

        /**
         * One client shared by picture saving and log upload, created on first use with OkHttp's
         * default timeouts.
         */
        private val httpClient by lazy { OkHttpClient() }

        /**
         * Eager singleton: all web screens share it, and so share shareInfo, shareChannel and the
         * sender.
         */
        private val instance = WebShareManager()

        fun getInstance(): WebShareManager = instance
    }
}
