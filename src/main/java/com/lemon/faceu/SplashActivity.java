package com.lemon.faceu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.hd.camera.ios14.for_.iphone.mainfactory.iCameraHandler;

public class SplashActivity extends Activity {

    int splashDelay = 3500;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are used for fullscreen only below API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        int layoutId = this.getResources().getIdentifier("activity_splash", "layout", getPackageName());
        setContentView(layoutId);

        iCameraHandler.initSDK(this);

        // After splashDelay, the interstitial is shown and then HomeActivity opens. initSDK is
        // called before the delay is posted.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                iCameraHandler.showFullAdsAndNext(SplashActivity.this, "full_start_app", "com.lemon.faceu.HomeActivity", 1);
            }
        }, splashDelay);
    }

    @Override
    protected void onDestroy() {
        // Leaving within the delay drops the pending step, so a gone splash opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
