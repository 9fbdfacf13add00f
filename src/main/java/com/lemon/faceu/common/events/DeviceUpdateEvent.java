/*
 * Device-update event with no payload whose id is the static ID, so listeners can compare against
 * that constant.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 更新设备信息事件
 *
 */
public class DeviceUpdateEvent extends Event {

    public static String ID = "event_device_update";

    public DeviceUpdateEvent() {
        id = ID;
    }
}
