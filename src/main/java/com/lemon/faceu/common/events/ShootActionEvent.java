/*
 * Shooting-action event, for a photo or a video. actionId and timestamp start at -1 and enabled
 * starts true until the sender sets them.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 相机拍摄动作,比如拍照或者拍视频
 *
 */

public class ShootActionEvent extends Event {

    public int actionId = -1;
    public boolean enabled = true;
    public long timestamp = -1;// 触发时间戳

    public ShootActionEvent() {
        id = "ShootActionEvent";
    }
}
