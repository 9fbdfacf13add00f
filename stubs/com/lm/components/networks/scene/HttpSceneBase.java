// Stand-in for the vendor's network library (com.lm.components.networks): one JSON request ("scene").
package com.lm.components.networks.scene;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class HttpSceneBase {

    public interface SceneCallback {
        void onSceneSuccess(HttpSceneBase scene, JSONObject response);

        /**
         * response is the parsed reply when there was one, else null.
         */
        void onSceneFailed(HttpSceneBase scene, JSONObject response);
    }

    private final String url;
    private final JSONObject body;
    private final Map<String, String> headers;

    /**
     * headers: extra request headers, or null for none.
     */
    public HttpSceneBase(String url, JSONObject body, Map<String, String> headers) {
        this.url = url;
        this.body = body;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
