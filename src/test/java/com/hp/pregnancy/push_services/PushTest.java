/*
 * Hands push messages straight to MyGcmListenerService by building and starting it, then reads the
 * outcome from the notification manager's shadow. A tap is reproduced by starting the app, through
 * OutsideApp.start, with the intent saved in the notification's PendingIntent. The token test
 * starts MyFirebaseInstanceIDService, then reads the registration id that AppEventsLogger holds
 * through a non-public static method.
 */
package com.hp.pregnancy.push_services;

import static com.hp.pregnancy.push_services.OutsideApp.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.iid.InstanceID;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * A push message becomes the app's notification, and a tap on it opens the app at the
 * screen the message names; a message without a body shows nothing; a new token reaches the
 * Facebook SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageOpensItsScreen() throws Exception {
        OutsideApp.joinedLater();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A title without a body: the service must post nothing.
        receive(new Intent(app, MyGcmListenerService.class).putExtra("title", "Week 20"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // screen_index arrives as the string 20; the opened screen must get it as the int argument
        // WEEK.
        receive(new Intent(app, MyGcmListenerService.class).putExtra("from", "sender")
                .putExtra("title", "Week 20").putExtra("body", "See what is new this week.")
                .putExtra("screen_key", "Weekly").putExtra("open_default", "false").putExtra("screen_index", "20"));
        // Looked up by the id the test expects the service to post under.
        Notification shown = shadowOf(notifications).getNotification(123);
        assertEquals("Week 20", shadowOf(shown).getContentTitle().toString());
        assertEquals("See what is new this week.", shadowOf(shown).getContentText().toString());

        // The saved intent inside the PendingIntent is what a tap would deliver.
        LandingScreenPhoneActivity main = OutsideApp.start(shadowOf(shown.contentIntent).getSavedIntent());
        Fragment screen = current(main);
        assertTrue(screen instanceof WeeklyInfoContainerScreen);
        assertEquals(20, screen.getArguments().getInt("WEEK"));
    }

    @Test
    public void newTokenReachesTheFacebookSdk() throws Exception {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The method is not public, so it is made accessible and invoked with a null receiver as a
        // static.
        Method registered = AppEventsLogger.class.getDeclaredMethod("getPushNotificationsRegistrationId");
        registered.setAccessible(true);
        // The id the Facebook SDK holds must equal the token InstanceID returns for these
        // arguments.
        assertEquals(InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null),
                registered.invoke(null));
    }

    private static void receive(Intent message) {
        // Builds the service with the message as its intent and runs onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }
}
