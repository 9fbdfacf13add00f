/*
 * UI-type event whose visible flag, taken from the constructor, shows or hides the shutter button.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 拍摄按钮显隐事件
 *
 */
public class ShutterBtnVisibleEvent extends Event {
    public boolean visible;

    public ShutterBtnVisibleEvent(boolean visible) {
        id = "ShutterBtnVisibleEvent";
        this.visible = visible;
        this.eventType = EventType.UI;
    }
}
