/*
 * Two tappable date fields each open a bounded date picker; the picked date is shown as text,
 * turned into a due date, and kept in mCalculated until Done saves it. Done does nothing until a
 * date has been picked, and back leaves without saving. Saving writes the local preferences and
 * profile first and reaches Parse only when a network is available.
 */
package com.hp.pregnancy.menudrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.ParseHelper;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.parse.ParseUser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The settings' "help me calculate": the due date from the first day of the last period (40 weeks
 * later) or from the date of conception (38 weeks later), with the pickers' bounds and the
 * conversions of PregnancyAppUtils. "Done" stores it as the settings screen stores a due date
 * picked by hand (pref "DueDate" in milliseconds, isDueDate "Yes", the local profile, the Parse
 * user and installation) and goes back to the settings, which show it.
 */
public class CalculateDueDateScreenFragment extends PregnancyFragment {

    /**
     * Which field opened the picker; the listener passes it back to setDate to choose the
     * conversion.
     */
    private static final int LAST_PERIOD = 0, CONCEPTION = 1;

    private TextView mLastPeriod;
    private TextView mConception;
    private TextView mDueDate;
    private Button mDone;
    /**
     * Null until a date is picked; Done checks it so nothing is saved before a due date exists.
     */
    private Calendar mCalculated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_due_date_screen, container, false);
        mLastPeriod = view.findViewById(R.id.tv_last_period);
        mConception = view.findViewById(R.id.tv_conception);
        mDueDate = view.findViewById(R.id.tv_calculated_due_date);
        mDone = view.findViewById(R.id.btn_done);
        mLastPeriod.setOnClickListener(this);
        mConception.setOnClickListener(this);
        mDone.setOnClickListener(this);
        view.findViewById(R.id.backButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LandingScreenPhoneActivity) getActivity()).slideOutTabBar();
    }

    @Override
    public void onClick(View v) {
        // The base fragment sees every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_last_period:
                showDatePicker(LAST_PERIOD, PregnancyAppUtils.LMPMinDate(), PregnancyAppUtils.LMPMaxDate());
                break;
            case R.id.tv_conception:
                showDatePicker(CONCEPTION, PregnancyAppUtils.DOCMinDate(), PregnancyAppUtils.DOCMaxDate());
                break;
            case R.id.btn_done:
                if (mCalculated != null) {
                    saveDueDate();
                    // Pops only after saving, so the screen underneath comes back with the new due
                    // date already stored.
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.backButton:
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * The picker is kept on the app delegate's dpDate field, so opening another picker replaces
     * the earlier reference.
     */
    private void showDatePicker(final int from, Calendar min, Calendar max) {
        // The picker opens on today's date; the min and max keep the choice inside the window
        // PregnancyAppUtils gives for that kind of date.
        Calendar today = Calendar.getInstance();
        PregnancyAppDelegate.getInstance().dpDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                setDate(from, year, monthOfYear, dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        PregnancyAppDelegate.getInstance().dpDate.setMinDate(min);
        PregnancyAppDelegate.getInstance().dpDate.setMaxDate(max);
        PregnancyAppDelegate.getInstance().dpDate.show(getActivity().getFragmentManager(), "datepicker");
    }

    /**
     * Shows the date picked and the due date that follows from it; the other date is cleared.
     */
    void setDate(int from, int year, int monthOfYear, int dayOfMonth) {
        String format = getString(R.string.common_date_format);
        // The date is built as text in the app's date format and parsed back by the conversion, so
        // both calls must get the same format.
        String date = PregnancyAppUtils.ConstructDate(dayOfMonth, monthOfYear, year, format);
        if (from == LAST_PERIOD) {
            mLastPeriod.setText(date);
            mConception.setText("");
            mCalculated = PregnancyAppUtils.LMPToDueDate(date, format);
        } else {
            mConception.setText(date);
            mLastPeriod.setText("");
            mCalculated = PregnancyAppUtils.DOCToDueDate(date, format);
        }
        mDueDate.setText(PregnancyAppUtils.getFormattedDueDate(mCalculated, format));
        // Done is enabled once a due date exists; the click handler still checks mCalculated.
        mDone.setEnabled(true);
    }

    /**
     * As the settings screen's due date picker: a new due date means no baby born and no loss.
     */
    private void saveDueDate() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        PregnancyAppDataManager dataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        Date date = mCalculated.getTime();
        // isDueDate marks that a due date has been set; DueDate holds it in milliseconds as text,
        // the form the rest of the app reads with getString.
        prefs.putString("isDueDate", "Yes");
        prefs.putString("Date of setting feed", "");
        prefs.putString("DueDate", "" + mCalculated.getTimeInMillis());
        // The local profile gets the same due date as the prefs, and a blank User is saved as the
        // pregnancy loss record.
        dataManager.updateUserDueDate(date);
        dataManager.savePregnancyLoss(new User());
        // Offline, only the local copies change; nothing is queued for Parse here.
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            ParseHelper parseHelper = new ParseHelper(getActivity());
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("duedate", date);
            ParseUser currentUser = ParseUser.getCurrentUser();
            // The user fields are set only when someone is signed in to Parse; the installation
            // gets the due date either way.
            if (currentUser != null) {
                map.put("user", currentUser);
                currentUser.put("duedate", date);
                // pregloss is reset unless LoginType is 4; a missing LoginType reads as -1 and so
                // gets the reset.
                if (prefs.getInt("LoginType", -1) != 4) {
                    currentUser.put("pregloss", false);
                }
                parseHelper.saveUserData(currentUser);
            }
            parseHelper.saveToInstallation(map);
        }
    }
}
