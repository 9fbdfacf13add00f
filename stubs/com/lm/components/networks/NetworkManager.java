// Stand-in for the vendor's network library (com.lm.components.networks): sends scenes with OkHttp.
package com.lm.components.networks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lm.components.networks.interceptor.NetworkInterceptor;
import com.lm.components.networks.scene.HttpSceneBase;

import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * enqueue POSTs the scene's JSON body to its URL off the main thread (on the callback's executor,
 * or the manager's own when no callback is set) and answers on the main thread: onSceneSuccess with
 * the parsed JSON for a 2xx reply holding a JSON object, onSceneFailed (with the parsed JSON when
 * there is one, else null) on anything else.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new NetworkInterceptor())
            .build();
    private ExecutorService ownExecutor;
    private volatile NetworkCallback callback;
    private volatile String lastAbVersion;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    public void enqueue(final HttpSceneBase scene, final HttpSceneBase.SceneCallback sceneCallback) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                execute(scene, sceneCallback);
            }
        });
    }

    private void execute(final HttpSceneBase scene, final HttpSceneBase.SceneCallback sceneCallback) {
        JSONObject json = null;
        boolean success = false;
        try {
            JSONObject body = scene.getBody() == null ? new JSONObject() : scene.getBody();
            Request.Builder builder = new Request.Builder()
                    .url(scene.getUrl())
                    .post(RequestBody.create(JSON, body.toString()));
            try (Response response = client.newCall(builder.build()).execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                    Log.e(TAG, "reply of " + scene.getUrl() + " is not a JSON object");
                }
                success = response.isSuccessful() && json != null;
            }
        } catch (Exception e) {
            Log.e(TAG, "request to " + scene.getUrl() + " failed: " + e);
        }
        if (json != null) {
            checkAbVersion(json);
        }
        final JSONObject result = json;
        final boolean ok = success;
        if (sceneCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    sceneCallback.onSceneSuccess(scene, result);
                } else {
                    sceneCallback.onSceneFailed(scene, result);
                }
            }
        });
    }

    /**
     * A reply's top-level "abvers" string is the AB version; the callback hears of each change.
     */
    private void checkAbVersion(JSONObject json) {
        String abvers = json.optString("abvers", "");
        NetworkCallback cb = callback;
        if (abvers.isEmpty() || abvers.equals(lastAbVersion) || cb == null) {
            return;
        }
        lastAbVersion = abvers;
        cb.onAbVersionUpdate(abvers);
    }

    private Executor executor() {
        NetworkCallback cb = callback;
        ExecutorService executor = cb == null ? null : cb.getExecutorService();
        if (executor != null) {
            return executor;
        }
        synchronized (this) {
            if (ownExecutor == null) {
                ownExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "NetworkManager");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            return ownExecutor;
        }
    }
}
