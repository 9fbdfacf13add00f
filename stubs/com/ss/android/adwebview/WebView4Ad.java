// Stand-in for the ad web-view SDK's WebView (com.ss.android.adwebview): a platform WebView with a JS bridge.
package com.ss.android.adwebview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * JavaScript is on, and the page's bridge URLs go to its JsbridgeController instead of loading.
 */
public class WebView4Ad extends WebView {
    private final JsbridgeController jsbridgeController;

    public WebView4Ad(Context context) {
        super(context);
        jsbridgeController = new JsbridgeController();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return jsbridgeController.handleUrl(url);
            }
        });
    }

    public JsbridgeController getJsbridgeController() {
        return jsbridgeController;
    }
}
