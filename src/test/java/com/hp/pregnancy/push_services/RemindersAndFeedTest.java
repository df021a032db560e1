/*
 * Covers two flows. First, the app's start schedules weekly alarms; when one fires it posts a
 * reminder whose text follows the week count from Settings and the relation from My Account, and
 * whose tap opens the Today screen. Second, a news feed served by a local HTTP server becomes a
 * notification holding the item for the user's country. The reminder test sends one alarm's
 * PendingIntent again after each change, so only the saved choices differ. The feed test stops the
 * server in finally so the port is freed even when an assertion fails.
 */
package com.hp.pregnancy.push_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.receivers.TimeAlarm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The app's start schedules the weekly reminders, and one that fires shows the text of the
 * week reached (as the user counts weeks); the news feed's item for
 * the user's country becomes a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndFeedTest {

    /**
     * Three items, all with language us, that differ in country, headline and text; only the
     * matching country's headline and text should be shown.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<notifications>\n"
            + item("us", "United States", "For the United States", "Read about the week ahead.")
            + item("us", "United Kingdom", "New this week", "Read the new tips on rest and sleep.")
            + item("us", "Ireland", "For Ireland", "Read about the week ahead.")
            + "</notifications>\n";

    @Test
    public void weeklyReminderShowsTheWeeksText() throws Exception {
        OutsideApp.joinedLater();
        Application app = RuntimeEnvironment.getApplication();
        LandingScreenPhoneActivity main = OutsideApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Week 20 was reached a day ago; the reminders of weeks 21 to 42 are to come.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Weeks 21 through 42 inclusive make 22 alarms.
        assertEquals(22, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent must target the TimeAlarm receiver.
        assertEquals(TimeAlarm.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // Firing delivers the broadcast; the reminder is read back under id 20, the week's number,
        // as week 21's is below.
        alarms.fireAlarm(next);
        OutsideApp.idle();
        Notification reminder = notifications().getNotification(20);
        assertEquals("Week 20 has started. See what is new for you and your baby.", shadowOf(reminder).getContentText().toString());

        // Counted as current weeks (in the settings), the same moment is in week 21.
        OutsideApp.inSettings(main, 1);
        // Sending the same PendingIntent again repeats the same moment, so only the changed
        // setting can move the text to week 21.
        next.operation.send();
        OutsideApp.idle();
        assertEquals("Week 21 has started. See what is new for you and your baby.",
                shadowOf(notifications().getNotification(21)).getContentText().toString());

        // A partner (as chosen in My Account) gets the partner's text.
        OutsideApp.inMyAccount(main, 2, 0);
        next.operation.send();
        OutsideApp.idle();
        assertEquals("Week 21 has started. See how you can help this week.",
                shadowOf(notifications().getNotification(21)).getContentText().toString());

        // The first reminder's saved content intent stands for a tap and must lead to the Today
        // screen.
        main = OutsideApp.start(shadowOf(reminder.contentIntent).getSavedIntent());
        assertTrue(OutsideApp.current(main) instanceof TodayScreen);
    }

    @Test
    public void feedItemOfTheUsersCountryIsShown() throws Exception {
        // Loopback port 8765 with the /newsfeed.xml path is where the test expects the app to
        // fetch the feed; a backlog of 0 lets the system pick its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/newsfeed.xml", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
                // The length is sent with the headers, so the whole body is written before close.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        // Started before the app, so the first start's fetch can reach it.
        server.start();
        try {
            // The wizard took the device's country: the United States' item.
            OutsideApp.joinedLater();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            LandingScreenPhoneActivity main = OutsideApp.start(launch);
            Notification shown = feedShown();
            assertEquals("For the United States", shadowOf(shown).getContentTitle().toString());
            assertEquals("Read about the week ahead.", shadowOf(shown).getBigText().toString());

            // The country chosen in My Account (one whose name holds "and") is the next start's.
            OutsideApp.inMyAccount(main, 0, 2);
            // The same launcher intent starts the app again; feedShown() has already cancelled the
            // first notification, so this wait can only find the new one.
            OutsideApp.start(launch);
            assertEquals("For Ireland", shadowOf(feedShown()).getContentTitle().toString());
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Waits for the feed's notification, then swipes it away. */
    private static Notification feedShown() throws InterruptedException {
        Notification shown = null;
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round so
        // any result queued there gets posted.
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(50);
            OutsideApp.idle();
            shown = notifications().getNotification(321);
        }
        assertNotNull(shown);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(321);
        return shown;
    }

    private static String item(String language, String country, String headline, String text) {
        // One notification element: its text sits in a nested element that is also named
        // notification, and preview and destination are left empty.
        return "  <notification>\n    <language>" + language + "</language>\n    <country>" + country + "</country>\n"
                + "    <type>large</type>\n    <color>43,140,157</color>\n    <headline>" + headline + "</headline>\n"
                + "    <subheadline>Tips</subheadline>\n    <notification>" + text + "</notification>\n"
                + "    <preview></preview>\n    <destination></destination>\n  </notification>\n";
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
