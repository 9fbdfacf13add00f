package com.lemon.faceu.business.web.webjs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.core.deeplink.DeeplinkProcessor;
import com.lemon.faceu.facade.R;
import com.ss.android.adwebview.WebView4Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebJSActivityTest extends AppTestBase {
    private final List<Uri[]> chosen = new ArrayList<>();
    /**
     * Records every array passed to the file-chooser callback, including null when the choice is
     * cancelled.
     */
    private final ValueCallback<Uri[]> files = chosen::add;

    static WebJSActivity open(Intent intent) {
        WebJSActivity a = Robolectric.buildActivity(WebJSActivity.class, intent).setup().get();
        // Advances the main looper by 3 s after setup so delayed page start-up work has run before
        // the test inspects the web view.
        idle(3000);
        return a;
    }

    static Intent page(String url) {
        return new Intent().putExtra("web_js_activity_arg_page_url", url);
    }

    /**
     * Returns the URL the page loaded, or "finished true/false" when the activity closed itself,
     * where the boolean says whether a web view had been added.
     */
    static String loaded(String link) {
        WebJSActivity a = open(new Intent().putExtra("uri_cmd_full", Uri.parse(link)));
        WebView4Ad wv = webView(a);
        return a.isFinishing() ? "finished " + (wv != null) : shadowOf(wv).getLastLoadedUrl();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static WebView4Ad webView(Activity a) {
        // The web view is the container's first child; getChildAt gives null when the container is
        // empty.
        return (WebView4Ad) ((ViewGroup) a.findViewById(R.id.js_webview_container)).getChildAt(0);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void pageCalls(WebView4Ad wv, String queue) {
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "jsbridge://queue/"
                + Base64.encodeToString(queue.getBytes(), Base64.NO_WRAP));
        idle(0);
    }

    @Test
    public void deepLinkOpensPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The target URL carries a __UID__ placeholder that the page load replaces with the user
        // id, 0 here.
        Uri link = Uri.parse("lemooverseas://web?url=" + Uri.encode("https://h5.test/p?u=__UID__"));
        new DeeplinkProcessor(true, new Intent(Intent.ACTION_VIEW, link), host).handle(host, null);
        WebJSActivity a = open(shadowOf(host).getNextStartedActivity());

        WebView4Ad wv = webView(a);
        assertEquals("https://h5.test/p?u=0", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getDownloadListener().onDownloadStart("https://h5.test/a.apk", "", "", "", 1);
        // A download is passed on as an activity whose data is the download URL.
        assertEquals("https://h5.test/a.apk", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(shown(a, R.id.tv_web_share));
        pageCalls(wv, "[{\"__msg_type\":\"call\",\"func\":\"LMToggleMenuShare\",\"params\":{\"isShow\":true}}]");
        assertTrue(shown(a, R.id.tv_web_share));

        pageCalls(wv, "[{\"__msg_type\":\"call\",\"func\":\"LMGetInfo\",\"params\":{\"type\":\"all\"},\"__callback_id\":\"7\"}]");
        // The LMGetInfo reply comes back with callback id 7, echoes the requested type and carries
        // uid "0".
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().startsWith("javascript:ToutiaoJSBridge._handleMessageFromToutiao("
                + "{\"__msg_type\":\"callback\",\"__callback_id\":\"7\",\"__params\":{\"type\":\"all\",\"uid\":\"0\""));
        pageCalls(wv, "[{\"__msg_type\":\"call\",\"func\":\"LMShare\",\"params\":{\"title\":\"t\"},\"__callback_id\":\"8\"}]");
        // LMShare answers code 1 and opens the share layer.
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().contains("\"__callback_id\":\"8\",\"__params\":{\"code\":1}"));
        assertTrue(shown(a, R.id.share_items_container));

        assertFalse(shown(a, R.id.iv_web_close));
        shadowOf(wv).setCanGoBack(true);
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        // The close button appears only after a full load with back history, and clicking it
        // finishes the page.
        a.findViewById(R.id.iv_web_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void linkRules() {
        // A url=config link loads whatever URL is stored under 20195.
        PrefsStore.getInstance().setString(20195, "https://h5.test/stored");
        assertEquals("https://h5.test/stored", loaded("lemooverseas://jumptobrowser?url=config"));
        assertEquals("https://h5.test/b", loaded("lemooverseas://jumptobrowser?url=https%3A%2F%2Fh5.test%2Fb"));
        // A web link without a url, or an unknown host, finishes the activity before any web view
        // is added.
        assertEquals("finished false", loaded("lemooverseas://web"));
        assertEquals("finished false", loaded("lemooverseas://other?url=https%3A%2F%2Fh5.test"));
    }

    @Test
    public void backAndReload() {
        WebJSActivity a = open(page("https://h5.test/1"));
        WebView4Ad wv = webView(a);
        ShadowWebView s = shadowOf(wv);
        assertReloadPrompt(a, wv);
        s.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, s.getGoBackInvocations());
        s.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * A load error hides the web view and shows the reload text; tapping it reloads once and
     * restores both views.
     */
    static void assertReloadPrompt(Activity a, WebView4Ad wv) {
        assertFalse(shown(a, R.id.tv_reloading));
        shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "offline", shadowOf(wv).getLastLoadedUrl());
        assertTrue(shown(a, R.id.tv_reloading));
        assertEquals(View.GONE, wv.getVisibility());
        a.findViewById(R.id.tv_reloading).performClick();
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        assertFalse(shown(a, R.id.tv_reloading));
        assertEquals(View.VISIBLE, wv.getVisibility());
    }

    private void choose(WebView4Ad wv) {
        // The chooser call must return true, meaning the activity took the callback; the idle lets
        // the menu's delayed work finish.
        assertTrue(shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, files, null));
        idle(1000);
    }

    @Test
    public void photoMenu() throws Exception {
        WebJSActivity a = open(page("https://h5.test/1"));
        WebView4Ad wv = webView(a);
        ShadowActivity sa = shadowOf(a);
        ViewGroup menu = a.findViewById(R.id.menu_choose_container);

        choose(wv);
        assertTrue(shown(a, R.id.menu_choose_container));
        menu.getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        // The first menu item picks from the album with request code 11, and the returned data URI
        // goes straight to the callback.
        assertEquals(11, album.requestCode);
        Uri pic = Uri.parse("content://m/1");
        sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(pic));
        assertEquals(pic, chosen.get(0)[0]);
        idle(1000);
        assertFalse(shown(a, R.id.menu_choose_container));

        ComponentName cam = new ComponentName("cam.app", "cam.app.Shot");
        // Registers an activity that handles image capture so the camera intent resolves in
        // Robolectric.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(cam, capture);
        choose(wv);
        menu.getChildAt(1).performClick();
        ShadowActivity.IntentForResult shot = sa.getNextStartedActivityForResult();
        assertEquals(12, shot.requestCode);
        sa.receiveResult(shot.intent, Activity.RESULT_OK, null);
        // A camera result with no data still yields a URI under PHOTO_DIR, the output file
        // prepared before the capture.
        assertTrue(chosen.get(1)[0].getPath().startsWith(Constants.PHOTO_DIR));
        idle(1000);

        choose(wv);
        a.findViewById(R.id.bg_fade_view).performClick();
        idle(1000);
        assertFalse(shown(a, R.id.menu_choose_container));
        // Tapping the fade background cancels the chooser, and the callback receives null.
        assertNull(chosen.get(2));

        choose(wv);
        a.showShareLayer(true);
        // With both the chooser and the share layer open, back closes only the chooser; the share
        // layer closes on a later background tap.
        a.onBackPressed();
        idle(1000);
        assertFalse(shown(a, R.id.menu_choose_container));
        assertTrue(shown(a, R.id.share_items_container));
        a.findViewById(R.id.bg_fade_view).performClick();
        assertFalse(shown(a, R.id.share_items_container));

        File block = new File(a.getCacheDir(), "block");
        assertTrue(block.createNewFile());
        // PHOTO_DIR now sits under a regular file, so the photo directory cannot be created.
        Constants.PHOTO_DIR = block + "/photo";
        choose(wv);
        menu.getChildAt(1).performClick();
        // The camera intent is still started, but with no output URI.
        assertNull(sa.getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void twoPagesOpenedTogetherBothLoad() throws Exception {
        // The static pageInitialized flag is reset through reflection so both activities start
        // from the uninitialized state.
        Field first = WebJSActivity.class.getDeclaredField("pageInitialized");
        first.setAccessible(true);
        first.setBoolean(null, false);
        // The first activity is built without idling, so its pending load work is still queued
        // when the second one opens; both must still load their own URLs.
        WebJSActivity a = Robolectric.buildActivity(WebJSActivity.class, page("https://h5.test/1")).setup().get();
        WebJSActivity b = open(page("https://h5.test/2"));
        assertEquals("https://h5.test/1", shadowOf(webView(a)).getLastLoadedUrl());
        assertEquals("https://h5.test/2", shadowOf(webView(b)).getLastLoadedUrl());
    }
}
