/*
 * Runs GlobalConfigScene against a MockWebServer. fetch(mask, reply) queues one reply, starts a
 * fetch for the sections picked by mask and returns the request body. Successful sections are
 * checked through PrefsStore, log lines, follow-up requests and the CheckConfigEvent events
 * collected in checks. Failures are checked through the callback flags in results. The server URL
 * and the event listener are swapped in before each test and restored after it.
 */
package com.lemon.faceu.core;

import static com.lemon.faceu.MainActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.business.advertisement.recommend.RecommendManager;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lemon.faceu.plugin.camera.hqcapture.HqTakePictureHelper;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigSceneTest extends AppTestBase {
    private final MockWebServer server = new MockWebServer();
    private final List<Boolean> results = new ArrayList<>();
    private final List<Object> checks = new ArrayList<>();
    /**
     * Kept in a field so tearDown removes the same listener object that setUp added.
     */
    private final EventListener onCheck = checks::add;
    private final PrefsStore prefs = PrefsStore.getInstance();
    /**
     * Read at construction, before setUp points the URL at the server, so tearDown can put it
     * back.
     */
    private final String oldUrl = UrlHostManagerV2.GLOBAL_CONFIG_URL;

    @Before
    public void setUp() {
        UrlHostManagerV2.GLOBAL_CONFIG_URL = server.url("/global").toString();
        EventCenter.getInstance().addListener("CheckConfigEvent", onCheck);
    }

    @After
    public void tearDown() throws Exception {
        EventCenter.getInstance().removeListener("CheckConfigEvent", onCheck);
        // The first test stores closeSyncBackground 1, which makes KeepAliveManager skip jobs;
        // this resets it.
        KeepAliveManager.setCloseSyncBackground(getApplication(), 0);
        UrlHostManagerV2.GLOBAL_CONFIG_URL = oldUrl;
        server.shutdown();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so work
     * posted there runs. It then fails if the condition still does not hold.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static MockResponse map(String configMap) {
        // Bodies use single quotes and bare keys; configMap is spliced in as the content of
        // config_map.
        return new MockResponse().setBody("{'data':{'config_map':{" + configMap + "}}}");
    }

    private String fetch(int mask, MockResponse reply) throws Exception {
        server.enqueue(reply);
        GlobalConfigScene scene = new GlobalConfigScene();
        scene.setCallback((ok, data) -> results.add(ok));
        scene.fetchConfig(mask);
        // takeRequest blocks up to 5 s for the request before its body is read.
        return server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void storesEachSectionAndHandsItOn() throws Exception {
        // A fresh version name per run, so the UpgradeManager log line cannot match an earlier
        // one.
        String version = "77." + System.nanoTime() % 100000;
        String body = fetch(3, map("checkconfig:{cd:{server:{isnew:'1'},update:{version_name:'" + version + "'},"
                + "albumImport:2,shareTitle:'T'}},appcfg:{cd:{feedback_url:'fb',"
                + "closeSyncBackground:1,android_config_url:'" + server.url("/android") + "'}}"));
        // Queued for the follow-up request to android_config_url.
        server.enqueue(new MockResponse().setBody("{\"android\":1}"));
        ShadowLog.clear();
        // Mask 3 asks for checkconfig and appcfg, each sent with cv 0, along with an empty token.
        assertTrue(body.startsWith("{\"cts\":[{\"ct\":\"checkconfig\",\"cv\":0},{\"ct\":\"appcfg\",\"cv\":0}],\"token\":\"\""));
        assertTrue(body.contains("\"manufacture\":"));
        await(() -> checks.size() == 1);
        assertEquals(0, prefs.getInt(20161, -1));
        assertEquals("T", prefs.getString("sys_share_title_with_nologin", ""));
        assertEquals("fb", prefs.getString(21011, ""));
        assertEquals(1, logs("GlobalConfigState", "config loaded: true"));
        assertEquals(1, logs("UpgradeManager", "new version " + version));
        // closeSyncBackground 1 from appcfg makes the scheduled job be skipped.
        KeepAliveManager.scheduleJob(getApplication(), "job");
        assertEquals(1, logs("KeepAliveManager", "background sync closed, skip job job"));
        assertEquals("/android", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> "{\"android\":1}".equals(prefs.getString(AndroidConfigFetcher.PREF_KEY, "")));
        // A successful fetch leaves the callback uncalled.
        assertTrue(results.isEmpty());

        // 0x204 is 0x200 | 0x4, and 4 maps to shootingrec (see recommend), so the body lists
        // upgrade then shootingrec.
        assertEquals("{\"cts\":[{\"ct\":\"upgrade\",\"cv\":0},{\"ct\":\"shootingrec\",\"cv\":0}],\"token\":\"\"}",
                fetch(0x204, map("")));
    }

    @Test
    public void highQualityCaptureSettingReachesTheCamera() throws Exception {
        for (int value : new int[]{0, 1}) {
            fetch(1, map("checkconfig:{cd:{highQualityCapture:" + value + "}}"));
            // Each fetch posts one more CheckConfigEvent, so the count reaches value + 1.
            await(() -> checks.size() == value + 1);
            assertEquals(value == 1, HqTakePictureHelper.isHqCaptureConfigEnabled());
        }
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        // Each reply pairs with the mask at the same index. The cases are empty or data-less
        // bodies, an empty or cd-less section, non-JSON, HTTP 500, then appcfg and shootingrec
        // with nothing usable. Every one must call back with false and never with true.
        MockResponse[] replies = {new MockResponse().setBody("{}"), new MockResponse().setBody("{'data':{}}"),
                map(""), map("checkconfig:{}"), new MockResponse().setBody("no json"),
                new MockResponse().setResponseCode(500).setBody("{}"), map("appcfg:{}"), map("")};
        int[] masks = {1, 1, 1, 1, 1, 1, 2, 4};
        for (int i = 0; i < masks.length; i++) {
            fetch(masks[i], replies[i]);
            await(() -> !results.isEmpty());
            assertFalse(results.contains(true));
            results.clear();
        }
    }

    /**
     * Fetches shootingrec with version cv and the given items, then waits for one "installed
     * records" log line from RecommendManager.
     */
    private void recommend(int cv, String items) throws Exception {
        ShadowLog.clear();
        fetch(4, map("shootingrec:{cv:" + cv + ",cd:{items:[" + items + "]}}"));
        await(() -> logs("RecommendManager", "installed records") == 1);
    }

    @Test
    public void recommendConfigFollowsVersionAndPackages() throws Exception {
        // Starts from version 0 with no stored records, then installs a and z.
        RecommendManager.saveConfig(0, "");
        RecommendManager.clearRecords();
        for (String name : new String[]{"a", "z"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(getApplication().getPackageManager()).installPackage(info);
        }
        String records = "sys_recommend_installed_records";
        recommend(1, "{package_name:a},{package_name:z}");
        assertEquals("a,z", prefs.getString(records, ""));
        // Version 2 is taken, but the records stay "a,z" even though z is gone.
        shadowOf(getApplication().getPackageManager()).removePackage("z");
        recommend(2, "{package_name:a}");
        assertEquals(2, RecommendManager.getConfigVersion());
        assertEquals("a,z", prefs.getString(records, ""));
        // Version 3 with the uninstalled b empties the records. Sending version 3 again with a
        // keeps item b, so an equal version does not replace the items.
        recommend(3, "{package_name:b}");
        assertEquals("", prefs.getString(records, ""));
        recommend(3, "{package_name:a}");
        assertEquals("b", RecommendManager.getLocalItems().get(0).getPackageName());
        assertEquals("", prefs.getString(records, ""));
    }
}
