/*
 * Shows a full-screen dialog that cannot be cancelled, asking the user to grant a permission, and
 * passes clicks on its grant and later buttons to a PermissionDialogListener. The layout and view
 * ids are looked up by name at runtime through getIdentifier, so those resource names must exist
 * in the app package. Views are bound only in onCreate, which runs on the first show. So
 * setTextMessage and setGrantButtonMessage work only after show has been called, while setListener
 * can be called at any time.
 */
package com.hd.camera.ios14.for_.iphone.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView mTextMessage;
    private Button mGrantButton;
    private PermissionDialogListener listener;
    /**
     * Resource ids resolved in onCreate and compared in onClick to tell the two buttons apart;
     * both stay 0 until onCreate runs.
     */
    private int viewLaterId, viewGrantId;

    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog setListener(PermissionDialogListener listener){
        this. listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getContext().getResources().getIdentifier("_dialog_permission", "layout", getContext().getPackageName()));

        viewGrantId = getContext().getResources().getIdentifier("grant_button", "id", getContext().getPackageName());
        viewLaterId = getContext().getResources().getIdentifier("later_button", "id", getContext().getPackageName());

        findViewById(viewGrantId).setOnClickListener(this);
        mGrantButton = findViewById(viewGrantId);
        mGrantButton.setOnClickListener(this);
        findViewById(viewLaterId).setOnClickListener(this);
        mTextMessage = findViewById(getContext().getResources().getIdentifier("text_message", "id", getContext().getPackageName()));

        // Because cancel is disabled, back presses leave the dialog open.
        setCancelable(false);
    }

    public PermissionDialog setTextMessage(String textMessage){
        mTextMessage.setText(textMessage);
        return this;
    }

    public PermissionDialog setGrantButtonMessage(String grantButtonMessage){
        mGrantButton.setText(grantButtonMessage);
        return this;
    }

    @Override
    public void onClick(View v) {
        // With a null listener, both buttons do nothing.
        if (v.getId() == viewGrantId) {
            if(listener!= null) {
                listener.onGrant(this);
            }
        } else if (v.getId() == viewLaterId) {
            if(listener!= null) {
                listener.onLater(this);
            }
        }
    }

    @Override
    public void show() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout size is set after super.show, which on the first show runs onCreate and sets
        // the content view; a failure in either window call is only printed.
        super.show();
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
