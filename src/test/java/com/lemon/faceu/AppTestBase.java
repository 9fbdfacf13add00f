/*
 * Shared setup for app-level tests: once per class it prepares SoLoader and redirects the config
 * address, and before every test it clears FileProvider's path cache.
 */
package com.lemon.faceu;

import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives the app no native library folder, which Fresco's SoLoader reads when
 * MyApplication starts, so the tests put SoLoader in its test mode before the app is created.
 * The app config is pointed at a closed port on this machine unless a test serves one.
 * FileProvider keeps the folders of the first app it served in a static cache, and each test's
 * app has folders of its own, so the cache is emptied before each test.
 */
public abstract class AppTestBase {
    @BeforeClass
    public static void hostSetup() {
        SoLoader.setInTestMode();
        ConstantsiCamera.URL_APP_CONFIG_DEFAULT = "http://localhost:9/app-config";
    }

    @Before
    public void emptyFileProviderCache() throws Exception {
        // sCache is a private static field of the support FileProvider, so it is read by
        // reflection with a null receiver; if the field is absent, getDeclaredField throws and
        // every test fails here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
