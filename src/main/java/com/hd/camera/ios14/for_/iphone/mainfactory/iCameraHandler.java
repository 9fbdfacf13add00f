/*
 * Central static entry point that sets up billing, three ad SDKs and remote config, and then sends
 * each ad request (interstitial, banner, native, exit) to either the AdMob path through AdsHelper
 * or the StartApp path. The choice depends on the stored "ADS_TYPE" preference, and isShowAds
 * gates every request. initSDK must run before any ad call, because it creates billingProcessor,
 * which isShowAds uses. All state is static and shared across activities: countShowAds paces
 * interstitials, readyToPurchase is set by a billing callback, and mDialog with mDismissTask holds
 * one loading dialog. checkUpdate separately compares the installed version with a stored minimum
 * and shows UpdateApp when the app is older.
 */
package com.hd.camera.ios14.for_.iphone.mainfactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hd.camera.ios14.for_.iphone.datahandler.iCameraConfigHandler;
import com.hd.camera.ios14.for_.iphone.moreapp.MoreApp;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;
import com.hd.camera.ios14.for_.iphone.updateapp.UpdateApp;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Arrays;
import java.util.Map;

/**
 * Holds only static members and is never instantiated, so its fields persist for the life of the
 * process and are shared by every activity that calls in.
 */
public class iCameraHandler {
    /**
     * Set only by initSDK; showDialog compares against it to decide whether an already visible
     * dialog can be kept.
     */
    private static Activity mCurrentActivity;
    /**
     * The single loading dialog. showDialog replaces it and DismissTask closes it.
     */
    private static Dialog mDialog;
    /**
     * Last dismissal task started by dismissDialog, kept so that a pending one can be cancelled
     * before a new one starts.
     */
    private static DismissTask mDismissTask;
    /**
     * Null until initBilling runs. isShowAds calls it without a null check, and its callers catch
     * the resulting exception in their try blocks.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Stays false until the billing library reports onBillingInitialized. Until then purchaseFunc
     * and subsFunc do nothing.
     */
    private static boolean readyToPurchase = false;
    /**
     * Starts at 0 and is incremented by both showFullAdsLate overloads, so the interstitial pacing
     * is counted across all screens together.
     */
    private static int countShowAds;

