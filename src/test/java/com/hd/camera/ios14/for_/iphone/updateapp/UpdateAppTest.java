/*
 * Builds the update dialog from an activity whose intent carries the app name, version, three
 * about lines, target package and COMPULSORY flag, then checks the texts and what the update
 * button does. With COMPULSORY 0 the dialog can be cancelled and the host stays open; with 1 it
 * cannot be cancelled and the host finishes after the store page opens.
 */
package com.hd.camera.ios14.for_.iphone.updateapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;

import org.junit.Test;

public class UpdateAppTest extends Kit {

    @Test
    public void textsAndCompulsory() {
        for (int compulsory = 0; compulsory <= 1; compulsory++) {
            Activity a = activity("APP_NAME", "Cam", "VER_NAME", "9", "ABOUT1", "x", "ABOUT2", "y", "ABOUT3", "z",
                    "PKG_NAME", "new.cam", "COMPULSORY", compulsory);
            UpdateApp d = new UpdateApp(a);
            d.show();
            assertEquals("Cam 9 x y z", d.txt_app_name.getText() + " " + d.txt_version.getText() + " "
                    + d.text_about1.getText() + " " + d.text_about2.getText() + " " + d.text_about3.getText());
            assertEquals(compulsory == 0, shadowOf(d).isCancelable());
            d.btn_update.performClick();
            assertEquals("market://details?id=new.cam", next(a).getDataString());
            assertFalse(d.isShowing());
            assertEquals(compulsory == 1, a.isFinishing());
        }
    }
}
