/*
 * Builds a white vertical menu of three equal tap rows and forwards each tap to whichever listener
 * is set at that moment. Rows appear top to bottom in the order the constructor calls addRow.
 * Every row comes from addRow, so height, text size and colour are shared, and only the label and
 * click action differ.
 */
package com.lemon.faceu.business.web.webjs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Photo source menu: "Choose from album", "Take photo" and "Cancel" rows, each calling the
 * listener.
 */
public class MenuChooseLayout extends LinearLayout {

    public interface MenuChooseListener {
        void onCancel();

        void onChooseFromAlbum();

        void onTakePhoto();
    }

    /**
     * Null until setListener is called. Each click handler reads it at tap time, so taps before
     * then do nothing, and the listener can be swapped or cleared later.
     */
    private MenuChooseListener listener;

    public MenuChooseLayout(Context context) {
        this(context, null);
    }

    public MenuChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addRow("Choose from album", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChooseFromAlbum();
                }
            }
        });
        addRow("Take photo", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        });
        // This label comes from the platform's cancel string, so it follows the device language,
        // unlike the two fixed English labels above.
        addRow(context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(MenuChooseListener listener) {
        this.listener = listener;
    }

    private void addRow(String text, OnClickListener onClick) {
        TextView row = new TextView(getContext());
        // 52 dp converted to pixels and truncated by the cast, e.g. 156 px at density 3.0 or 78 px
        // at density 1.5.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                getResources().getDisplayMetrics());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setOnClickListener(onClick);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
