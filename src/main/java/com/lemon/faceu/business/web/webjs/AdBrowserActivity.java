/*
 * Shows an ad page in a hosted AdBrowserFragment rather than building its own web view. start
 * packs a caller's Bundle and an optional title into the intent. attachWebFragment unpacks them
 * when the content is set up. The fragment's WebView4Ad then drives back navigation, reloads, the
 * JS bridge target and the progress and title display through the inner chrome client. Share-layer
 * handling, the header views and the reload view come from BaseWebActivity.
 */
package com.lemon.faceu.business.web.webjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lemon.faceu.facade.R;
import com.ss.android.adwebview.WebView4Ad;

public class AdBrowserActivity extends BaseWebActivity {
    /**
     * Title passed in through the intent. When it is non-empty it replaces every title the page
     * reports.
     */
    private String mTitle;
    private AdBrowserFragment adFragment;
    private AdWebChromeClient chromeClient;

    /**
     * The caller's bundle is nested under "BUNDLE_EXTRA" and later becomes the fragment's
     * arguments as is. The title travels separately under "TITLE_EXTRA".
     */
    public static void start(Context context, Bundle bundle, String title) {
        Intent intent = new Intent(context, AdBrowserActivity.class);
        intent.putExtra("BUNDLE_EXTRA", bundle);
        intent.putExtra("TITLE_EXTRA", title);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdWebView returns null until the fragment exists and supplies its view. Repointing
        // the shared handler on each resume keeps it aimed at the current web view.
        updateBridgeType();
    }

    @Override
    protected void setupContent(FrameLayout root, Bundle savedInstanceState) {
        // The fragment transaction is queued before the base class looks up views and binds
        // listeners.
        attachWebFragment();
        super.setupContent(root, savedInstanceState);
    }

    @Override
    protected void onBackAction() {
        // Steps back through the web history while there is any; otherwise it closes the activity.
        WebView4Ad webView = getAdWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setReloadingVisible(boolean visible) {
        super.setReloadingVisible(visible);
        if (getAdWebView() != null) {
            // The reload view and the web view are kept mutually exclusive: when one is shown, the
            // other is hidden.
            getAdWebView().setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onReload() {
        WebView webView = getAdWebView();
        if (webView != null) {
            webView.reload();
            setReloadingVisible(false);
        }
    }

    @Override
    protected View.OnClickListener createMaskClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the fade mask are ignored while a menu animation is running.
                if (animating) {
                    return;
                }

                if (isShareVisible()) {
                    showShareLayer(false);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        WebView webView = getAdWebView();
        // Web history is checked before the base handling. While the page can go back, a back
        // press navigates the page even if the share layer is open. Only without history does the
        // base class close the share layer or fall through to onBackAction, which finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void updateBridgeType() {
        jsBridgeHandler.setType(JsCallbackSender.Companion.getTypeWebview());
        jsBridgeHandler.setAdWebView(getAdWebView());
    }

    private void attachWebFragment() {
        // With no extras at all, no fragment or chrome client is created, and every method that
        // reads the web view sees null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            adFragment = new AdBrowserFragment();
            chromeClient = new AdWebChromeClient(this);
            adFragment.setWebChromeClient(chromeClient);
            // Only the nested bundle becomes the fragment's arguments; the title is kept in this
            // activity.
            adFragment.setArguments(bundle.getBundle("BUNDLE_EXTRA"));
            mTitle = bundle.getString("TITLE_EXTRA");
            getSupportFragmentManager().beginTransaction().replace(R.id.js_webview_container, adFragment).commit();
        }
    }

    private WebView4Ad getAdWebView() {
        return adFragment != null ? adFragment.getAdWebView() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // chromeClient is null when attachWebFragment found no extras. In that case results only
        // reach the superclass.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class AdWebChromeClient extends BaseWebChromeClient {
        private AdWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and
            // updates its position.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
            }

            // The close button appears only once the page has history to go back through.
            setCloseVisible(view.canGoBack());
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // For example, with mTitle "Offer", every page shows "Offer". With a null or empty
            // mTitle, the page's own title is used.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            } else {
                titleView.setText(title);
            }
        }
    }
}
