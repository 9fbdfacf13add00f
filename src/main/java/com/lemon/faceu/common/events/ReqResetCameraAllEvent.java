/*
 * UI-type request to reset the camera completely, with no payload, under the fixed id
 * ReqResetCameraAllEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 请求重置相机
 *
 */
public class ReqResetCameraAllEvent extends Event {
    public ReqResetCameraAllEvent() {
        id = "ReqResetCameraAllEvent";
        eventType = EventType.UI;
    }
}
