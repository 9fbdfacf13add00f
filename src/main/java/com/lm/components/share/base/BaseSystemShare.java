/*
 * All four ShareChannel methods feed into send with two switches: whether to attach the request's
 * file, and whether to aim at the subclass's app or show the chooser. send builds a text/plain
 * ACTION_SEND carrying the joined text. When a file is attached, it switches the intent to the
 * file's MIME type and a FileProvider URI. It then lets prepareIntent adjust the intent and starts
 * it. A failure to build the URI or to start the activity is reported as result 2 through
 * ShareManager.
 */
package com.lm.components.share.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lm.components.share.log.ShareLogger;
import com.lm.components.share.pojo.ShareManager;
import com.lm.components.share.pojo.ShareRequest;

import java.io.File;

/**
 * Shares through the system share sheet (ACTION_SEND) aimed at one app: getPackageName(), and
 * getComponent() when it is not null. The file goes through the app's FileProvider. The fallback
 * lets the user pick any app. A missing target app is reported as a failed share.
 */
public abstract class BaseSystemShare implements ShareChannel {
    private static final String TAG = "BaseSystemShare";

    protected abstract ComponentName getComponent();

    protected abstract String getPackageName();

    /**
     * Last changes to the intent before it is sent.
     */
    protected abstract Intent prepareIntent(Intent intent);

    @Override
    public void share(ShareRequest request) {
        // share and shareWithStorage act alike here: the file is attached and the intent goes to
        // the target app.
        send(request, true, true);
    }

    @Override
    public void shareWithStorage(ShareRequest request) {
        send(request, true, true);
    }

    @Override
    public void shareLink(ShareRequest request) {
        // A link share sends only the text, still to the target app.
        send(request, false, true);
    }

    @Override
    public void shareFallback(ShareRequest request) {
        // The fallback keeps the file but shows the chooser instead of naming one app.
        send(request, true, false);
    }

    private void send(ShareRequest request, boolean withFile, boolean targeted) {
        Activity activity = request.getActivity();
        // A request whose screen has closed is dropped with no result reported.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text(request));
        if (!TextUtils.isEmpty(request.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, request.getTitle());
        }
        try {
            String path = request.getFilePath();
            if (withFile && !TextUtils.isEmpty(path)) {
                // The authority is the app's package name plus ".provider". A path outside the
                // provider's configured roots throws IllegalArgumentException, which is reported
                // as a failed share.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                        new File(path));
                String mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                intent.setType(mime != null ? mime : "*/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (targeted) {
                intent.setPackage(getPackageName());
                // A non-null component pins one activity inside the package.
                if (getComponent() != null) {
                    intent.setComponent(getComponent());
                }
                activity.startActivity(prepareIntent(intent));
            } else {
                // The chooser title is the request's title, which may be null.
                activity.startActivity(Intent.createChooser(prepareIntent(intent), request.getTitle()));
            }
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ShareLogger.i(TAG, "share to " + getPackageName() + " failed: " + e);
            ShareManager.getInstance().onShareResult(2, getPackageName());
        }
    }

    /**
     * Joins the non-empty parts with single spaces. For example, title "Hi", no subtitle and link
     * "u" give "Hi u"; when all parts are empty the result is "".
     */
    private static String text(ShareRequest request) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{request.getTitle(), request.getSubTitle(), request.getLinkUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
