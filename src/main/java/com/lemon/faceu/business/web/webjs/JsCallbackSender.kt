/*
 * Sends native results for bridge calls back into a page as JavaScript. invoke passes on only a
 * fixed set of codes; their data is wrapped in a callback message with the callback id and
 * injected into the held WebView. setType and setAdWebView must be called first, and a message is
 * injected only when the type is typeWebview and a WebView is set.
 */
package com.lemon.faceu.business.web.webjs

import android.os.Build
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

/**
 * desc   : 发送服务端 Callback 给前端
 */
class JsCallbackSender : (String, JSONObject, String) -> Unit {
    /**
     * Nullable; with no WebView set, callbacks are built but not delivered.
     */
    private var adWebView: WebView? = null
    /**
     * Starts at 0, which matches neither type constant, so nothing is sent until setType is
     * called.
     */
    private var webType: Int = 0

    override fun invoke(code: String, data: JSONObject, callbackId: String) {
        dispatchCallback(code, data, callbackId)
    }

    fun setType(webType: Int) {
        this.webType = webType
    }

    fun setAdWebView(adWebView: WebView?) {
        this.adWebView = adWebView
    }

    private fun dispatchCallback(code: String, data: JSONObject, callbackId: String) {
        // Codes outside this list are dropped without a message.
        when (code) {
            "LMGetInfo",
            "LMMenuShare",
            "LMGetBannerMedia",
            "LMCamera",
            "LMShare" ->
                sendCallbackToJs(code, data, callbackId)
        }
    }

    private fun sendCallbackToJs(code: String, data: JSONObject?, callbackId: String) {
        // Resulting shape: {"__msg_type":"callback","__callback_id":"7","__params":{...}}, with
        // __params left out when data is null.
        val json = JSONObject()
        try {
            json.put("__msg_type", "callback")
            json.put("__callback_id", callbackId)
            if (data != null) {
                json.put("__params", data)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val str = json.toString()
        val jsStr = wrapJavascript(str)
        val webView = adWebView
        if (webType == typeWebview && webView != null) {
            // evaluateJavascript exists from KitKat on; older versions run the same javascript:
            // URL through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsStr, null)
            } else {
                webView.loadUrl(jsStr)
            }
        }
        if (webType == typeOther && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // no WebView is held for this type, so the callback is skipped
            return
        }
    }

    private fun wrapJavascript(json: String): String {
        // The JSON text is inserted raw as the argument, so the page receives it as an object
        // literal.
        return String.format("javascript:ToutiaoJSBridge._handleMessageFromToutiao(%s)", json)
    }

    companion object {
        /**
         * Values compared against webType in sendCallbackToJs.
         */
        val typeWebview = 1
        val typeOther = 2
    }
}
