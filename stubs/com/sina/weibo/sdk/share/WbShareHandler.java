// Stand-in for the Weibo open SDK's share handler (com.sina.weibo.sdk.share): hands a message to the installed Weibo app.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

/**
 * shareMessage sends the message's text, and its image or video through the app's FileProvider,
 * to the Weibo app (com.sina.weibo) with ACTION_SEND and the registered app key, for a result.
 * doResultIntent maps that result: RESULT_OK is a success, anything else a cancel. Without the
 * Weibo app, or with a file the provider cannot serve, the share fails at once.
 */
public class WbShareHandler {
    private static final String TAG = "WbShareHandler";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_SHARE = 765;

    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp(String appKey) {
        this.appKey = appKey;
    }

    public void shareMessage(WeiboMultiMessage message, WbShareCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.text);
        intent.putExtra("app_key", appKey);
        String path = message.videoPath != null ? message.videoPath : message.imagePath;
        try {
            if (!TextUtils.isEmpty(path)) {
                intent.setType(message.videoPath != null ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", new File(path)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "cannot share " + path, e);
            callback.onWbShareFail();
            return;
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Log.w(TAG, "Weibo is not installed");
            callback.onWbShareFail();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(int resultCode, WbShareCallback callback) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareCancel();
        }
    }
}
