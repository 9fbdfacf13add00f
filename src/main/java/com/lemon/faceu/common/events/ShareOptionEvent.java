/*
 * Event that carries the page's share-button config string exactly as given. Nothing here parses
 * or checks it, so receivers must handle bad JSON.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 分享按钮显示配置事件
 *
 */
public class ShareOptionEvent extends Event {
    /**
     * JSON such as {"isShow": true}, as the page sent it.
     */
    private final String shareConfig;

    public ShareOptionEvent(String shareConfig) {
        id = "ShareOptionEvent";
        this.shareConfig = shareConfig;
    }

    public String getShareConfig() {
        return shareConfig;
    }
}
