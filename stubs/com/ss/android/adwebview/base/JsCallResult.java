// Stand-in for the ad web-view SDK's JS call result (com.ss.android.adwebview): the id a reply is sent to.
package com.ss.android.adwebview.base;

public class JsCallResult {
    private final String jsCallbackId;

    public JsCallResult(String jsCallbackId) {
        this.jsCallbackId = jsCallbackId;
    }

    /**
     * The page's __callback_id of the call; "" when the page sent none.
     */
    public String getJsCallbackId() {
        return jsCallbackId;
    }
}
