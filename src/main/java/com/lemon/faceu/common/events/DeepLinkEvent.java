/*
 * Deep-link event that wraps the given Uri in a new Intent under the extra key uri_cmd_full;
 * handlers match it by the static ID.
 */
package com.lemon.faceu.common.events;

import android.content.Intent;
import android.net.Uri;

import com.lm.components.thread.event.Event;

/**
 * 处理deeplink的事件,携带uri
 */

public class DeepLinkEvent extends Event {

    public static String ID = "event_handle_deeplink";
    public Intent intent;

    public DeepLinkEvent(Uri uri) {
        id = ID;
        intent = new Intent();
        intent.putExtra("uri_cmd_full", uri);
    }
}
