/*
 * resetAppData asks for confirmation; resetApp does the work. resetApp first erases the database
 * and pregnancy preferences through clearUserData, which LogoutUtils also calls. It then builds
 * the RegistrationActivity intent from "LoginType" and the Parse user's name and e-mail. For a
 * pregnancy loss it writes the kept profile into the new database and overrides the names. Last it
 * starts registration in a cleared task and finishes the calling activity.
 */
package com.hp.pregnancy.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.RegistrationActivity;
import com.hp.pregnancy.model.User;
import com.parse.ParseUser;

import java.io.File;

/**
 * Resets the app: every entry the user made (the user's database) and the pregnancy settings
 * kept in preferences are erased, and the registration wizard starts again for the same account
 * (or guest). After a pregnancy loss the given profile is kept, marked with the loss, and the
 * due date is marked "Reset" (none), as the Google sign-in marks an account without one.
 */
public class ResetAppUtils {

    /** The preferences that belong to the pregnancy, not to the account. */
    static final String[] PREGNANCY_PREFS = {"DueDate", "isDueDate", "Birth date", "Date of setting feed",
            "gender", "Gender of baby", "Show week", "Weight_Unit", "Lenght_Unit", "is_kick_counter_started",
            "kick_counter", "kickSessionStartTime", "isContractionStarted", "NotificationPresent", "Is_First_Time"};

    private final Activity mActivity;
    /**
     * When true and mUser is given, resetApp keeps that profile and records the loss.
     */
    private final boolean mIsPregnancyLoss;
    private final User mUser;

    /**
     * A plain reset: no loss, and no profile kept.
     */
    public ResetAppUtils(Activity activity) {
        this(activity, false, null);
    }

    public ResetAppUtils(Activity activity, boolean isPregnancyLoss, User user) {
        mActivity = activity;
        mIsPregnancyLoss = isPregnancyLoss;
        mUser = user;
    }

    /**
     * Asks the user first; "yes" resets.
     */
    public void resetAppData() {
        AlertDialogStub.getAlertDialogBuilder(mActivity,
                mActivity.getString(R.string.alertDialogTitle),
                mActivity.getString(R.string.accounts_reset_app_message),
                mActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                        resetApp();
                    }
                }, mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, false);
        AlertDialogStub.show();
    }

    public void resetApp() {
        // Must run before the profile save below, or the new profile would be erased with the old
        // database.
        clearUserData(mActivity);
        PreferencesManager prefs = PreferencesManager.getInstance();
        Intent intent = new Intent(mActivity, RegistrationActivity.class);
        // 4 is the default when the key is unset, and only other values pass the Parse user's
        // details on.
        int loginType = prefs.getInt("LoginType", 4);
        intent.putExtra("LoginType", loginType);
        ParseUser user = ParseUser.getCurrentUser();
        if (loginType != 4 && user != null) {
            intent.putExtra("Email", user.getEmail());
            intent.putExtra("First", user.getString("firstName"));
            intent.putExtra("Last", user.getString("lastName"));
        }
        if (mIsPregnancyLoss && mUser != null) {
            PregnancyAppDataManager dataManager = PregnancyAppDataManager.getSingleInstance(mActivity);
            dataManager.saveUserProfile(mUser);
            dataManager.savePregnancyLoss(mUser);
            // clearUserData removed "isDueDate" just before, so this is its only value afterwards.
            prefs.putString("isDueDate", "Reset");
            // Replaces any names taken from the Parse user above with the kept profile's.
            intent.putExtra("First", mUser.getmFirstName());
            intent.putExtra("Last", mUser.getmLastName());
        }
        // Clearing the task drops the screens that showed the old data, so back cannot return to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Erases the user's database (a new empty one replaces it) and the pregnancy preferences.
     * The next backup sends the empty database.
     */
    static void clearUserData(Context context) {
        // Makes sure the data manager exists before its DB manager is used.
        PregnancyAppDataManager.getSingleInstance(context);
        // Closed before the file is deleted so that no open handle keeps using it.
        PregnancyAppDataManager.getDBManager().close();
        // The doubled slash still resolves to the "db" folder under the app's file directory.
        new File(PregnancyAppDelegate.getFileDirectory() + "//db/hppregnancy_v3.0.db").delete();
        PregnancyAppDataManager.getDBManager().changeDB();
        PreferencesManager prefs = PreferencesManager.getInstance();
        for (String key : PREGNANCY_PREFS) {
            prefs.remove(key);
        }
        // LogoutUtils removes this flag again right after this call.
        prefs.putBoolean("db_changed", true);
    }
}
