/*
 * Effect-change event marked UI-type. The constructor sets only the id and the type, so every
 * public field keeps its Java default (false, 0 or null) until the sender assigns it.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 特效改变事件
 *
 */
public class EffectChangeEvent extends Event {
    public boolean changedFlag1;

    public boolean changedFlag2;

    public long changeTime;
    public int changeCount;
    public boolean changedFlag3;
    public boolean changedFlag4;
    public boolean changedFlag5;
    public int effectIndex;

    public int effectType;
    public String effectId;
    public String effectName;
    public String effectPath;
    public long mEffectId;

    public boolean changedFlag6;
    public int changeMode;

    public EffectChangeEvent() {
        id = "EffectChangeEvent";
        eventType = EventType.UI;
    }
}
