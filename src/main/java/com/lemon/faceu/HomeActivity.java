package com.lemon.faceu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hd.camera.ios14.for_.iphone.mainfactory.iCameraHandler;
import com.hd.camera.ios14.for_.iphone.permission.PermissionActivity;
import com.hd.camera.ios14.for_.iphone.rateapp.RateApp;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.lemon.faceu.gallery.GalleryManager;
import com.lemon.faceu.setting.AppSettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. It routes button taps to the camera, purchase and settings screens, and passes
 * billing results to the shared billing processor.
 */
public class HomeActivity extends PermissionActivity {

    private boolean isOpenSetting = false;
    private GalleryManager gallery;

    private FirebaseAnalytics mFirebaseAnalytics;

    private List<String> permissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");

        // The layout is looked up by name at run time, so renaming the "activity_main_face"
        // resource gives no compile error. getIdentifier returns 0 when the name is not found.
        int layoutId = this.getResources().getIdentifier("activity_main_face", "layout", getPackageName());
        setContentView(layoutId);

        gallery = new GalleryManager(null);

        iCameraHandler.checkUpdate(this);
        iCameraHandler.showNative(this, "native_main", "rl_native_main");
    }


    public void onClickCamera(View view) {
        iCameraHandler.showFullAdsAndNext(this, "full_camera", "com.lemon.faceu.MainActivity", 0);
    }

    public void onClickGallery(View view){
        startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public void onClickRemoveAds(View view){
        iCameraHandler.purchaseFunc(this, ConstantsiCamera.PRODUCT_ID_REMOVEADS);
    }

    public void onClickSetting(View view){
        Intent intent = new Intent(this, AppSettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here. Leaving the screen is
        // left to RateApp.rateAppLate.
        RateApp.rateAppLate(this, 1, 2, 1);
    }


    /**
     * 确认按钮
     * @param dialog
     */
    public void onGrant(Dialog dialog) {
        // When isOpenSetting is true, the dialog stays open and the user is sent to this app's
        // system details page instead.
        if(isOpenSetting){
            // 跳转到应用详情界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // NEW_TASK together with NO_HISTORY and EXCLUDE_FROM_RECENTS keeps the settings page
            // out of the back stack and out of the recents list once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }else{
            dialog.dismiss();
            super.openAcceptPermissions();
        }
    }

    /**
     * Billing results go to the billing processor first. Only results it does not handle reach the
     * default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!iCameraHandler.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
