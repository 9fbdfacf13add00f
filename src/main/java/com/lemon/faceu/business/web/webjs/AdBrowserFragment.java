/*
 * Runs the ad web view inside a fragment and wires it to the app. Once the host activity exists,
 * it registers a WebJsBridge on the view's JS bridge controller and shows the host's reload view
 * when a page fails to load. It also appends a fixed token to the user-agent string. The chrome
 * client is injected by the host through setWebChromeClient and handed back through
 * getWebChromeClient.
 */
package com.lemon.faceu.business.web.webjs;

import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.ss.android.adwebview.download.AdWebViewBrowserFragment;

public class AdBrowserFragment extends AdWebViewBrowserFragment {
    private WebJsBridge jsBridge;
    private WebChromeClient mWebChromeClient;

    @Override
    protected WebChromeClient getWebChromeClient() {
        // Returns whatever the host set. It stays null if setWebChromeClient was never called.
        return this.mWebChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a BaseWebActivity. Both this cast and the one in the error
        // listener would throw for any other host.
        this.jsBridge = new WebJsBridge((BaseWebActivity)this.getActivity());
        this.jsBridge.register(this.mWebView.getJsbridgeController());
        this.mWebView.setOnLoadErrorListener(new Runnable() {
            @Override
            public void run() {
                ((BaseWebActivity) getActivity()).setReloadingVisible(true);
            }
        });
        // The suffix is added to the view's existing user agent rather than replacing it.
        this.mWebView.getSettings().setUserAgentString(this.mWebView.getSettings().getUserAgentString() + " FaceU/5.1.6");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated, using the same controller.
        this.jsBridge.unregister(this.mWebView.getJsbridgeController());
    }
}
