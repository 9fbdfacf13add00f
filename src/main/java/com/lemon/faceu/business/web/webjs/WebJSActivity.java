/*
 * Opens the URL from its intent in a WebView4Ad that it builds itself. The URL may be resolved
 * first from a deep-link Uri. The first page opened in the process waits 2000 ms before the view
 * is built; later pages build it at once. When the page asks for a file, a slide-up menu offers
 * the gallery or the camera. The outcome comes back through onActivityResult to the chrome client:
 * a picture Uri on success, or null when the menu is cancelled or the activity returns anything
 * else. Header, share and reload handling come from BaseWebActivity.
 */
package com.lemon.faceu.business.web.webjs;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.lemon.faceu.business.web.webjs.callback.JsCallback;
import com.lemon.faceu.business.web.webjs.report.WebShareTracker;
import com.lemon.faceu.business.web.webjs.widget.MenuChooseLayout;
import com.lemon.faceu.common.core.AccountManager;
import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.core.deeplink.DeeplinkParser;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.EncodeUtils;
import com.lm.share.ShareSdk;
import com.ss.android.adwebview.WebView4Ad;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebJSActivity extends BaseWebActivity {

    private FrameLayout webViewContainer;
    private MenuChooseLayout menuLayout;
    /**
     * Measured height of the photo menu, used as the slide distance. It is 0 until the first
     * layout where the menu has height.
     */
    private int menuHeight;

    /**
     * Static, so it is shared by every instance in the process. Once true, new pages skip the
     * delay.
     */
    private static boolean pageInitialized;
    private boolean hasExternalRedirect = false;

    /**
     * Absolute path of the last camera target file, set by createImageFile and read in
     * handleSelection.
     */
    private String imagePath;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private WebView4Ad webView;
    private BaseWebChromeClient chromeClient;


    private MenuChooseLayout.MenuChooseListener menuListener = new MenuChooseLayout.MenuChooseListener() {
        @Override
        public void onCancel() {
            // Cancelling hides the menu and answers the pending file request with no file.
            setMenuVisible(false);
            hideMenu();
        }

        @Override
        public void onChooseFromAlbum() {
            openGallery();
            // Album and camera only hide the menu. The file request is answered later, in
            // onActivityResult.
            setMenuVisible(false);
        }

        @Override
        public void onTakePhoto() {
            openCamera();
            setMenuVisible(false);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Waits for a layout in which the menu has real height. On API 16 and above it then
            // removes itself; below that it keeps updating menuHeight on each layout.
            if (menuLayout.getHeight() > 0) {
                menuHeight = menuLayout.getHeight();
                if (Build.VERSION.SDK_INT >= 16) {
                    menuLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The intent is rewritten before super.onCreate, so the later read in initSettings sees
        // the resolved URL.
        if (intent.getExtras() != null) {
            Uri uri = intent.getParcelableExtra("uri_cmd_full");
            if (null != uri) {
                String clickUrl = null;
                // Only the "web" and "jumptobrowser" hosts yield a URL. Any other host leaves
                // clickUrl null, and the activity finishes.
                if ("web".equals(uri.getHost())) {
                    clickUrl = DeeplinkParser.getWebUrl(uri);
                } else if ("jumptobrowser".equals(uri.getHost())) {
                    clickUrl = DeeplinkParser.getBrowserUrl(uri);
                }

                if ("config".equals(clickUrl)) {
                    // The literal "config" means the URL is read from preferences instead. For
                    // example, "config" with nothing stored gives "", which finishes the activity.
                    clickUrl = PrefsStore.getInstance().getString(20195, "");
                }

                if (TextUtils.isEmpty(clickUrl)) {
                    finish();
                } else {
                    intent.putExtra("web_js_activity_arg_page_url", clickUrl);
                }
            }
        }


        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ShareSdk.init(getApplicationContext());

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setupContent(FrameLayout root, Bundle savedInstanceState) {
        // These views must be found before super.setupContent, because it calls the overridden
        // bindListeners, which uses menuLayout.
        menuLayout = (MenuChooseLayout) findViewById(R.id.menu_choose_container);
        webViewContainer = (FrameLayout) findViewById(R.id.js_webview_container);

        super.setupContent(root, savedInstanceState);
        // Runs after the base views exist, since the web view is added to the container and
        // touches the progress bar and title.
        initSettings();
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        menuLayout.setListener(menuListener);
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    @Override
    protected View.OnClickListener createMaskClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating) {
                    return;
                }

                // An open photo menu takes priority over the share layer, and a tap closes only
                // one of them.
                if (isMenuVisible()) {
                    setMenuVisible(false);
                    hideMenu();
                } else if (isShareVisible()) {
                    showShareLayer(false);
                }
            }
        };
    }

    @Override
    public void onBackAction() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The photo menu closes first. Otherwise the base class closes the share layer, or else
        // onBackAction steps back in the page's history or finishes.
        if (isMenuVisible()) {
            setMenuVisible(false);
            hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReload() {
        if (webView != null) {
            webView.reload();
            setReloadingVisible(false);
        }
    }

    @Override
    public void showShareLayer(boolean view_share) {
        super.showShareLayer(view_share);
        // A show is reported only when the layer opens, not when it closes.
        if (view_share) {
            WebShareTracker.getInstance().reportShareShow(pageUrl);
        }
    }

    @Override
    public void setReloadingVisible(boolean visibility) {
        super.setReloadingVisible(visibility);
        if (webView != null) {
            // The web view is hidden while the reload view shows, and shown again when it hides.
            webView.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
    }

    private void initSettings() {
        pageUrl = getIntent().getStringExtra("web_js_activity_arg_page_url");
        // Without a page URL, nothing is built and the activity finishes.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }

        // 首次进入时延迟初始化 WebView
        if (!pageInitialized) {
            delayInitWebView();
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        // The delayed init can fire up to 2000 ms after this page opened, by which point the
        // activity may already be finishing.
        if (isFinishing()) {
            return;
        }
        // The UID placeholder must be replaced before loadUrl uses pageUrl.
        replaceUidInUrl();
        webView = new WebView4Ad(this);
        // Called right after the view is created, so the shared handler points at this instance
        // rather than at null.
        updateBridgeType();
        webView.setDownloadListener(new ExternalDownloadListener(this));
        webView.setOnLoadErrorListener(new Runnable() {
            @Override
            public void run() {
                setReloadingVisible(true);
            }
        });
        chromeClient = new BaseWebChromeClient(this) {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A file input opens the photo source menu; handleSelection or hideMenu answers it.
                onFileChosen(null);
                filePathCallback = callback;
                // The menu slides up here. Its buttons then decide how the stored callback is
                // answered.
                setMenuVisible(true);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Unlike the ad page, visibility is set on every update, not only when the bar was
                // hidden.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                setCloseVisible(view.canGoBack());
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This page always shows the title the page itself reports.
                titleView.setText(title);
            }
        };
        webView.setWebChromeClient(chromeClient);
        new WebJsBridge(this).register(webView.getJsbridgeController());
        webViewContainer.addView(webView);
        webView.loadUrl(pageUrl);
    }

    private void updateBridgeType() {
        jsBridgeHandler.setType(JsCallbackSender.Companion.getTypeWebview());
        jsBridgeHandler.setAdWebView(webView);
    }

    private boolean isPlayStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.contains("https://play.google.com/store/apps/details") || url.contains("market://details");
    }

    private void parseMsgQueue(String msgQueue) {
        try {
            String json = new String(Base64.decode(msgQueue, Base64.NO_WRAP));
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();

            for(int i = 0; i < len; ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("__msg_type");
                String funcNameStr = jsonObject.optString("func");
                JSONObject paramObj = jsonObject.optJSONObject("params");
                String callbackId = jsonObject.optString("__callback_id", null);
                if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(funcNameStr)) {
                    WebShareManager.Companion.getInstance().handleJsCall(this, funcNameStr, paramObj,
                            (new JsCallback()).setCallbackId(callbackId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSelection(int from, Intent data) {
        // Gallery picks (11) carry the image's Uri; camera shots (12) were written to imagePath.
        Uri uri = from == 11 ? (data != null ? data.getData() : null)
                : (imagePath != null ? Uri.fromFile(new File(imagePath)) : null);
        if (chromeClient != null) {
            chromeClient.onFileChosen(uri != null ? new Uri[]{uri} : null);
        }
    }

    private void hideMenu() {
        // Closed without a choice: the page's pending file request gets no file.
        if (chromeClient != null) {
            chromeClient.onFileChosen(null);
        }
    }

    private boolean isMenuVisible() {
        return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    private void setMenuVisible(boolean val) {
        animateMenu(val, menuHeight, menuLayout);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            Uri photoURI = null;
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(FuCore.getInstance().getContext(),
                            "com.hd.camera.ios14.for.iphone.provider",
                            createImageFile());
                } else {
                    photoURI = Uri.fromFile(createImageFile());//此处使用自己创建的拍照图片
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Error occurred while creating the File
            }
            // The read grant lets the camera app access the content Uri it is handed.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 12);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");//相片类型
        // Result code 11 tells onActivityResult that this was a gallery pick.
        startActivityForResult(Intent.createChooser(intent, null), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, or a result for another request code, also answers the page with
        // no file.
        if (resultCode == RESULT_OK && (requestCode == 11 || requestCode == 12)) {
            handleSelection(requestCode, data);
        } else {
            hideMenu();
        }
    }

    private File createImageFile() throws IOException {
        File dir = new File(Constants.PHOTO_DIR);
        // If the directory cannot be created, this throws, and openCamera goes on without an
        // output Uri.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.e("WebJSActivity", "mkdirs error");
            throw new IOException("mkdirs error");
        }

        // The file is named after the current time in milliseconds, for example PHOTO_DIR +
        // "/<millis>.jpg".
        String path = Constants.PHOTO_DIR + "/" + System.currentTimeMillis() + ".jpg";
        File image = new File(path);
        // Recorded here so that handleSelection can build the Uri once the camera returns.
        imagePath = image.getAbsolutePath();
        return image;
    }

    private void replaceUidInUrl() {
        // The placeholder must appear after the first character; indexOf returning 0 leaves the
        // URL unchanged. Every occurrence is then replaced. For example, "...?u=__UID__" with uid
        // 42 becomes "...?u=" plus the encoded "42".
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.indexOf("__UID__") > 0) {
            String uid = String.valueOf(AccountManager.Companion.getUid());
            if (!TextUtils.isEmpty(uid)) {
                pageUrl = pageUrl.replace("__UID__", EncodeUtils.encode(uid));
            } else {
                pageUrl = pageUrl.replace("__UID__", "null");
            }

            Logger.d("WebJSActivity", "final mTargetUrl = " + pageUrl);
        }
    }


    /**
     * Waits 2000 ms on the main looper. The WebView check means that if this page's init already
     * ran elsewhere, this becomes a no-op.
     */
    private void delayInitWebView() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the init if a view was already built for this page.
                if (webView == null) {
                    // Set before building, so every page opened later initialises at once.
                    pageInitialized = true;
                    initWebView();
                }
            }
        }, 2000);
    }

    static class ExternalDownloadListener implements DownloadListener {

        final WebJSActivity activity;

        ExternalDownloadListener(WebJSActivity activity) {
            this.activity = activity;
        }

        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                         String mimetype, long contentLength) {
            // Downloads are not fetched in place. The URL is handed to whatever app handles
            // ACTION_VIEW, and empty URLs are skipped.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        }

    }

    private static class X5InitCallback {
        private WeakReference<WebJSActivity> activityRef;
        X5InitCallback(WebJSActivity activity) {
            activityRef = new WeakReference(activity);
        }

        public void onCoreInitFinished() {

        }

        public void onViewInitFinished(boolean isX5Core) {
            Logger.i("WebJSActivity", "initX5Environment onViewInitFinished is " + isX5Core);
            if (!pageInitialized) {
                pageInitialized = true;
                WebJSActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.initWebView();
                }
            }

        }
    }
}