    /**
     * Must be called once, early, from the first activity. The steps run in order inside one try,
     * so an exception stops every later step, and it is only printed.
     */
    public static void initSDK(final Activity activity) {
            try {
                // Billing goes first so that billingProcessor exists before any ad gating reads
                // it.
                initBilling(activity);
                mCurrentActivity = activity;
                AudienceNetworkAds.initialize(activity);
                // The completion listener only logs each adapter's description and latency.
                // Nothing waits on it before ads are requested.
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d(ConstantsiCamera.APP_NAME, String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                });

                // Registers a fixed identifier as an Audience Network test device, so that device
                // receives test ads.
                AdSettings.addTestDevice("792d0ca9-6769-4add-8126-8a3abc2e409c");
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                // Sets the AdMob test device list through RequestConfiguration, applied globally
                // by the next line.
                builder.setTestDeviceIds(Arrays.asList("3DE60368E3EAC01468CEFB194FE60AB1"));
                MobileAds.setRequestConfiguration(builder.build());

                // Uncaught exceptions are reported to Flurry, and a session continues if the app
                // returns within 10 * 1000 ms, which is 10 seconds.
                new FlurryAgent.Builder()
                        .withLogEnabled(true)
                        .withCaptureUncaughtExceptions(true)
                        .withContinueSessionMillis(10 * 1000)
                        .withLogLevel(Log.VERBOSE)
                        .build(activity, ConstantsiCamera.ID_FLURRY);


                // The remote config flow is fetchConfig, then onFetchSuccess, then activateConfig,
                // then onActivateComplete, which loads the config URL. A fetch error loads the
                // default URL instead. onFetchNoChange starts no config load at all.
                final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
                mFlurryConfig.registerListener(new FlurryConfigListener() {
                    @Override
                    public void onFetchSuccess() {
                        // Activating the fetched values is what triggers onActivateComplete below.
                        mFlurryConfig.activateConfig();
                        Log.d(ConstantsiCamera.TAG,"onFetchSuccess");
                    }

                    @Override
                    public void onFetchNoChange() {
                        Log.d(ConstantsiCamera.TAG,"onFetchNoChange");
                    }

                    @Override
                    public void onFetchError(boolean b) {
                        Log.d(ConstantsiCamera.TAG,"onFetchError");
                        // On a failed fetch the app config still loads, from the built-in default
                        // URL.
                        new iCameraConfigHandler(activity, ConstantsiCamera.URL_APP_CONFIG_DEFAULT).execute();
                    }

                    @Override
                    public void onActivateComplete(boolean b) {
                        Log.d(ConstantsiCamera.TAG,"onActivateComplete");
                        // The remote key "URL_APP_CONFIG3" selects the config URL. When the key is
                        // absent, getString returns the default, and the null check adds a second
                        // fallback to the same default.
                        String URL_APP_CONFIG =mFlurryConfig.getString("URL_APP_CONFIG3", ConstantsiCamera.URL_APP_CONFIG_DEFAULT);
                        if(URL_APP_CONFIG!=null) {
                            new iCameraConfigHandler(activity, URL_APP_CONFIG).execute();
                        }
                        else {
                            new iCameraConfigHandler(activity, ConstantsiCamera.URL_APP_CONFIG_DEFAULT).execute();
                        }
                        Log.d(ConstantsiCamera.TAG,URL_APP_CONFIG);
                    }
                });
                // Fetching starts only after the listener is registered, so no callback can be
                // missed.
                mFlurryConfig.fetchConfig();
                StartAppSDK.init(activity,ConstantsiCamera.ID_STARTAPP, true);
                // Turning off StartApp's automatic interstitial and splash means StartApp ads
                // appear only when this class calls StartAppAd.showAd.
                StartAppAd.disableAutoInterstitial();
                StartAppAd.disableSplash();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * The availability check only logs a message; the processor is still created and initialized
     * when the service is missing.
     */
    public static void initBilling(final Activity activity){
        if (!BillingProcessor.isIabServiceAvailable(activity)) {
            Log.d(ConstantsiCamera.TAG,"In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        billingProcessor = new BillingProcessor(activity, ConstantsiCamera.LICENSE_KEY,ConstantsiCamera.MERCHANT_ID,new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Log.d(ConstantsiCamera.TAG,"onProductPurchased: " + productId);
                // Stores each purchased product id as a true flag in preferences. isShowAds does
                // not read this flag; it asks billingProcessor.isPurchased directly.
                SharedPreferencesApp.setBool(activity,productId,true);
            }
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.d(ConstantsiCamera.TAG,"onBillingError: " + Integer.toString(errorCode));
            }
            @Override
            public void onBillingInitialized() {
                Log.d(ConstantsiCamera.TAG,"onBillingInitialized");
                // Purchases become possible only from this point on.
                readyToPurchase = true;
            }
            @Override
            public void onPurchaseHistoryRestored() {
                Log.d(ConstantsiCamera.TAG,"onPurchaseHistoryRestored");
                // After a history restore the owned products and subscriptions are only logged,
                // not written to preferences.
                for(String sku : billingProcessor.listOwnedProducts()) {
                    Log.d(ConstantsiCamera.TAG,"Owned Managed Product: " + sku);
                }
                for(String sku : billingProcessor.listOwnedSubscriptions()) {
                    Log.d(ConstantsiCamera.TAG,"Owned Subscription: " + sku);
                }
            }
        });
        // initialize binds to the billing service asynchronously, so readyToPurchase flips later,
        // in onBillingInitialized, not on return.
        billingProcessor.initialize(); // call this after declaring the event handling
    }
    public static void purchaseFunc(Activity activity,String productID){
        // A call made before billing is ready is dropped silently, with no callback and no
        // queueing.
        if(readyToPurchase){
            billingProcessor.purchase(activity, productID);
        }
    }
    public static void subsFunc(Activity activity,String productID){
        // Same readiness gate as purchaseFunc, but it starts a subscription flow instead of a
        // one-time purchase.
        if(readyToPurchase){
            billingProcessor.subscribe(activity, productID);
        }
    }

