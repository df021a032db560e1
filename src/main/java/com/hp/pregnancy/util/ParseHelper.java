/*
 * Wraps Parse saves. The map overload copies each entry onto the current ParseUser and hands off
 * to the user overload. That overload saves in the background, logs a failure, and passes the
 * exception, or null on success, to the optional callback. Installation fields are passed to
 * PregnancyAppDelegate.
 */
package com.hp.pregnancy.util;

import android.content.Context;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the signed-in user's fields and this device's installation fields on Parse, in the
 * background. The callback, when given, hears the outcome (null on success).
 */
public class ParseHelper {

    private static final String TAG = "ParseHelper";

    public ParseHelper(Context context) {
    }

    /**
     * Puts each value on the current user and saves it. Without a current user nothing is saved
     * and the callback hears nothing.
     */
    public void saveUserData(HashMap<String, Object> values, ParseHelperCallback callback) {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return;
        }
        // put replaces any value already held under the same key, so the map's values win.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            user.put(entry.getKey(), entry.getValue());
        }
        saveUserData(user, callback);
    }

    /**
     * Saves the user with the fields the caller already put on it.
     */
    public void saveUserData(ParseUser user, final ParseHelperCallback callback) {
        // The callback is invoked from Parse's completion, after this method has returned.
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    LogUtils.e(TAG, "User not saved: " + e.getMessage());
                }
                if (callback != null) {
                    callback.onTaskCompleted(e);
                }
            }
        });
    }

    /**
     * Saves with no callback; only the log shows a failure.
     */
    public void saveUserData(ParseUser user) {
        saveUserData(user, null);
    }

    /**
     * Puts the values on this device's Parse installation and saves it.
     */
    public void saveToInstallation(HashMap<String, Object> values) {
        // The save itself is done in PregnancyAppDelegate.
        PregnancyAppDelegate.getInstance().saveToInstallation(values);
    }
}
