/*
 * UI-type event that enables the old beauty effect package. It has two flags, one for the beauty
 * switch and one to force the old package, and both stay false until set.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 *
 * 启用老美颜效果包的事件
 */
public class UseOldBeautyZipEvent extends Event {

    // 美颜的开关
    public boolean oldBeautyEnabled = false;

    // 强制用老美颜包
    public boolean forceUse = false;

    public UseOldBeautyZipEvent() {
        id = "UseOldBeautyZipEvent";
        eventType = EventType.UI;
    }
}
