/*
 * Event wrapping one string payload; listeners match the id string AbversSetEventextends, not the
 * class name.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 带字符串的事件
 */

public class StringValueEvent extends Event {
    public String payload;

    public StringValueEvent(String payload) {
        id = "AbversSetEventextends";
        this.payload = payload;
    }
}