//Handler
    public static Boolean isShowAds(Activity activity){
        // Ads show only when all three hold: the remove-ads product is not owned, "ADS_ENABLE" is
        // 1 (a missing key counts as 1), and there is a connection. Setting "ADS_ENABLE" to 0 or
        // buying the product turns every ad method below into a no-op.
        if (!billingProcessor.isPurchased(ConstantsiCamera.PRODUCT_ID_REMOVEADS) && SharedPreferencesApp.getInt(activity,"ADS_ENABLE",1)==1 && UtilityApp.isConnected(activity)) {
            return true;
        }
        else{
            return false;
        }
    }
  // Full &Full--And--next
    public static void showFullAndHide(final Activity activity, String param, final String name_view_hide) {
        // The view named name_view_hide is hidden on every path except AdMob, where AdsHelper
        // receives the name and handles it. "ADS_TYPE" 1 means AdMob; any other value means
        // StartApp.
        try {
            if(isShowAds(activity)) {
                    if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                        Log.d(ConstantsiCamera.TAG, "Ads is Admob");
                        AdsHelper.showFullAndHide(activity, param, name_view_hide);
                    }
                    else{
                        Log.d(ConstantsiCamera.TAG,"Ads is StartApp");
                        StartAppAd.showAd(activity);
                        UtilityApp.setGone(activity,name_view_hide);
                    }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
                UtilityApp.setGone(activity,name_view_hide);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows one interstitial right away if ads are allowed. When they are not, it only logs.
     */
    public static void showFullAds(Activity activity,String param){
        try {
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    Log.d(ConstantsiCamera.TAG,"Ads is Admob");
                    AdsHelper.showFullAds(activity,param);
                }
                else{
                    Log.d(ConstantsiCamera.TAG,"Ads is StartApp");
                    StartAppAd.showAd(activity);
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The view's context must be an Activity, because the cast runs outside any try block.
     */
    public static void showFullAds(View view,String param){
        Activity activity = (Activity) view.getContext();
        showFullAds(activity,param);
    }
    /**
     * Every path opens intent and, when is_finish is 1, finishes the current activity. The AdMob
     * path hands both jobs to AdsHelper, so the navigation there happens wherever AdsHelper does
     * it.
     */
    public static void showFullAdsAndNext(final Activity activity, String param, final Intent intent, final int is_finish) {
        try {
            if(isShowAds(activity)) {
                int typeAds=SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT);
                if (typeAds==1) {
                        Log.d(ConstantsiCamera.TAG, "Ads is Admob");
                        AdsHelper.showFullAndNext(activity, param, intent, is_finish);
                }
                else{
                    Log.d(ConstantsiCamera.TAG,"Ads is StartApp");
                        // The StartApp path navigates first and then calls showAd on the calling
                        // activity, so the ad is requested while the next screen starts.
                        activity.startActivity(intent);
                        if(is_finish==1) {
                            activity.finish();
                        }
                        StartAppAd.showAd(activity);
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
                activity.startActivity(intent);
                if(is_finish==1) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any ad code throws, navigation still happens, so the user is never left stuck on
            // the current screen.
            activity.startActivity(intent);
            if(is_finish==1) {
                activity.finish();
            }
        }
    }
    public static void showFullAdsAndNext(final Activity activity, String param, final String pathActivity, final int is_finish) {
        // Builds an explicit intent from a fully qualified class name string, with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(activity, pathActivity);
        showFullAdsAndNext(activity,param,intent,is_finish);
    }
    public static void showFullAdsLate(final Activity activity, String param, int first, int next) {
        try {
                // Example with first=3 and next=6: calls 1 and 2 do nothing, call 3 shows an ad,
                // call 6 shows one and resets the count to 3. Calls 4, 5 and 6 then repeat, giving
                // an ad every third call after the first.
                Log.d(ConstantsiCamera.TAG,"First & Show: "+ first + "  "+ next);
                countShowAds++;
                Log.d(ConstantsiCamera.TAG,"Count Show Ads: " + countShowAds);
                if (countShowAds == first) {
                    showFullAds(activity,param);
                }
                if (countShowAds == next) {
                    showFullAds(activity,param);
                    // The reset to first, rather than 0, keeps the repeating interval at next
                    // minus first.
                    countShowAds = first;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showFullAdsLate(final Activity activity, String param) {
        final int FIRST_SHOW;
        final int NEXT_SHOW;
        try {
                // The thresholds are read fresh from preferences on each call, with
                // ConstantsiCamera values as defaults, so remote changes take effect immediately.
                FIRST_SHOW = SharedPreferencesApp.getInt(activity,"FIRST_SHOW",ConstantsiCamera.FIRST_SHOW);
                NEXT_SHOW = SharedPreferencesApp.getInt(activity,"NEXT_SHOW",ConstantsiCamera.NEXT_SHOW);
                Log.d(ConstantsiCamera.TAG,"First & Show: "+ FIRST_SHOW + "  "+ NEXT_SHOW);
                countShowAds++;
                Log.d(ConstantsiCamera.TAG,"Count Show Ads: " + countShowAds);
                if (countShowAds == FIRST_SHOW) {
                    showFullAds(activity,param);
                }
                if (countShowAds == NEXT_SHOW) {
                    showFullAds(activity,param);
                    // Uses the same shared counter and reset rule as the explicit-threshold
                    // overload.
                    countShowAds = FIRST_SHOW;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
// Banner&Exit
    public static void showExitAds(final Activity activity, String param, final String view_back) {
        try {
            // Every path ends with the activity finishing. Outside AdMob, view_back is made
            // visible and finish runs after 2500 ms. The AdMob branch passes view_back to
            // AdsHelper.
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    Log.d(ConstantsiCamera.TAG, "Ads is Admob");
                    AdsHelper.showExitAds(activity, param, view_back);
                }
                else{
                    UtilityApp.setVisible(activity, view_back);
                    // new Handler() binds to the calling thread's Looper, so this method needs to
                    // run on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            activity.finish();
                        }
                    }, 2500);
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
                UtilityApp.setVisible(activity, view_back);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        activity.finish();
                    }
                }, 2500);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback repeats the show-view-then-finish sequence so that an exception still
            // closes the screen.
            UtilityApp.setVisible(activity, view_back);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    activity.finish();
                }
            }, 2500);
        }
    }
    public static void showBanner(final Activity activity, String param, String nameView) {
        try {
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    AdsHelper.showBanner(activity, param, nameView);
                }
                else{
                    Log.d(ConstantsiCamera.TAG, "Ads is StartApp");
                    // The container is looked up by resource name through UtilityApp.getIdView, so
                    // nameView must match a view id in the activity's layout.
                    ViewGroup view_Banner = activity.findViewById(UtilityApp.getIdView(activity, nameView));
                    StartAppHelper.showBanner(activity, view_Banner);
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Convenience overload. The view's context must be an Activity, and the cast runs outside any
     * try block.
     */
    public static void showBanner(View view,String param, String nameView) {
        Activity activity = (Activity) view.getContext();
        showBanner(activity, param, nameView);
    }

    public static void showBanner(View view,String param, ViewGroup viewGroup) {
        Activity activity = (Activity) view.getContext();
        showBanner(activity, param, viewGroup);
    }
    /**
     * Same routing as the name-based overload, except the caller supplies the container directly.
     */
    public static void showBanner(final Activity activity, String param, ViewGroup viewGroup) {
        try {
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    AdsHelper.showBanner(activity, param, viewGroup);
                }
                else{
                    Log.d(ConstantsiCamera.TAG, "Ads is StartApp and no banner");
                    StartAppHelper.showBanner(activity, viewGroup);
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * There is no StartApp native ad; outside AdMob this only logs.
     */
    public static void showNative(final Activity activity, String param, ViewGroup viewGroup) {
        try {
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    AdsHelper.showNative(activity, param, viewGroup);
                }
                else{
                    Log.d(ConstantsiCamera.TAG, "Ads is StartApp and no native");
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Name-based twin of the ViewGroup overload, with the same AdMob-only behaviour.
     */
    public static void showNative(final Activity activity, String param, String nameView) {
        try {
            if(isShowAds(activity)) {
                if (SharedPreferencesApp.getInt(activity,"ADS_TYPE",ConstantsiCamera.ADS_TYPE_DEFAULT)==1) {
                    AdsHelper.showNative(activity, param, nameView);
                }
                else{
                    Log.d(ConstantsiCamera.TAG, "Ads is StartApp and no native");
                }
            }
            else{
                Log.d(ConstantsiCamera.TAG,"Ads is not Enable or No Internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showNative(View view,String param, String nameView) {
        Activity activity = (Activity) view.getContext();
        showNative(activity, param, nameView);
    }

    public static void showNative(View view,String param, ViewGroup viewGroup) {
        Activity activity = (Activity) view.getContext();
        showNative(activity, param, viewGroup);
    }
//onResume&Check

    public static void showOnResume(Activity activity, String param){
        // Runs one pacing step for interstitials, rating and more-apps, offset around the same
        // thresholds. With FIRST_SHOW 3 and NEXT_SHOW 6, RateApp gets 2 and 5 and MoreApp gets 5
        // and 8.
        try {
            final  int FIRST_SHOW= SharedPreferencesApp.getInt(activity,"FIRST_SHOW",ConstantsiCamera.FIRST_SHOW);
            final  int NEXT_SHOW=SharedPreferencesApp.getInt(activity,"NEXT_SHOW",ConstantsiCamera.NEXT_SHOW);
            showFullAdsLate(activity,param);
            RateApp.rateAppLate(activity, FIRST_SHOW-1, NEXT_SHOW-1, 0);
            MoreApp.showMoreAppLate(activity, FIRST_SHOW+2, NEXT_SHOW+2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void checkUpdate(final Activity mActivity) {
        try {
            // The installed versionCode is compared with the stored "VER_CODE", which defaults to
            // 1. Example: installed 5 and stored 7 leads to the checks below, while installed 7
            // and stored 7 does nothing.
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            int verCode = pInfo.versionCode;
            if (verCode < SharedPreferencesApp.getInt(mActivity,"VER_CODE",1)) {
                String PKG_NAME = SharedPreferencesApp.getString(mActivity,"PKG_NAME","");
                // An empty "PKG_NAME" disables the prompt completely, even when the version is
                // older.
                if (!PKG_NAME.equals("")){
                    if(!mActivity.getPackageName().equals(PKG_NAME)){
                        // When the target package differs from this app, the prompt appears only
                        // while that package is not yet installed.
                        if (!UtilityApp.isInstalled(PKG_NAME, mActivity)) {
                            new UpdateApp(mActivity).show();
                        } else {
                            Log.e(ConstantsiCamera.TAG, "AppUpdate is Installed");
                        }
                    } else {
                        // When the target is this same package, the prompt always appears.
                        new UpdateApp(mActivity).show();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
//AsyncTask
    private static class DismissTask extends AsyncTask<Void, Void, Void> {

        /**
         * The background step is empty. The task exists so that the dismissal runs in
         * onPostExecute, which the framework calls on the main thread even when dismissDialog was
         * called from another thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Rechecks that the dialog is showing, because it may have been replaced or closed
                // between scheduling and this callback.
                if (mDialog != null && mDialog.isShowing()) {
                   Log.d(ConstantsiCamera.TAG,"DissmissDialog");
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void showDialog(final Activity activity) {
        try {
            Log.d(ConstantsiCamera.TAG,"Show Dialog");
            // Kiểm tra activity còn tồn tại hay không
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mDialog != null) {
                // The visible dialog is kept only for the activity recorded by initSDK. For any
                // other activity the old dialog is torn down and rebuilt, so it is never attached
                // to a stale window.
                if (mDialog.isShowing() && activity.equals(mCurrentActivity)) {
                    return;
                } else {
                    mDialog.cancel();
                    mDialog.dismiss();
                    mDialog = null;
                    Log.d(ConstantsiCamera.TAG,"Remove Dialog");
                }
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Screen metrics give the dialog 99% of each dimension, truncated. Example: 1080x2340
            // gives 1069x2316.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The content is built in code: a rounded light panel with a centered spinner and a
            // "Loading..." label below it.
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            RelativeLayout rltContent = new RelativeLayout(activity);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#EFF0F1")); // Changes this drawbale to use a single color instead of a gradient
            gd.setCornerRadius(10);
            gd.setStroke(2, Color.WHITE);
            rltContent.setBackground(gd);

            mDialog.setContentView(rltContent);
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's existing attributes so that only the width and height
            // change.
            lp.copyFrom(mDialog.getWindow().getAttributes());
            lp.width = (int) (displayMetrics.widthPixels * 0.99);
            lp.height = (int) (displayMetrics.heightPixels * 0.99);
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The size is applied again through setLayout after setContentView and setAttributes,
            // so the window uses the 99% dimensions.
            mDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.99), (int) (displayMetrics.heightPixels * 0.99));

            // The spinner is 150 by 150 in raw pixels, so it appears smaller on denser screens.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ProgressBar progressBar = new ProgressBar(activity);
            // The spinner needs an id so the label can be placed BELOW it. Devices before API 17
            // use the ViewCompat generator instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                progressBar.setId(View.generateViewId());
            } else {
                progressBar.setId(ViewCompat.generateViewId());
            }
            progressBar.setLayoutParams(params);
            rltContent.addView(progressBar);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, progressBar.getId());
            TextView txtDes = new TextView(activity);
            txtDes.setText("Loading...");
            txtDes.setTextColor(Color.BLACK);
            txtDes.setLayoutParams(params);
            rltContent.addView(txtDes);

            // Disable ngoài khu vực tiến trình
            mDialog.setCanceledOnTouchOutside(false);
            // With both touch-outside and back-button cancelling turned off, only dismissDialog or
            // another showDialog call can close it.
            mDialog.setCancelable(false);
            // Hiển thị
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(ConstantsiCamera.TAG,"Showing Dialog");
                    // Posting show to the UI thread lets showDialog be called from a background
                    // thread for this step.
                    mDialog.show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    public static void dismissDialog() {
        try {
            // Does nothing when no dialog is visible. Otherwise any earlier task is cancelled and
            // replaced, so at most one dismissal is pending.
            if (mDialog != null && mDialog.isShowing()) {
                if (mDismissTask != null) {
                    if (!mDismissTask.isCancelled()) {
                        mDismissTask.cancel(true);
                    }
                    mDismissTask = null;
                }
                mDismissTask = new DismissTask();
                // The thread pool executor keeps the task from queueing behind other AsyncTasks on
                // the default serial executor, so the dismissal is not delayed by them.
                mDismissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
