/*
 * A value object passed to every ShareChannel call. All fields are set once in the constructor and
 * only read afterwards. The file path and text fields may be null, and the channels skip empty
 * ones.
 */
package com.lm.components.share.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * What to share and how. The activity is held weakly, so a request kept after its screen closed
 * returns null from getActivity().
 */
public class ShareRequest {
    private final WeakReference<Activity> activityRef;
    private final String filePath;
    private final String title;
    private final String subTitle;
    private final String linkUrl;
    private final ShareStrategy shareStrategy;

    public ShareRequest(Activity activity, String filePath, String title, String subTitle,
                        String linkUrl, ShareStrategy shareStrategy) {
        // A null activity is accepted and makes getActivity return null, which the channels treat
        // as nothing to share.
        this.activityRef = new WeakReference<>(activity);
        this.filePath = filePath;
        this.title = title;
        this.subTitle = subTitle;
        this.linkUrl = linkUrl;
        this.shareStrategy = shareStrategy;
    }

    /**
     * Callers must check for null every time, since the screen may have closed after the request
     * was built.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public ShareStrategy getShareStrategy() {
        return shareStrategy;
    }
}
