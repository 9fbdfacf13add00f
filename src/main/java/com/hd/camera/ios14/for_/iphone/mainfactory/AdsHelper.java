package com.hd.camera.ios14.for_.iphone.mainfactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

/**
 * The AdMob path of iCameraHandler (pref ADS_TYPE == 1). Each param names the preference that
 * holds the ad unit id (saved by iCameraConfigHandler); the ConstantsiCamera default of the
 * format is used when it is absent. Whatever happens to the ad, the caller's flow goes on.
 */
public class AdsHelper {
    /**
     * An interstitial that has not loaded by then is dropped and the flow goes on without it.
     */
    private static final long FULL_LOAD_TIMEOUT_MS = 5000;
    private static final long EXIT_DELAY_MS = 2500;

    public static void showFullAndHide(final Activity activity, String param, final String name_view_hide) {
        new FullAd(activity, param, new Runnable() {
            @Override
            public void run() {
                UtilityApp.setGone(activity, name_view_hide);
            }
        }).load();
    }

    public static void showFullAds(Activity activity, String param) {
        new FullAd(activity, param, new Runnable() {
            @Override
            public void run() {
                Log.d(ConstantsiCamera.TAG, "Full ad done");
            }
        }).load();
    }

    /**
     * Starts intent once the ad is closed (or none loaded); is_finish 1 also finishes activity.
     */
    public static void showFullAndNext(final Activity activity, String param, final Intent intent, final int is_finish) {
        new FullAd(activity, param, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                if (is_finish == 1) {
                    activity.finish();
                }
            }
        }).load();
    }

    /**
     * As on the other exit paths: after the ad, view_back is shown and the activity finishes
     * EXIT_DELAY_MS later.
     */
    public static void showExitAds(final Activity activity, String param, final String view_back) {
        new FullAd(activity, param, new Runnable() {
            @Override
            public void run() {
                UtilityApp.setVisible(activity, view_back);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, EXIT_DELAY_MS);
            }
        }).load();
    }

    public static void showBanner(Activity activity, String param, String nameView) {
        showBanner(activity, param, findContainer(activity, nameView));
    }

    /**
     * Adds an AdView to the container; the container is hidden when no banner loads.
     */
    public static void showBanner(Activity activity, String param, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId(activity, param, ConstantsiCamera.ID_BANNER_ADMOB_DEFAULT));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                viewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(ConstantsiCamera.TAG, "Banner failed: " + errorCode);
                viewGroup.setVisibility(View.GONE);
            }
        });
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showNative(Activity activity, String param, String nameView) {
        showNative(activity, param, findContainer(activity, nameView));
    }

    /**
     * Loads a native ad into the container; the container is hidden when none loads.
     */
    public static void showNative(final Activity activity, String param, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId(activity, param, ConstantsiCamera.ID_NATIVE_ADMOB_DEFAULT))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        if (activity.isFinishing()) {
                            ad.destroy();
                            return;
                        }
                        viewGroup.removeAllViews();
                        viewGroup.addView(nativeAdView(activity, ad));
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(ConstantsiCamera.TAG, "Native failed: " + errorCode);
                        viewGroup.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The exit dialog's native ad. The dialog calls this directly, so the ad checks of
     * iCameraHandler (remove-ads bought, ADS_ENABLE, connection) are made here.
     */
    public static void showNativeExit(Activity activity, String param, RelativeLayout relativeLayout) {
        try {
            if (iCameraHandler.isShowAds(activity)) {
                showNative(activity, param, relativeLayout);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String adUnitId(Activity activity, String param, String defaultId) {
        String id = SharedPreferencesApp.getString(activity, param, defaultId);
        return TextUtils.isEmpty(id) ? defaultId : id;
    }

    private static ViewGroup findContainer(Activity activity, String nameView) {
        View view = activity.findViewById(UtilityApp.getIdView(activity, nameView));
        if (!(view instanceof ViewGroup)) {
            Log.d(ConstantsiCamera.TAG, "No container named " + nameView);
            return null;
        }
        return (ViewGroup) view;
    }

    /**
     * Icon, headline, body and call-to-action in a row, registered with the ad's view.
     */
    private static View nativeAdView(Activity activity, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);

        ImageView icon = new ImageView(activity);
        if (ad.getIcon() != null) {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        TextView body = new TextView(activity);
        body.setText(ad.getBody());
        Button callToAction = new Button(activity);
        callToAction.setText(ad.getCallToAction());

        texts.addView(headline);
        texts.addView(body);
        row.addView(icon);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(callToAction);
        adView.addView(row);

        adView.setIconView(icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(ad);
        return adView;
    }

    /**
     * One interstitial: shown as soon as it loads; next runs once, when the ad is closed, fails to
     * load or has not loaded within FULL_LOAD_TIMEOUT_MS.
     */
    private static final class FullAd extends AdListener implements Runnable {
        private final Activity activity;
        private final InterstitialAd ad;
        private final Runnable next;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean done;

        FullAd(Activity activity, String param, Runnable next) {
            this.activity = activity;
            this.next = next;
            ad = new InterstitialAd(activity);
            ad.setAdUnitId(adUnitId(activity, param, ConstantsiCamera.ID_FULL_ADS_ADMOB_DEFAULT));
            ad.setAdListener(this);
        }

        void load() {
            handler.postDelayed(this, FULL_LOAD_TIMEOUT_MS);
            try {
                ad.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                Log.e(ConstantsiCamera.TAG, "Full ad not requested: " + e);
                goOn();
            }
        }

        @Override
        public void onAdLoaded() {
            handler.removeCallbacks(this);
            if (done || activity.isFinishing()) {
                goOn();
                return;
            }
            ad.show();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(ConstantsiCamera.TAG, "Full ad failed: " + errorCode);
            goOn();
        }

        @Override
        public void onAdClosed() {
            goOn();
        }

        /** The load timeout. */
        @Override
        public void run() {
            Log.d(ConstantsiCamera.TAG, "Full ad not loaded in time");
            goOn();
        }

        private void goOn() {
            handler.removeCallbacks(this);
            if (done) {
                return;
            }
            done = true;
            next.run();
        }
    }
}
