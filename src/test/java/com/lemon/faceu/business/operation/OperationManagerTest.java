/*
 * Checks that a first login makes H5DataManager load its entries from the entrance JSON already
 * stored in PrefsStore. Storing the JSON alone does not load it. Login is simulated by pushing
 * true into LoginStateHelper's private BehaviorSubject through reflection. The reload finishes off
 * the test thread, so the test polls before asserting.
 */
package com.lemon.faceu.business.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.business.web.h5.H5DataManager;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.ltcommon.util.LoginStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A sandbox of its own (the extra instrumented package): other test classes' app starts would
 * leave their login subscriptions on the shared LoginStateHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lemon.ltcommon.util")
public class OperationManagerTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void firstLoginReloadsH5Entries() throws Exception {
        PrefsStore.getInstance().setString("settings_sys_h5_entrance_json_array_string",
                "[{\"icon_url\":\"https://h5.test/a.png\",\"deeplink\":\"https://h5.test/a\",\"report_name\":\"a\"}]");
        // The stored JSON alone has not populated the manager.
        assertFalse(H5DataManager.INSTANCE.hasEntries());

        // The sign-in stand-in has no way to log in: its state subject is driven directly.
        Field state = LoginStateHelper.class.getDeclaredField("loginState");
        state.setAccessible(true);
        ((BehaviorSubject<Boolean>) state.get(LoginStateHelper.instance)).onNext(true);
        // Polls for up to 200 × 50 ms, about 10 seconds; if entries never arrive, getFirstEntry
        // below fails the test.
        for (int i = 0; i < 200 && !H5DataManager.INSTANCE.hasEntries(); i++) {
            Thread.sleep(50);
        }
        // The entry's title comes from its report_name.
        assertEquals("a", H5DataManager.INSTANCE.getFirstEntry().getTitle());
    }
}
