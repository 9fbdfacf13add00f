/*
 * An ImageView made clickable. On every tap it jumps to 85% size, grows back over 150 ms, and then
 * calls the optional listener.
 */
package com.lemon.faceu.uimodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image button that shrinks briefly when tapped and then tells its listener.
 */
public class EffectsButton extends ImageView {

    public interface OnClickEffectButtonListener {
        void onClickEffectButton();
    }

    private OnClickEffectButtonListener listener;

    public EffectsButton(Context context) {
        // Chains to the two-argument constructor with no attributes, so both paths install the
        // same click handling.
        this(context, null);
    }

    public EffectsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first restarts the bounce from 0.85 when a tap lands mid-animation,
                // so animations do not stack.
                v.animate().cancel();
                v.setScaleX(0.85f);
                v.setScaleY(0.85f);
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                // The listener is called at once, not when the animation ends. With no listener
                // set, a tap only animates.
                if (listener != null) {
                    listener.onClickEffectButton();
                }
            }
        });
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnClickEffectButtonListener(OnClickEffectButtonListener listener) {
        this.listener = listener;
    }
}
