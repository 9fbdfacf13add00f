// Stand-in for the vendor's common library (com.lemon.ltcommon): the connectivity check.
package com.lemon.ltcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lm.components.utils.AppContextHolder;

public class NetworkUtils {
    public static final NetworkUtils instance = new NetworkUtils();

    /**
     * True when the active network is connected; false without one or before the app context is set.
     */
    public boolean isConnected() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
