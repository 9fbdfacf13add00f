/*
 * Every ShareChannel method goes to shareToken, so file shares and link shares behave the same and
 * no file is ever sent. shareToken checks for the target app's launch intent before touching the
 * clipboard, so a missing app never overwrites the clipboard. Only that missing-app case reports a
 * result; a successful launch reports nothing.
 */
package com.lm.components.share.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lm.components.share.log.ShareLogger;
import com.lm.components.share.pojo.ShareManager;
import com.lm.components.share.pojo.ShareRequest;

/**
 * Token sharing: the share text (title, subtitle and link) is copied to the clipboard as a token
 * and the target app getPackageName() is opened, where the user pastes it. Every kind of share
 * works this way. A missing target app is reported as a failed share.
 */
public abstract class BaseTokenShare implements ShareChannel {
    private static final String TAG = "BaseTokenShare";

    public abstract String getPackageName();

    @Override
    public void share(ShareRequest request) {
        shareToken(request);
    }

    @Override
    public void shareWithStorage(ShareRequest request) {
        shareToken(request);
    }

    @Override
    public void shareLink(ShareRequest request) {
        shareToken(request);
    }

    @Override
    public void shareFallback(ShareRequest request) {
        shareToken(request);
    }

    private void shareToken(ShareRequest request) {
        Activity activity = request.getActivity();
        if (activity == null) {
            // A request whose screen has closed is dropped with no result reported.
            return;
        }
        // A null launch intent means the package is not installed or has no launcher activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            ShareLogger.i(TAG, getPackageName() + " is not installed");
            ShareManager.getInstance().onShareResult(2, getPackageName());
            return;
        }
        // Builds the same space-joined text as BaseSystemShare, skipping empty parts.
        StringBuilder token = new StringBuilder();
        for (String part : new String[]{request.getTitle(), request.getSubTitle(), request.getLinkUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                token.append(token.length() > 0 ? " " : "").append(part);
            }
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever the user had copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("share_token", token.toString()));
        // Launching the app does not report success; the user finishes the share by pasting there.
        activity.startActivity(launch);
    }
}
