/*
 * Tests WeiboShareDispatcher for its three strategies. SDK shares start WeiboShareActivity, which
 * sends an ACTION_SEND to the Weibo package for a result and turns that result into a
 * ShareResultEvent. SYSTEM sends to Weibo directly. TOKEN copies the text to the clipboard and
 * launches Weibo. Events are collected through EventCenter as "shareType platform" strings, and
 * Robolectric's package manager decides whether Weibo can be found.
 */
package com.lm.components.share.weibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.Uri;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.events.ShareResultEvent;
import com.lemon.faceu.contants.Constants;
import com.lm.components.share.pojo.ShareRequest;
import com.lm.components.share.pojo.ShareStrategy;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest extends AppTestBase {
    private final List<String> results = new ArrayList<>();
    /**
     * Records each ShareResultEvent as "shareType platform". It is added per test and removed in
     * tearDown, so the shared EventCenter keeps no listener from a finished test.
     */
    private final EventListener listener = e -> {
        ShareResultEvent r = (ShareResultEvent) e;
        results.add(r.shareType + " " + r.platform);
    };
    private final WeiboShareDispatcher weibo = new WeiboShareDispatcher();
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        EventCenter.getInstance().addListener("ShareResultEvent", listener);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().removeListener("ShareResultEvent", listener);
    }

    private ShareRequest request(ShareStrategy strategy) {
        return new ShareRequest(host, "/sdcard/v.mp4", "Title", "Sub", "https://s.test/1", strategy);
    }

    /**
     * The next intent the host started, or null when it started none.
     */
    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    private WeiboShareActivity screen(Intent i) {
        return Robolectric.buildActivity(WeiboShareActivity.class, i).setup().get();
    }

    /**
     * Takes the intent the share screen started for a result and checks that it is an ACTION_SEND
     * aimed at the Weibo package.
     */
    private ShadowActivity.IntentForResult sentToWeibo(WeiboShareActivity a) {
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND + " com.sina.weibo", sent.intent.getAction() + " " + sent.intent.getPackage());
        return sent;
    }

    private static String type(Intent sent) {
        return sent.getType() + " " + sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sdkShareHandsTheMessageToWeiboAndReportsItsResult() throws Exception {
        File photo = new File(Constants.PHOTO_DIR, "p.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        // A Weibo activity that accepts any ACTION_SEND, so the share screen finds a target; the
        // test removes it later.
        ComponentName compose = new ComponentName("com.sina.weibo", "com.sina.weibo.Compose");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(compose);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(compose, send);

        weibo.share(new ShareRequest(host, photo.getPath(), "Title", "Sub", null, ShareStrategy.SDK));
        Intent screen = started();
        WeiboShareActivity a = screen(screen);
        ShadowActivity.IntentForResult sent = sentToWeibo(a);
        assertEquals("image/* Title Sub", type(sent.intent));
        Uri stream = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The regex keeps only the scheme and authority: the file is handed out through the app's
        // own ".provider" content authority, not as a file path.
        assertEquals("content://" + host.getPackageName() + ".provider", stream.toString().replaceAll("(//[^/]*)/.*", "$1"));
        assertTrue(stream.getPath().endsWith("/p.jpg"));
        // A tap on the screen does not end it; only Weibo's result does.
        a.findViewById(android.R.id.content).performClick();
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        // A second screen from the same intent. A cancelled result also finishes it and is
        // reported as 0, where RESULT_OK gave 1.
        WeiboShareActivity cancelled = screen(screen);
        shadowOf(cancelled).receiveResult(sentToWeibo(cancelled).intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        weibo.share(new ShareRequest(host, Constants.PHOTO_DIR + "/v.mp4", "Title", null, null, ShareStrategy.SDK));
        assertEquals("video/* Title", type(sentToWeibo(screen(started())).intent));
        weibo.shareLink(request(ShareStrategy.SDK));
        // A link share sends the title and link run together with no separator.
        assertEquals("Titlehttps://s.test/1", sentToWeibo(screen(started())).intent.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(host.getPackageManager()).removeActivity(compose);
        // Once Weibo can't be found, the screen finishes at once and reports 2.
        assertTrue(screen(screen).isFinishing());
        // The video and link screens above never received a result, so they add no events.
        assertEquals("[1 share_weibo, 0 share_weibo, 2 share_weibo]", results.toString());
    }

    @Test
    public void sdkShareKinds() {
        weibo.shareLink(request(ShareStrategy.SDK));
        Intent link = started();
        // SDK link shares carry type 3 and the title-plus-link text in link_key; storage shares
        // below carry type 2.
        assertEquals(3, link.getIntExtra("type", 0));
        assertEquals("Titlehttps://s.test/1", link.getStringExtra("link_key"));

        weibo.shareWithStorage(request(ShareStrategy.SDK));
        // Without storage write permission, nothing starts and a toast is shown instead.
        assertNull(started());
        assertEquals("分享视频到微博需要读写手机存储的权限", ShadowToast.getTextOfLatestToast());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        weibo.shareWithStorage(request(ShareStrategy.SDK));
        assertEquals(2, started().getIntExtra("type", 0));
    }

    @Test
    public void systemAndTokenTargetWeibo() {
        weibo.shareLink(request(ShareStrategy.SYSTEM));
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // SYSTEM sends straight from the host to the Weibo package, without the share screen.
        assertEquals("com.sina.weibo", send.getPackage());

        weibo.share(request(ShareStrategy.TOKEN));
        // With no Weibo launcher activity, a TOKEN share starts nothing and reports 2, with the
        // package name as the platform.
        assertNull(started());
        assertEquals("[2 com.sina.weibo]", results.toString());

        ComponentName main = new ComponentName("com.sina.weibo", "com.sina.weibo.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(main, launcher);
        weibo.shareLink(request(ShareStrategy.TOKEN));
        assertEquals("com.sina.weibo", started().getComponent().getPackageName());
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Once Weibo has a launcher activity, TOKEN launches it and leaves title, subtitle and
        // link, separated by spaces, on the clipboard.
        assertEquals("Title Sub https://s.test/1", clip.getPrimaryClip().getItemAt(0).getText());
    }
}
