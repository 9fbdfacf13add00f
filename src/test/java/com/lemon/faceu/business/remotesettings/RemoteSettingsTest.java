/*
 * Tests the remote-settings fetch against a MockWebServer. Settings fetched through the service
 * lookup reach H5DataManager and PrefsStore. requestSettings asks the server at most once per
 * interval and only records the last request time after a successful parse. A forced call skips
 * the interval check. The calls complete before returning, since request counts are checked right
 * after each one.
 */
package com.lemon.faceu.business.remotesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.business.web.h5.H5DataManager;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.UrlHostManagerV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import my.maya.android.sdk.service_seek.ServiceSeek;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends AppTestBase {
    /**
     * Prefs key holding the last successful request time in milliseconds; the test subtracts
     * milliseconds from the current time under it.
     */
    private static final String LAST = "remote_settings_last_request_time";
    private final MockWebServer server = new MockWebServer();
    private String link;

    @Before
    public void setUp() throws Exception {
        // The start-up request (to the closed port) has ended once RemoteSettings logged.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("RemoteSettings").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Started only after the start-up request has ended, so that request cannot reach this
        // server.
        server.start();
        UrlHostManagerV2.SETTINGS_URL = server.url("/settings").toString();
        // A zero time means the first non-forced call in each test is never held back by the
        // interval.
        PrefsStore.getInstance().setLong(LAST, 0L);
        // A unique survey link per run keeps survey state left in the shared singleton from
        // matching.
        link = "https://h5.test/survey" + System.nanoTime();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void serviceHandsSettingsOn() throws Exception {
        server.enqueue(new MockResponse().setBody(settings()));
        ServiceSeek.get(RemoteSettingsRequestService.class).requestSettings(false, 7200L);

        // The settings request is a GET.
        assertEquals("GET", server.takeRequest().getMethod());
        assertEquals(link, H5DataManager.INSTANCE.getFirstEntry().getLinkUrl());
        H5DataManager.INSTANCE.resetIndex();
        // After resetIndex, nextEntry returns the first entrance entry, not the survey.
        assertEquals("e1", H5DataManager.INSTANCE.nextEntry().getTitle());
        // The ad config object is stored as its JSON string.
        assertEquals("{\"ad\":1}", PrefsStore.getInstance().getString("sys_info_ad_webview_sdk_config", ""));
    }

    @Test
    public void fetchesOncePerIntervalUnlessForcedOrFailed() throws Exception {
        // Trace: call 1 gets 500 and call 2 gets "not json", so the time stays 0; call 3 parses
        // and sets the time; call 4 falls inside 7200 s and sends nothing (3 requests); the forced
        // call sends a 4th.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody(settings()));
        server.enqueue(new MockResponse().setBody(settings()));
        RemoteSettings.requestSettings(false, 7200L);
        RemoteSettings.requestSettings(false, 7200L);
        assertEquals(0L, PrefsStore.getInstance().getLong(LAST, 0L));
        RemoteSettings.requestSettings(false, 7200L);
        assertTrue(PrefsStore.getInstance().getLong(LAST, 0L) > 0L);
        RemoteSettings.requestSettings(false, 7200L);
        assertEquals(3, server.getRequestCount());
        RemoteSettings.requestSettings(true, 7200L);
        assertEquals(4, server.getRequestCount());
        // 7201_000 ms is 7201 s, just past the 7200-second interval, so the next non-forced call
        // fetches again.
        PrefsStore.getInstance().setLong(LAST, System.currentTimeMillis() - 7201_000L);
        server.enqueue(new MockResponse().setBody("{}"));
        RemoteSettings.requestSettings(false, 7200L);
        assertEquals(5, server.getRequestCount());
    }

    /**
     * Builds a settings payload with one survey entry using the per-run link, one entrance "e1",
     * and an ad config object.
     */
    private String settings() throws Exception {
        JSONObject survey = new JSONObject().put("icon_url", "https://h5.test/s.png").put("deeplink", link)
                .put("report_name", "survey");
        JSONObject entry = new JSONObject().put("icon_url", "https://h5.test/e.png").put("deeplink", "https://h5.test/e1")
                .put("report_name", "e1");
        return new JSONObject().put("h5_survey", survey).put("h5_entrance", new org.json.JSONArray().put(entry))
                .put("ad_webview_sdk_config", new JSONObject().put("ad", 1)).toString();
    }
}
