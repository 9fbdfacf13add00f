/*
 * Checks that the connectivity broadcast receiver posts a NetworkStateChangeEvent carrying the
 * active network's state. The test swaps the shadow ConnectivityManager's active network between
 * Wi-Fi and none and sends broadcasts. An EventCenter listener records each event's networkState,
 * in order.
 */
package com.lemon.faceu.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.events.NetworkStateChangeEvent;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;
import com.lm.components.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest extends AppTestBase {

    @Test
    public void connectivityBroadcastPostsState() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Integer> states = new ArrayList<>();
        EventListener recorder = e -> states.add(((NetworkStateChangeEvent) e).networkState);
        EventCenter.getInstance().addListener("NetworkStateChangeEvent", recorder);
        try {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Idling the main looper delivers the broadcast, so WIFI is recorded before the
            // network is removed.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(cm).setActiveNetworkInfo(null);
            // A screen-on broadcast records nothing: the expected list has exactly two entries.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // A null active network is reported as NETWORK_NONE.
            assertEquals(Arrays.asList(NetworkUtils.NETWORK_WIFI, NetworkUtils.NETWORK_NONE), states);
        } finally {
            // EventCenter.getInstance() outlives the test, so the listener is removed even when
            // the assertion fails.
            EventCenter.getInstance().removeListener("NetworkStateChangeEvent", recorder);
        }
    }
}
