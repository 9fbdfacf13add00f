/*
 * Event base class: the id picks which EventCenter listeners receive the event, and the type picks
 * the thread they are called on.
 */
package com.lm.components.thread.event;

/**
 * Base of every event posted on EventCenter. Subclasses set id and eventType in their
 * constructors, or override getId()/getEventType(); EventCenter reads only the getters.
 */
public class Event {

    /**
     * UI events reach their listeners on the main thread; ORIGINAL and DEFAULT events on the
     * thread that posts them.
     */
    public enum EventType {
        UI, ORIGINAL, DEFAULT
    }

    /**
     * A null id makes EventCenter.post drop the event with a warning.
     */
    protected String id;

    protected EventType eventType = EventType.DEFAULT;

    public Event() {
    }

    public String getId() {
        return id;
    }

    public EventType getEventType() {
        return eventType;
    }
}
