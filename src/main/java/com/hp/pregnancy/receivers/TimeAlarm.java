/*
 * Reads the due date, week setting and relation from the preferences, looks up that week's row in
 * one of two Room tables, and posts a notification only when a row is found. The week number also
 * keys the notification and its PendingIntent.
 */
package com.hp.pregnancy.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.room_database.entity.PushMother;
import com.hp.pregnancy.room_database.entity.PushOther;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.List;

/**
 * The weekly reminder that PregnancyAppUtils.enableLocalNotifications schedules: each alarm fires as the user
 * reaches a week (counted as the "Show week" setting counts it, as the schedule does), and shows that week's text,
 * the mother's (push_mother) or the one for the other relations (push_other); a tap opens the app.
 */
public class TimeAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferencesManager prefs = PreferencesManager.getInstance();
        // One is added when Show week is Current: if pastWeeks gives 11, the lookup and the
        // notification use week 12.
        int week = PregnancyAppUtils.pastWeeks(prefs.getString("DueDate", ""))
                + ("Current".equals(prefs.getString("Show week", "")) ? 1 : 0);
        // Kept as the generic name ("mother", "sibling" ...; erased at log out), no label to map.
        String relation = prefs.getEncryptedString("Relation with baby", "Mother").toLowerCase();
        String text = null;
        // An empty relation is read as the mother's.
        if ("mother".equals(relation) || "single mother".equals(relation) || relation.isEmpty()) {
            List<PushMother> rows = PregnancyAppDelegate.getInstance().getRoomDB().pushMotherDao().getAllHelpTopicsList(week);
            // Only the first row for the week is used.
            if (!rows.isEmpty()) text = rows.get(0).getText();
        } else {
            List<PushOther> rows = PregnancyAppDelegate.getInstance().getRoomDB().pushOtherDao().getAllHelpTopicsList(week);
            if (!rows.isEmpty()) text = rows.get(0).getText();
        }
        // No text for this week means no notification at all.
        if (text == null) {
            return;
        }
        Intent open = new Intent(context, SplashScreenActivity.class);
        // Tapping starts the splash activity. The PendingIntent's request code is the week, and
        // FLAG_UPDATE_CURRENT refreshes one that already exists for it. The notification id is the
        // week too, so a second alarm in the same week replaces the first instead of adding
        // another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.preg)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, week, open, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(week, builder.build());
    }
}
