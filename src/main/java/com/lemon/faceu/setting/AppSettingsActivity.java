/*
 * Builds a vertical column of three full-width buttons in code and shows it as the whole screen.
 * Each button hands this activity to one ad-kit call. Because the remove-ads purchase is started
 * from here, its result comes back to this activity. That result is offered to the billing
 * processor before the default handling gets it.
 */
package com.lemon.faceu.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hd.camera.ios14.for_.iphone.mainfactory.iCameraHandler;
import com.hd.camera.ios14.for_.iphone.moreapp.MoreApp;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;

/**
 * Settings screen, opened from the home screen. Its rows lead to the ad kit's offers: rate the
 * app, more apps and remove ads. The rows are built in code, so the screen needs no layout.
 */
public class AppSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three rows are added to the column before setContentView, so the screen appears
        // complete.
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow(rows, "Rate app", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateApp.rateAppNow(AppSettingsActivity.this, 0);
            }
        });
        addRow(rows, "More apps", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreApp.showMoreApp(AppSettingsActivity.this, 0);
            }
        });
        addRow(rows, "Remove ads", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCameraHandler.purchaseFunc(AppSettingsActivity.this, ConstantsiCamera.PRODUCT_ID_REMOVEADS);
            }
        });
        // The column becomes the root view, so there is no layout resource and nothing to look up
        // by id.
        setContentView(rows);
    }

    /**
     * Adds one button as wide as the column and as tall as its text. Rows stack top to bottom in
     * the order they are added.
     */
    private void addRow(LinearLayout rows, String text, View.OnClickListener listener) {
        Button row = new Button(this);
        row.setText(text);
        row.setOnClickListener(listener);
        rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The remove-ads purchase flow reports here; its results go to the billing processor, as on
     * the home screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null check covers a processor that was never created. When handleActivityResult
        // returns false, the result is not a purchase, so the default handling still runs.
        if (iCameraHandler.billingProcessor == null
                || !iCameraHandler.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
