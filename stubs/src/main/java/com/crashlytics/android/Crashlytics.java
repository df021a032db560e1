// Stand-in for Crashlytics (not served by a registry): its log goes to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String message) {
        // Goes to logcat here, whereas the real log(String) only records the line with crash
        // reports.
        Log.w("Crashlytics", message);
    }
}
