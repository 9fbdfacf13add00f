/*
 * Clear-cache event with no payload; it sets only the fixed id ClearCacheEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class ClearCacheEvent extends Event {
    public ClearCacheEvent() {
        id = "ClearCacheEvent";
    }
}
