/*
 * Drives the web-page bridge end to end. Each test opens a browser activity and hands it a JSON
 * call message. It then checks the reply, the activity started, the share panel's visibility and
 * the share channel held by the WebShareManager singleton M. Before M.attach, replies are
 * evaluated as JavaScript in the web view; after it they land in the replies list, which call()
 * reads. The share tests also read StatsReporter log lines to see which events were reported. The
 * last test backs the save and log-upload calls with a MockWebServer.
 */
package com.lemon.faceu.business.web.webjs;

import static com.lemon.faceu.business.web.webjs.WebJSActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.business.web.webjs.callback.JsCallback;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.facade.R;
import com.lm.components.share.pojo.ShareManager;
import com.ss.android.adwebview.WebView4Ad;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class WebShareManagerTest extends AppTestBase {
    private static final WebShareManager M = WebShareManager.Companion.getInstance();
    /**
     * Filled in pairs by the sink attached in callRules: first "<function> <callback id>", then
     * the reply data.
     */
    private final List<Object> replies = new ArrayList<>();
    private AdBrowserActivity ad;
    private WebView4Ad wv;

    @Before
    public void setUp() {
        ad = AdBrowserActivityTest.open("Ad");
        wv = webView(ad);
    }

    /**
     * Sends one call message with callback id cb and returns the reply data. It returns null when
     * nothing was recorded, which happens both before M.attach and for functions that send no
     * reply. The sink's first argument carries the function name, so entry 0 must read e.g.
     * "LMShare cb".
     */
    private JSONObject call(String func, String params) throws Exception {
        replies.clear();
        JSONObject msg = new JSONObject().put("__msg_type", "call").put("func", func)
                .put("params", new JSONObject(params)).put("__callback_id", "cb");
        pageCalls(wv, new JSONArray().put(msg).toString());
        if (replies.isEmpty()) {
            return null;
        }
        assertEquals(func + " cb", replies.get(0));
        return (JSONObject) replies.get(1);
    }

    /**
     * Pops the next intent the activity started and returns its data URI, so each use consumes one
     * start.
     */
    private String started() {
        return shadowOf(ad).getNextStartedActivity().getDataString();
    }

    private static String stats() {
        return ShadowLog.getLogsForTag("StatsReporter").toString();
    }

    @Test
    public void callRules() throws Exception {
        // No sink is attached yet, so the reply goes out as evaluated JavaScript carrying callback
        // id cb, the echoed type and uid "0".
        call("LMGetInfo", "{\"type\":\"all\"}");
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().startsWith("javascript:ToutiaoJSBridge._handleMessageFromToutiao("
                + "{\"__msg_type\":\"callback\",\"__callback_id\":\"cb\",\"__params\":{\"type\":\"all\",\"uid\":\"0\""));

        M.attach((code, data, id) -> {
            replies.add(code + " " + id);
            replies.add(data);
            return Unit.INSTANCE;
        });
        // The activity's own package counts as installed; an unknown package does not.
        assertTrue(call("LMJudgeAppInstall", "{\"android\":\"" + ad.getPackageName() + "\"}").getBoolean("installed"));
        assertFalse(call("LMJudgeAppInstall", "{\"android\":\"com.nope\"}").getBoolean("installed"));
        // A url gives code 1 and opens that url; an empty params object gives code 0.
        assertEquals(1, call("LMJumpToBrowser", "{\"url\":\"https://b.test/\"}").getInt("code"));
        assertEquals("https://b.test/", started());
        assertEquals(0, call("LMJumpToBrowser", "{}").getInt("code"));
        assertEquals(0, call("LMGetBannerMedia", "{}").length());
        // Deep links and the menu toggle send no reply, so call returns null; the deep link still
        // opens as an activity.
        assertNull(call("LMJumpToDeepLink", "{\"deepLink\":\"lemooverseas://web?url=x\"}"));
        assertEquals("lemooverseas://web?url=x", started());
        assertNull(call("LMToggleMenuShare", "{\"isShow\":false}"));
        assertFalse(shown(ad, R.id.tv_web_share));

        // LMMenuShare answers code 1 but leaves the panel hidden, while LMShare opens it and
        // records channel 2; the share button in the next test records channel 1.
        assertEquals(1, call("LMMenuShare", "{\"title\":\"t\"}").getInt("code"));
        assertFalse(shown(ad, R.id.share_items_container));
        assertEquals(1, call("LMShare", "{\"title\":\"t\"}").getInt("code"));
        assertTrue(shown(ad, R.id.share_items_container));
        assertEquals((Integer) 2, M.getShareChannel());
        // Going back closes the panel and clears the channel to null.
        ad.onBackPressed();
        assertFalse(shown(ad, R.id.share_items_container));
        assertNull(M.getShareChannel());

        // Only checks that a sender of the other type completes the call without throwing.
        JsCallbackSender other = new JsCallbackSender();
        other.setType(JsCallbackSender.Companion.getTypeOther());
        other.invoke("LMGetInfo", new JSONObject(), "cb");
    }

    @Test
    public void shareButtonAndTracker() {
        ActivityController<WebJSActivity> c = Robolectric.buildActivity(WebJSActivity.class,
                page("https://h5.test/s")).setup();
        WebJSActivity a = c.get();
        idle(3000);
        a.findViewById(R.id.tv_web_share).performClick();
        assertTrue(shown(a, R.id.share_items_container));
        assertEquals((Integer) 1, M.getShareChannel());
        // org.json escapes each slash as \/, and the closing brace is left off so the success line
        // can append its platform field.
        String url = "{\"url\":\"https:\\/\\/h5.test\\/s\"";
        assertTrue(stats().contains("report web_share_click " + url + "}"));
        assertTrue(stats().contains("report web_share_show " + url + "}"));
        // Counting the pieces split on "success" shows that result code 0 adds no report, while
        // code 1 adds web_share_success with the platform.
        int before = stats().split("success").length;
        ShareManager.getInstance().onShareResult(0, "share_weibo");
        assertEquals(before, stats().split("success").length);
        ShareManager.getInstance().onShareResult(1, "share_weibo");
        assertTrue(stats().contains("report web_share_success " + url + ",\"platform\":\"share_weibo\"}"));

        JsCallback cb = new JsCallback().setCallbackId("1");
        // Sending to a live activity evaluates JavaScript carrying callback id 1; after destroy
        // the channel is null and the second send only has to complete without throwing.
        M.send(a, "LMGetInfo", new JSONObject(), cb);
        assertTrue(shadowOf(webView(a)).getLastEvaluatedJavascript().contains("\"__callback_id\":\"1\""));
        c.pause().stop().destroy();
        assertNull(M.getShareChannel());
        M.send(a, "LMGetInfo", new JSONObject(), cb);
    }

    @Test
    public void saveAndReportLog() throws Exception {
        // Responses are served in queue order: the picture body for LMSave, then an empty reply
        // for the upload.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("jpeg"));
        server.enqueue(new MockResponse());
        com.lemon.faceu.contants.UrlHostManagerV2.LOG_UPLOAD_URL = server.url("/upload").toString();
        // A log file must exist so LMReportLog has something to upload.
        new File(Constants.LOG_DIR).mkdirs();
        Files.write(new File(Constants.LOG_DIR, "a.log").toPath(), "log".getBytes());

        // The file name is a full URL; the save downloads it and sends no reply.
        assertNull(call("LMSave", "{\"fileName\":\"" + server.url("/pic.jpg") + "\"}"));
        assertEquals("/pic.jpg", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertNull(call("LMReportLog", "{\"logfile_key\":\"k1\",\"qiniu_token\":\"t1\"}"));
        RecordedRequest up = server.takeRequest(5, TimeUnit.SECONDS);
        String body = up.getPath() + up.getBody().readUtf8();
        // The upload goes to the replaced URL and carries token t1, key k1 and a filename= field
        // in its path or body.
        assertTrue(body, body.startsWith("/upload") && body.contains("t1") && body.contains("k1") && body.contains("filename="));
        server.shutdown();
        // The picture can be written after the request is served, so this polls up to 50 × 100 ms
        // = 5 s until a non-empty file appears.
        File[] saved = new File(Constants.PICTURE_DIR).listFiles();
        for (int i = 0; i < 50 && (saved == null || saved.length == 0 || saved[0].length() == 0); i++) {
            Thread.sleep(100);
            saved = new File(Constants.PICTURE_DIR).listFiles();
        }
        assertEquals("jpeg", new String(Files.readAllBytes(saved[0].toPath())));
    }
}
