/*
 * Event of type ORIGINAL whose id is its own constant ID, separate from OriginalEvent's.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 原始事件
 */

public class OriginalEventAlt extends Event {
    public static final String ID = "h";
    public OriginalEventAlt() {
        id = ID;
        eventType = EventType.ORIGINAL;
    }
}
