/*
 * Holds app-wide public static defaults: display name, ad and analytics IDs, a config URL, a
 * contact address and in-app product IDs. None of the fields are final, so any code can reassign
 * them at runtime.
 */
package com.hd.camera.ios14.for_.iphone.utility;

public class ConstantsiCamera {
    /**
     * Also names the preference file in SharedPreferencesApp and is the fallback title in
     * UpdateApp. Changing it makes the app read a different, empty preference store.
     */
    public static String APP_NAME = "iPhone 12 Camera";
    public static int ADS_TYPE_DEFAULT = 1;
    public static String TAG = "TAG:: ";
    public static String URL_APP_CONFIG_DEFAULT = "https://config.example/app-config";

    public static String ID_APP_ADMOB_DEFAULT = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String ID_FULL_ADS_ADMOB_DEFAULT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ID_BANNER_ADMOB_DEFAULT = "ca-app-pub-3940256099942544/6300978111";
    public static String ID_NATIVE_ADMOB_DEFAULT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ID_FLURRY = "YOUR_FLURRY_API_KEY";
    public static String ID_STARTAPP = "YOUR_STARTAPP_APP_ID";

    public static String MAIL = "contact@mail.example";

    public static String VIP_USER = "VIP_USER";
    public static int FIRST_SHOW = 8;
    public static int NEXT_SHOW = 15;

    public static String PRODUCT_ID_REMOVEADS = "remove_ads";
    public static String SUBSCRIPTION_ID = "vip_user";
    public static String LICENSE_KEY = "LICENSE_KEY";
    public static String MERCHANT_ID = "MERCHANT_ID";

}
