/*
 * Fixes the start-up order for share screens. The layout is set as the content view before
 * onPrepare, so subclasses can look up their views there.
 */
package com.lm.components.share.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens that run one share: onCreate sets getContentLayout() and then calls
 * onPrepare.
 */
public abstract class BaseShareActivity extends Activity {

    /**
     * saved is null on a first start.
     */
    protected abstract void onPrepare(Bundle saved);

    protected abstract int getContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        onPrepare(savedInstanceState);
    }
}
