// Stand-in for the vendor's common library (com.lemon.ltcommon): the headers it puts on OkHttp requests.
package com.lemon.ltcommon.extension;

import okhttp3.Request;

public class RequestHeaders {

    /**
     * Sets the User-Agent header to ua (replacing any earlier one) and returns the builder.
     */
    public static Request.Builder applyHeaders(Request.Builder builder, String ua) {
        if (ua != null && !ua.isEmpty()) {
            builder.header("User-Agent", ua);
        }
        return builder;
    }
}
