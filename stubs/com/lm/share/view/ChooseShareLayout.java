// Stand-in for the vendor's share SDK (com.lm.share): the share panel view.
package com.lm.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel that holds the share targets; the web screens open it with show() and hide it as a
 * view.
 */
public class ChooseShareLayout extends FrameLayout {
    private static final String TAG = "ChooseShareLayout";

    public ChooseShareLayout(Context context) {
        super(context);
    }

    public ChooseShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        Log.i(TAG, "open share panel");
        setVisibility(View.VISIBLE);
    }
}
