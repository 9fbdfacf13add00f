/*
 * Shows a splash ad inside a given container and turns its outcome into callbacks on the hosting
 * screen. attachSplashView gets the ad view from SplashAdManager, registers a listener for clicks
 * and for the ad's end, and adds the view; when no ad is available it schedules a finish instead.
 * A click opens an app by scheme or an in-app browser page, then reports a click, and the next
 * onResume reports a finish. Every outcome travels as a message code through a main-looper handler
 * to the weakly held callback, and performance timestamps are recorded along the way.
 */
package com.lemon.faceu.business.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.maya.splash.ad.SplashAdHolder;
import com.lemon.faceu.business.advertisement.splash.SplashAdManager;
import com.lemon.faceu.business.web.webjs.AdBrowserActivity;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.performance.PerformanceTracker;
import com.lemon.faceu.sdk.utils.Logger;
import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdExtraInfo;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.ad.splash.utils.StringUtils;
import com.ss.android.ad.splash.utils.ToolUtils;
import com.ss.android.adwebview.download.AdWebViewBrowserFragment;

import java.lang.ref.WeakReference;

public class SplashAdViewHolder implements SplashAdHolder {
    private SplashHandler handler;
    /**
     * Weak references: once the callback or activity is collected, handler messages and click
     * handling skip it instead of calling it.
     */
    private WeakReference<SplashAdHolder.Callback> listenerRef;
    private WeakReference<Activity> activityRef;
    /**
     * Set after a click is processed; onResume then sends the finish message, so coming back from
     * the opened app or page closes the splash.
     */
    private boolean adHandled;

    public SplashAdViewHolder(Activity activity, SplashAdHolder.Callback outerHandler) {
        listenerRef = new WeakReference<>(outerHandler);
        activityRef = new WeakReference<>(activity);
        // Bound to the main looper, so callbacks into the activity run on the main thread
        // whichever thread sends the message.
        handler = new SplashHandler(Looper.getMainLooper());
    }

    @Override
    public boolean attachSplashView(ViewGroup splashView) {
        // The start time is recorded on every call, and each return path below records the end
        // times, so the pair spans this method's work.
        recordStartTime();
        final SplashAdNative splashAdNative = SplashAdManager.getInstance().getSplashAdNative();
        if (splashAdNative == null) {
            Logger.d("SplashAdViewHolder", "splashAdNative = null No Ad");
            // The message is delivered asynchronously, so the caller gets false first and the
            // finish callback arrives later from the main loop.
            handler.sendEmptyMessage(1);
            recordEndTimes();
            return false;
        }


        // Registered before the view is requested; a click goes to handleClickAction, and the ad's
        // end schedules the finish message.
        splashAdNative.setActionListener(new SplashAdActionListener() {

            @Override
            public void onSplashAdClick(@NonNull View adListenerView, @NonNull SplashAdInfo adInfo) {
                Logger.i("SplashAdViewHolder", "onSplashAdClick time： " + SystemClock.uptimeMillis());
                handleClickAction(adInfo);
            }

            @Override
            public void onSplashAdEnd(@NonNull View adListenerView) {
                Logger.i("SplashAdViewHolder", "onSplashAdEnd time： " + SystemClock.uptimeMillis());
                handler.sendEmptyMessage(1);
                // The ad's end is stamped separately from splashFinishTime, which is set only when
                // a finish message reaches a live callback.
                PerformanceTracker.splashAdEndTime = System.currentTimeMillis();
            }
        });

        final ViewGroup splashAdView = splashAdNative.getSplashAdView(FuCore.getInstance().getContext());
        if (splashAdView != null) {
            applyImmersiveLayout();
            Logger.i("SplashAdViewHolder", "show ad");
            splashView.addView(splashAdView);
            recordEndTimes();
            return true;
        } else {
            Logger.d("SplashAdViewHolder", "splashView = null No Ad");
            handler.sendEmptyMessage(1);
            recordEndTimes();
            return false;
        }
    }

