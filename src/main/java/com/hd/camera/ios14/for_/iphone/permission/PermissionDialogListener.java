/*
 * Callbacks for the two permission dialog buttons, each given the dialog.
 */
package com.hd.camera.ios14.for_.iphone.permission;

import android.app.Dialog;

public interface PermissionDialogListener {
    void onGrant(Dialog dialog);
    void onLater(Dialog dialog);
}
