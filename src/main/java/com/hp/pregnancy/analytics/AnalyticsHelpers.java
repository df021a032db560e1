/*
 * Turns account moments into AnalyticsManager events in the "Account" category.
 */
package com.hp.pregnancy.analytics;

import android.content.Context;

import com.parse.ParseUser;

/**
 * Composite analytics events built from app state.
 */
public class AnalyticsHelpers {

    public static void sendBabyBornEvent(Context context) {
        AnalyticsManager.sendEvent("Account", "Baby Born");
    }

    /**
     * A login or sign-up ("Login" / "Signup") with the method used (e.g. "Email", "Google Plus").
     */
    public static void sendLoggedOnEvent(String action, String key, String method, ParseUser user) {
        // A signed-in user adds a second pair, "User" with the Parse object id, after the key and
        // method pair.
        if (user != null) {
            AnalyticsManager.sendEvent("Account", action, key, method, "User", user.getObjectId());
        } else {
            // Without a user, only the key and method pair is sent.
            AnalyticsManager.sendEvent("Account", action, key, method);
        }
    }
}
