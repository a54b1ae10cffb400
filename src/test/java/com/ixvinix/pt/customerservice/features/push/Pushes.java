package com.ixvinix.pt.customerservice.features.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvinix.pt.customerservice.FCM.FcmMessageService;
import com.ixvinix.pt.customerservice.activity.Launch_Activity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** A push as the platform delivers it, and the user's tap on the notification it leaves. */
public final class Pushes {
    private Pushes() {
    }

    public static Map<String, String> data(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("short-message", message);
        return data;
    }

    /** The platform hands a data message to the app's messaging service; returns the notification posted. */
    public static Notification push(Map<String, String> data) {
        Application app = RuntimeEnvironment.getApplication();
        FcmMessageService service = Robolectric.buildService(FcmMessageService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(nm).size();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // pushes arrive apart (the app numbers them by time)
        service.onMessageReceived(new RemoteMessage.Builder("cs@fcm.googleapis.com").setData(data).build());
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(before + 1, all.size());
        Notification newest = all.get(0);
        for (Notification n : all) {
            newest = n.when > newest.when ? n : newest;
        }
        return newest;
    }

    /** The tap: the notification's PendingIntent starts the launcher, which forwards to the main screen. */
    public static MainActivity tap(StubBackend backend, Notification notification) throws InterruptedException {
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Launch_Activity.class.getName(), launch.getComponent().getClassName());
        return launch(backend, launch);
    }

    /** The launcher started with launch (a tapped push, a link the system hands the app); returns the main screen it forwards to. */
    public static MainActivity launch(StubBackend backend, Intent launch) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Launch_Activity.class, launch).setup();
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && !Launch_Activity.class.getName().equals(next[0].getComponent().getClassName()), 15000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Screens.settle(1500);
        return main;
    }
}
