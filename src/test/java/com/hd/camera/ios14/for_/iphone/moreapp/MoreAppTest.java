/*
 * Checks the more-app dialog. It shows the stored app's texts, loads the icon and cover from the
 * mock server, and its close button dismisses it without finishing the activity. With exit 1, back
 * also finishes the activity. Its download button opens the market page and dismisses the dialog.
 */
package com.hd.camera.ios14.for_.iphone.moreapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.PackageInfo;
import android.widget.*;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;

import org.junit.Test;

import okhttp3.mockwebserver.*;

public class MoreAppTest extends Kit {
    private final Activity a = activity();
    private final MockWebServer server = new MockWebServer();

    /**
     * Returns the last dialog ShadowDialog saw, which is the one just shown only if showMoreApp
     * showed one.
     */
    private Dialog show(int exit) {
        MoreApp.showMoreApp(a, exit);
        return latest();
    }

    private boolean hasImage(Dialog d, String name) {
        return ((ImageView) view(d, name)).getDrawable() != null;
    }

    @Test
    public void fieldsImagesCloseBackAndInstall() throws Exception {
        server.enqueue(new MockResponse().setBody("icon"));
        server.enqueue(new MockResponse().setBody("cover"));
        prefs("APPMORE_PKG_NAME", "more.app", "APPMORE_NAME", "M", "SHORT_DES", "S", "RATING", "R", "DOWNLOAD", "D",
                "SIZE", "Z", "URL_ICON", server.url("/i").toString(), "URL_COVER", server.url("/c").toString());
        Dialog d = show(0);
        String texts = "";
        for (String name : new String[]{"txt_app_name", "txt_shortdes", "txt_rating", "txt_download", "txt_size"}) {
            texts += ((TextView) view(d, name)).getText() + " ";
        }
        assertEquals("M S R D Z ", texts);
        await(() -> hasImage(d, "img_icon") && hasImage(d, "img_cover"));
        // Both images are loaded by now, so the server can stop.
        server.shutdown();
        view(d, "img_close_ads").performClick();
        assertFalse(d.isShowing() || a.isFinishing());

        show(1).onBackPressed();
        assertTrue(!latest().isShowing() && a.isFinishing());
        Dialog install = show(1);
        view(install, "btn_download").performClick();
        assertEquals("market://details?id=more.app", next(a).getDataString());
        assertFalse(install.isShowing());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "more.app";
        shadowOf(a.getPackageManager()).installPackage(installed);
        // Once the package is installed no new dialog is shown, so the latest is still the install
        // one.
        assertSame(install, show(0));
    }
}
