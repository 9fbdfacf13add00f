// Stand-in for the vendor's network library (com.lm.components.networks): one JSON request ("scene").
package com.lm.components.networks.scene;

import org.json.JSONObject;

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

    /**
     * The third argument (the app passes null) is not used here.
     */
    public HttpSceneBase(String url, JSONObject body, Object extra) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        return body;
    }
}
