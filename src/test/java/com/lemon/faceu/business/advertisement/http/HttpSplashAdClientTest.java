/*
 * Checks the splash-ad HTTP client against a local MockWebServer. Config fetches return parsed
 * JSON, or null on an error status, an unparseable body or an unreachable server. Tracking pings
 * report success from the status code, and downloads go through a temporary file. MockWebServer
 * answers requests in the order responses were enqueued, so each test queues its canned responses
 * in the order the client will ask for them. Shutting the server down partway through turns every
 * later call into a connection failure.
 */
package com.lemon.faceu.business.advertisement.http;

import static org.junit.Assert.*;

import com.lemon.faceu.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpSplashAdClientTest extends AppTestBase {
    private final MockWebServer server = new MockWebServer();
    private final HttpSplashAdClient client = new HttpSplashAdClient();

    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    public void fetchesConfigAndTracks() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ads\":[1]}"));
        assertEquals(1, client.fetchAdConfig(url("/ad")).getJSONArray("ads").length());
        // takeRequest removes the first recorded request, the successful config fetch, so the
        // header checked belongs to that call.
        assertEquals("@faceu:5.1.6", server.takeRequest().getHeader("User-Agent"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        // A 500 status yields null even though the body is valid JSON.
        assertNull(client.fetchAdConfig(url("/ad")));
        server.enqueue(new MockResponse().setBody("not json"));
        assertNull(client.fetchAdConfig(url("/ad")));

        // Both responses are queued before either call, so the first ping gets 204 (success) and
        // the second gets 404 (failure).
        server.enqueue(new MockResponse().setResponseCode(204));
        server.enqueue(new MockResponse().setResponseCode(404));
        assertTrue(client.sendTrackUrl(url("/track?e=show")));
        assertFalse(client.sendTrackUrl(url("/track")));
        server.shutdown();
        // Once the server is down, all three client methods report failure through their return
        // value rather than throwing.
        assertFalse(client.sendTrackUrl(url("/track")));
        assertNull(client.fetchAdConfig(url("/ad")));
        // The appended "x" gives a path that does not exist yet.
        assertFalse(client.downloadFile(url("/a"), File.createTempFile("dl-", "").getPath() + "x"));
    }

    @Test
    public void trackReleasesConnection() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setBody("ok"));
        assertTrue(client.sendTrackUrl(url("/t")) && client.sendTrackUrl(url("/t")));
        server.takeRequest();
        // MockWebServer numbers requests per connection, so sequence number 1 means the second
        // ping reused the first one's connection, which needs the first response to have been
        // fully released.
        assertEquals(1, server.takeRequest().getSequenceNumber());
        server.shutdown();
    }

    @Test
    public void downloadsThroughTmpFile() throws Exception {
        File target = new File(Files.createTempDirectory("dl").toFile(), "a.mp4");
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(client.downloadFile(url("/a.mp4"), target.getPath()));
        // A failed download leaves nothing at the target path.
        assertFalse(target.exists());

        server.enqueue(new MockResponse().setBody("video"));
        assertTrue(client.downloadFile(url("/a.mp4"), target.getPath()));
        assertEquals("video", new String(Files.readAllBytes(target.toPath())));
        // The temporary ".tmp" file is gone after success, so the body was written there and then
        // moved onto the target.
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertTrue(client.downloadFile(url("/a.mp4"), target.getPath()));
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
