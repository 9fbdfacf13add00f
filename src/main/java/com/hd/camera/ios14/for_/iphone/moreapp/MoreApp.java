/*
 * Shows a dialog promoting another app, but only when that app's package is not installed on the
 * device. The package name, title, text fields and image URLs all come from shared preferences.
 * The static showMoreApp shows it at once, while showMoreAppLate counts calls in a process-wide
 * counter and shows it only on chosen counts. onCreate inflates the layout, looks the views up by
 * name through UtilityApp and then calls setupMoreApps, which fills them and wires the click
 * handlers. When exit is 1, the buttons, the close image and the back key also finish the host
 * activity.
 */
package com.hd.camera.ios14.for_.iphone.moreapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.flurry.android.FlurryAgent;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;
import com.squareup.picasso.Picasso;

public class MoreApp extends Dialog {
    private TextView txt_app_name, txt_shortdes, txt_rating, txt_download, txt_size;
    private ShimmerFrameLayout btn_download;
    private ImageView img_icon, img_cover, img_close_ads;
    /**
     * Shared by every showMoreAppLate call in the process, even calls from different activities;
     * it only goes back down when nextshow is reached.
     */
    private static int count = 0;
    private Activity mActivity;
    /**
     * 1 means the host activity is finished once the dialog is left; any other value leaves the
     * activity running.
     */
    private int exit;

