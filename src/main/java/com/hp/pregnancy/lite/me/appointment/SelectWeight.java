/*
 * Lets the user pick a weight on two wheels and switch between kg, lb and stones, then returns the
 * weight with the chosen unit. onCreate sets up the header, reads the saved unit in
 * setSwitchStates and converts the incoming weight into all three units. The three weight strings
 * and wtUnit are shared state that the radio listener, the picker dialog and Done all read and
 * update. A unit switch only redisplays the stored value for that unit. The picker's Done
 * recomputes the other two units from the picked one. The header's done button saves the unit and
 * finishes with the result.
 */
package com.hp.pregnancy.lite.me.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dao.ProfileDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.Locale;

/**
 * Phone weight picker of the appointment screen (the tablet one is lite_tab.SelectWeightFragment):
 * the weight in kg, lb or stones, kept in all three units so that switching units converts it.
 * Extra "Weight" in: the current weight text (the number for lb and kg, "X st Y lbs" for stones).
 * Done saves the chosen unit and returns extra "WeightReturn": the weight text with its unit.
 */
public class SelectWeight extends PregnancyActivity implements NumberPicker.OnValueChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RelativeLayout mWeightLayout;
    private TextView mWeightText;
    private TextView mWeightUnitText;
    private ImageView mInfoBtn, mSaveBtn, mBackBtn;
    private RadioButton mKg, mLbs, mSt;
    /**
     * The dialog's wheels: np1 holds the whole part or the stones, np2 the tenths or the pounds.
     * Both are reassigned each time the dialog opens.
     */
    private NumberPicker np1, np2;
    private String weight;
    /**
     * The same weight in each unit, kept in step whenever one changes; weightSt has the form "7 st
     * 12".
     */
    private String weightLbs, weightKg, weightSt;
    /**
     * After setSwitchStates this is one of "kg", "lb" or "st" in lower case. The picker's switch
     * statements match these exact strings.
     */
    private String wtUnit;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    private PreferencesManager mAppPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, where the platform requires window features to be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_weight);
        // Keeps the keyboard hidden; the weight is entered only through the wheels.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
    }

    private void initUI() {
        TextView headingText = (TextView) findViewById(R.id.headingTitle);
        headingText.setText(getResources().getString(R.string.add_my_weight));
        mBackBtn = (ImageView) findViewById(R.id.backButton);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mSaveBtn = (ImageView) findViewById(R.id.iv_right);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(this);
        mInfoBtn = (ImageView) findViewById(R.id.topInfoBtn);
        // Hidden when the device language code is "zh", shown for every other language.
        mInfoBtn.setVisibility(Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? View.GONE : View.VISIBLE);
        mInfoBtn.setOnClickListener(this);

        mWeightText = (TextView) findViewById(R.id.weightText);
        mWeightUnitText = (TextView) findViewById(R.id.weightUnitText);
        mWeightLayout = (RelativeLayout) findViewById(R.id.secondAddWeightLayout);
        mWeightLayout.setOnClickListener(this);
        RadioGroup unitSwitch = (RadioGroup) findViewById(R.id.unit);
        // Registered before setSwitchStates. When its setChecked changes the checked button, it
        // reaches onCheckedChanged, which sets the unit label and shows that unit's default
        // weight.
        unitSwitch.setOnCheckedChangeListener(this);
        mKg = (RadioButton) findViewById(R.id.kg);
        mLbs = (RadioButton) findViewById(R.id.lb);
        mSt = (RadioButton) findViewById(R.id.st);

        // Defaults in each unit: 50.0 kg, about 110.2 lb, 7 st 12.
        weightLbs = PregnancyAppUtils.replaceDotWithComma("110.2");
        weightSt = "7 st 12";
        weightKg = PregnancyAppUtils.replaceDotWithComma("50.0");
        // Must run before the extra is parsed, because the branch below depends on wtUnit.
        setSwitchStates();

        weight = getIntent().getStringExtra("Weight");
        // With no extra, the defaults above stay and the display is what the unit switch already
        // showed.
        if (weight != null && weight.length() > 0) {
            if (wtUnit.equalsIgnoreCase("ST")) {
                // In the "X st Y lbs" form, "7 st 12 lbs" loses its lbs word and shows as "7 st
                // 12", with the st part drawn smaller.
                mWeightText.setText(getSpannableString(weight.replace(getString(R.string.lbs), "").trim(), " " + getString(R.string.st) + " "));
                // Splitting "7 st 12 " on the st word gives ["7", "12 "]; trim removes the
                // trailing space before parseInt.
                String[] val = weight.replace(getString(R.string.lbs), "").split(" " + getString(R.string.st) + " ");
                weightLbs = PregnancyAppUtils.stonesToLbs(val[0], Integer.parseInt(val[1].trim()));
                // Removing the lbs word together with its leading space leaves the "7 st 12" form
                // that the picker and unit switch expect.
                weightSt = weight.replace(" " + getString(R.string.lbs), "");
                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
            } else if (wtUnit.equalsIgnoreCase("LB")) {
                // Commas become dots before parsing, since parseDouble accepts only a dot as the
                // decimal mark.
                weightLbs = PregnancyAppUtils.replaceCommaWithDot(weight);
                // Locale.UK fixes a dot in the formatted number, e.g. "110" becomes "110.0",
                // before the comma helper prepares it for display.
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(String.format(Locale.UK, "%.1f", Double.parseDouble(weightLbs))));
                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
            } else {
                // kg is rounded to one decimal first, so all three units come from the rounded
                // value; 62.46 gives 62.5.
                weightKg = String.format(Locale.UK, "%.1f", Double.parseDouble(PregnancyAppUtils.replaceCommaWithDot(weight)));
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightKg));
                weightLbs = PregnancyAppUtils.kgToLbs(weightKg);
                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
            }
        }
    }

    /**
     * Checks the radio button of the user's unit (which shows that unit's weight).
     */
    private void setSwitchStates() {
        wtUnit = PregnancyAppUtils.getWeightUnit(mPregnancyAppDataManager);
        if (wtUnit == null) {
            // A null unit is treated as lb.
            wtUnit = "lb";
        }
        // Lower-casing lets "KG" match "kg". Any unrecognised value falls to lb, like null.
        switch (wtUnit.toLowerCase()) {
            case "kg":
                wtUnit = "kg";
                mKg.setChecked(true);
                break;
            case "st":
                wtUnit = "st";
                mSt.setChecked(true);
                break;
            default:
                wtUnit = "lb";
                mLbs.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mSaveBtn) {
            // The unit is saved in preferences under Weight_Unit and in the profile before the
            // result is set.
            mAppPrefs.putString("Weight_Unit", wtUnit);
            new ProfileDao(this).updateProfileForUnits(wtUnit, "");
            Intent data = new Intent();
            // The displayed text and the unit label are joined by one space. For stones the label
            // is the unit_lbs text set in onCheckedChanged, so the result reads stones, the st
            // word, pounds, then that label.
            data.putExtra("WeightReturn", mWeightText.getText().toString() + " " + mWeightUnitText.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        } else if (view == mBackBtn) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        } else if (view == mWeightLayout) {
            displayNumberPicker();
        } else if (view == mInfoBtn) {
            Bundle bundle = new Bundle();
            // Opens the appointments help page in HelpViewScreen.
            bundle.putString("filename", "Info_appointments.html");
            Intent intent = new Intent(this, HelpViewScreen.class);
            intent.putExtras(bundle);
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            startActivity(intent);
        }
    }

    /**
     * The two-wheel picker: whole lb or kg and tenths (or stones and pounds), in the ranges of the
     * tablet picker.
     */
    private void displayNumberPicker() {
        String title = "";
        View view = getLayoutInflater().inflate(R.layout.number_picker, null);
        String[] val;
        // Stones text "7 st 12" splits on spaces into ["7", "st", "12"]. lb or kg text such as
        // "65,3" becomes "65.3" and splits on the dot into ["65", "3"].
        if (wtUnit.equalsIgnoreCase("ST")) {
            val = mWeightText.getText().toString().split(" ");
        } else {
            val = PregnancyAppUtils.replaceCommaWithDot(mWeightText.getText().toString()).split("\\.");
        }
        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        // np2 always starts at 0; its top is 9 for tenths and 13 for pounds within a stone.
        np2.setMinValue(0);
        switch (wtUnit) {
            case "lb":
                title = getString(R.string.weightInLbs);
                np1.setMaxValue(700);
                np1.setMinValue(22);
                np2.setMaxValue(9);
                np2.setValue(Integer.valueOf(val[1]));
                break;
            case "kg":
                title = getString(R.string.weightInKg);
                np1.setMaxValue(317);
                np1.setMinValue(10);
                np2.setMaxValue(9);
                np2.setValue(Integer.valueOf(val[1]));
                break;
            case "st":
                title = getString(R.string.weightInStones);
                np1.setMaxValue(49);
                np1.setMinValue(5);
                np2.setMaxValue(13);
                np2.setValue(Integer.valueOf(val[2]));
                break;
        }
        // np1 gets its value only after the unit's range has been set in the switch.
        np1.setValue(Integer.valueOf(val[0]));
        // Without wrapping the wheels stop at their ends instead of jumping, e.g. from 700 lb back
        // to 22.
        np1.setWrapSelectorWheel(false);
        np2.setWrapSelectorWheel(false);
        np1.setOnValueChangedListener(this);
        np2.setOnValueChangedListener(this);

        AlertDialogStub.numberPickerDialog(this, title, view, getString(R.string.done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus makes a wheel commit any number typed into its field
                        // before getValue reads it.
                        np1.clearFocus();
                        np2.clearFocus();
                        // Wheels at 65 and 3 give "65.3".
                        String picked = np1.getValue() + "." + np2.getValue();
                        switch (wtUnit) {
                            case "lb":
                                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(picked));
                                // The dotted value is stored; only the displayed text goes through
                                // the comma helper.
                                weightLbs = picked;
                                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
                                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
                                break;
                            case "kg":
                                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(picked));
                                weightKg = picked;
                                weightLbs = PregnancyAppUtils.kgToLbs(weightKg);
                                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
                                break;
                            case "st":
                                // Wheels at 9 and 4 give "9 st 4". The smaller span here covers
                                // the st word without its trailing space.
                                weightSt = np1.getValue() + " " + getString(R.string.st) + " " + np2.getValue();
                                mWeightText.setText(getSpannableString(weightSt, " " + getString(R.string.st)));
                                weightLbs = PregnancyAppUtils.stonesToLbs(String.valueOf(np1.getValue()), np2.getValue());
                                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
                                break;
                        }
                        AlertDialogStub.dismiss();
                    }
                }, getString(R.string.backCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves all three stored weights and the display unchanged.
                        np1.clearFocus();
                        np2.clearFocus();
                        AlertDialogStub.dismiss();
                    }
                }, false).show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Switching the unit shows the weight kept for that unit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both values are normalised to dots first because they may have gone through
        // replaceDotWithComma, as the defaults did, and kg is parsed below.
        weightKg = PregnancyAppUtils.replaceCommaWithDot(weightKg);
        weightLbs = PregnancyAppUtils.replaceCommaWithDot(weightLbs);
        if (checkedId == R.id.kg) {
            mWeightUnitText.setText(getString(R.string.kg));
            // kg is reformatted to one decimal on every switch. lb is shown as stored and stones
            // as the stored "X st Y" string.
            mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(String.format(Locale.UK, "%.1f", Double.parseDouble(weightKg))));
            wtUnit = "kg";
        } else if (checkedId == R.id.lb) {
            mWeightUnitText.setText(getString(R.string.unit_lbs));
            mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightLbs));
            wtUnit = "lb";
        } else if (checkedId == R.id.st) {
            // Stones use the same pounds label as lb, since the stones text already carries its
            // own st word.
            mWeightUnitText.setText(getString(R.string.unit_lbs));
            mWeightText.setText(getSpannableString(weightSt, " " + getString(R.string.st) + " "));
            wtUnit = "st";
        }
    }

    /**
     * The unit word inside the stones text is drawn smaller.
     */
    private SpannableString getSpannableString(String actualString, String smallPart) {
        SpannableString spannable = new SpannableString(actualString);
        // indexOf finds the first occurrence; when the part is missing, the text is returned
        // without any span.
        int start = actualString.indexOf(smallPart);
        if (start >= 0) {
            // 0.8f draws the matched part at 80% of the surrounding text size.
            spannable.setSpan(new RelativeSizeSpan(0.8f), start, start + smallPart.length(), 0);
        }
        return spannable;
    }
}
