/*
 * Event carrying one share's result code and platform name. Both fields are public and may be
 * changed after construction.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 分享结果事件
 *
 */
public class ShareResultEvent extends Event {
    /**
     * 1 success, 0 cancel, 2 fail.
     */
    public int shareType;
    /**
     * The platform name, e.g. "share_weibo".
     */
    public String platform;

    public ShareResultEvent(int shareType, String platform) {
        id = "ShareResultEvent";
        this.shareType = shareType;
        this.platform = platform;
    }
}
