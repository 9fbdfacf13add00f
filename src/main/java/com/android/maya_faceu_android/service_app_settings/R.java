package com.android.maya_faceu_android.service_app_settings;

public final class R {

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755047;
    }
}
