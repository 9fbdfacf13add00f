/*
 * Drives the main activity through Robolectric, with a MockWebServer standing in for the global
 * config endpoint and a listener recording selected EventCenter events. The tests check deep-link
 * routing to the web page, the camera and main fragments, keep-alive scheduling, the single config
 * request and the upgrade dialog, enter-source stats read back from log output, and a config
 * re-fetch on login. The config URL, last resume time, upgrade flag, keep-alive setting and
 * listeners are static and outlive a test, so setUp and tearDown set and restore them around every
 * test.
 */
package com.lemon.faceu.business.mainpage;

import static com.lemon.faceu.MainActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.business.web.webjs.WebJSActivity;
import com.lemon.faceu.common.events.ReqResumeCameraEvent;
import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.core.camera.MultiCameraFragment;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lemon.faceu.uimodule.fragment.MainFragment;
import com.lemon.faceu.upgrade.UpgradeChecker;
import com.lemon.faceu.version.VersionConfig;
import com.lemon.ltcommon.util.LoginStateHelper;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.BehaviorSubject;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest extends AppTestBase {
    /**
     * Event ids the recorder subscribes to; the first test compares the recorded list against the
     * first two ids in this order.
     */
    private static final String[] IDS = {"FinishChooseEntryActivityEvent", "MainActivityCreatedEvent", "ReqResumeCameraEvent"};
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each event's id and adds ":force" when a ReqResumeCameraEvent has force set, giving
     * entries such as "ReqResumeCameraEvent:force".
     */
    private final EventListener recorder = e -> events.add(e.getId() + (e instanceof ReqResumeCameraEvent
            && ((ReqResumeCameraEvent) e).force ? ":force" : ""));
    /**
     * Captured when the test object is built so tearDown can put the static URL back.
     */
    private final String oldUrl = UrlHostManagerV2.GLOBAL_CONFIG_URL;

    @Before
    public void setUp() {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        // No test here enqueues a response; with fail-fast set on the dispatcher just above, each
        // config request gets an immediate error reply instead of waiting, and is still recorded
        // for takeRequest.
        UrlHostManagerV2.GLOBAL_CONFIG_URL = server.url("/global").toString();
        Main2Activity.lastResumeTime = 0;
        // Resets keep-alive before listeners are added, so the log counts in a test only cover
        // that test's own starts.
        resetKeepAlive();
        Arrays.stream(IDS).forEach(id -> EventCenter.getInstance().addListener(id, recorder));
    }

    @After
    public void tearDown() throws Exception {
        Arrays.stream(IDS).forEach(id -> EventCenter.getInstance().removeListener(id, recorder));
        UrlHostManagerV2.GLOBAL_CONFIG_URL = oldUrl;
        VersionConfig.disableUpgrade = false;
        server.shutdown();
    }

    /**
     * Sets the close-sync flag to 1 and then back to 0, then clears ShadowLog so later counts of
     * "schedule job" lines start from zero.
     */
    private static void resetKeepAlive() {
        KeepAliveManager.setCloseSyncBackground(getApplication(), 1);
        KeepAliveManager.setCloseSyncBackground(getApplication(), 0);
        ShadowLog.clear();
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so fragments and
     * start-up work are in place when this returns.
     */
    private static ActivityController<Main2Activity> open(Intent intent) {
        return Robolectric.buildActivity(Main2Activity.class, intent).setup();
    }

    @Test
    public void viewLinkOpensMainPage() throws Exception {
        // The version name is unique per run, so no stored state from an earlier run matches it;
        // the upgrade dialog asserted below depends on it.
        UpgradeChecker.onNewVersion(getApplication(), new JSONObject().put("version_name", "99." + System.nanoTime()));
        Uri link = Uri.parse("lemooverseas://web?url=x");
        Intent intent = new Intent(Intent.ACTION_VIEW, link).putExtra("is_from_start_event", true);
        // The manifest's intent filter must route the custom-scheme view link to this activity.
        assertEquals(Main2Activity.class.getName(), getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        ActivityController<Main2Activity> c = open(intent);
        Main2Activity a = c.get();
        Fragment camera = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        assertTrue(camera instanceof MultiCameraFragment);
        assertTrue(camera.getChildFragmentManager().getFragments().get(0) instanceof MainFragment);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(link, web.getParcelableExtra("uri_cmd_full"));
        assertEquals(WebJSActivity.class.getName(), web.getComponent().getClassName());
        // Only the entry events have fired at this point; no resume-camera event has been posted
        // yet.
        assertEquals(Arrays.asList(IDS[0], IDS[1]), events);
        // With is_from_start_event set, no enter_source stat is logged for this start.
        assertEquals(0, logs("StatsReporter", "enter_source"));
        assertEquals(1, logs("KeepAliveManager", "schedule job job_toutiao_push_sdk"));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("upgrade_dialog"));
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The regex requires the config keys to appear in this order within one request body.
        assertTrue(body.matches(".*checkconfig.*appcfg.*upgrade.*shootingrec.*"));
        c.pause().resume();
        // A pause and resume within the same process do not send the config request a second time.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        resetKeepAlive();
        // After the reset, advancing the main looper's clock by three seconds lets exactly one
        // keep-alive scheduling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, logs("KeepAliveManager", "schedule job"));

        link = Uri.parse("lemooverseas://jumptobrowser?url=x");
        // A switch intent carrying POSITION 3 posts a forced resume-camera event, moves the camera
        // fragment from position 0 to 3, and still forwards the link to the web page.
        c.newIntent(new Intent(Intent.ACTION_VIEW, link).putExtra("mainactivity:switch", true).putExtra("POSITION", 3));
        assertEquals(IDS[2] + ":force", events.get(2));
        assertEquals(1, logs("MultiCameraFragment", "switchToPosition 0 -> 3"));
        assertEquals(link, shadowOf(a).getNextStartedActivity().getParcelableExtra("uri_cmd_full"));
        c.pause().stop().destroy();
    }

    @Test
    public void reportsEnterSource() {
        // The flag is static; tearDown sets it back to false.
        VersionConfig.disableUpgrade = true;
        open(new Intent().putExtra("notify_msg_type", 3));
        assertEquals(1, logs("StatsReporter", "\"enter_from\":\"push\""));
        // The message type is reported as the string "3", not as a number.
        assertEquals(1, logs("StatsReporter", "report notify_click_type {\"notify_type\":\"3\"}"));
        open(new Intent().putExtra("is_push", true));
        // Log counts add up across starts in the same test, so an is_push start brings the push
        // count to 2.
        assertEquals(2, logs("StatsReporter", "\"enter_from\":\"push\""));

        Uri link = Uri.parse("lemooverseas://camera?id=7");
        ActivityController<Main2Activity> c = open(new Intent(Intent.ACTION_VIEW, link).putExtra("enter_case", "deeplink"));
        // The JSON encoder escapes slashes as "\/", so the expected text carries them escaped.
        assertEquals(1, logs("StatsReporter", "\"deeplink_uri\":\"lemooverseas:\\/\\/camera?id=7\""));
        assertEquals(1, logs("StatsReporter", "\"deeplink_page\":\"camera\""));
        c.newIntent(new Intent().putExtra("enter_case", "miniprogram"));
        // A miniprogram enter case is reported as desktop.
        assertEquals(1, logs("StatsReporter", "\"enter_from\":\"desktop\""));
        c.newIntent(new Intent());
        open(new Intent().putExtra("mainactivity:switch", true));
        assertEquals(0, logs("StatsReporter", "\"enter_from\":\"default\""));
        open(new Intent());
        assertEquals(1, logs("StatsReporter", "\"enter_from\":\"default\""));
        // A camera deep link opens no other activity.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** A sandbox of its own, as in OperationManagerTest: the login state is shared by the whole sandbox. */
    @Test
    @Config(instrumentedPackages = "com.lemon.ltcommon")
    @SuppressWarnings("unchecked")
    public void loginFetchesConfigAgain() throws Exception {
        VersionConfig.disableUpgrade = true;
        open(new Intent());
        // Consumes the start-up config request so the next takeRequest sees only what login
        // causes.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        PrefsStore.getInstance().setInt(20214, 3);
        // The sign-in stand-in has no way to log in: its state subject is driven directly.
        Field state = LoginStateHelper.class.getDeclaredField("loginState");
        state.setAccessible(true);
        ((BehaviorSubject<Boolean>) state.get(LoginStateHelper.instance)).onNext(true);
        // Pushing true into the login subject makes the activity send the config request again.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("checkconfig"));
        // After the login fetch, the value stored under 20214 is back to 0.
        assertEquals(0, PrefsStore.getInstance().getInt(20214, -1));
    }
}
