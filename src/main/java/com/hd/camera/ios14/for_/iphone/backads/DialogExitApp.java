/*
 * An exit-confirmation dialog that shows a native ad below its buttons. Cancel only dismisses,
 * while confirm dismisses and then has iCameraHandler show a full-screen exit ad. Both buttons go
 * through mDismissDialog, which skips dismissal once the host activity is gone.
 */
package com.hd.camera.ios14.for_.iphone.backads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hd.camera.ios14.for_.iphone.mainfactory.AdsHelper;
import com.hd.camera.ios14.for_.iphone.mainfactory.iCameraHandler;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public class DialogExitApp extends Dialog {
    private Button btnCancel, btnConfirm;
    private RelativeLayout rlAdsExit;
    private Activity mActivity;

    public DialogExitApp(final Activity activity, String native_exit, final String view_back) {
        super(activity);
        this.mActivity = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UtilityApp.getIdLayout(activity, "_dialog_exit"));

        btnCancel = findViewById(UtilityApp.getIdView(mActivity, "btn_cancel"));
        btnConfirm = findViewById(UtilityApp.getIdView(mActivity, "btn_confirm"));
        rlAdsExit = findViewById(UtilityApp.getIdView(mActivity, "rlAdsExit"));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismissDialog(activity);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismissDialog(activity);
                iCameraHandler.showExitAds(activity, "FULL_EXIT", view_back);
            }
        });

        // The native ad request starts while the dialog is still being built, before the caller
        // shows it.
        AdsHelper.showNativeExit(activity, native_exit, rlAdsExit);
    }


    /**
     * Dismisses only while the owning activity is alive. On API 17 and above the check is
     * isDestroyed, which older releases lack, so those devices fall back to isFinishing.
     */
    public void mDismissDialog(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity.isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        dismiss();
    }
}
