/*
 * Full-screen activity that hosts a splash ad. On create it gets an ad holder from the service
 * locator, passing itself as both the activity and the callback, and attaches the ad into its root
 * layout. Either callback from the holder, finish or click, closes the activity.
 */
package com.lemon.faceu.business.advertisement;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.maya.splash.ad.SplashAdHolder;
import com.bytedance.maya.splash.ad.SplashAdService;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.uimodule.base.BaseActivity;

import my.maya.android.sdk.service_seek.ServiceSeek;

public class SplashAdActivity extends BaseActivity implements SplashAdHolder.Callback {
    private ViewGroup mRootView;
    SplashAdHolder adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        mRootView = findViewById(R.id.ad_root_view);
        // The holder must exist before showSplashAd and onResume run, because both use it without
        // a null check.
        adController = ServiceSeek.get(SplashAdService.class).createSplashAdHolder(this, this);

        showSplashAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a running instance attaches the ad again into the same root view and
        // reuses the existing holder.
        showSplashAd();
    }

    private void showSplashAd() {
        Logger.i("SplashAdActivity", "OnAppForeground show splash ad");
        adController.attachSplashView(mRootView);
    }

    @Override
    public void onSplashFinish() {
        finish();
    }

    @Override
    public void onSplashClicked() {
        finish();
    }

}
