/*
 * Shows an app-update prompt whose texts, package name and compulsory flag all come from the app's
 * shared preferences. onCreate binds the views by resource name and then calls showDialog.
 * showDialog logs a Flurry event, fills the texts through setupView and wires the button. A click
 * opens the store page for the stored package, dismisses the dialog, and finishes the host
 * activity when COMPULSORY is 1.
 */
package com.hd.camera.ios14.for_.iphone.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public class UpdateApp extends Dialog {
    /**
     * The host activity is used for resource lookups, preference reads and the store launch, and
     * it is the activity finished on a compulsory update.
     */
    public Activity mActivity;
    public Button btn_update;
    public TextView txt_app_name, txt_version, text_about1, text_about2, text_about3;

    public UpdateApp(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout and view ids are resolved by name at runtime through UtilityApp. Binding must
        // happen before showDialog, because setupView and showDialog write into these views.
        setContentView(UtilityApp.getIdLayout(mActivity, "_dialog_update"));
        btn_update = findViewById(UtilityApp.getIdView(mActivity, "btn_update"));
        txt_app_name = findViewById(UtilityApp.getIdView(mActivity, "txt_app_name"));
        txt_version = findViewById(UtilityApp.getIdView(mActivity, "txt_version"));
        text_about1 = findViewById(UtilityApp.getIdView(mActivity, "txt_about1"));
        text_about2 = findViewById(UtilityApp.getIdView(mActivity, "txt_about2"));
        text_about3 = findViewById(UtilityApp.getIdView(mActivity, "txt_about3"));
        
        // Reads an empty string if PKG_NAME was never stored, and that value is passed to
        // gotoMarket unchanged.
        String PKG_NAME = SharedPreferencesApp.getString(mActivity,"PKG_NAME","");
        showDialog(PKG_NAME);
    }
    public void mDismissDialog() {
        // On API 17 and later, isDestroyed is checked; older releases lack it, so isFinishing is
        // checked instead. In either case the method returns without dismissing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        } else {
            if (mActivity.isFinishing()) {
                return;
            }
        }
        if (this.isShowing()){
            this.dismiss();
        }else {
            this.dismiss();
        }
    }
    public void setupView() {
        txt_app_name.setText(SharedPreferencesApp.getString(mActivity, "APP_NAME", ConstantsiCamera.APP_NAME));
        txt_version.setText(SharedPreferencesApp.getString(mActivity, "VER_NAME", ""));
        text_about1.setText(SharedPreferencesApp.getString(mActivity, "ABOUT1", ""));
        text_about2.setText(SharedPreferencesApp.getString(mActivity, "ABOUT2", ""));
        text_about3.setText(SharedPreferencesApp.getString(mActivity, "ABOUT3", ""));
        // Set cancelable or not
        int COMPULSORY = SharedPreferencesApp.getInt(mActivity, "COMPULSORY", 0);
        if (COMPULSORY == 1){
            setCancelable(false);
        }else {
            setCancelable(true);
        }
    }
    public void showDialog(final String pkg_name){
        FlurryAgent.logEvent("ShowDialogUpdateApp");
        setupView();
        btn_update.setText("Update Now");
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilityApp.gotoMarket(mActivity,pkg_name);
                mDismissDialog();
                // The flag is re-read at click time. With 1, the host activity is closed after the
                // store is opened, so the user cannot return to the app without updating.
                int COMPULSORY = SharedPreferencesApp.getInt(mActivity, "COMPULSORY", 0);
                if (COMPULSORY == 1){
                    mActivity.finish();
                }
            }
        });
    }
}
