/*
 * Event that starts an authorization flow; it carries an Activity reference and an integer auth
 * type, both set by the sender.
 */
package com.lemon.faceu.common.events;

import android.app.Activity;

import com.lm.components.thread.event.Event;

/**
 * 启动微博授权逻辑
 *
 */
public class WeiboAuthStartEvent extends Event {
    public Activity activity;
    public int authType;

    public WeiboAuthStartEvent() {
        id = "WeiboAuthStartEvent";
    }
}
