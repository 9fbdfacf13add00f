/*
 * Reads the intent's link twice: directly through readLink so it can act on it, and through a
 * DeeplinkParser for the page and uri strings. handle opens WebJSActivity for the web and
 * jumptobrowser hosts, passing the Uri itself in the uri_cmd_full extra, and marks the link
 * handled. isHandled stays false before handle runs, for a missing link and for any other host.
 */
package com.lemon.faceu.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lemon.faceu.business.web.webjs.WebJSActivity;
import com.lemon.faceu.core.camera.MultiCameraFragment;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Acts on the deep link of the main page's launch intent: the hosts "web" and "jumptobrowser" open
 * WebJSActivity with the link in "uri_cmd_full" and count as handled. Other links are left to the
 * caller, which reports them with getPage/getUri.
 */
public class DeeplinkProcessor {
    private static final String TAG = "DeeplinkProcessor";

    private final boolean first;
    private final Uri link;
    private final DeeplinkParser parser;
    private boolean handled;

    public DeeplinkProcessor(boolean first, Intent intent, Activity activity) {
        this.first = first;
        this.link = DeeplinkParser.readLink(intent);
        this.parser = new DeeplinkParser(first, intent, activity);
    }

    public void handle(Activity activity, MultiCameraFragment cameraFragment) {
        if (link == null) {
            return;
        }
        String host = link.getHost();
        if ("web".equals(host) || "jumptobrowser".equals(host)) {
            Intent web = new Intent(activity, WebJSActivity.class);
            // Put as a Uri, not as text, so readLink on this extra returns it through its
            // instanceof Uri branch.
            web.putExtra(DeeplinkParser.KEY_URI_CMD, link);
            activity.startActivity(web);
            handled = true;
        }
        Logger.i(TAG, "handle " + link + " (first = " + first + "): handled = " + handled);
    }

    public boolean isHandled() {
        return handled;
    }

    public String getPage() {
        return parser.getPage();
    }

    public String getUri() {
        return parser.getUri();
    }
}
