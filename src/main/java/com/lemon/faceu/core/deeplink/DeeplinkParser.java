/*
 * Extracts a launch intent's deep link once, in the constructor, and exposes its host and full
 * text as non-null strings. readLink prefers the intent's data, then the uri_cmd_full extra,
 * whether that extra holds a Uri or a non-empty string. The ignored flag is set only when no link
 * was found and reportFirstStart is false. getWebUrl and getBrowserUrl both read the same url
 * query parameter.
 */
package com.lemon.faceu.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Reads the deep link a launch intent carries: its data Uri, else the "uri_cmd_full" extra (a Uri
 * or its text). page is the link's host, uri its full text; both are "" without a link. A later
 * launch (not the first start) without a link is ignored: it has nothing to report.
 * The static helpers read the page address of the "web" and "jumptobrowser" links.
 */
public class DeeplinkParser {
    private static final String TAG = "DeeplinkParser";
    public static final String KEY_URI_CMD = "uri_cmd_full";
    public static final String PARAM_URL = "url";

    private final boolean ignored;
    private final String page;
    private final String uri;

    public DeeplinkParser(boolean reportFirstStart, Intent intent, Activity activity) {
        Uri link = readLink(intent);
        // A link without a host, such as plain relative text, still yields page "" while uri keeps
        // its full text.
        page = link != null && link.getHost() != null ? link.getHost() : "";
        uri = link != null ? link.toString() : "";
        // Example: no link with reportFirstStart true gives ignored false, and any found link
        // gives ignored false whatever the flag.
        ignored = link == null && !reportFirstStart;
        Logger.d(TAG, activity.getClass().getSimpleName() + " link = " + uri + ", ignored = " + ignored);
    }

    public boolean isIgnored() {
        return ignored;
    }

    public String getPage() {
        return page;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Package-visible so DeeplinkProcessor reads the same Uri; an empty string extra counts as no
     * link.
     */
    static Uri readLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getData() != null) {
            return intent.getData();
        }
        Object cmd = intent.getExtras() != null ? intent.getExtras().get(KEY_URI_CMD) : null;
        if (cmd instanceof Uri) {
            return (Uri) cmd;
        }
        if (cmd instanceof String && !TextUtils.isEmpty((String) cmd)) {
            return Uri.parse((String) cmd);
        }
        return null;
    }

    /**
     * The page of a "web" link, e.g. lemooverseas://web?url=https%3A%2F%2Fexample.com; null when it
     * has none.
     */
    public static String getWebUrl(Uri uri) {
        return uri == null ? null : uri.getQueryParameter(PARAM_URL);
    }

    /**
     * The page of a "jumptobrowser" link, in the same "url" parameter; null when it has none.
     */
    public static String getBrowserUrl(Uri uri) {
        return uri == null ? null : uri.getQueryParameter(PARAM_URL);
    }
}
