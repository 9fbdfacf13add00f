/*
 * Authorization-result event carrying an auth code string that the sender fills in after
 * construction.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 微博授权结果事件
 *
 */
public class WeiboAuthResultEvent extends Event {
    public String authCode;

    public WeiboAuthResultEvent() {
        id = "WeiboAuthResultEvent";
    }
}
