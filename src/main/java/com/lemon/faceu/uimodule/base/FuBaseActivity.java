/*
 * Works like FuActivity, but lets a subclass turn off the layout inflation. The frame is always
 * set as the content view first, and initContentView always runs last with that frame.
 */
package com.lemon.faceu.uimodule.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base screen: onCreate sets a FrameLayout as the content frame, inflates getContentLayout() into
 * it when isDefaultLayoutEnabled(), then lets the subclass fill it in initContentView.
 */
public abstract class FuBaseActivity extends FragmentActivity {

    protected abstract int getContentLayout();

    /**
     * A subclass returns false when it builds the frame itself; getContentLayout is then never
     * called from onCreate.
     */
    protected boolean isDefaultLayoutEnabled() {
        return true;
    }

    protected abstract void initContentView(FrameLayout frameLayout, Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrame = new FrameLayout(this);
        setContentView(contentFrame);
        if (isDefaultLayoutEnabled()) {
            LayoutInflater.from(this).inflate(getContentLayout(), contentFrame);
        }
        // Runs whether or not a layout was inflated, so with the default layout off the frame is
        // still empty here.
        initContentView(contentFrame, savedInstanceState);
    }
}
