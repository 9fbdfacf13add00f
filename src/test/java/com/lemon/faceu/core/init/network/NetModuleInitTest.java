/*
 * Checks that the network module was set up at app start, shown by TtNetClient having logged. It
 * also checks that an abvers field in a scene response is posted as a StringValueEvent on
 * "AbversSetEventextends". A MockWebServer returns a JSON body with a unique abvers value, and a
 * plain HttpSceneBase request is enqueued on NetworkManager. The test then waits up to 10 s for
 * the matching payload.
 */
package com.lemon.faceu.core.init.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.events.StringValueEvent;
import com.lm.components.networks.NetworkManager;
import com.lm.components.networks.scene.HttpSceneBase;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetModuleInitTest extends AppTestBase {

    @Test
    public void abVersionBecomesEventAndTtNetIsSetUp() throws Exception {
        assertFalse(ShadowLog.getLogsForTag("TtNetClient").isEmpty());
        // nanoTime makes the value unique, so a payload from any earlier request cannot match.
        String abvers = "ab-" + System.nanoTime();
        BlockingQueue<String> payloads = new ArrayBlockingQueue<>(4);
        EventListener recorder = e -> payloads.add(((StringValueEvent) e).payload);
        EventCenter.getInstance().addListener("AbversSetEventextends", recorder);
        MockWebServer server = new MockWebServer();
        try {
            server.enqueue(new MockResponse().setBody(new JSONObject().put("abvers", abvers).toString()));
            server.start();
            NetworkManager.getInstance().enqueue(new HttpSceneBase(server.url("/scene").toString(), new JSONObject(), null), null);
            assertEquals(abvers, payloads.poll(10, TimeUnit.SECONDS));
        } finally {
            // Runs on failure too, so the listener and server do not outlive the test.
            EventCenter.getInstance().removeListener("AbversSetEventextends", recorder);
            server.shutdown();
        }
    }
}
