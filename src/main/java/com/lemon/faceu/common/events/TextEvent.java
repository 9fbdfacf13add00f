/*
 * Event that exposes its private text string only through a read-only getter.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class TextEvent extends Event {
    private String text;

    public String getText() {
        return this.text;
    }
}
