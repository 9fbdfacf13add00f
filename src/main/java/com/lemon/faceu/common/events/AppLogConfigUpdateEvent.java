/*
 * Event with no payload, sent under the fixed id AppLogConfigUpdateEvent when the log
 * configuration is updated.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 日志配置更新事件
 *
 */

public class AppLogConfigUpdateEvent extends Event {

    public AppLogConfigUpdateEvent() {
        id = "AppLogConfigUpdateEvent";
    }
}
