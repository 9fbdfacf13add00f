/*
 * Boots the whole app the way a device launch would and reports the first screens a user reaches,
 * for manual runs rather than checks. It prints the splash, lets queued work and timers run, and
 * follows the one activity the splash starts, if any. It then draws that activity's decor view
 * into a bitmap, writes it under target, and lists any dialog still showing on top.
 */
package com.lemon.faceu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command of the README (not part of the test run): Robolectric creates MyApplication
 * from the manifest and launches the launcher activity, as Android would. The splash delay is let
 * pass, then the screen that follows is printed with its visible texts and saved as a PNG.
 * -Dconfig.url=... points the app config at a server of your choice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        String configUrl = System.getProperty("config.url");
        // A static assignment only affects reads made after it, that is from the splash activity
        // on.
        if (configUrl != null) {
            ConstantsiCamera.URL_APP_CONFIG_DEFAULT = configUrl;
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        // Moves the looper clock ten seconds forward and runs every delayed message that falls
        // due, which covers the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // The started activity's class is loaded from the intent's component name and built
            // with that same intent, so its extras reach it as on a device.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view already has a laid-out size here; Bitmap.createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // The latest dialog may belong to either activity; it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void print(Activity activity) {
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints non-empty texts in layout order; an invisible or
     * gone view is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
