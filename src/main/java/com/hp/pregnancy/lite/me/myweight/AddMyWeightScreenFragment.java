/*
 * Adds or edits one weighing, keeping a single value in kg (weightKg) and showing it in whichever
 * unit is chosen. initUI picks the unit, today's date and the latest stored weight, then lets the
 * "Date" and "Weight" arguments override them. The date picker and the number picker change mDate
 * and weightKg; switching the unit only changes how weightKg is shown. On save the unit becomes
 * the user's unit, a weighing moved to another date is removed from its old date, and the weight
 * is added under mDate. Header buttons are set up in onResume, and onStop gives the tablet's
 * shared header its drawer button back.
 */
package com.hp.pregnancy.lite.me.myweight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.ProfileDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Records a weighing: its date and the weight in kg, lb or stones (the unit chosen becomes the
 * user's unit). Arguments "Date" ("yyyy-MM-dd") and "Weight" (in the user's unit, "X st Y lbs"
 * for stones) open an existing weighing; saving it under another date moves it. One weighing is
 * kept per date.
 */
public class AddMyWeightScreenFragment extends NestedBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Dates use this pattern with Locale.ENGLISH for stored values and arguments, so the digits
     * stay the same whatever the device locale.
     */
    private static final String DB_DATE = "yyyy-MM-dd";

    private View mMainView;
    private ImageView mSaveBtn, mBackBtn, mDrawerToggle;
    private TextView mDateText, mWeightText, mWeightUnitText;
    private RadioButton mKg, mLbs, mSt;
    private NumberPicker np1, np2;
    private PregnancyAppDataManager mPregnancyDataManager;
    private String wtUnit;
    /** The weight being edited, in kg. */
    private double weightKg = 60.0;
    /** The date being edited, and the date the weighing had when opened (null for a new one). */
    private String mDate, mOldDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.add_my_weight_screen, container, false);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        initUI();
        return mMainView;
    }

    private void initUI() {
        TextView headingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            headingText = parent.mTitle;
            mSaveBtn = parent.mIvRight;
            mBackBtn = parent.mBack;
            // mDrawerToggle is set only on tablets; on phones it stays null, and onResume and
            // onStop test for that.
            mDrawerToggle = parent.mDrawerToggle;
            parent.mTopInfoBtn.setVisibility(View.GONE);
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
            mSaveBtn = (ImageView) mMainView.findViewById(R.id.iv_right);
            mBackBtn = (ImageView) mMainView.findViewById(R.id.backButton);
            mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        }
        headingText.setText(getResources().getString(R.string.add_my_weight));
        mDateText = (TextView) mMainView.findViewById(R.id.dateText);
        mWeightText = (TextView) mMainView.findViewById(R.id.weightText);
        mWeightUnitText = (TextView) mMainView.findViewById(R.id.weightUnitText);
        mMainView.findViewById(R.id.dateLayout).setOnClickListener(this);
        mMainView.findViewById(R.id.secondAddWeightLayout).setOnClickListener(this);
        mKg = (RadioButton) mMainView.findViewById(R.id.kg);
        mLbs = (RadioButton) mMainView.findViewById(R.id.lb);
        mSt = (RadioButton) mMainView.findViewById(R.id.st);

        wtUnit = MyWeightScreen.weightUnit(mPregnancyDataManager);
        // A new weighing defaults to today.
        mDate = new SimpleDateFormat(DB_DATE, Locale.ENGLISH).format(new Date());
        // A new weighing starts from the latest one.
        String[] range = MyWeightScreen.weightRange();
        double latest = mPregnancyDataManager.getLatestWeightRecord(range[0], range[1]);
        // A result of 0 or less is taken as no earlier weighing, and the 60.0 kg default stays.
        if (latest > 0) {
            weightKg = latest;
        }
        Bundle args = getArguments();
        if (args != null && args.getString("Date") != null) {
            mDate = args.getString("Date");
            // mOldDate is set only here, so for a new weighing it stays null and saveWeight
            // deletes nothing.
            mOldDate = mDate;
        }
        if (args != null && args.getString("Weight") != null && args.getString("Weight").length() > 0) {
            // A "Weight" argument overrides the latest weighing and is read in the user's unit;
            // for example "9 st 6 lbs" with unit "st" gives 9 stones and 6 pounds in kg.
            weightKg = toKg(args.getString("Weight"), wtUnit);
        }
        RadioGroup unitSwitch = (RadioGroup) mMainView.findViewById(R.id.unit);
        (wtUnit.equals("kg") ? mKg : wtUnit.equals("st") ? mSt : mLbs).setChecked(true);
        // The listener is attached after the initial check, so setting the starting unit does not
        // call onCheckedChanged.
        unitSwitch.setOnCheckedChangeListener(this);
        showDate();
        showWeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Add Weight");
        // The buttons are set up on every resume because on tablets they are the parent's header
        // views and may have been changed while this fragment was away.
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        if (mDrawerToggle != null) {
            mDrawerToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDrawerToggle != null) {
            // The tablet's shared header gets its drawer button back.
            mBackBtn.setVisibility(View.GONE);
            mDrawerToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A weight text in the unit given (lb or kg number, or "X st Y [lbs]") in kg.
     */
    static double toKg(String weight, String unit) {
        // Commas become dots, so "60,5" reads as 60.5.
        String text = PregnancyAppUtils.replaceCommaWithDot(weight).trim();
        if (unit.equals("st")) {
            String[] parts = text.split(" ");
            // For "X st Y", parts[0] is the stones and parts[2] the pounds; "X st" alone counts 0
            // pounds. For example, "10 st 4" converts 10 stones and 4 pounds to lb, then to kg.
            int pounds = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            return Double.parseDouble(PregnancyAppUtils.lbsToKgConversionWithoutRound(PregnancyAppUtils.stonesToLbs(parts[0], pounds)));
        } else if (unit.equals("kg")) {
            return PregnancyAppUtils.parseNumber(text).doubleValue();
        }
        // Any unit other than "st" or "kg" is read as pounds.
        return Double.parseDouble(PregnancyAppUtils.lbsToKgConversionWithoutRound(text));
    }

    private void showDate() {
        try {
            Date date = new SimpleDateFormat(DB_DATE, Locale.ENGLISH).parse(mDate);
            mDateText.setText(new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault()).format(date));
        } catch (ParseException e) {
            // A date that does not parse is shown as stored.
            mDateText.setText(mDate);
        }
    }

    private void showWeight() {
        String[] shown = MyWeightScreen.displayWeight(getActivity(), weightKg, wtUnit).split(" ");
        if (wtUnit.equals("st")) {
            // For stones, the first three tokens of the display text are shown ("X st Y"); for kg
            // and lb only the number is shown.
            mWeightText.setText(shown[0] + " " + shown[1] + " " + shown[2]);
        } else {
            mWeightText.setText(shown[0]);
        }
        // Both "lb" and "st" show the lbs label.
        mWeightUnitText.setText(wtUnit.equals("kg") ? getString(R.string.kg) : getString(R.string.unit_lbs));
    }

    @Override
    public void onClick(View v) {
        if (v == mSaveBtn) {
            saveWeight();
        } else if (v == mBackBtn) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.dateLayout) {
            displayDatePicker();
        } else if (v.getId() == R.id.secondAddWeightLayout) {
            displayNumberPicker();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Stores the weighing as entered and the unit, then goes back.
     */
    private void saveWeight() {
        // The unit is written to preferences and the profile on every save, even when it has not
        // changed.
        PreferencesManager.getInstance().putString("Weight_Unit", wtUnit);
        new ProfileDao(getActivity()).updateProfileForUnits(wtUnit, "");
        if (mOldDate != null && !mOldDate.equals(mDate)) {
            // When the date changed, the weighing under the old date is removed before the new one
            // is added, so the weighing moves instead of being copied.
            mPregnancyDataManager.deleteWeightRecord(mOldDate);
        }
        mPregnancyDataManager.addWeight(weightKg, mDate);
        AnalyticsManager.sendEvent("My Weight", "Added Weight");
        getFragmentManager().popBackStack();
    }

    /**
     * The date picker, limited to the dates weighings count between.
     */
    private void displayDatePicker() {
        final SimpleDateFormat dbFormat = new SimpleDateFormat(DB_DATE, Locale.ENGLISH);
        Calendar selected = Calendar.getInstance();
        try {
            // If mDate does not parse, the picker opens on today.
            selected.setTime(dbFormat.parse(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dueDate = PregnancyAppUtils.getDueDate();
        PregnancyAppDelegate.getInstance().dpDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's values go straight to ConstructDate, with the same zero-based month
                // as the Calendar.MONTH value given to newInstance.
                mDate = DateTimeUtils.ConstructDate(dayOfMonth, monthOfYear, year, DB_DATE);
                showDate();
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // Both limits come from the due date, so they change whenever the due date changes.
        PregnancyAppDelegate.getInstance().dpDate.setMinDate(DateTimeUtils.minDateForWeight(dueDate));
        PregnancyAppDelegate.getInstance().dpDate.setMaxDate(DateTimeUtils.maxDateForWeight(dueDate));
        PregnancyAppDelegate.getInstance().dpDate.show(getActivity().getFragmentManager(), "datepicker");
    }

    /**
     * Two wheels: whole lb or kg and tenths, or stones and pounds (the ranges of the appointment's
     * weight picker).
     */
    private void displayNumberPicker() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.number_picker, null);
        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        // The wheels start from the shown text, for example "9 st 6" gives 9 and 6, and "60.5"
        // gives 60 and 5.
        String[] shown = mWeightText.getText().toString().split(" ");
        String title;
        np2.setMinValue(0);
        if (wtUnit.equals("st")) {
            title = getString(R.string.weightInStones);
            // For stones the wheels run from 5 to 49 stones and from 0 to 13 pounds.
            np1.setMinValue(5);
            np1.setMaxValue(49);
            np2.setMaxValue(13);
            np1.setValue(Integer.parseInt(shown[0]));
            np2.setValue(Integer.parseInt(shown[2]));
        } else {
            String[] parts = PregnancyAppUtils.replaceCommaWithDot(shown[0]).split("\\.");
            title = getString(wtUnit.equals("kg") ? R.string.weightInKg : R.string.weightInLbs);
            // For kg the whole-number wheel runs from 10 to 317, for lb from 22 to 700, and the
            // second wheel holds tenths from 0 to 9.
            np1.setMinValue(wtUnit.equals("kg") ? 10 : 22);
            np1.setMaxValue(wtUnit.equals("kg") ? 317 : 700);
            np2.setMaxValue(9);
            np1.setValue(Integer.parseInt(parts[0]));
            np2.setValue(parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        }
        np1.setWrapSelectorWheel(false);
        np2.setWrapSelectorWheel(false);
        AlertDialogStub.numberPickerDialog(getActivity(), title, view, getString(R.string.done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the focus commits any value typed into a wheel before getValue
                        // reads it.
                        np1.clearFocus();
                        np2.clearFocus();
                        if (wtUnit.equals("st")) {
                            // For example, wheels set to 9 and 6 build "9 st 6", which toKg reads
                            // as 9 stones and 6 pounds.
                            weightKg = toKg(np1.getValue() + " st " + np2.getValue(), "st");
                        } else {
                            // For example, wheels set to 60 and 5 build "60.5", read in the
                            // current unit.
                            weightKg = toKg(np1.getValue() + "." + np2.getValue(), wtUnit);
                        }
                        showWeight();
                        AlertDialogStub.dismiss();
                    }
                }, getString(R.string.backCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, false).show();
    }

    /**
     * Another unit shows the same weight converted.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the unit changes; weightKg stays the same, so the same weight is shown converted.
        // The new unit is stored only when the weighing is saved.
        wtUnit = checkedId == R.id.kg ? "kg" : checkedId == R.id.st ? "st" : "lb";
        showWeight();
    }
}
