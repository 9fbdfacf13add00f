/*
 * Gives subclasses a fixed start-up order. The frame becomes the content view before inflation, so
 * the inflated views exist and can be found from the frame when setupContent runs.
 */
package com.lemon.faceu.uimodule.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base screen: onCreate sets a FrameLayout as the content frame, inflates getContentLayout() into
 * it, then lets the subclass set up its views in setupContent.
 */
public abstract class FuActivity extends FragmentActivity {

    /**
     * Must return a valid layout resource; it is inflated and attached to the frame.
     */
    protected abstract int getContentLayout();

    protected abstract void setupContent(FrameLayout root, Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrame = new FrameLayout(this);
        setContentView(contentFrame);
        LayoutInflater.from(this).inflate(getContentLayout(), contentFrame);
        // savedInstanceState is passed through unchanged and is null on a first start.
        setupContent(contentFrame, savedInstanceState);
    }
}
