/*
 * Supplies the splash-ad service: every holder request builds a new SplashAdViewHolder bound to
 * the given activity and callback. Each splash display therefore gets its own holder, and no state
 * is shared between them.
 */
package com.lemon.faceu.business.advertisement.splash;

import android.app.Activity;

import com.bytedance.maya.splash.ad.SplashAdHolder;
import com.bytedance.maya.splash.ad.SplashAdService;
import com.lemon.faceu.business.advertisement.SplashAdViewHolder;

import my.maya.android.sdk.service_annotation.ServiceImpl;

/**
 * Registered in META-INF/services: the splash ad of SplashAdActivity is shown by SplashAdViewHolder.
 */
@ServiceImpl(SplashAdService.class)
public class SplashAdServiceImpl implements SplashAdService {

    @Override
    public SplashAdHolder createSplashAdHolder(Activity activity, SplashAdHolder.Callback callback) {
        return new SplashAdViewHolder(activity, callback);
    }
}
