/*
 * Gives each ad session exactly one state publisher, created with the session and kept for its
 * whole life.
 */
package com.iab.omid.library.startapp.adsession;

/**
 * One ad session; its state publisher passes screen state changes on to the ad.
 */
public class AdSessionInternal {
    private final AdSessionStatePublisher statePublisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher getStatePublisher() {
        return statePublisher;
    }
}
