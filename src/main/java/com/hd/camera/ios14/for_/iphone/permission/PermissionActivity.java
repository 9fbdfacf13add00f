package com.hd.camera.ios14.for_.iphone.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that need the camera permissions. Each time it resumes while one of them is
 * missing it shows PermissionDialog; the subclass's onGrant decides what the grant button does,
 * and openAcceptPermissions asks the system for the missing ones.
 */
public abstract class PermissionActivity extends Activity implements PermissionDialogListener {
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS = 100;

    private PermissionDialog permissionDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (!missingPermissions().isEmpty() && (permissionDialog == null || !permissionDialog.isShowing())) {
            permissionDialog = new PermissionDialog(this).setListener(this);
            permissionDialog.show();
        }
    }

    @Override
    public void onLater(Dialog dialog) {
        dialog.dismiss();
    }

    public void openAcceptPermissions() {
        List<String> missing = missingPermissions();
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onDestroy() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
