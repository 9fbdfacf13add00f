package com.lemon.faceu;

import com.facebook.soloader.SoLoader;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;

import org.junit.BeforeClass;

/**
 * Robolectric gives the app no native library folder, which Fresco's SoLoader reads when
 * MyApplication starts, so the tests put SoLoader in its test mode before the app is created.
 * The app config is pointed at a closed port on this machine unless a test serves one.
 */
public abstract class AppTestBase {
    @BeforeClass
    public static void hostSetup() {
        SoLoader.setInTestMode();
        ConstantsiCamera.URL_APP_CONFIG_DEFAULT = "http://localhost:9/app-config";
    }
}
