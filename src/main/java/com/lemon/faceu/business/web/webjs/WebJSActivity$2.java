package com.lemon.faceu.business.web.webjs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

class WebJSActivity$2 implements DownloadListener {

    final WebJSActivity activity;

    WebJSActivity$2(WebJSActivity activity) {
        this.activity = activity;
    }

    /**
     * Downloads are not handled in-app. The URL is handed to any app that can VIEW it, and empty
     * URLs are ignored.
     */
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                     String mimetype, long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(intent);
    }

}
