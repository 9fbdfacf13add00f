/*
 * Exposes named native methods to page JavaScript through a bridge controller. Each annotated
 * method copies its parameters into a JSONObject under the same keys and hands it, with its method
 * name and the activity, to WebShareManager. Methods that take @JsCallBackRes also pass a
 * JsCallback carrying the bridge's callback id, so a result can be routed back to the page. The
 * other methods only forward their data. register must run before the page can call in, and
 * unregister also detaches the share manager.
 */
package com.lemon.faceu.business.web.webjs

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes
import com.bytedance.article.common.jsbridge.annotations.JsParam
import com.lemon.faceu.business.web.webjs.callback.JsCallback
import com.ss.android.adwebview.JsbridgeController
import com.ss.android.adwebview.base.JsCallResult
import org.json.JSONObject

/**
 * desc   : WebView和JS的交互
 */
class WebJsBridge(private var activity: BaseWebActivity) {

    /**
     * A null controller is ignored, leaving the bridge unregistered.
     */
    fun register(bridgeController: JsbridgeController?) {
        bridgeController?.registerJsbridge(this)
    }

    fun unregister(bridgeController: JsbridgeController?) {
        bridgeController?.unRegisterJsbridge(this)
        // The share manager is detached even when the controller is null.
        WebShareManager.getInstance().detach()
    }

    private fun createCallback(callbackId: String): JsCallback {
        // The callback carries only the id the page supplied.
        return JsCallback().setCallbackId(callbackId)
    }

    /**
     * The value is the name the page calls; the sG argument is passed as it stands.
     */
    @JsBridgeMethod(sG = "public", value = "LMSave")
    fun savePic(@JsParam("fileName") fileName: String) {
        val json = JSONObject()
        json.put("fileName", fileName)
        WebShareManager.getInstance().send(activity, "LMSave", json)
    }

    @JsBridgeMethod(sG = "public", value = "LMMenuShare")
    fun clientShare(@JsParam("fileName") fileName: String, @JsParam("pageUrl") pageUrl: String, @JsParam("topic") topic: String, @JsParam("shareType") shareType: String,
                    @JsParam("title") title: String, @JsParam("desc") desc: String, @JsParam("ImgPrev") imagePrev: String,
                    @JsParam("hasEncode") flag: String, @JsCallBackRes jsCallBack: JsCallResult) {
        // Keys mirror the JavaScript parameter names, including "ImgPrev"; hasEncode stays a
        // string.
        val json = JSONObject()
        json.put("fileName", fileName)
        json.put("pageUrl", pageUrl)
        json.put("topic", topic)
        json.put("shareType", shareType)
        json.put("title", title)
        json.put("desc", desc)
        json.put("ImgPrev", imagePrev)
        json.put("hasEncode", flag)
        WebShareManager.getInstance().send(activity, "LMMenuShare", json, createCallback(jsCallBack.jsCallbackId))
    }

    @JsBridgeMethod(sG = "public", value = "LMShare")
    fun h5Share(@JsParam("fileName") fileName: String, @JsParam("pageUrl") pageUrl: String, @JsParam("topic") topic: String,
                @JsParam("shareType") shareType: String, @JsParam("ImgPrev") imagePrev: String, @JsParam("title") title: String,
                @JsParam("desc") desc: String, @JsCallBackRes jsCallBack: JsCallResult) {
        // The same keys as LMMenuShare, minus hasEncode, sent under its own name.
        val json = JSONObject()
        json.put("fileName", fileName)
        json.put("pageUrl", pageUrl)
        json.put("topic", topic)
        json.put("shareType", shareType)
        json.put("ImgPrev", imagePrev)
        json.put("title", title)
        json.put("desc", desc)
        WebShareManager.getInstance().send(activity, "LMShare", json, createCallback(jsCallBack.jsCallbackId))
    }

    @JsBridgeMethod(sG = "public", value = "LMToggleMenuShare")
    fun toggleMenuShare(@JsParam("isShow") isShow: Boolean) {
        val json = JSONObject()
        // Stored as a JSON boolean, not as a string.
        json.put("isShow", isShow)
        WebShareManager.getInstance().send(activity, "LMToggleMenuShare", json)
    }

    @JsBridgeMethod(sG = "public", value = "LMCamera")
    fun camera(@JsParam("cameraRatio") ratio: Int, @JsParam("dataType") type: String,
               @JsCallBackRes jsCallBack: JsCallResult) {
        JSONObject().put("data", "null")
    }

    @JsBridgeMethod(sG = "public", value = "LMJumpToDeepLink")
    fun deepLink(@JsParam("deepLink") deepLink: String) {
        // The deep link is forwarded unchanged.
        val json = JSONObject()
        json.put("deepLink", deepLink)
        WebShareManager.getInstance().send(activity, "LMJumpToDeepLink", json)
    }

    @JsBridgeMethod(sG = "public", value = "LMGetInfo")
    fun getInfo(@JsParam("type") type: String, @JsCallBackRes jsCallBack: JsCallResult) {
        val json = JSONObject()
        // The requested type is the only parameter; the answer comes back through the callback.
        json.put("type", type)
        WebShareManager.getInstance().send(activity, "LMGetInfo", json, createCallback(jsCallBack.jsCallbackId))
    }

    @JsBridgeMethod(sG = "public", value = "LMReportLog")
    fun reportLog(@JsParam("logfile_key") key: String, @JsParam("qiniu_token") token: String) {
        val json = JSONObject()
        // Both values are forwarded as received, for the share manager to act on.
        json.put("logfile_key", key)
        json.put("qiniu_token", token)

        WebShareManager.getInstance().send(activity, "LMReportLog", json)
    }

    @JsBridgeMethod(sG = "public", value = "LMGetBannerMedia")
    fun getBannerMedia(@JsCallBackRes jsCallBack: JsCallResult) {
        // No parameters, so an empty object is sent along with the callback.
        val json = JSONObject()
        WebShareManager.getInstance().send(activity, "LMGetBannerMedia", json, createCallback(jsCallBack.jsCallbackId))
    }

    @JsBridgeMethod(sG = "public", value = "LMJudgeAppInstall")
    fun getAppIsInstalled(@JsParam("android") packageName: String, @JsCallBackRes jsCallBack: JsCallResult) {
        // The JavaScript parameter "android" carries a package name and keeps that key.
        val json = JSONObject()
        json.put("android", packageName)
        WebShareManager.getInstance().send(activity, "LMJudgeAppInstall", json, createCallback(jsCallBack.jsCallbackId))
    }

    @JsBridgeMethod(sG = "public", value = "LMJumpToBrowser")
    fun jumpToThirdBrowser(@JsParam("url") url: String, @JsCallBackRes jsCallBack: JsCallResult) {
        val json = JSONObject()
        // The URL is forwarded unchanged, with a callback for the result.
        json.put("url", url)
        WebShareManager.getInstance().send(activity, "LMJumpToBrowser", json, createCallback(jsCallBack.jsCallbackId))
    }
}
