/*
 * Blocking HTTP helper for splash ads built on one shared OkHttp client: it fetches a JSON ad
 * config, fires tracking URLs, and downloads files to local paths. Each request gets the same
 * headers from RequestHeaders. Failures are logged and returned as null or false rather than
 * thrown. Every call uses execute(), so it blocks the calling thread until the response arrives.
 */
package com.lemon.faceu.business.advertisement.http;

import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.ltcommon.extension.RequestHeaders;
import com.lm.components.networks.interceptor.NetworkInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpSplashAdClient {

    private OkHttpClient httpClient;

    public HttpSplashAdClient() {
        // Timeouts are 20 s to connect and 40 s to read or write, and NetworkInterceptor runs on
        // every call made through this client.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new NetworkInterceptor())
                .build();
    }

    /**
     * Returns null on a request exception, a non-2xx status, a missing body, or a body that is not
     * a JSON object. Past the request, the response is closed on every path.
     */
    public JSONObject fetchAdConfig(String url) {
        Logger.i("HttpSplashAdClient", "load:" + url);

        JSONObject adConfigJsonObj = null;
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder();
            RequestHeaders.applyHeaders(builder, "@faceu:5.1.6");
            Request request = builder.url(url).build();
            response = this.httpClient.newCall(request).execute();
        } catch (Exception e) {
            Logger.e("HttpSplashAdClient", "Exception on executeLoadAd, " + e.getMessage());
            return null;
        }

        if (response == null) {
            Logger.e("HttpSplashAdClient", "executeLoadAd no response");
            return null;
        }

        try {
            if (response.isSuccessful() && response.body() != null) {
                String jsonData = response.body().string();
                adConfigJsonObj = new JSONObject(jsonData);
            } else {
                Logger.e("HttpSplashAdClient", "executeLoadAd http status: " + response.code());
            }

        } catch (Exception e) {
            Logger.e("HttpSplashAdClient", "JSONException while get response body, " + e.getMessage());
        }
        response.close();

        return adConfigJsonObj;
    }

    /**
     * Only the status matters, because the body is never read. close() comes before isSuccessful,
     * which still works because the status code is already held by the response.
     */
    public boolean sendTrackUrl(String url) {
        Logger.i("HttpSplashAdClient", "track:" + url);

        Response response = null;
        try {
            Request.Builder builder = new Request.Builder();
            RequestHeaders.applyHeaders(builder, "@faceu:5.1.6");
            Request request = builder.url(url).build();
            response = this.httpClient.newCall(request).execute();
        } catch (Exception e) {
            Logger.e("HttpSplashAdClient", "Exception on execute, " + e.getMessage());
            return false;
        }

        if (response == null) {
            Logger.e("HttpSplashAdClient", "executeTrackUrl no response");
            return false;
        }

        response.close();
        if (response.isSuccessful()) {
            return true;
        } else {
            Logger.e("HttpSplashAdClient", "http status: " + response.code());
            return false;
        }
    }

    /**
     * Data is streamed into localPath + ".tmp" and renamed onto localPath only after the whole
     * body is written, so the target only ever appears complete. An existing target counts as
     * success without any request.
     */
    public boolean downloadFile(String url, String localPath) {
        Logger.i("HttpSplashAdClient", "download:" + url + ", path:" + localPath);

        File tmp = new File(localPath + ".tmp");
        File target = new File(localPath);
        if (target.exists()) {
            return true;
        }

        Response response = null;
        try {
            Request.Builder builder = new Request.Builder();
            RequestHeaders.applyHeaders(builder, "@faceu:5.1.6");
            Request request = builder.url(url).build();
            response = this.httpClient.newCall(request).execute();
        } catch (Exception e) {
            Logger.e("HttpSplashAdClient", "Exception on downloadFile, " + e.getMessage());
            return false;
        }

        if (response != null && response.isSuccessful()) {

            try (InputStream inputStream = response.body().byteStream();
                 FileOutputStream output = new FileOutputStream(tmp)) {

                // Copies in 2048-byte chunks; for example, a 5000-byte body takes reads of 2048,
                // 2048 and 904 bytes before read returns -1.
                final byte[] buffer = new byte[2048];
                int byteCount;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, byteCount);
                }

                output.flush();
                output.close();
                inputStream.close();


                // If the rename fails or any read or write throws, the temporary file is deleted
                // and the method falls through to return false.
                if (tmp.renameTo(target)) {
                    return true;
                } else {
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                }

            } catch (Exception e) {
                if (tmp.exists()) {
                    tmp.delete();
                }
                Logger.e("HttpSplashAdClient", "error at downloadFile :" + e.getMessage());
            }
        } else {
            Logger.e("HttpSplashAdClient", "downloadFile  response failed");
            // A failed response is closed before returning; a null response only logs.
            if (response != null) {
                response.close();
            }
            return false;
        }
        return false;
    }
}
