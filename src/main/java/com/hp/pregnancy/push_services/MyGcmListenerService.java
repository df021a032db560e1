/*
 * Handles each incoming GCM push. A payload that the Facebook notifications library can present as
 * a card is handed to it, with LandingScreenPhoneActivity as the target. Any other payload becomes
 * a system notification whose tap opens SplashScreenActivity with the whole data bundle attached
 * under "push".
 */
package com.hp.pregnancy.push_services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.facebook.notifications.NotificationsManager;
import com.google.android.gms.gcm.GcmListenerService;
import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.util.LogUtils;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (NotificationsManager.canPresentCard(data)) {
            NotificationsManager.presentNotification(this, data, new Intent(getApplicationContext(), LandingScreenPhoneActivity.class));
        } else {
            Context context = getApplicationContext();
            // The full payload travels in the "push" extra, so every key reaches the started
            // activity, not just title and body.
            Intent intent = new Intent(context, SplashScreenActivity.class).setAction(Intent.ACTION_VIEW).putExtra("push", data);

            LogUtils.d("gcm from", from);

            String title = data.getString("title");
            String message = data.getString("body");

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.pregnancy);
            // Nothing is posted unless both title and body are present.
            if (title != null && message != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing
                // matching PendingIntent, so a tap delivers the latest payload.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setLargeIcon(bm)
                                .setSmallIcon(R.drawable.preg)
                                .setContentTitle(title != null ? title : "")
                                .setContentText(message != null ? message : "")
                                .setAutoCancel(true)
                                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 123 makes each new notification replace the one already shown
                // instead of stacking.
                mNotificationManager.notify(123, mBuilder.build());
            }
        }
    }
}
