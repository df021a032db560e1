// Stand-in for Firebase Performance's start trace (not served by a registry): notes the times in the log.
package com.google.firebase.perf.metrics;

import android.util.Log;

public class AppStartTrace {
    private static void mark(String what, String activity) {
        Log.v("AppStartTrace", what + " " + activity + " " + System.currentTimeMillis());
    }

    public static void setLauncherActivityOnCreateTime(String activity) {
        mark("onCreate", activity);
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        mark("onStart", activity);
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        mark("onResume", activity);
    }
}
