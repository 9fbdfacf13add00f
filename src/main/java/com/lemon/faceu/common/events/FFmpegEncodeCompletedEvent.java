/*
 * UI-type event sent when encoding finishes. After construction the sender fills in outputPath and
 * the start and end times, and endTime minus startTime gives the task's duration.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 合成结束事件
 */

public final class FFmpegEncodeCompletedEvent extends Event {

    public FFmpegEncodeCompletedEvent() {
        id = "FFmpegEncodeCompletedEvent";
        this.eventType = EventType.UI;
    }

    /**
     * 输出路径
     */
    public String outputPath;


    /**
     * 任务开始时间
     */
    public long startTime;

    /**
     * 任务结束时间
     */
    public long endTime;
}
