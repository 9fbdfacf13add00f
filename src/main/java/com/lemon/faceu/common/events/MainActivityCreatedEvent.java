/*
 * Event with no payload, sent once the main Activity is created, under the fixed id
 * MainActivityCreatedEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 主页Activity创建完成事件
 *
 */

public class MainActivityCreatedEvent extends Event {

    public MainActivityCreatedEvent() {
        id = "MainActivityCreatedEvent";
    }
}
