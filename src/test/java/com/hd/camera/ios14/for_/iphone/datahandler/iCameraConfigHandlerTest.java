/*
 * Feeds iCameraConfigHandler JSON from a MockWebServer and checks what lands in
 * SharedPreferencesApp and whether the daily alarm gets scheduled. fetch runs one request to
 * completion and then drains the main looper, so results are stored before the asserts read them.
 */
package com.hd.camera.ios14.for_.iphone.datahandler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import com.hd.camera.ios14.for_.iphone.mainfactory.*;
import com.hd.camera.ios14.for_.iphone.utility.*;

import org.junit.*;
import org.robolectric.shadows.ShadowAlarmManager;

import okhttp3.mockwebserver.*;

public class iCameraConfigHandlerTest extends Kit {
    /**
     * %<s reuses the package name as the app name.
     */
    private static final String MORE = "{'PKG_NAME':'%s','APPMORE_NAME':'%<s','URL_ICON':'i','URL_COVER':'c',"
            + "'SHORT_DES':'s','DOWNLOAD':'d','RATING':'r','SIZE':'z'}";
    /**
     * Written with single quotes for readability and turned into valid JSON at the end; the first
     * AppMoreInfo entry carries the app's own package.
     */
    private static final String CONFIG = ("{'AppConfig':{'APP_NAME':'Cam','PKG_NAME':'new.cam','VER_CODE':9,"
            + "'VER_NAME':'9','COMPULSORY':1,'ADS_ENABLE':1,'ADS_TYPE':2,'FIRST_SHOW':3,'NEXT_SHOW':6,'ABOUT1':'a',"
            + "'ABOUT2':'b','ABOUT3':'c'},'NotiInfo':{'STATUS':1,'HOUR':'7','MINUTE':'30','TITLE':'T','CONTENT':'C'},"
            + "'Admob':{'APP_ID':'app','AD_UNIT':{'full_start_app':'u1','full_camera':'u2','native_main':'u3'}},"
            + "'AppMoreInfo':[{'PKG_NAME':'com.hd.camera.ios14.for.iphone'}," + String.format(MORE, "more.app") + ","
            + String.format(MORE, "third.app") + "]}").replace('\'', '"');
    private final MockWebServer server = new MockWebServer();
    private final Activity a = activity();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String pref(String key) {
        return SharedPreferencesApp.getString(a, key, null);
    }

    private void fetch(String body) throws Exception {
        // A null body means a 500 response whose body is still a valid config, so a failed status
        // is expected to leave stored values unchanged.
        server.enqueue(body == null ? new MockResponse().setResponseCode(500).setBody(CONFIG) : new MockResponse().setBody(body));
        new iCameraConfigHandler(a, server.url("/cfg").toString()).execute().get();
        idle(0);
    }

    @Test
    public void initSdkLoadsConfigOnFlurryFetchError() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(CONFIG));
        }
        ConstantsiCamera.URL_APP_CONFIG_DEFAULT = server.url("/default").toString();
        iCameraHandler.initSDK(a);
        await(() -> "Cam".equals(pref("APP_NAME")) && alarms.peekNextScheduledAlarm() != null);
        // The entry with the app's own package is passed over, and more.app is stored rather than
        // third.app.
        assertEquals("6 30 u2 more.app", SharedPreferencesApp.getInt(a, "NEXT_SHOW", 0) + " " + pref("MINUTE") + " "
                + pref("full_camera") + " " + pref("APPMORE_NAME"));
    }

    @Test
    public void missingKeyOrFailureKeepsStored() throws Exception {
        // STATUS 0 stores the config but, as the last assert shows, schedules no alarm.
        fetch(CONFIG.replace("\"STATUS\":1", "\"STATUS\":0"));
        fetch(CONFIG.replace("Cam", "Cam2").replace("\"TITLE\":\"T\",", "").replace("u2", "x").replace("more", "x"));
        // With TITLE missing, APP_NAME takes the new value, while TITLE, full_camera and the
        // more-app package keep the first fetch's values, even though this body changes the latter
        // two.
        assertEquals("Cam2 T u2 more.app", pref("APP_NAME") + " " + pref("TITLE") + " " + pref("full_camera") + " "
                + pref("APPMORE_PKG_NAME"));
        fetch(null);
        fetch("not json");
        assertEquals("Cam2", pref("APP_NAME"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
