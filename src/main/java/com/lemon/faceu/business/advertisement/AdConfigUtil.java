/*
 * Stores the ad web view SDK configuration as a JSON string in the shared preferences store and
 * logs the value written.
 */
package com.lemon.faceu.business.advertisement;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONObject;

public class AdConfigUtil {

    /**
     * 记录 AdWebView sdk的配置信息
     */
    public static void saveWebviewConfig (JSONObject jsonObject) {
        String configJSON = "";
        // A null object overwrites the stored value with an empty string rather than leaving the
        // previous config in place.
        if (jsonObject == null) {
            configJSON = "";
        } else {
            configJSON = jsonObject.toString();
        }
        PrefsStore.getInstance().setString("sys_info_ad_webview_sdk_config", configJSON);
        Logger.d("AdConfigUtil","onWebviewConfigGet config = " + configJSON);
    }
}
