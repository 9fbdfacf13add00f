/*
 * Tests the ad browser activity using the static helpers of WebJSActivityTest: webView, shown,
 * idle and assertReloadPrompt. The activity is started through its static start method from a host
 * activity, and the captured intent is then used to build the real activity. The test checks the
 * loaded ad URL, which title wins, the progress bar and close button, the reload prompt after a
 * load error, and back handling.
 */
package com.lemon.faceu.business.web.webjs;

import static com.lemon.faceu.business.web.webjs.WebJSActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.facade.R;
import com.ss.android.adwebview.WebView4Ad;
import com.ss.android.adwebview.download.AdWebViewBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdBrowserActivityTest extends AppTestBase {

    /**
     * start only records the intent on the host's shadow; building from that intent produces the
     * activity, and idle(0) runs its pending main-looper work.
     */
    static AdBrowserActivity open(String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdBrowserActivity.start(host, new AdWebViewBrowserFragment.ArgumentsBuilder(9L, "log", "https://ad.test/").buildArguments(), title);
        AdBrowserActivity a = Robolectric.buildActivity(AdBrowserActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle(0);
        return a;
    }

    /**
     * Sends "Page" as the page title through the chrome client and reads the title view, so an
     * explicit start title ("Ad") wins and a null one falls back to "Page".
     */
    static String title(AdBrowserActivity a) {
        WebView4Ad wv = webView(a);
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "Page");
        return ((TextView) a.findViewById(R.id.tv_web_title)).getText().toString();
    }

    @Test
    public void opensAdPage() {
        AdBrowserActivity a = open("Ad");
        WebView4Ad wv = webView(a);
        ShadowWebView s = shadowOf(wv);
        assertEquals("https://ad.test/", s.getLastLoadedUrl());
        assertEquals("Ad", title(a));
        assertEquals("Page", title(open(null)));

        WebChromeClient chrome = s.getWebChromeClient();
        chrome.onProgressChanged(wv, 30);
        // Below 100 % progress the bar shows and the close button stays hidden.
        assertTrue(shown(a, R.id.pb_head_title));
        assertFalse(shown(a, R.id.iv_web_close));
        s.setCanGoBack(true);
        chrome.onProgressChanged(wv, 100);
        assertFalse(shown(a, R.id.pb_head_title));
        // At 100 %, with back history available, the bar hides and the close button appears.
        assertTrue(shown(a, R.id.iv_web_close));

        assertReloadPrompt(a, wv);
        a.onBackPressed();
        // Back goes back in history while the web view can go back; otherwise it finishes the
        // activity.
        assertEquals(1, s.getGoBackInvocations());
        s.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
