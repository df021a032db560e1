/*
 * Runs the pregnancy settings screen opened from the drawer. It shows and edits the due date or
 * the birth date, the baby's gender, which week number to show, and the baby-born and
 * pregnancy-loss switches. onCreateView fetches the shared services and the user objects. Each
 * onResume then rebinds the views, reads the due-date mode into isDueDate, fills the week counter,
 * sets the view states and the spinners, and only then attaches the switch listeners. The picker
 * and switch handlers set the shared fields isDueDate, isDateChanged, mDate and time, which
 * saveDueDate and saveUserDetails read to write preferences, the local database and, where it
 * applies, the Parse user.
 */
package com.hp.pregnancy.menudrawer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.adapter.widgetadapter.SpinnerAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.BaseFragmentWithDrawer;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.CircleImageView;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.ParseHelper;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ResetAppUtils;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Acts as its own listener for clicks, spinner selections, switch toggles and help-list item
 * clicks, so every handler below branches on the id of the view that fired.
 */
public class PregnancySettingsScreenFragment extends BaseFragmentWithDrawer implements PregnancyAppConstants, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private CircleImageView mProfilePicture = null;
    private Spinner mGenderVal;
    private Spinner mShowWeek;
    private TextView mDueDate;
    private TextView mBirthDate;
    private TextView mTvWeeks;
    private TextView mTvBabyBorn;
    private TextView mTvPregnancyDays;
    private TextView mTvWeeksLabel;
    private SwitchCompat mPregnancyLoss;
    private TextView mPregnancyLossText;
    private PreferencesManager mAppPrefs;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    /**
     * Date most recently picked or derived, at midnight of that day when it comes from the picker.
     * saveDueDate writes it to the database and Parse, and the birth-date branch stores it as the
     * previous due date. It starts as the creation time so it is never null.
     */
    private Date mDate = new Date(System.currentTimeMillis());
    /**
     * Current time in milliseconds as a string, refreshed on every resume and used as the default
     * when the "DueDate" preference is missing, so the week helpers get a parseable value.
     */
    private String currentTime;
    /**
     * Due-date mode as a string, loaded from the "isDueDate" preference on each resume. The
     * handlers set it to "Yes" for pregnancy mode and to "No" once the baby-born dialog is
     * confirmed. Some checks compare it exactly and some ignore case.
     */
    private String isDueDate;
    /**
     * Set only by the date picker and switch handlers. Both save methods persist dates only when
     * it is true, so reopening and closing the screen without a change writes no date.
     */
    private boolean isDateChanged;
    private Context mContext;
    /**
     * Milliseconds of the chosen due date. saveDueDate stores it in the "DueDate" preference, so
     * it must be set before isDueDate becomes "Yes" and saveDueDate runs.
     */
    private long time;
    /**
     * Scratch profile object filled from the spinners and preferences just before the database or
     * reset calls that take it. It is created once per view, so values set by one action stay for
     * the next.
     */
    private User mUser;
    private FragmentManager mFragmentManager;
    private SwitchCompat mBabyBornSwitch;
    /**
     * Parse user captured when the view is created. initUI reads its "pregloss" flag, while the
     * save methods look up the current user again each time.
     */
    private ParseUser mCurrentUser;
    private Toolbar mTopLayout;
    private ImageView mTopInfoBtn;
    /**
     * Progress dialog shown while saveUserDetails waits on Parse. It is a field, unlike the one in
     * saveDueDate, so onDestroy can dismiss it if the screen goes away first.
     */
    private ProgressDialog mDialog;
    /**
     * True when either the Parse user's "pregloss" flag or the local database says a pregnancy
     * loss was recorded. manageViews uses it to choose between the loss and baby-born layouts.
     */
    private boolean mIsPregnancyLoss;
    private ParseHelper parseHelper;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once here and kept in the view field; onResume rebinds its
        // children every time, so listeners and texts are refreshed from stored data on each
        // return.
        view = inflater.inflate(R.layout.pregnancy_settings_screen, container, false);
        // A clickable root consumes taps on empty areas, so they don't fall through to views laid
        // out underneath this fragment.
        view.setClickable(true);
        arguments = getArguments();
        // The host activity serves as the context here and is later cast to
        // LandingScreenPhoneActivity to show the date picker, so this fragment only works inside
        // that activity.
        mContext = (FragmentActivity) getContext();
        mAppPrefs = PreferencesManager.getInstance();
        parseHelper = new ParseHelper(mContext);
        // The activity's support fragment manager, kept for later navigation from this screen.
        mFragmentManager = getActivity().getSupportFragmentManager();
        // The baby-born switch is bound here, not in initUI, because initUI already reads and sets
        // it before the other switch is bound.
        mBabyBornSwitch = view.findViewById(R.id.sw_baby_born);
        mUser = new User();
        mCurrentUser = ParseUser.getCurrentUser();
        // The data manager must exist before setupDrawer and before any resume, since initUI
        // queries it for the pregnancy-loss flag.
        initDB();
        setupDrawer(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LandingScreenPhoneActivity) getActivity()).slideOutTabBar();
        // Reset each time so a stale value from an earlier visit can't change how saveUserDetails
        // pops the back stack; only the presence of the "isFromToday" key matters, not its value.
        isFromToday = false;
        if (arguments != null && arguments.containsKey("isFromToday")) {
            isFromToday = true;
        }
        AnalyticsManager.setScreen("Side Menu", "SubMenu", "Pregnancy");
        // Snapshot of now in milliseconds, used below as the fallback due date when none is
        // stored.
        currentTime = "" + System.currentTimeMillis();
        // initUI must run before the next calls because they write to the views it binds.
        initUI(view);
        // Read after initUI and before setWeekAndDaysText and manageViews, both of which call
        // string methods on isDueDate and so need it non-null.
        isDueDate = mAppPrefs.getString("isDueDate", "");
        setWeekAndDaysText();
        manageViews();
        setSpinnerAdapterValues();
        // Listeners are attached after manageViews has set the switch states, so the first
        // setChecked calls on a fresh view don't reach onCheckedChanged; on later resumes the
        // isPressed check there filters them.
        mBabyBornSwitch.setOnCheckedChangeListener(this);
        mPregnancyLoss.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard only when some view still holds focus, since its window token
        // is needed to close it.
        if (getActivity() != null && getActivity().getCurrentFocus() != null)
            PregnancyAppUtils.closeKeyboard(getActivity(), getActivity().getCurrentFocus().getWindowToken());
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(mContext);
    }

    private void initUI(View view) {
        mProfilePicture = view.findViewById(R.id.profilePicture);
        mProfilePicture.setOnClickListener(this);
        mGenderVal = view.findViewById(R.id.sp_gender);
        mShowWeek = view.findViewById(R.id.sp_show_week);
        mDueDate = view.findViewById(R.id.tv_duedate);
        mDueDate.setOnClickListener(this);
        mBirthDate = view.findViewById(R.id.tv_dob);
        mBirthDate.setOnClickListener(this);
        mTvBabyBorn = view.findViewById(R.id.tv_baby_born);
        RelativeLayout helpMeCalculate = view.findViewById(R.id.calculateDueDateLayout);
        helpMeCalculate.setOnClickListener(this);
        ImageView ivDuedate = view.findViewById(R.id.iv_duedate);
        // When the elapsed-days helper returns more than 308 for the stored due date, which falls
        // back to now if none is stored, the due-date icon gets a badge and the due-date dialog is
        // shown.
        if (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentTime)) > 308) {
            PregnancyAppUtils.showBadge(getActivity(), ivDuedate, 2);
            PregnancyAppUtils.showDueDateDialog(getActivity());
        }
        view.findViewById(R.id.resetAppLayout).setOnClickListener(this);
        // A missing "isDueDate" preference counts as "yes" here, so a fresh install starts with
        // the baby-born switch off and its label set to no.
        if (mAppPrefs.getString("isDueDate", "yes").equalsIgnoreCase("yes")) {
            mBabyBornSwitch.setChecked(false);
            mTvBabyBorn.setText(getString(R.string.no));
        }
        ((TextView) view.findViewById(R.id.headingTitle)).setText(R.string.my_pregnancy_due_date);
        ImageView mDrawer = view.findViewById(R.id.iv_openDrawer);
        mDrawer.setVisibility(View.VISIBLE);
        mTvWeeks = view.findViewById(R.id.tv_weeks);
        // The week counter and its labels start hidden; setWeekAndDaysText or manageViews show
        // them again when the screen is in due-date mode.
        mTvWeeks.setVisibility(View.GONE);
        mTvWeeksLabel = view.findViewById(R.id.tv_weeks_label);
        mTvWeeksLabel.setVisibility(View.INVISIBLE);
        mTvPregnancyDays = view.findViewById(R.id.tv_pregnancy_days);
        mTvPregnancyDays.setVisibility(View.INVISIBLE);
        mTopLayout = view.findViewById(R.id.toolbar);
        mTopInfoBtn = view.findViewById(R.id.topInfoBtn);
        // For Chinese locales the info button is hidden; it still gets the click listener.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mTopInfoBtn.setVisibility(View.GONE);
        } else {
            mTopInfoBtn.setVisibility(View.VISIBLE);
        }
        mTopInfoBtn.setOnClickListener(this);
        ((LandingScreenPhoneActivity) getActivity()).setUserProfilePhoto(mProfilePicture);
        mPregnancyLoss = (SwitchCompat) view.findViewById(R.id.sw_pregnancy_loss);
        mPregnancyLossText = (TextView) view.findViewById(R.id.tv_pregnancy_loss);
        // Both switches get drag listeners that return false, so they take no part in
        // drag-and-drop events.
        mPregnancyLoss.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });
        mBabyBornSwitch.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });
        // && binds tighter than ||, so the Parse flag counts only when a user exists, and the
        // database flag is checked either way.
        mIsPregnancyLoss = (mCurrentUser != null && mCurrentUser.getBoolean("pregloss") || mPregnancyAppDataManager.getPregnancyLoss());
        Button btnDone = (Button) view.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);
    }

    /**
     * Fills the big week number and the "weeks and days" sentence from the stored due date. It
     * does nothing unless isDueDate equals "yes" in any case, and it re-shows the counter views if
     * they were hidden.
     */
    private void setWeekAndDaysText() {
        // Fallback for a missing due date, in milliseconds like the stored due date.
        String currentTime = "" + System.currentTimeMillis();
        if (isDueDate.equalsIgnoreCase("yes")) {
            if (mTvWeeks.getVisibility() == View.GONE) {
                mTvWeeks.setVisibility(View.VISIBLE);
                mTvPregnancyDays.setVisibility(View.VISIBLE);
                mTvWeeksLabel.setVisibility(View.VISIBLE);
            }
            // Both helpers get the due date as a millisecond string. The day value is reduced
            // modulo 7 below, so a days helper result of 38 gives 3 days past the week count.
            int weekText = PregnancyAppUtils.pastWeeks("" + mAppPrefs.getString("DueDate", currentTime));
            int dayText = PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentTime));
            // "Current" shows the week in progress, one more than the completed count: 5 completed
            // weeks shows 6. Any other stored value shows the completed count.
            if (mAppPrefs.getString("Show week", "").equals("Current")) {
                mTvWeeks.setText("" + (weekText + 1));
                // Italian adds the ordinal mark after the number, replacing the text just set.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("it"))
                    mTvWeeks.setText((weekText + 1) + "ª");

            } else {
                mTvWeeks.setText("" + weekText);
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("it"))
                    mTvWeeks.setText(weekText + "ª");
            }
            // Only the leftover days within the current week are shown, so the sentence reads for
            // example 5 weeks and 3 days.
            dayText = dayText % 7;
            // The string resource is picked by whether weeks and days are zero, one or more; for
            // example 5 weeks and 3 days uses innerMsg5 and 1 week and 1 day uses innerMsg3. Each
            // resource gets an empty first argument and the result is trimmed.
            if (weekText == 0 && dayText == 0) {
                mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg1, "", "" + dayText).trim());
            } else if (weekText == 0 && dayText >= 1) {
                if (dayText == 1)
                    mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg1, "", "" + dayText).trim());
                else
                    mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg2, "", "" + dayText).trim());
            } else if (weekText >= 1 && dayText >= 1) {
                if (weekText == 1 && dayText == 1)
                    mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg3, "", "" + weekText, "" + dayText).trim());
                else if (weekText > 1 && dayText == 1)
                    mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg4, "", "" + weekText, "" + dayText).trim());
                else
                    mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg5, "", "" + weekText, "" + dayText).trim());
            } else if (weekText == 1) {
                mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg6, "", "" + weekText).trim());
            } else {
                mTvPregnancyDays.setText(getResources().getString(R.string.innerMsg7, "", "" + weekText).trim());
            }
        }
    }

    /**
     * Returns the localised label for the stored baby gender, so the spinner can be matched
     * against it. Login type 4 reads the "gender" preference; other types ask the Parse-based
     * helper.
     */
    private String getBabyGender() {
        String strGender;
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
            strGender = mAppPrefs.getString("gender", "");
        } else {
            strGender = PregnancyAppUtils.updateBabyGenderAndRelation(ParseUser.getCurrentUser());
        }
        // fall back to the stored preference when no gender is available
        if (strGender == null)
            strGender = mAppPrefs.getString("Gender of baby", "");
        // Matching ignores case, so a value saved to Parse in lower case, such as "twin", still
        // maps to the twins label. Any value not matched as twin, girl or unknown falls through to
        // the boy label.
        if (strGender.equalsIgnoreCase("Twin") || strGender.equalsIgnoreCase(getResources().getString(R.string.babygendertwins))) {
            strGender = getResources().getString(R.string.babygendertwins);
        } else if (strGender.equalsIgnoreCase("girl") || strGender.equalsIgnoreCase("Girl")) {
            strGender = getResources().getString(R.string.babygendergirl);
        } else if ("Unknown".equalsIgnoreCase(strGender)) {
            strGender = getResources().getString(R.string.babygenderunknown);
        } else {
            strGender = getResources().getString(R.string.babygenderboy);
        }
        return strGender;
    }

    /**
     * Same pattern as getBabyGender for the week setting: login type 4 or a missing Parse value
     * reads the "Show week" preference, defaulting to "Completed".
     */
    private String getShowWeekSelection() {
        String strWeekSelection;
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
            strWeekSelection = mAppPrefs.getString("Show week", "Completed");
        } else {
            ParseUser currentUser = ParseUser.getCurrentUser();
            strWeekSelection = null;
            if (currentUser != null)
                strWeekSelection = currentUser.getString("showweek");
        }
        if (strWeekSelection == null)
            strWeekSelection = mAppPrefs.getString("Show week", "Completed");
        // Only "Completed", ignoring case, maps to the completed label; every other value,
        // including "current" saved in lower case, becomes the current label.
        if (strWeekSelection.equalsIgnoreCase("Completed")) {
            strWeekSelection = getResources().getString(R.string.completed);
        } else {
            strWeekSelection = getResources().getString(R.string.current);
        }
        return strWeekSelection;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profilePicture:
                ((LandingScreenPhoneActivity) getActivity()).profilePictureClicked(mProfilePicture);
                break;
            case R.id.tv_duedate:
                // The due date always opens the picker with picker mode 1; an empty text makes the
                // picker start at today.
                displayDatePicker(1, mDueDate.getText().toString());
                break;
            case R.id.tv_dob: {
                String birthDate = mBirthDate.getText().toString();
                // The birth date opens the picker only after the baby-born switch has been
                // confirmed (isDueDate "No") and a real date replaces the "select" placeholder, so
                // it edits an existing birth date but can't set the first one.
                if (isDueDate.equals("No") && !birthDate.equals(getResources().getString(R.string.select))) {
                    displayDatePicker(0, mBirthDate.getText().toString());
                }
                break;
            }
            case R.id.calculateDueDateLayout:
                // Guards against replacing fragments while this one is detached or being removed,
                // which the fragment manager would reject.
                if (getActivity() != null && isAdded() && !isRemoving()) {
                    PregnancyFragment.replaceFragment(getActivity().getSupportFragmentManager(), new CalculateDueDateScreenFragment(), R.id.realtabcontent, null, "from_drawer");
                }
                break;
            case R.id.resetAppLayout:
                if (getActivity() != null) {
                    ResetAppUtils resetAppUtils = new ResetAppUtils(getActivity());
                    resetAppUtils.resetAppData();
                }
                break;
            case R.id.topInfoBtn:
                // Ignores taps that arrive after the fragment left its activity.
                if (isDetached() && !isAdded())
                    break;
                // Tablets show help in a popup web view over the toolbar; phones start a separate
                // help screen with the same HTML file name.
                if (getActivity() != null && LandingScreenPhoneActivity.isTablet(getActivity())) {
                    showHelpPopUp();
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("filename", "Info_pregnancysettings.html");
                        Intent intent = new Intent(mContext, HelpViewScreen.class);
                        intent.putExtras(bundle);
                        // Cleared before leaving for the help screen, so the landing activity
                        // skips its database backup for this transition.
                        LandingScreenPhoneActivity.isDbBackupNeeded = false;
                        if (!isDetached())
                            startActivity(intent);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_done:
                // The spinner labels are lowercased before being passed in, and saveUserDetails
                // maps them to generic names with case-insensitive matching.
                saveUserDetails(mGenderVal.getSelectedItem().toString().toLowerCase(), mShowWeek.getSelectedItem().toString().toLowerCase());
                break;
            default:
                break;
        }
    }

    /**
     * Writes the due-date mode to preferences and, when a date was changed in pregnancy mode,
     * stores it in preferences, the database and, with a network, on the Parse user and the
     * installation. Outside pregnancy mode it stores only the birth-date text. Callers must set
     * isDueDate, isDateChanged, time and mDate first.
     */
    public void saveDueDate() {
        mAppPrefs.putString("isDueDate", isDueDate);
        // Clearing this preference on every save, here and in saveUserDetails, makes it empty
        // whenever the due date or details are saved.
        mAppPrefs.putString("Date of setting feed", "");
        // Exact comparison, so only "Yes" as set by the handlers takes this branch.
        if (isDueDate.equals("Yes")) {
            if (isDateChanged) {
                mAppPrefs.putString("DueDate", "" + time);
                mPregnancyAppDataManager.updateUserDueDate(mDate);
                if (PregnancyAppDelegate.isNetworkAvailable()) {
                    // The dialog blocks the screen until the Parse save callback fires. It is
                    // dismissed whether or not the save failed, and at once when no Parse user
                    // exists.
                    final ProgressDialog dialog = ProgressDialog.show(mContext, null, getResources().getString(R.string.savingData));
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    // The installation map always carries the due date and gains the user only
                    // when one is logged in; it is sent even without a user.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("duedate", mDate);
                    if (currentUser != null) {
                        map.put("user", currentUser);
                        currentUser.put("duedate", mDate);
                        parseHelper.saveUserData(currentUser, new ParseHelperCallback() {
                            @Override
                            public void onTaskCompleted(ParseException e) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    parseHelper.saveToInstallation(map);
                }
            }
        } else {
            if (isDateChanged) {
                mAppPrefs.putString("Birth date", mBirthDate.getText().toString());
            }
        }
    }

    /**
     * Handles the Done button: saves gender and week choice to the local database, then either
     * writes preferences and leaves (login type 4) or saves to Parse and leaves when the save
     * finishes. The gender and week arguments are the lowercased spinner texts.
     */
    private void saveUserDetails(String gender, String week) {
        mAppPrefs.putString("Date of setting feed", "");
        mAppPrefs.putString("isDueDate", isDueDate);
        if (isDateChanged) {
            mAppPrefs.putString("Birth date", mBirthDate.getText().toString());
        }
        // mUser gets the generic names mapped from the localised spinner labels, so the database
        // holds values like "boy" or "Completed" whatever the UI language.
        mUser.setmGender(getGenericGenderName(mGenderVal.getSelectedItem().toString()));
        mUser.setmShowWeek(getGenericWeekSelection(mShowWeek.getSelectedItem().toString()));
        mPregnancyAppDataManager.updatePregnancyDueDateDetails(mUser);
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
            mAppPrefs.putString("gender", getGenericGenderName(gender));
            mAppPrefs.putString("Show week", getGenericWeekSelection(week));
            // Leaving differs by entry point: from the drawer, popping the named "DrawerFragments"
            // entry with flag 1 (inclusive) also removes that entry; from the today screen, only
            // the top entry is popped.
            if (isAdded()) {
                if (!isFromToday) {
                    getFragmentManager().popBackStack("DrawerFragments", 1);
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } else {
            try {
                // With a network the fragment stays until the Parse callback, which dismisses the
                // dialog and pops. Without one it pops at once and the Parse user isn't updated
                // here.
                if (PregnancyAppDelegate.isNetworkAvailable()) {
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    mDialog = new ProgressDialog(getActivity());
                    mDialog.setMessage(getResources().getString(R.string.savingData));
                    mDialog.show();
                    if (currentUser != null) {
                        // Parse stores lowercased generic values, for example "twin" and
                        // "completed"; the getters above compare ignoring case, so these map back
                        // to the right labels.
                        currentUser.put("babygender", getGenericGenderName(mGenderVal.getSelectedItem().toString()).toLowerCase());
                        currentUser.put("showweek", getGenericWeekSelection(mShowWeek.getSelectedItem().toString()).toLowerCase());
                        parseHelper.saveUserData(currentUser, new ParseHelperCallback() {
                            @Override
                            public void onTaskCompleted(ParseException e) {
                                // The callback can arrive after the activity saved its state;
                                // popping then throws IllegalStateException, which is swallowed so
                                // the callback can't crash the app.
                                try {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    if (isAdded()) {
                                        if (!isFromToday) {
                                            getFragmentManager().popBackStack("DrawerFragments", 1);
                                        } else {
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    }
                                } catch (IllegalStateException e1) {
                                }
                            }
                        });
                    }
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (IllegalStateException e) {
                Log.d("PregnancySetting", "" + e.toString());
            }
        }
    }

    /**
     * Maps a localised spinner label back to its generic key by comparing it, ignoring case, with
     * the boy, girl and twins strings. For example, the localised girl label becomes "girl", and
     * any label matching none becomes "Unknown".
     */
    private String getGenericGenderName(String strGender) {
        return strGender.equalsIgnoreCase(getResources().getString(R.string.babygenderboy)) ? "boy" : strGender.equalsIgnoreCase(getResources().getString(R.string.babygendergirl)) ? "girl" : strGender.equalsIgnoreCase(getResources().getString(R.string.babygendertwins)) ? "Twin" : "Unknown";
    }

    /**
     * Only the completed label maps to "Completed"; anything else, including an unexpected label,
     * maps to "Current".
     */
    private String getGenericWeekSelection(String strWeekSelection) {
        return strWeekSelection.equalsIgnoreCase(getResources().getString(R.string.completed)) ? "Completed" : "Current";
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView selectedText = null;
        switch (adapterView.getId()) {
            case R.id.sp_gender:
                // Child 0 of a spinner is the view showing the current selection; it is recoloured
                // gray after each change.
                selectedText = (TextView) adapterView.getChildAt(0);
                mAppPrefs.putString("gender", getGenericGenderName(mGenderVal.getSelectedItem().toString()));
                break;
            case R.id.sp_show_week:
                selectedText = (TextView) adapterView.getChildAt(0);
                mAppPrefs.putString("Show week", getGenericWeekSelection(mShowWeek.getSelectedItem().toString()));
                break;
        }
        if (selectedText != null) {
            selectedText.setTextColor(getResources().getColor(R.color.new_gray_color));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Shows the date picker for the due date (mode 1) or the birth date (any other mode), starting
     * at the date in the given text or today if the text is empty. The allowed range comes from
     * the utility min and max dates, and the single dialog instance lives on the app delegate.
     */
    private void displayDatePicker(final int isFromDueDate, String date) {
        int mYear;
        int mMonth;
        int mDay;

        if (date.length() == 0) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // The text is parsed with the same format used to display dates, so it must be in that
            // format.
            Calendar cal = PregnancyAppUtils.getCalendarFromLocalDate(date, getString(R.string.common_date_format));
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            mYear = cal.get(Calendar.YEAR);
        }

        PregnancyAppDelegate.getInstance().dpDate = new DatePickerDialog();
        PregnancyAppDelegate.getInstance().dpDate.initialize(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Picking a due date switches the screen back to pregnancy mode: both switches go
                // off, the birth date shows the placeholder, and the date is saved right away
                // instead of waiting for Done.
                if (isFromDueDate == 1) {
                    Calendar calendar = Calendar.getInstance();
                    // Hours, minutes and seconds are zeroed so the stored millisecond time is
                    // midnight of the chosen day; milliseconds keep the value from
                    // Calendar.getInstance.
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    time = calendar.getTimeInMillis();
                    mDate = calendar.getTime();
                    mDueDate.setText(PregnancyAppUtils.ConstructDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), getString(R.string.common_date_format)));
                    mAppPrefs.putString("DueDate", "" + time);
                    mBabyBornSwitch.setChecked(false);
                    mPregnancyLoss.setChecked(false);
                    mTvBabyBorn.setText(WordUtils.uncapitalize(getString(R.string.no)));
                    mPregnancyLossText.setText(WordUtils.uncapitalize(getString(R.string.no)));
                    mBirthDate.setText(getResources().getString(R.string.select));
                    // isDueDate and isDateChanged must be set before saveDueDate, which persists
                    // the date only in "Yes" mode with a changed date.
                    isDueDate = "Yes";
                    isDateChanged = true;
                    setWeekAndDaysText();
                    saveDueDate();
                    // Picking a new due date also clears any recorded pregnancy loss on Parse, for
                    // login types other than 4, and in the database.
                    savePregnancyLoss(false);
                    mPregnancyAppDataManager.savePregnancyLoss(mUser);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    mDate = calendar.getTime();
                    // The birth date is saved through a helper and recorded in the database as the
                    // previous due date, then shown and stored as formatted text in the "Birth
                    // date" preference.
                    PregnancyAppUtils.saveBirthDate(new ParseHelper(getActivity()), mDate);
                    mPregnancyAppDataManager.setPreviousDueDate(mDate);
                    isDateChanged = true;
                    mBirthDate.setText(PregnancyAppUtils.ConstructDate(dayOfMonth, monthOfYear, year, getString(R.string.common_date_format)));
                    mAppPrefs.putString("Birth date", mBirthDate.getText().toString());
                }
            }
        }, mYear, mMonth, mDay);
        // Both bounds are formatted and then parsed back with the display format, so only the
        // fields that format holds survive and the time of day is reset, which the picker's range
        // checks then use.
        Date minDate = PregnancyAppUtils.minDate().getTime();
        DateFormat df = new SimpleDateFormat(getString(R.string.common_date_format));
        String minDateStr = df.format(minDate);
        try {
            minDate = new SimpleDateFormat(getString(R.string.common_date_format), Locale.getDefault())
                    .parse(minDateStr);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar cMin = Calendar.getInstance();
        cMin.setTime(minDate);
        PregnancyAppDelegate.getInstance().dpDate.setMinDate(cMin);
        Date maxDate = PregnancyAppUtils.maxDate().getTime();
        String maxDateStr = df.format(maxDate);
        try {
            maxDate = new SimpleDateFormat(getString(R.string.common_date_format), Locale.getDefault())
                    .parse(maxDateStr);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar cMax = Calendar.getInstance();
        cMax.setTime(maxDate);
        PregnancyAppDelegate.getInstance().dpDate.setMaxDate(cMax);
        // Uses the activity's platform fragment manager, which this picker dialog needs, so
        // mContext must be the landing activity.
        PregnancyAppDelegate.getInstance().dpDate.show(((LandingScreenPhoneActivity) mContext).getFragmentManager(), "datepicker");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reacts only while the switch is being pressed by the user, so the setChecked calls made
        // by code in this class while restoring state aren't treated as user choices.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case R.id.sw_baby_born:
                    // The two switches exclude each other: turning one on while the other is on
                    // flips it straight back off.
                    if (mPregnancyLoss.isChecked()) {
                        mBabyBornSwitch.setChecked(false);
                    } else {
                        if (isChecked) {
                            // An empty due-date text means nothing is set yet, so the user is told
                            // to set one, and the OK button turns the switch back off.
                            if (mDueDate.getText().toString().equals("")) {
                                AlertDialogStub.getAlertDialogBuilder(getActivity(),
                                        getResources().getString(R.string.alert),
                                        getResources().getString(R.string.pleaseSetDueDate),
                                        getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                mBabyBornSwitch.setChecked(false);
                                            }
                                        }
                                        , false).show();
                            } else {
                                // Chinese locales get the same confirmation with an empty title.
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                                    displayAlertDialog("", getResources().getString(R.string.SettingDueDateOff), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                                } else {
                                    displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.SettingDueDateOff), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                                }
                            }
                        } else {
                            // Turning baby-born off reverts to pregnancy mode only if the stored
                            // mode isn't already "yes"; the birth date text is reused as the due
                            // date.
                            if (!mAppPrefs.getString("isDueDate", isDueDate).equalsIgnoreCase("yes")) {
                                isDueDate = "Yes";
                                mAppPrefs.putString("isDueDate", isDueDate);
                                mAppPrefs.putString("Birth date", "");
                                // The birth date is parsed before the text is replaced by the
                                // placeholder, and time and mDate are taken from it, so
                                // saveDueDate stores that same date as the due date.
                                Calendar cal = PregnancyAppUtils.getCalendarFromLocalDate(mBirthDate.getText().toString(), getString(R.string.common_date_format));
                                mDueDate.setText(mBirthDate.getText().toString());
                                time = cal.getTimeInMillis();
                                mDate = cal.getTime();
                                isDateChanged = true;
                                mBirthDate.setText(getResources().getString(R.string.select));
                                mTvBabyBorn.setText(getResources().getString(R.string.no).toLowerCase());
                                saveDueDate();
                                setWeekAndDaysText();
                            }
                        }
                    }
                    break;
                case R.id.sw_pregnancy_loss:
                    if (mBabyBornSwitch.isChecked()) {
                        mPregnancyLoss.setChecked(false);
                    } else {
                        if (isChecked) {
                            // The label reads yes while the confirmation is open; choosing no puts
                            // it back and unchecks the switch.
                            mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.yes)));
                            AlertDialogStub.getAlertDialogBuilder(getActivity(), null,
                                    getResources().getString(R.string.pregnancy_loss_desc),
                                    getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming a loss clears the due date, hides the
                                            // counter, copies the current profile values into
                                            // mUser with the loss flag set to 1 and hands it to
                                            // the reset utility, then marks the loss on Parse.
                                            mDueDate.setText("");
                                            mTvWeeks.setVisibility(View.GONE);
                                            mTvPregnancyDays.setVisibility(View.GONE);
                                            mTvWeeksLabel.setVisibility(View.GONE);
                                            AlertDialogStub.dismiss();
                                            mUser.setmGender(getGenericGenderName(mGenderVal.getSelectedItem().toString()));
                                            mUser.setmShowWeek(getGenericWeekSelection(mShowWeek.getSelectedItem().toString()));
                                            mUser.setmFirstName(mAppPrefs.getEncryptedString("First Name", ""));
                                            mUser.setmLastName(mAppPrefs.getEncryptedString("Last Name", ""));
                                            mUser.setmRelationWithBaby(mAppPrefs.getEncryptedString("Relation with baby", ""));
                                            mUser.setmLenghtUnits(mAppPrefs.getString("Lenght_Unit", ""));
                                            mUser.setmWeightUnits(mAppPrefs.getString("Weight_Unit", ""));
                                            mUser.setmPregnancyLoss(1);
                                            new ResetAppUtils(getActivity(), true, mUser).resetApp();
                                            savePregnancyLoss(true);
                                        }
                                    }, getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            AlertDialogStub.dismiss();
                                            mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.no)));
                                            mPregnancyLoss.setChecked(false);
                                        }
                                    }
                                    , false);
                            AlertDialogStub.show();
                        } else {
                            // Turning the loss switch off prompts the user to set a due date and
                            // clears the loss flag on Parse and in the database.
                            AlertDialogStub.getAlertDialogBuilder(getActivity(),
                                    getResources().getString(R.string.alert),
                                    getResources().getString(R.string.pleaseSetDueDate),
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                                    , false).show();
                            mUser.setmPregnancyLoss(0);
                            savePregnancyLoss(false);
                            mPregnancyAppDataManager.savePregnancyLoss(mUser);
                            mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.no)));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the confirmation for marking the baby as born. Yes moves the due-date text into the
     * birth date and stores the new state; No turns the switch back off. The dialog is shown only
     * if no other stub dialog is displaying.
     */
    private void displayAlertDialog(String title, String msg, String positiveButtonText, String negativeButtonText) {
        AlertDialogStub.getAlertDialogBuilder(mContext,
                title,
                msg,
                positiveButtonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // move the due date over to the birth date and update the labels
                        isDateChanged = true;
                        isDueDate = "No";
                        mBirthDate.setText(mDueDate.getText());
                        mAppPrefs.putString("Birth date", mDueDate.getText().toString());
                        mAppPrefs.putString("isDueDate", isDueDate);
                        mBirthDate.setTypeface(PregnancyConfiguration.getHelviticaLight(getActivity()));
                        mDueDate.setText("");
                        mTvBabyBorn.setText(getResources().getString(R.string.yes).toLowerCase());
                        mTvWeeks.setVisibility(View.GONE);
                        mTvPregnancyDays.setVisibility(View.GONE);
                        mTvWeeksLabel.setVisibility(View.GONE);
                        // The helper gets the "Birth date" preference, which was written from the
                        // due-date text just above.
                        PregnancyAppUtils.enableBabyAlreadyBorn(parseHelper, mPregnancyAppDataManager, mAppPrefs.getString("Birth date", ""));
                        // Only login type 4 also writes a full profile to the database here. The
                        // birth date is parsed with the fixed pattern "MMM dd, yyyy" and stored as
                        // whole seconds, which getBirthDate multiplies back by 1000.
                        if (mAppPrefs.getInt("LoginType", 4) == 4) {
                            mUser.setmGender(getGenericGenderName(mGenderVal.getSelectedItem().toString()));
                            mUser.setmShowWeek(getGenericWeekSelection(mShowWeek.getSelectedItem().toString()));
                            mUser.setmFirstName(mAppPrefs.getEncryptedString("First Name", ""));
                            mUser.setmLastName(mAppPrefs.getEncryptedString("Last Name", ""));
                            mUser.setmRelationWithBaby(mAppPrefs.getEncryptedString("Relation with baby", ""));
                            mUser.setmLenghtUnits(mAppPrefs.getString("Lenght_Unit", ""));
                            mUser.setmWeightUnits(mAppPrefs.getString("Weight_Unit", ""));
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                            try {
                                Date date = sdf.parse(mBirthDate.getText().toString());
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                mUser.setmPrevDueDate(cal.getTimeInMillis() / 1000);
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }
                            PregnancyAppDataManager.getSingleInstance(getActivity()).saveUserProfile(mUser);
                        }
                        AlertDialogStub.dismiss();
                    }
                }, negativeButtonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mBabyBornSwitch.setChecked(false);
                        mTvBabyBorn.setText(getResources().getString(R.string.no).toLowerCase());
                        AlertDialogStub.dismiss();
                    }


                }, false);

        // Prevents opening a second stub dialog on top of one that is already showing.
        if (!AlertDialogStub.isDisplaying()) {
            AlertDialogStub.show();
        }
    }

    /**
     * Fills both spinners and selects the entries matching the stored gender and week choice. The
     * loop doesn't break, so if two entries match ignoring case the last one wins; with no match
     * the selection stays at index 0.
     */
    private void setSpinnerAdapterValues() {
        mGenderVal.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, getResources().getStringArray(R.array.babygenders)));
        mGenderVal.setOnTouchListener(spinnerOnTouch);
        mGenderVal.setOnItemSelectedListener(this);
        // The listener is attached before selecting, and the adapter is set again afterwards,
        // before the stored value is matched.
        mGenderVal.setSelection(0);
        mGenderVal.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, getResources().getStringArray(R.array.babygenders)));
        int i;
        String relation = getBabyGender();
        for (i = 0; i < getResources().getStringArray(R.array.babygenders).length; i++) {
            if (relation.equalsIgnoreCase(getResources().getStringArray(R.array.babygenders)[i])) {
                mGenderVal.setSelection(i);
            }
        }
        mShowWeek.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, getResources().getStringArray(R.array.weekSelection)));
        mShowWeek.setOnTouchListener(spinnerOnTouch);
        mShowWeek.setOnItemSelectedListener(this);
        mShowWeek.setSelection(0);
        mShowWeek.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, getResources().getStringArray(R.array.weekSelection)));
        String showWeek = getShowWeekSelection();
        for (i = 0; i < getResources().getStringArray(R.array.weekSelection).length; i++) {
            if (showWeek.equalsIgnoreCase(getResources().getStringArray(R.array.weekSelection)[i])) {
                mShowWeek.setSelection(i);
            }
        }
    }

    /**
     * Closes the soft keyboard when a finger lifts off a spinner; returning false lets the spinner
     * handle the touch and open as usual.
     */
    private View.OnTouchListener spinnerOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
            }
            return false;
        }
    };

    /**
     * Puts the screen into one of four states: pregnancy mode with the due date shown; baby born
     * (no loss and a non-zero stored birth date); pregnancy loss; or nothing set. Each branch sets
     * texts, switches and counter visibility together so they stay consistent.
     */
    private void manageViews() {
        if (isDueDate.equals("Yes")) {
            // The stored millisecond string, or now if none is stored, is turned into a date and
            // formatted with the display format.
            mDueDate.setText(PregnancyAppUtils.getFormattedDueDate(PregnancyAppUtils.myDueDate(mAppPrefs.getString("DueDate", currentTime)), getString(R.string.common_date_format)));
            mBirthDate.setText(getResources().getString(R.string.select));
            mTvBabyBorn.setText(getResources().getString(R.string.no).toLowerCase());
            mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.no)));
            mPregnancyLoss.setChecked(false);
            mTvWeeks.setVisibility(View.VISIBLE);
            mTvPregnancyDays.setVisibility(View.VISIBLE);
            mTvWeeksLabel.setVisibility(View.VISIBLE);
        } else {
            // A birth date of 0 means none is stored, so the born layout needs both no loss and a
            // real birth date.
            if (!mIsPregnancyLoss && getBirthDate() != 0) {
                mBabyBornSwitch.setChecked(true);
                // Logins other than type 4 format the birth date from the database value; type 4
                // shows the text saved in preferences.
                if (mAppPrefs.getInt("LoginType", 4) != 4) {
                    mBirthDate.setText(PregnancyAppUtils.getFormattedDueDate(PregnancyAppUtils.myDueDate("" + getBirthDate()), getString(R.string.common_date_format)));
                } else {
                    mBirthDate.setText(mAppPrefs.getString("Birth date", ""));
                }
                mDueDate.setText("");
                mTvBabyBorn.setText(getResources().getString(R.string.yes).toLowerCase());
                mBirthDate.setTypeface(PregnancyConfiguration.getHelviticaLight(getContext()));
                mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.no)));
                mPregnancyLoss.setChecked(false);
                mTvWeeks.setVisibility(View.GONE);
                mTvPregnancyDays.setVisibility(View.GONE);
                mTvWeeksLabel.setVisibility(View.GONE);
            } else if (mIsPregnancyLoss) {
                mDueDate.setText("");
                mBirthDate.setText(getResources().getString(R.string.select));
                mTvBabyBorn.setText(getResources().getString(R.string.no).toLowerCase());
                mTvWeeks.setVisibility(View.GONE);
                mTvPregnancyDays.setVisibility(View.GONE);
                mTvWeeksLabel.setVisibility(View.GONE);
                mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.yes)));
                mPregnancyLoss.setChecked(true);
                // A recorded loss also prompts the user through the due-date dialog each time the
                // screen resumes in that state.
                PregnancyAppUtils.showDueDateDialog(getActivity());
            } else {
                mDueDate.setText("");
                mBirthDate.setText(getResources().getString(R.string.select));
                mTvBabyBorn.setText(getResources().getString(R.string.no).toLowerCase());
                mPregnancyLossText.setText(WordUtils.uncapitalize(getResources().getString(R.string.no)));
                mTvWeeks.setVisibility(View.GONE);
                mTvPregnancyDays.setVisibility(View.GONE);
                mTvWeeksLabel.setVisibility(View.GONE);
                mPregnancyLoss.setChecked(false);
                mBabyBornSwitch.setChecked(false);
            }
        }
    }

    /**
     * Tablet help: the activity opens its popup anchored to the toolbar and info button, with this
     * fragment as the list click listener, then the settings help page loads into its web view.
     */
    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyAppDataManager, mTopLayout, mTopInfoBtn, this);
        startWebView("Info_pregnancysettings.html");
    }

    private void startWebView(String fileName) {
        // The help file is read from a folder picked by the device locale.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
        final PregnancyActivity activity = (PregnancyActivity) getActivity();
        activity.mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Store links open outside the app. Play web links containing "=" are rebuilt as
                // market links using the text between the first and second "="; other links go to
                // the mail handler or load in this web view.
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else if (url.startsWith("https://play.google.com/store/apps")) {
                    if (url.contains("=")) {
                        String s = url.split("=")[1];
                        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + s)));
                    } else {
                        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                } else {
                    // Mail links go to the mail app; every other link loads here.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    } else
                        view.loadUrl(url);
                }
                // Returning true stops the web view's default loading, which is why the last
                // branch loads the link itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The activity's spinner rotates while a page loads and is hidden when it
                // finishes.
                activity.progressDialog.startAnimation(activity.getRotateAnimation());
                activity.progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                activity.progressDialog.clearAnimation();
                activity.progressDialog.setVisibility(View.GONE);
            }
        });
        // JavaScript is turned on for the help pages.
        activity.mMainWebView.getSettings().setJavaScriptEnabled(true);
        activity.mMainWebView.loadUrl(url);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped index selects an entry in the activity's help list; the help view is rebuilt
        // and that entry's file is loaded.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(i).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        startWebView(fileName);
    }

    /**
     * True only when a Parse user exists, that user has no "duedate", and the database has no due
     * date either.
     */
    private boolean isBabyAlreadyBorn() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        return currentUser != null && currentUser.getDate("duedate") == null && checkDueDate();
    }

    private boolean checkDueDate() {
        return mPregnancyAppDataManager.getUserDueDate().getmDueDate() == null;
    }

    private long getBirthDate() {
        // The database stores the birth date as seconds, so it is turned into milliseconds; for
        // example 1,500,000,000 becomes 1,500,000,000,000. The long literal keeps the product in
        // long arithmetic.
        return mPregnancyAppDataManager.getBirthDate().getmPrevDueDate() * 1000L;
    }

    /**
     * Set on each resume from the fragment arguments; saveUserDetails uses it to decide which
     * back-stack pop to do.
     */
    Boolean isFromToday = false;
    Bundle arguments = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a save dialog still open from saveUserDetails so it doesn't outlive the
        // fragment's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        // If the drawer is still open, the drawer fragment is resumed by hand so it refreshes
        // after this screen closes.
        if (((LandingScreenPhoneActivity) getActivity()).drawerLayout.isDrawerOpen(Gravity.START)) {
            if (getFragmentManager().findFragmentByTag("DrawerFragments") != null)
                getFragmentManager().findFragmentByTag("DrawerFragments").onResume();
        }
    }

    /**
     * Writes the loss flag to the Parse user in the background, only for logins other than type 4
     * with a user and a network. The result is only logged on success, so the local state doesn't
     * depend on it.
     */
    public void savePregnancyLoss(boolean pregLossStatus) {
        ParseUser mCurrentUser = ParseUser.getCurrentUser();
        // A missing login type reads as -1 here, not 4 as elsewhere, so it counts as a non-4 login
        // and the Parse write is attempted.
        if (mAppPrefs.getInt("LoginType", -1) != 4) {
            if (mCurrentUser != null && PregnancyAppDelegate.isNetworkAvailable()) {
                mCurrentUser.put("pregloss", pregLossStatus);
                mCurrentUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            LogUtils.e("preg_loss", "saved");
                        }
                    }
                });
            }
        }
    }
}
