// Stand-in for the vendor's network library (com.lm.components.networks): its log.
package com.lm.components.networks;

import android.util.Log;

public class NetLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
