// Stand-in, written for this project: the analytics service is not rebuilt; screens and events only go to the log.
package com.hp.pregnancy.analytics;

import com.hp.pregnancy.util.LogUtils;

/**
 * Screen views and events of the app. There is no analytics service behind it: each call is
 * written to the log.
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    public static void setScreen(String screenName) {
        LogUtils.d(TAG, "screen: " + screenName);
    }

    /**
     * The flush flag only marks the log line.
     */
    public static void setScreen(String screenName, boolean flush) {
        LogUtils.d(TAG, "screen: " + screenName + (flush ? " (flush)" : ""));
    }

    /**
     * One key and value, written in brackets after the screen name.
     */
    public static void setScreen(String screenName, String key, String value) {
        LogUtils.d(TAG, "screen: " + screenName + " [" + key + "=" + value + "]");
    }

    /** An event of a category; the optional extras are key/value pairs. */
    public static void sendEvent(String category, String action, String... keyValues) {
        StringBuilder sb = new StringBuilder("event: ").append(category).append(" / ").append(action);
        // Reads the extras two at a time, and a last key without a value is dropped. For
        // ("Account", "Login", "k", "v", "x") the line is "event: Account / Login [k=v]".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(" [").append(keyValues[i]).append('=').append(keyValues[i + 1]).append(']');
        }
        LogUtils.d(TAG, sb.toString());
    }

    /**
     * Only writes a log line; sendEvent holds no events, so there is nothing to send.
     */
    public static void flushEvents() {
        LogUtils.d(TAG, "flush");
    }
}
