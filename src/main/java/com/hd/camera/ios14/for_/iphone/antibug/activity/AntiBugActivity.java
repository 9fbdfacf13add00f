/*
 * Shows a crash screen built from data in its launching intent. It logs the stack trace and
 * reports it to Flurry with the activity log, then wires one button to restart or close the app
 * depending on the config. The config must be in the intent, or the activity finishes at once. The
 * layout and view IDs are looked up by name through UtilityApp.
 */
package com.hd.camera.ios14.for_.iphone.antibug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.hd.camera.ios14.for_.iphone.antibug.AntiBugClass;
import com.hd.camera.ios14.for_.iphone.antibug.config.AntiBugConfig;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public final class AntiBugActivity extends Activity {
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(UtilityApp.getIdLayout(AntiBugActivity.this, "_anti_bug_activity"));

        String allErrorDetails = AntiBugClass.getStackTraceFromIntent(getIntent());
        Log.e(ConstantsiCamera.TAG, "CatchError: " + allErrorDetails);
        // Error reporting runs before the config check, so a crash is logged and reported even
        // when the activity then finishes for lack of a config.
        FlurryAgent.onError(ConstantsiCamera.ID_FLURRY, allErrorDetails, AntiBugClass.getActivityLogFromIntent(getIntent()));

        Button restartButton = findViewById(UtilityApp.getIdView(AntiBugActivity.this, "restart_button"));
        final AntiBugConfig config = AntiBugClass.getConfigFromIntent(getIntent());

        if (config == null) {
            finish();
            return;
        }
        Log.e("TAG::", "Detail Error: : " + AntiBugClass.getAllErrorDetailsFromIntent(AntiBugActivity.this, getIntent()));
        // Restarting needs both the flag and a target activity class. If either is missing, the
        // same button closes the app instead and keeps its layout text.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText("Restart app");
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AntiBugClass.restartApplication(AntiBugActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AntiBugClass.closeApplication(AntiBugActivity.this, config);
                }
            });
        }

        config.getErrorDrawable();
        ImageView errorImageView = findViewById(UtilityApp.getIdView(AntiBugActivity.this, "error_activity_image"));
        if (config.getErrorDrawable() != null) {
            errorImageView.setImageResource(config.getErrorDrawable());
        }
    }
}
