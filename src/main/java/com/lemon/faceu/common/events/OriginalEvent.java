/*
 * Event of type ORIGINAL whose id is the public constant ID, so handlers can match on it.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 原始事件
 */

public class OriginalEvent extends Event {
    public static final String ID = "g";
    public OriginalEvent() {
        id = ID;
        eventType = EventType.ORIGINAL;
    }
}
