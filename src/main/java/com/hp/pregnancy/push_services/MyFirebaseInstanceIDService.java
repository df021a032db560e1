package com.hp.pregnancy.push_services;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is refreshed; hands the new token to the
     * Facebook app events logger for push notifications.
     */
    @Override
    public void onTokenRefresh() {
        try {
            // Serializes overlapping refreshes on this service instance.
            synchronized (this) {
                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken can throw IOException; the trace is then printed and the logger is not
                // updated.
                String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
                AppEventsLogger.setPushNotificationsRegistrationId(token);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String token) {
    }
}
