/*
 * Fetches a JSON config from a given address on a worker thread and stores the reply text in the
 * preference store. start hands fetch to ThreadManager; fetch makes one GET with 15-second connect
 * and read timeouts, checks the status and body, confirms the text parses as a JSON object, and
 * only then writes it under PREF_KEY and flushes. Any failure is only logged and leaves the stored
 * value as it was.
 */
package com.lemon.faceu.core;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.ThreadManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the Android-only config named by the global config ("android_config_url") off the
 * main thread and keeps the JSON in preferences under "sys_android_config".
 */
public class AndroidConfigFetcher {
    private static final String TAG = "AndroidConfigFetcher";
    public static final String PREF_KEY = "sys_android_config";

    private final String url;

    public AndroidConfigFetcher(String url) {
        this.url = url;
    }

    public void start() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "androidConfigFetch");
    }

    /**
     * A fresh client is built for each fetch, and the try-with-resources closes the response on
     * every path, including the early return.
     */
    private void fetch() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Request.Builder.url throws IllegalArgumentException for a malformed address, which is
        // why that exception is caught along with the network and JSON ones.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logger.e(TAG, "fetch failed, code " + response.code());
                return;
            }
            String body = response.body().string();
            // Only a JSON object is kept, so a broken reply never replaces a good config.
            new JSONObject(body);
            PrefsStore.getInstance().setString(PREF_KEY, body);
            PrefsStore.getInstance().flush();
            Logger.i(TAG, "android config saved");
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Logger.e(TAG, "fetch error " + e);
        }
    }
}
