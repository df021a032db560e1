/*
 * Chains two background calls: the backup's callback starts the Parse logout, and the logout's
 * callback runs clearAccount. The progress dialog in mDialog is shown before the chain starts, and
 * each path out of it dismisses the dialog. When the backup fails, the chain stops with the user
 * still signed in and the local data untouched.
 */
package com.hp.pregnancy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.LandingScreenActivity;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Logs the user out: the data not yet backed up goes to the server first, then the Parse session
 * ends, this device's copy of the user's data and the account preferences are erased, and the
 * landing screen starts anew. A logout needs the network, for that last backup.
 */
public class LogoutUtils {

    /** The preferences of the account, erased with the pregnancy ones. */
    // "db_updated" goes too, so that the next login restores that account's backup.
    private static final String[] ACCOUNT_PREFS = {"LoginType", "isLoggedIn", "isSignedUp", "db_updated",
            "db_changed", "optInDB", "optInDateDB", "optInTextDB", "Picture Url", "is_Account_Dialog_Displayed"};
    /**
     * These entries are overwritten with empty text rather than removed. Afterwards
     * getEncryptedString returns "" instead of its default, and checkPrefEncryptedKey still finds
     * the key.
     */
    private static final String[] ENCRYPTED_ACCOUNT_PREFS = {"userEmail", "First Name", "Last Name",
            "Relation with baby", "Location"};

    private final Context mContext;
    /**
     * Shown in doLogoutOperation and dismissed in either the failure branch or clearAccount,
     * whichever runs.
     */
    private ProgressDialog mDialog;

    public LogoutUtils(Context context) {
        mContext = context;
    }

    public void doLogoutOperation() {
        // Without a network the backup could not run, so the logout is refused before anything
        // changes.
        if (!PregnancyAppDelegate.isNetworkAvailable()) {
            PregnancyAppUtils.showNetworkAlertDialog(mContext);
            return;
        }
        mDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.accounts_logging_out));
        DatabaseUtils.backupDbToParse(new ParseHelperCallback() {
            @Override
            public void onTaskCompleted(ParseException e) {
                // A backup failure ends the logout here; nothing is erased and the session stays.
                if (e != null) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    PregnancyAppUtils.showNetworkAlertDialog(mContext);
                    return;
                }
                ParseUser.logOutInBackground(new LogOutCallback() {
                    @Override
                    public void done(ParseException e) {
                        // Runs when the logout call completes; e is not looked at.
                        clearAccount();
                    }
                });
            }
        });
    }

    private void clearAccount() {
        // This sets "db_changed" to true. The loop below removes that key again, because it is one
        // of ACCOUNT_PREFS.
        ResetAppUtils.clearUserData(mContext);
        PreferencesManager prefs = PreferencesManager.getInstance();
        for (String key : ACCOUNT_PREFS) {
            prefs.remove(key);
        }
        for (String key : ENCRYPTED_ACCOUNT_PREFS) {
            prefs.putEncryptedString(key, "");
        }
        // Clears the shared user reference other screens read.
        PregnancyConfiguration.mCurrentUser = null;
        AnalyticsManager.sendEvent("Account", "Logout");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Intent intent = new Intent(mContext, LandingScreenActivity.class);
        // Clearing the task leaves no signed-in screen to go back to. NEW_TASK also lets the start
        // work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
