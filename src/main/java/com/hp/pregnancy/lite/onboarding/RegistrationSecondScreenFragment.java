/*
 * Shows the due date from mCurrentUser, lets it be changed through the shared pickDueDate, and on
 * "Agree" saves the whole profile. The profile first goes to preferences and the local database.
 * For a guest, with no Parse user, or without a network, the main screen opens at once. Otherwise
 * the installation and the Parse user are updated, after an optional photo upload, and the main
 * screen opens from the save callback. The due date is seconds in mCurrentUser and milliseconds in
 * the prefs and the Parse dates.
 */
package com.hp.pregnancy.lite.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.databinding.RegistrationSecondScreenFragmenttBinding;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.ParseHelper;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.UploadProfileImageToParse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Last page of the registration wizard: the due date, to confirm or change. "Agree" keeps the
 * profile on the device (and, for an account, on the server, with the photo a social sign-up
 * brought), then opens the main screen. A guest ("join later") is stored with LoginType 4.
 */
public class RegistrationSecondScreenFragment extends Fragment implements View.OnClickListener {

    private RegistrationSecondScreenFragmenttBinding mBinding;
    /**
     * Shown only while the server save runs and dismissed in its callback.
     */
    private ProgressDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = RegistrationSecondScreenFragmenttBinding.inflate(inflater, container, false);
        RegistrationFirstScreenFragment.showDueDate(mBinding.tvDueDate);
        mBinding.layoutDueDate.setOnClickListener(this);
        // Both the due date row and the calculate icon open the same picker.
        mBinding.ivCalculate.setOnClickListener(this);
        mBinding.btnBottomAgree.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.btnBottomAgree) {
            finishRegistration();
        } else {
            pickDueDate(getActivity(), mBinding.tvDueDate);
        }
    }

    /**
     * The date picker for the due date, between two weeks ago and 40 weeks ahead; the date picked
     * goes to mCurrentUser and to the view.
     */
    static void pickDueDate(Activity activity, final TextView view) {
        // The picker opens on the due date currently held, converted from seconds.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(RegistrationActivity.mCurrentUser.getmDueDate().longValue() * 1000);
        DatePickerDialog picker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // The picked day is stored as local midnight with milliseconds cleared, in
                // seconds, the same day-start form as the default set by the first page.
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                RegistrationActivity.mCurrentUser.setmDueDate(calendar.getTimeInMillis() / 1000);
                RegistrationFirstScreenFragment.showDueDate(view);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        picker.setMinDate(PregnancyAppUtils.minDate());
        picker.setMaxDate(PregnancyAppUtils.maxDate());
        PregnancyAppDelegate.getInstance().dpDate = picker;
        picker.show(activity.getFragmentManager(), "datepicker");
    }

    private void finishRegistration() {
        final Activity activity = getActivity();
        final User user = RegistrationActivity.mCurrentUser;
        Intent intent = activity.getIntent();
        // A missing "LoginType" extra is treated as 4, the guest.
        int loginType = intent.getIntExtra("LoginType", 4);
        // Converted once to milliseconds for the prefs and both Parse dates.
        final long dueDate = user.getmDueDate().longValue() * 1000;

        PreferencesManager prefs = PreferencesManager.getInstance();
        // Kept as a decimal string of milliseconds, the form the first page and TodayScreen parse
        // back.
        prefs.putString("DueDate", "" + dueDate);
        prefs.putString("isDueDate", "Yes");
        prefs.putString("gender", user.getmGender());
        prefs.putString("Gender of baby", user.getmGender());
        prefs.putString("Show week", user.getmShowWeek());
        prefs.putString("Weight_Unit", user.getmWeightUnits());
        prefs.putString("Lenght_Unit", user.getmLenghtUnits());
        // The name, relation and location go through putEncryptedString; the other fields are
        // stored plainly.
        prefs.putEncryptedString("First Name", user.getmFirstName());
        prefs.putEncryptedString("Last Name", user.getmLastName());
        prefs.putEncryptedString("Relation with baby", user.getmRelationWithBaby());
        prefs.putEncryptedString("Location", user.getmLocation());
        // For a guest, this stored LoginType is what later makes SplashScreenActivity send
        // launches straight to the main screen.
        if (loginType == 4) {
            prefs.putInt("LoginType", 4);
        }

        PregnancyAppDataManager dataManager = PregnancyAppDataManager.getSingleInstance(activity);
        dataManager.saveUserProfile(user);
        // The photo is read only when "PicSend" is true; the byte array may still be absent.
        final byte[] photo = intent.getBooleanExtra("PicSend", false) ? intent.getByteArrayExtra("ImageArray") : null;
        if (photo != null) {
            dataManager.setProfilePicture(photo);
        }

        final ParseUser currentUser = ParseUser.getCurrentUser();
        // In these cases only the local copy is saved and nothing is sent to the server.
        if (loginType == 4 || currentUser == null || !PregnancyAppDelegate.isNetworkAvailable()) {
            openMainScreen();
            return;
        }
        final ParseHelper parseHelper = new ParseHelper(activity);
        HashMap<String, Object> installation = new HashMap<String, Object>();
        installation.put("user", currentUser);
        installation.put("country", user.getmLocation());
        installation.put("relationship", user.getmRelationWithBaby());
        // The Parse "gender" is derived from the relation to the baby; the baby's own gender goes
        // under "babygender".
        installation.put("gender", PregnancyAppUtils.getUserGender(user.getmRelationWithBaby()));
        installation.put("duedate", new Date(dueDate));
        parseHelper.saveToInstallation(installation);

        mDialog = ProgressDialog.show(activity, null, getString(R.string.savingData));
        currentUser.put("firstName", user.getmFirstName());
        currentUser.put("lastName", user.getmLastName());
        currentUser.put("relationship", user.getmRelationWithBaby());
        currentUser.put("gender", PregnancyAppUtils.getUserGender(user.getmRelationWithBaby()));
        currentUser.put("babygender", user.getmGender().toLowerCase());
        currentUser.put("location", user.getmLocation());
        currentUser.put("duedate", new Date(dueDate));
        // The callback runs whatever e holds: it stores currentUser locally, dismisses the dialog
        // if shown and opens the main screen.
        final ParseHelperCallback saved = new ParseHelperCallback() {
            @Override
            public void onTaskCompleted(ParseException e) {
                PregnancyAppDataManager.getSingleInstance(activity).saveCurrentUser(currentUser);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                openMainScreen();
            }
        };
        // The photo is uploaded first so that the user save carries its address. The save then
        // runs whether or not isImageChanged is true.
        if (photo != null) {
            // The upload puts the photo's address on the user, saved with the rest.
            UploadProfileImageToParse.saveImageFileToParse(photo, activity, new UploadProfileImageToParse.AsyncResponseProfileImage() {
                @Override
                public void processFinish(boolean isImageChanged) {
                    parseHelper.saveUserData(currentUser, saved);
                }
            });
        } else {
            parseHelper.saveUserData(currentUser, saved);
        }
    }

    private void openMainScreen() {
        Activity activity = getActivity();
        // After an asynchronous save the fragment may no longer be attached; then nothing is
        // opened.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LandingScreenPhoneActivity.class);
        intent.putExtra("Is_First_Time", "1");
        // Passes on the deep link that the registration activity was launched with.
        intent.putExtra("deepLink", activity.getIntent().getStringExtra("deepLink"));
        // Clearing the task removes the onboarding screens, so back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
        startActivity(intent);
        activity.finish();
    }
}
