/*
 * Device-info update event with no payload; it sets only the fixed id UpdateDeviceInfoEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 更新设备信息事件
 */
public class UpdateDeviceInfoEvent extends Event {

    public UpdateDeviceInfoEvent() {
        id = "UpdateDeviceInfoEvent";
    }
}
