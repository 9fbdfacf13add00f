package com.hd.camera.ios14.for_.iphone.datahandler;

import android.util.Log;

import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a text body with a blocking GET, so it must run off the main thread.
 */
public class UrlJsonHandler {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public UrlJsonHandler() {
    }

    /**
     * Returns the response body, or null on a bad URL, a network error or a non-2xx answer.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            Request request = new Request.Builder().url(reqUrl).get().build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Log.e(ConstantsiCamera.TAG, "makeServiceCall: HTTP " + response.code() + " for " + reqUrl);
                    return null;
                }
                return body.string();
            }
        } catch (Exception e) {
            Log.e(ConstantsiCamera.TAG, "makeServiceCall: " + e);
            return null;
        }
    }
}
