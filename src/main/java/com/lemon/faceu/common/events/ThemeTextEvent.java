/*
 * Event exposing a color and a string id through getters; @StringRes marks that id as an Android
 * string resource.
 */
package com.lemon.faceu.common.events;

import android.support.annotation.StringRes;

import com.lm.components.thread.event.Event;

public class ThemeTextEvent extends Event {
    private int color;

    @StringRes
    private int stringResId;

    public int getColor() {
        return color;
    }

    @StringRes
    public int getStringResId() {
        return stringResId;
    }
}
