/*
 * Check-config event with no payload; it sets only the fixed id CheckConfigEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 检查配置事件
 *
 */
public class CheckConfigEvent extends Event {
    public CheckConfigEvent() {
        id = "CheckConfigEvent";
    }
}