    public MoreApp(Activity activity, int exit) {
        super(activity);
        this.mActivity = activity;
        this.exit = exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UtilityApp.getIdLayout(mActivity, "_dialog_moreapp"));
        // Done after the content is set, so the dialog spans the full width but is only as tall as
        // its content; the transparent drawable removes the default dialog background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txt_app_name = findViewById(UtilityApp.getIdView(mActivity, "txt_app_name"));
        txt_shortdes = findViewById(UtilityApp.getIdView(mActivity, "txt_shortdes"));
        txt_rating = findViewById(UtilityApp.getIdView(mActivity, "txt_rating"));
        txt_download = findViewById(UtilityApp.getIdView(mActivity, "txt_download"));
        txt_size = findViewById(UtilityApp.getIdView(mActivity, "txt_size"));
        img_icon = findViewById(UtilityApp.getIdView(mActivity, "img_icon"));
        img_cover = findViewById(UtilityApp.getIdView(mActivity, "img_cover"));
        img_close_ads = findViewById(UtilityApp.getIdView(mActivity, "img_close_ads"));
        btn_download = findViewById(UtilityApp.getIdView(mActivity, "btn_download"));
        // Base alpha 1 with highlight alpha 0.1 makes the moving shimmer band dim the button
        // rather than brighten it.
        btn_download.setShimmer(new Shimmer.AlphaHighlightBuilder().setBaseAlpha(1).setDropoff(0.3f).setHighlightAlpha(0.1f).build());
        // The views must be found first, because setupMoreApps writes into them and attaches
        // listeners.
        setupMoreApps();
    }

    /**
     * Shows the dialog right away when a promoted package name is stored and that package is not
     * installed; otherwise it only logs. Any exception from the preference read or from show is
     * printed and swallowed, so the caller carries on.
     */
    public static void showMoreApp(Activity activity, int exit) {
        try {
            String APPMORE_PKG_NAME = SharedPreferencesApp.getString(activity, "APPMORE_PKG_NAME", "");
            if (APPMORE_PKG_NAME == null | APPMORE_PKG_NAME.equals("")) {
                Log.d(ConstantsiCamera.TAG, "App More Null");
            } else {
                if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, activity)) {
                    MoreApp myStore = new MoreApp(activity, exit);
                    myStore.show();
                    FlurryAgent.logEvent("Show More App");
                } else Log.d(ConstantsiCamera.TAG, "App More is installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog on the firstShow-th eligible call and then on a repeating cycle. Example
     * with firstShow 3 and nextshow 6: calls 1 and 2 show nothing and call 3 shows. Call 6 shows
     * and resets count to 3, so calls 9, 12 and so on show next. Calls made while the package is
     * installed, or while no name is stored, do not advance count.
     */
    public static void showMoreAppLate(Activity activity, int firstShow, int nextshow, int exit) {
        try {
            String APPMORE_PKG_NAME = SharedPreferencesApp.getString(activity, "APPMORE_PKG_NAME", "");
            if (APPMORE_PKG_NAME == null | APPMORE_PKG_NAME.equals("")) {
                Log.d(ConstantsiCamera.TAG, "App More Null");
            } else {
                MoreApp myStore = new MoreApp(activity, exit);
                if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, activity)) {
                    Log.d(ConstantsiCamera.TAG, "First & Show MoreApp: " + firstShow + "  " + nextshow);
                    count++;
                    Log.d(ConstantsiCamera.TAG, "Count Show More: " + count);
                    if (count == firstShow) {
                        myStore.show();
                        FlurryAgent.logEvent("Show More App");
                    }
                    if (count == nextshow) {
                        myStore.show();
                        count = firstShow;
                        FlurryAgent.logEvent("Show More App");
                    }
                } else Log.d(ConstantsiCamera.TAG, "App More is installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only while the activity is still usable: from API 17 it checks isDestroyed, before
     * that isFinishing, so dismiss is not called for an activity that is going away.
     */
    public void mDismissDialog(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) return;
        } else {
            if (mActivity.isFinishing()) return;
        }
        if (isShowing()) dismiss();
    }


    /**
     * Reads the promoted app's details from shared preferences. The icon and cover fall back to
     * built-in URLs and the text fields to empty strings. If no package name is stored, nothing is
     * bound and no listeners are set. If the package is already installed, or any step throws, the
     * dialog is closed instead, and the activity is finished when exit is 1.
     */
    public void setupMoreApps() {

        String APPMORE_PKG_NAME = SharedPreferencesApp.getString(mActivity, "APPMORE_PKG_NAME", "");
        String APPMORE_NAME = SharedPreferencesApp.getString(mActivity, "APPMORE_NAME", "");
        String URL_ICON = SharedPreferencesApp.getString(mActivity, "URL_ICON", "https://play-lh.googleusercontent.com/yQLrnjyw7txCswTQBMn2x7FeUCvrXi7CuHdmKcMK-6ug_kACo9_ttLXdQGOxR3UM8F0=s180-rw");
        String URL_COVER = SharedPreferencesApp.getString(mActivity, "URL_COVER", "https://play-lh.googleusercontent.com/RbMIapcFHWCtLuGCVgpLeiGNlGzBxO0gIj1y5nbz6mg2ekRQ80vc_GSO65JiWgA0CA");
        String SHORT_DES = SharedPreferencesApp.getString(mActivity, "SHORT_DES", "");
        String DOWNLOAD = SharedPreferencesApp.getString(mActivity, "DOWNLOAD", "");
        String RATING = SharedPreferencesApp.getString(mActivity, "RATING", "");
        String SIZE = SharedPreferencesApp.getString(mActivity, "SIZE", "");

        try {
            if (!APPMORE_PKG_NAME.equals("")) {
                if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, mActivity)) {
                    txt_app_name.setText(APPMORE_NAME);
                    txt_shortdes.setText(SHORT_DES);
                    txt_rating.setText(RATING);
                    txt_download.setText(DOWNLOAD);
                    txt_size.setText(SIZE);
                    // Picasso loads images asynchronously, so the dialog can appear before the
                    // icon and cover are drawn.
                    Picasso.with(mActivity).load(URL_ICON).into(img_icon);
                    Picasso.with(mActivity).load(URL_COVER).into(img_cover);

                    // The download button, cover and icon share one action: log the click, open
                    // the store page for the package, close the dialog and finish the activity
                    // when exit is 1.
                    btn_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlurryAgent.logEvent("Click Install");
                            UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);
                            dismiss();
                            if (exit == 1) {
                                mActivity.finish();
                            }
                        }
                    });
                    img_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlurryAgent.logEvent("Click Install");
                            UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);
                            dismiss();
                            if (exit == 1) {
                                mActivity.finish();
                            }
                        }
                    });
                    img_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlurryAgent.logEvent("Click Install");
                            UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);
                            dismiss();
                            if (exit == 1) {
                                mActivity.finish();
                            }
                        }
                    });

                    img_close_ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through mDismissDialog rather than dismiss so the
                            // activity-state check applies.
                            mDismissDialog(mActivity);
                            if (exit == 1) {
                                mActivity.finish();
                            }
                        }
                    });
                } else {
                    mDismissDialog(mActivity);
                    if (exit == 1) {
                        mActivity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDismissDialog(mActivity);
            if (exit == 1) {
                mActivity.finish();
            }
        }
    }

    /**
     * Replaces the default cancel so that back also applies the exit rule.
     */
    @Override
    public void onBackPressed() {
        mDismissDialog(mActivity);
        if (exit == 1) {
            mActivity.finish();
        }
    }
}
