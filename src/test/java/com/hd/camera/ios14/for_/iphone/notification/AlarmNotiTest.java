/*
 * Checks the daily reminder alarm and the notifications that it and NotificationHelper post:
 * title, text, channel importance and the activity a tap opens.
 */
package com.hd.camera.ios14.for_.iphone.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;
import com.lemon.faceu.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

public class AlarmNotiTest extends Kit {
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private Notification posted(String title, int importance, Class<?> opens) {
        // Inspects only the first posted notification.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(importance, nm.getNotificationChannel(n.getChannelId()).getImportance());
        assertEquals(opens.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        return n;
    }

    @Test
    public void dailyAlarmPostsNotification() throws Exception {
        prefs("HOUR", "0", "MINUTE", "00", "TITLE", "Hello", "CONTENT", "World");
        AlarmNoti.setAlarmNotification(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        long now = System.currentTimeMillis();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger lies within the next day, with a second of slack for elapsed time.
        assertTrue(alarm.triggerAtTime > now - 1000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        // Adding the zone offset gives local time. Taking it mod one day and dividing by 60000
        // gives minutes past local midnight, which should be 0 for 00:00. For example, 00:00 at
        // UTC+2 is 22:00 UTC: 79,200,000 + 7,200,000 = 86,400,000, which is 0 mod a day.
        assertEquals(0, (alarm.triggerAtTime + TimeZone.getDefault().getOffset(alarm.triggerAtTime)) % 86400000 / 60000);
        // Fires the alarm's PendingIntent by hand; idling then delivers it.
        alarm.operation.send();
        idle(0);
        Notification n = posted("Hello", NotificationManager.IMPORTANCE_HIGH, SplashActivity.class);
        assertEquals("World", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void simpleNoti() {
        NotificationHelper.createchannel(app);
        NotificationHelper.simplenoti(app, HomeActivity.class);
        posted("Marquee or Title", NotificationManager.IMPORTANCE_LOW, HomeActivity.class);
    }
}
