package com.lm.components.share.weibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.view.View;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.events.ShareResultEvent;
import com.lm.components.share.pojo.ShareRequest;
import com.lm.components.share.pojo.ShareStrategy;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest extends AppTestBase {
    private final List<String> results = new ArrayList<>();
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

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    private WeiboShareActivity screen(Intent i) {
        return Robolectric.buildActivity(WeiboShareActivity.class, i).setup().get();
    }

    @Test
    public void sdkShareOpensShareScreen() {
        weibo.share(request(ShareStrategy.SDK));
        Intent i = started();
        assertEquals(WeiboShareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));

        WeiboShareActivity a = screen(i);
        View content = a.findViewById(android.R.id.content);
        content.performClick();
        assertFalse(a.isFinishing());
        a.onActivityResult(1, Activity.RESULT_OK, null);
        content.performClick();
        assertTrue(a.isFinishing());

        WeiboShareActivity ok = screen(i), cancel = screen(i), fail = screen(i);
        ok.onWbShareSuccess();
        cancel.onWbShareCancel();
        fail.onWbShareFail();
        assertEquals("[1 share_weibo, 0 share_weibo, 2 share_weibo]", results.toString());
        assertTrue(ok.isFinishing() && cancel.isFinishing() && fail.isFinishing());
    }

    @Test
    public void sdkShareKinds() {
        weibo.shareLink(request(ShareStrategy.SDK));
        Intent link = started();
        assertEquals(3, link.getIntExtra("type", 0));
        assertEquals("Titlehttps://s.test/1", link.getStringExtra("link_key"));

        weibo.shareWithStorage(request(ShareStrategy.SDK));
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
        assertEquals("com.sina.weibo", send.getPackage());

        weibo.share(request(ShareStrategy.TOKEN));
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
        assertEquals("Title Sub https://s.test/1", clip.getPrimaryClip().getItemAt(0).getText());
    }
}
