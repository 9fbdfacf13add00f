/*
 * Home-setting change event with no payload; it sets only the fixed id HomeSettingChangeEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 主页面设置更改事件
 *
 */
public class HomeSettingChangeEvent extends Event {
    public HomeSettingChangeEvent() {
        id = "HomeSettingChangeEvent";
    }
}
