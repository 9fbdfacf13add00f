/*
 * Mutable holder of a single callback id, which WebShareManager.reply reads when it answers a
 * call; setting it again replaces the earlier id.
 */
package com.lemon.faceu.business.web.webjs.callback;

/**
 * Carries the page's callback id of one JS call, so the reply reaches the call that asked for it.
 */
public class JsCallback {
    private String callbackId;

    /**
     * Returns this callback, so it can be made and filled in one expression.
     */
    public JsCallback setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    /**
     * Null when the call carried no id; such a call gets no reply.
     */
    public String getCallbackId() {
        return callbackId;
    }
}
