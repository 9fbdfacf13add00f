/*
 * Camera-resume request whose final force flag is fixed at construction and cannot change
 * afterwards.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 请求恢复camera
 *
 */
public class ReqResumeCameraEvent extends Event {

    public final boolean force;

    /**
     * Delegates to the flag constructor with false, so a plain request is never forced.
     */
    public ReqResumeCameraEvent() {
        this(false);
    }

    public ReqResumeCameraEvent(boolean force) {
        id = "ReqResumeCameraEvent";
        this.force = force;
    }
}
