package com.lemon.faceu.analytics;

public final class R {
        public static final class string {
            private string() {
            }

            public static final int app_name = 2131755047;
        }
}
