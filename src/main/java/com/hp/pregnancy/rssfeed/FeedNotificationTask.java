/*
 * Fetches and parses the feed in doInBackground, then picks the item for the country and locale
 * captured in the constructor. In onPostExecute, back on the main thread, it builds and posts the
 * notification. The settings are read when the task is made, so a change after that is not seen by
 * this run.
 */
package com.hp.pregnancy.rssfeed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Reads the news feed (HandleXML) away from the main thread and shows its item for the user's country (the
 * "Location" code's name) and language ("LOCALE") as a notification: the headline over the notification text,
 * the sub-headline beneath, in the item's colour; a "large" item shows its whole text. A tap opens the app.
 */
public class FeedNotificationTask extends AsyncTask<String, Void, FeedNotification> {

    /**
     * Serves both as the PendingIntent request code and as the notification id. A new item
     * therefore replaces the one already shown, and FLAG_UPDATE_CURRENT reuses the same pending
     * intent.
     */
    private static final int NOTIFICATION_ID = 321;

    private final Context mContext;
    private final String mCountry;
    private final String mLocale;

    public FeedNotificationTask(Context context) {
        // The application context outlives any activity that starts the task.
        mContext = context.getApplicationContext();
        PreferencesManager prefs = PreferencesManager.getInstance();
        // When no location is set, "" is passed to the name lookup.
        mCountry = PregnancyAppUtils.getCountryNameFromCode(prefs.getEncryptedString("Location", ""), mContext);
        mLocale = prefs.getString("LOCALE", "en_US");
    }

    @Override
    protected FeedNotification doInBackground(String... url) {
        // Only the first URL given to execute is read.
        HandleXML feed = new HandleXML(url[0]);
        feed.fetchXML();
        return feed.getNewsfeedData(mCountry, mLocale);
    }

    @Override
    protected void onPostExecute(FeedNotification item) {
        // When no item matches, nothing is posted.
        if (item == null) {
            return;
        }
        Intent open = new Intent(mContext, SplashScreenActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.preg)
                .setContentTitle(item.heading)
                .setContentText(item.notification)
                .setSubText(item.subHeading)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, NOTIFICATION_ID, open, PendingIntent.FLAG_UPDATE_CURRENT));
        // The colour is set only when the item names one.
        if (item.color != null && item.color.length() > 0) {
            builder.setColor(PregnancyAppUtils.parseRGBColor(item.color));
        }
        // The big-text style lets the whole text show when the notification is expanded; other
        // items show the single-line text only.
        if (item.type == FeedNotification.Type.LARGE) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(item.notification));
        }
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
