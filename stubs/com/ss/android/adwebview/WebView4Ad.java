// Stand-in for the ad web-view SDK's WebView (com.ss.android.adwebview): a platform WebView with a JS bridge.
package com.ss.android.adwebview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * JavaScript is on, and the page's bridge URLs go to its JsbridgeController instead of loading. A
 * page that fails to load runs the host's load error listener.
 */
public class WebView4Ad extends WebView {
    private final JsbridgeController jsbridgeController;
    private Runnable onLoadError;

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

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The platform hands on only the main frame's errors in this form.
                if (onLoadError != null) {
                    onLoadError.run();
                }
            }
        });
    }

    public void setOnLoadErrorListener(Runnable onLoadError) {
        this.onLoadError = onLoadError;
    }

    public JsbridgeController getJsbridgeController() {
        return jsbridgeController;
    }
}
