/*
 * Callback EventCenter invokes once for each matching posted event.
 */
package com.lm.components.thread.event;

/**
 * Receives the events whose id it was registered for with EventCenter.addListener.
 */
public interface EventListener {
    void onEvent(Event event);
}
