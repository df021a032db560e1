// Stand-in for Facebook's in-app notification cards (not served by a registry; a Facebook service, not rebuilt): a
// push that carries a card ("fb_push_card") is posted as a plain notification that opens the intent given.
package com.facebook.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class NotificationsManager {
    private static final String CARD = "fb_push_card";

    public static boolean canPresentCard(Bundle data) {
        return data != null && data.containsKey(CARD);
    }

    public static void presentNotification(Context context, Bundle data, Intent open) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(data.getString(CARD))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open.putExtras(data),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(CARD.hashCode(), builder.build());
    }
}
