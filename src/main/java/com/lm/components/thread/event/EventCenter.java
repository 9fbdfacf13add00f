/*
 * Singleton that routes each posted event to the listeners registered under its id. It keeps one
 * copy-on-write list per id in a concurrent map. addListener and removeListener may run on any
 * thread. post reads the list for the event's id, then either calls deliver at once or, for UI
 * events posted off the main thread, hands deliver to a main-looper Handler.
 */
package com.lm.components.thread.event;

import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.sdk.utils.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the listeners registered under the event's getId(). Events whose
 * getEventType() is UI are delivered on the main thread (at once when posted from it, otherwise
 * through a main-looper Handler); all others synchronously on the posting thread.
 */
public class EventCenter {
    private static final String TAG = "EventCenter";

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(String id, EventListener listener) {
        if (id == null || listener == null) {
            return;
        }
        // Two threads may both find no list here; putIfAbsent keeps only the first one stored, and
        // the re-read makes both threads add to that same list.
        List<EventListener> list = listeners.get(id);
        if (list == null) {
            listeners.putIfAbsent(id, new CopyOnWriteArrayList<EventListener>());
            list = listeners.get(id);
        }
        // A listener already in the list is not added twice, so it is called once per post.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String id, EventListener listener) {
        if (id == null) {
            return;
        }
        List<EventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(final Event event) {
        if (event == null || event.getId() == null) {
            Logger.w(TAG, "event without id is dropped: " + event);
            return;
        }
        final List<EventListener> list = listeners.get(event.getId());
        // With no listeners the event is discarded, UI events included; nothing is kept for
        // listeners that register later.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (event.getEventType() == Event.EventType.UI && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(list, event);
                }
            });
        } else {
            deliver(list, event);
        }
    }

    private void deliver(List<EventListener> list, Event event) {
        // The list is copy-on-write, so a listener may remove itself while it is being called.
        for (EventListener listener : list) {
            listener.onEvent(event);
        }
    }
}
