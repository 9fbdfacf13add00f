/*
 * Camera-init event with no payload; the only thing it sets is the fixed id CameraInitEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 相机初始化事件
 *
 */
public class CameraInitEvent extends Event {

    public CameraInitEvent() {
        id = "CameraInitEvent";
    }
}
