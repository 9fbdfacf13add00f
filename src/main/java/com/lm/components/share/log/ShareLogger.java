/*
 * Passes the share component's info and debug logs to the app's Logger, with tag and message
 * unchanged.
 */
package com.lm.components.share.log;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Logging of the share component.
 */
public class ShareLogger {

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
