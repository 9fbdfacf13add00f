/*
 * Bridges a web page's file input to an activity result. onShowFileChooser stores the page's
 * callback and launches the picker. The host forwards its onActivityResult here, and onFileChosen
 * delivers the parsed URIs and clears the callback. At most one request is pending at a time.
 */
package com.lemon.faceu.business.web.webjs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Chrome client of the web screens. A page's file input opens the system picker; the host activity
 * hands its results back through onActivityResult, and the chosen files go to the page.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private static final String TAG = "BaseWebChromeClient";
    /**
     * The host activity must not use request code 10 for its own results, or they would be taken
     * as picker results.
     */
    private static final int REQUEST_FILE_CHOOSER = 10;

    protected final Activity activity;
    /**
     * The page's pending file request; it must be answered once, with null when nothing was chosen.
     */
    protected ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        // A request that is still open is answered with null first; the WebView expects every
        // callback answered, and an unanswered one can keep the page's file input from opening
        // again.
        onFileChosen(null);
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no file picker", e);
            // Returning false tells the WebView no chooser was shown, and the callback must then
            // not be called, so it is dropped without an answer.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // parseResult gives null on cancel or missing data, so a cancelled pick still answers
            // the page and frees it for another request.
            onFileChosen(FileChooserParams.parseResult(resultCode, data));
        }
    }

    /**
     * Answers the pending file request, if any; null means nothing was chosen.
     */
    public void onFileChosen(Uri[] files) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(files);
            // Cleared after answering, so a later result cannot answer the same request twice.
            filePathCallback = null;
        }
    }
}
