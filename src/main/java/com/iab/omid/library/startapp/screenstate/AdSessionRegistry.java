/*
 * Keeps one process-wide list of ad sessions behind an eagerly built singleton. Sessions are only
 * ever added here, and callers get a read-only view of the live list.
 */
package com.iab.omid.library.startapp.screenstate;

import com.iab.omid.library.startapp.adsession.AdSessionInternal;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the ongoing ad sessions. The list is copied on write, so ScreenStateMonitor can walk it on
 * the main thread while sessions are added elsewhere.
 */
public final class AdSessionRegistry {
    private static final AdSessionRegistry instance = new AdSessionRegistry();

    private final Collection<AdSessionInternal> adSessions = new CopyOnWriteArrayList<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * Duplicates are not checked, so a session added twice appears twice in the view.
     */
    public void addAdSession(AdSessionInternal session) {
        adSessions.add(session);
    }

    /**
     * The view is not a copy: it shows later additions, and iterating it walks the snapshot the
     * list had when that iteration began.
     */
    public Collection<AdSessionInternal> getAdSessions() {
        return Collections.unmodifiableCollection(adSessions);
    }
}
