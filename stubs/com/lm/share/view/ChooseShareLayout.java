// Stand-in for the vendor's share SDK (com.lm.share): the share panel view.
package com.lm.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel that holds the share targets. The web screens call show() both to open it and to
 * close it, so show() opens a closed panel and closes an open one.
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
        boolean open = getVisibility() != View.VISIBLE;
        Log.i(TAG, open ? "open share panel" : "close share panel");
        setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
