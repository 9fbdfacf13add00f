/*
 * A process-wide singleton. onShareResult logs each result and posts it on EventCenter as a
 * ShareResultEvent carrying the code and platform. Both share channel bases call it with 2 when
 * the target app cannot be reached.
 */
package com.lm.components.share.pojo;

import com.lemon.faceu.common.events.ShareResultEvent;
import com.lm.components.share.log.ShareLogger;
import com.lm.components.thread.event.EventCenter;

/**
 * Holds the share settings and hands share results on as a ShareResultEvent.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";
    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * This app registers no Weibo app key, so it stays empty.
     */
    private final String weiboAppKey = "";

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    /**
     * @param code 1 success, 0 cancel, 2 fail
     */
    public void onShareResult(int code, String platform) {
        ShareLogger.i(TAG, "share result " + code + " on " + platform);
        // Every code is posted as given; nothing checks its range.
        EventCenter.getInstance().post(new ShareResultEvent(code, platform));
    }
}
