// Stand-in for the ad web-view SDK's browser fragment (com.ss.android.adwebview.download).
package com.ss.android.adwebview.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.ss.android.adwebview.WebView4Ad;

/**
 * Shows a WebView4Ad that loads the URL ArgumentsBuilder put in the arguments, with the chrome
 * client a subclass returns from getWebChromeClient().
 */
public class AdWebViewBrowserFragment extends Fragment {
    private static final String TAG = "AdWebViewBrowser";
    private static final String ARG_AD_ID = "ad_id";
    private static final String ARG_LOG_EXTRA = "log_extra";
    private static final String ARG_URL = "url";

    protected WebView4Ad mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, so the WebView exists from onCreate to onDestroy.
        mWebView = new WebView4Ad(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        return mWebView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebChromeClient chromeClient = getWebChromeClient();
        if (chromeClient != null) {
            mWebView.setWebChromeClient(chromeClient);
        }
        Bundle args = getArguments();
        String url = args != null ? args.getString(ARG_URL) : null;
        // Loaded once: a view made again for the same fragment keeps its page.
        if (!TextUtils.isEmpty(url) && mWebView.getUrl() == null) {
            Log.i(TAG, "load ad page " + url + " ad id " + args.getLong(ARG_AD_ID)
                    + " log extra " + args.getString(ARG_LOG_EXTRA));
            mWebView.loadUrl(url);
        }
    }

    /**
     * Null keeps the WebView's default chrome client.
     */
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    public WebView4Ad getAdWebView() {
        return mWebView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    public static class ArgumentsBuilder {
        private final Bundle arguments = new Bundle();

        public ArgumentsBuilder(long adId, String logExtra, String url) {
            arguments.putLong(ARG_AD_ID, adId);
            arguments.putString(ARG_LOG_EXTRA, logExtra);
            arguments.putString(ARG_URL, url);
        }

        public Bundle buildArguments() {
            return new Bundle(arguments);
        }
    }
}