    private void handleClickAction(@NonNull SplashAdInfo adInfo) {
        String url = adInfo.getUrl();
        int action = adInfo.getUrlType();
        // An empty URL finishes at once and returns before adHandled is set, so no click message
        // is sent.
        if (TextUtils.isEmpty(url)) {
            handler.sendEmptyMessage(1);
            return;
        }
        Logger.d("SplashAdViewHolder", "handleClickAction url = " + url);

        // Type 0 or an unknown type just finishes; for the other types, a failed open also falls
        // back to message 1.
        switch (action) {
            case 0:
                handler.sendEmptyMessage(1);
                break;
            case 2: /* --> 使用内部web容器打开广告网页 */
                if (!openWebActivity(adInfo.getAdId(), adInfo.getUrl(), adInfo.getLogExtra(), adInfo.getWebTitle())) {
                    handler.sendEmptyMessage(1);
                }
                break;
            case 1:
            case 3:
            case 4: /* --> 分两步，如果scheme能打开应用就直接打开应用，否则打开url内部web */
                if (tryOpenByScheme(url)) {
                    // 第一步成功，直接结束广告
                } else {
                    SplashAdExtraInfo extraInfo = adInfo.getExtraAdInfo();
                    if (extraInfo != null) {
                        // 第二步，使用兜底广告
                        if (!openWebActivity(adInfo.getAdId(), extraInfo.getAdWebUrl(), adInfo.getLogExtra(), adInfo.getWebTitle())) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
                break;
            default:
                handler.sendEmptyMessage(1);
                break;
        }
        // Reached for every non-empty URL whatever the branch did, so message 2 follows any
        // message 1 queued above, and the next onResume queues message 1 again.
        adHandled = true;
        handler.sendEmptyMessage(2);
    }

    private boolean tryOpenByScheme(String openUrl) {
        if (StringUtils.isEmpty(openUrl)) {
            return false;
        }
        try {
            Uri parse = Uri.parse(openUrl);
            final String scheme = parse.getScheme();
            // A URL with this scheme is rewritten before resolving. Only the leading scheme is
            // swapped; the rest of the URL stays as it is.
            if ("sslocal".equals(scheme)) {
                parse = Uri.parse(openUrl.replaceFirst(scheme, "lemooverseas"));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(parse);
            // The intent starts only if ToolUtils.isInstalledApp accepts it and the activity is
            // still alive. Otherwise, or on any exception, the method returns false and the caller
            // uses the web fallback.
            boolean valid = ToolUtils.isInstalledApp(FuCore.getInstance().getContext(), intent);
            if (valid) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.startActivity(intent);
                    Logger.i("SplashAdViewHolder", "open by scheme");
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e("SplashAdViewHolder", "error at tryOpenByScheme :" + e.getMessage());
        }

        return false;
    }

    /**
     * Packs the ad id, log extra and URL into fragment arguments for AdBrowserActivity. It returns
     * false for an empty URL, a collected activity or an exception, and callers turn that into a
     * finish message.
     */
    private boolean openWebActivity(long adId, String openUrl, String logExtra, String webTitle) {
        if (StringUtils.isEmpty(openUrl)) {
            return false;
        }
        try {
            Activity activity = activityRef.get();
            if (activity != null) {
                AdBrowserActivity.start(activity
                        , new AdWebViewBrowserFragment.ArgumentsBuilder(adId, logExtra, openUrl).buildArguments(), webTitle);
                Logger.i("SplashAdViewHolder", "open to webview");
                return true;
            }
        } catch (Exception e) {
            Logger.e("SplashAdViewHolder", "error at openWebActivity :" + e.getMessage());
        }

        return false;
    }

    @Override
    public void onResume() {
        if (adHandled) {
            handler.sendEmptyMessage(1);
        }
    }

    class SplashHandler extends Handler {

        public SplashHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 maps to onSplashFinish and 2 to onSplashClicked; each stamps
            // splashFinishTime only when the callback is still reachable.
            switch (msg.what) {
                case 1: {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onSplashFinish();
                        recordDisplayEnd();
                    }
                    break;
                }
                case 2: {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onSplashClicked();
                        recordDisplayEnd();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private void applyImmersiveLayout() {
        Activity activity = activityRef.get();
        if (activity != null) {
            ActivityLayoutHelper.apply(activity);
        }
    }

    private void recordStartTime() {
        PerformanceTracker.splashShowStartTime = System.currentTimeMillis();
    }

    /**
     * splashFinishTime is also set here, so it has a value even if no finish message is handled;
     * recordDisplayEnd overwrites it later.
     */
    private void recordEndTimes() {
        PerformanceTracker.splashShowEndTime = System.currentTimeMillis();
        PerformanceTracker.splashFinishTime = System.currentTimeMillis();
    }

    private void recordDisplayEnd() {
        PerformanceTracker.splashFinishTime = System.currentTimeMillis();
    }
}
