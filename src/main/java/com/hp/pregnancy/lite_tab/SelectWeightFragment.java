/*
 * Lets the user enter a weight in pounds, kilograms or stones through a two-wheel number-picker
 * dialog, and hands the chosen text back to the host activity. The weight is kept as three
 * parallel strings (weightLbs, weightKg, weightSt). Whenever one unit is edited the other two are
 * recomputed from it, so switching the radio button only redisplays a stored string. Setup reads
 * the saved unit in setSwitchStates, then fills the three strings from the "Weight" argument or
 * from fixed defaults. Save writes the unit to preferences and the profile, sends the shown number
 * plus the unit label to the activity callback, and pops the back stack. The info button opens a
 * help web view that routes store and mail links itself.
 */
package com.hp.pregnancy.lite_tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.ProfileDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Info;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class SelectWeightFragment extends PregnancyFragment implements PregnancyAppConstants, NumberPicker.OnValueChangeListener, AdapterView.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RelativeLayout mWeightLayout;
    private TextView mWeightText;
    private TextView mWeightUnitText;
    private ImageView mInfoBtn;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    private ImageView mSaveBtn;
    Intent intent = null;
    private RadioButton mKg;
    private RadioButton mLbs;
    private RadioButton mSt;
    private TextView mHeadingText;
    private RadioGroup mUnitSwitch;
    private Toolbar topLayout;
    private NumberPicker np1, np2;
    /**
     * The raw "Weight" argument text, still including its unit label.
     */
    private String weight;
    /**
     * Parallel forms of the same weight. Kilograms and pounds may hold comma decimals for display,
     * so they are converted back to dots before any parsing.
     */
    private String weightLbs, weightKg, weightSt;

    private Dialog helpDialog;
    private WebView mMainWebView;
    private PreferencesManager mAppPrefs;
    private ImageView progressDialog;
    private ArrayList<Info> lstInfo;
    private ListView helpListView;
    private View view;

    private static boolean wtFlag = true;
    /**
     * Current unit. It is "LB" when none is saved, otherwise the lowercase "lb", "kg" or "st".
     * Every later comparison ignores case.
     */
    private String wtUnit;
    private AddAppointmentTabMe.OnClickUpdateInterface onClickUpdateInterface;

    Typeface tfLight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_weight, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initDB();
        initUI();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnClickUpdateInterface, because save reports the
            // chosen weight through it. Any other activity is rejected here with a
            // ClassCastException.
            onClickUpdateInterface = (AddAppointmentTabMe.OnClickUpdateInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }


    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mSaveBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSaveBtn.setVisibility(View.VISIBLE);
    }

    private void initUI() {
        MeScreenTab meScreenTab = (MeScreenTab) getParentFragment();
        mHeadingText = meScreenTab.mTitle;
        mSaveBtn = meScreenTab.mIvRight;
        mInfoBtn = meScreenTab.mTopInfoBtn;
        topLayout = meScreenTab.topLayout;
        // The info button is hidden when the device language is Chinese and shown for every other
        // language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mInfoBtn.setVisibility(View.GONE);
        } else {
            mInfoBtn.setVisibility(View.VISIBLE);
        }

        mAppPrefs = PreferencesManager.getInstance();
        tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        mHeadingText.setText(getResources().getString(R.string.add_my_weight));
        mWeightText = (TextView) view.findViewById(R.id.weightText);
        mWeightText.setTypeface(tfLight);
        mWeightText.setPaintFlags(mWeightText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mWeightUnitText = (TextView) view.findViewById(R.id.weightUnitText);
        mWeightUnitText.setTypeface(tfLight);
        mWeightUnitText.setPaintFlags(mWeightUnitText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);

        // Registering listeners
        mSaveBtn.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);
        mWeightLayout = (RelativeLayout) view.findViewById(R.id.secondAddWeightLayout);
        mWeightLayout.setOnClickListener(this);

        mUnitSwitch = (RadioGroup) view.findViewById(R.id.unit);
        mUnitSwitch.setOnCheckedChangeListener(this);

        mKg = (RadioButton) view.findViewById(R.id.kg);
        mLbs = (RadioButton) view.findViewById(R.id.lb);
        mSt = (RadioButton) view.findViewById(R.id.st);


        // These defaults must be set before setSwitchStates. Checking a radio button there fires
        // onCheckedChanged, which parses and shows these strings.
        weightLbs = PregnancyAppUtils.replaceDotWithComma("110.2");
        weightSt = "7 st 12";
        weightKg = PregnancyAppUtils.replaceDotWithComma("50.0");

        setSwitchStates();
        // Fetch data from Arguments
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            weight = args.getString("Weight", "");
        }

        if (weight != null && weight.length() > 0) {
            // In stones the argument is expected to be "<stones> <st label> <pounds> <lbs label>".
            // The pounds label is stripped, and the rest is split on the st label with a space on
            // each side, giving stones in val[0] and pounds in val[1]. Pounds and kilograms are
            // then derived from that.
            if (wtUnit.equalsIgnoreCase("ST")) {
                mWeightText.setText(getSpannableString(weight.replace(getString(R.string.lbs), ""), " " + getResources().getString(R.string.st) + " "));
                String[] val = weight.replace(getString(R.string.lbs), "").split(" " + getResources().getString(R.string.st) + " ");

                weightLbs = PregnancyAppUtils.stonesToLbs(val[0], Integer.parseInt(val[1].trim()));
                weightSt = weight.replace(" " + getString(R.string.lbs), "");
                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
            } else if (wtUnit.equalsIgnoreCase("LB")) {
                // Strips the pounds label, turns a comma into a dot, parses the number and
                // reformats it to one decimal. A dot is then turned back into a comma where
                // replaceDotWithComma applies.
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(String.format("%.1f", Double.parseDouble(PregnancyAppUtils.replaceCommaWithDot(weight.replace(" " + getString(R.string.lbs), ""))))));
                weightLbs = weight.replace(" " + getString(R.string.lbs), "");
                weightSt = PregnancyAppUtils.lbsToStones(PregnancyAppUtils.replaceCommaWithDot(weightLbs));
                weightKg = PregnancyAppUtils.lbsToKg(PregnancyAppUtils.replaceCommaWithDot(weightLbs));
            } else {
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(String.format("%.1f", Double.parseDouble(PregnancyAppUtils.replaceCommaWithDot(weight.replace(" " + getString(R.string.kg), ""))))));
                // The kilogram text is stored as the one-decimal value. Pounds are derived from
                // it, and stones from those pounds.
                weightKg = String.format("%.1f", Double.parseDouble(PregnancyAppUtils.replaceCommaWithDot(weight.replace(" " + getString(R.string.kg), ""))));
                weightLbs = PregnancyAppUtils.kgToLbs(PregnancyAppUtils.replaceCommaWithDot(weightKg));
                weightSt = PregnancyAppUtils.lbsToStones(PregnancyAppUtils.replaceCommaWithDot(weightLbs));
            }
        } else {
            // With no weight argument, the default string for the current unit is shown. A unit
            // other than lb, kg or st leaves the text unchanged.
            switch (wtUnit.toLowerCase()) {
                case "lb":
                    mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightLbs));
                    break;
                case "kg":
                    mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightKg));
                    break;
                case "st":
                    mWeightText.setText(weightSt);
                    break;
            }
        }

    }


    @Override
    public void onValueChange(NumberPicker view, int i, int i1) {

    }

    private void setSwitchStates() {
        // The unit comes from the data manager. A null result falls back to pounds and sets the
        // text and label directly. A known unit is normalised to lowercase, and its radio check
        // triggers onCheckedChanged to refresh the text.
        wtUnit = PregnancyAppUtils.getWeightUnit(mPregnancyAppDataManager);
        if (wtUnit == null) {
            wtUnit = "LB";
            mLbs.setChecked(true);
            mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightLbs));
            mWeightUnitText.setText(getResources().getString(R.string.capitalLbs));
        } else {
            switch (wtUnit.toLowerCase()) {
                case "lb":
                    mLbs.setChecked(true);
                    mWeightUnitText.setText(getResources().getString(R.string.unit_lbs));
                    wtUnit = "lb";
                    break;
                case "kg":
                    mKg.setChecked(true);
                    mWeightUnitText.setText(getResources().getString(R.string.kg));
                    wtUnit = "kg";
                    break;
                case "st":
                    mSt.setChecked(true);
                    wtUnit = "st";
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mSaveBtn) {
            // The chosen unit is saved both in preferences under "Weight_Unit" and in the profile,
            // so it is used the next time this screen opens.
            mAppPrefs.putString("Weight_Unit", wtUnit);

            new ProfileDao(getActivity()).updateProfileForUnits(wtUnit, "");
            // The callback gets the displayed number and the unit label joined by a space, for
            // example "110,2" followed by a space and the pounds label.
            onClickUpdateInterface.updateAddAppointmentFragment(mWeightText.getText().toString() + " " + mWeightUnitText.getText().toString());
            getFragmentManager().popBackStack();
        } else if (view == mWeightLayout) {
            displayNumberPicker();
        } else if (view == mInfoBtn) {
            showHelpPopUp();
        }
    }

    private void displayNumberPicker() {
        String title = "";
        View view = getActivity().getLayoutInflater().inflate(R.layout.number_picker, null);
        Button doneBtn = (Button) view.findViewById(R.id.done);
        String[] val;
        // Splits the displayed text into wheel values. Stones text such as "7 st 12" splits on
        // spaces into stones, label and pounds. Decimals split on a comma where
        // replaceDotWithComma applies, otherwise on a dot, so "110.2" gives 110 and 2. The text
        // must contain that separator, or the index used below does not exist.
        if (wtUnit.equalsIgnoreCase("ST")) {
            val = mWeightText.getText().toString().split(" ");
        } else if (PregnancyAppUtils.isEuropeanCountry()) {
            val = mWeightText.getText().toString().split("\\,");
        } else {
            val = mWeightText.getText().toString().split("\\.");
        }
        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        switch (wtUnit.toLowerCase()) {
            case "lb":
                title = getResources().getString(R.string.weightInLbs);
                // The pounds wheel runs from 22 to 700, and the second wheel holds one decimal
                // digit from 0 to 9.
                np1.setMaxValue(700);
                np1.setMinValue(22);
                np2.setMaxValue(9);
                np2.setValue(Integer.valueOf(val[1]));
                break;
            case "kg":
                title = getResources().getString(R.string.weightInKg);
                // The kilogram wheel runs from 10 to 317, with one decimal digit on the second
                // wheel.
                np1.setMaxValue(317);
                np1.setMinValue(10);
                np2.setMaxValue(9);
                np2.setValue(Integer.valueOf(val[1]));
                break;
            case "st":
                title = getResources().getString(R.string.weightInStones);
                // The stones wheel runs from 5 to 49. The second wheel holds whole pounds from 0
                // to 13, and its start value comes from the third token, because the middle token
                // is the st label.
                np1.setMaxValue(49);
                np1.setMinValue(5);
                np2.setMaxValue(13);
                np2.setValue(Integer.valueOf(val[2]));
                break;
        }
        // The range is set in the switch above, before the current value is applied here.
        np1.setValue(Integer.valueOf(val[0]));
        np1.setWrapSelectorWheel(false);
        np2.setMinValue(0);
        np2.setWrapSelectorWheel(false);
        np2.invalidate();

        AlertDialogStub.numberPickerDialog(getActivity(), title, view, getResources().getString(R.string.done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus first commits any number typed straight into a wheel, so
                        // getValue returns it.
                        np1.clearFocus();
                        np2.clearFocus();
                        switch (wtUnit.toLowerCase()) {
                            case "lb":
                                mWeightText.setText(PregnancyAppUtils.
                                        replaceDotWithComma(String.valueOf(np1.getValue()) + "." + String.valueOf(np2.getValue())));
                                // Joins the wheels into a dotted decimal, for example 110 and 2
                                // give "110.2". Stones and kilograms are then converted from this
                                // pounds value.
                                weightLbs = String.valueOf(np1.getValue()) + "." + String.valueOf(np2.getValue());
                                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
                                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
                                break;
                            case "kg":
                                mWeightText.setText(PregnancyAppUtils.
                                        replaceDotWithComma(String.valueOf(np1.getValue()) + "." + String.valueOf(np2.getValue())));
                                weightKg = String.valueOf(np1.getValue()) + "." + String.valueOf(np2.getValue());
                                weightLbs = PregnancyAppUtils.kgToLbs(weightKg);
                                weightSt = PregnancyAppUtils.lbsToStones(weightLbs);
                                break;
                            case "st":
                                // Shows "<stones> <st> <pounds>" with the st label shrunk. The
                                // stored stones string is rebuilt in the same form so that the
                                // stones split in displayNumberPicker still works next time.
                                mWeightText.setText(getSpannableString(String.valueOf(np1.getValue()) + " " + getResources().getString(R.string.st) + " " + String.valueOf(np2.getValue()), " " + getResources().getString(R.string.st)));
                                weightLbs = PregnancyAppUtils.stonesToLbs(String.valueOf(np1.getValue()), np2.getValue());
                                weightSt = String.valueOf(np1.getValue()) + " " + getResources().getString(R.string.st) + " " + String.valueOf(np2.getValue());
                                weightKg = PregnancyAppUtils.lbsToKg(weightLbs);
                                break;
                            // Only reached if the unit is not lb, kg or st. The text then changes
                            // but none of the three stored forms does.
                            default:
                                mWeightText.setText(PregnancyAppUtils.
                                        replaceDotWithComma(String.valueOf(np1.getValue()) + "." + String.valueOf(np2.getValue())));
                                break;
                        }
                        AlertDialogStub.dismiss();
                    }
                }, getResources().getString(R.string.backCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog and leaves the text and all three stored forms
                        // untouched.
                        np1.clearFocus();
                        np2.clearFocus();
                        AlertDialogStub.dismiss();
                    }
                }, false).show();
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyAppDataManager, topLayout, mInfoBtn, this);

        // The web view and spinner belong to the activity and are taken from it after
        // showHelpPopUp, before the page is loaded.
        mMainWebView = ((PregnancyActivity) getActivity()).mMainWebView;
        progressDialog = ((PregnancyActivity) getActivity()).progressDialog;
        startWebView("Info_appointments.html");
    }

    private void startWebView(String fileName) {
        // The page is looked up in a folder chosen from the device locale.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
        mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Market links open in an external app. Store web links are rewritten to a market
                // details link, using the text between the first and second "=" as the app id, and
                // open in the web view when there is no "=".
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url
                        .startsWith("https://play.google.com/store/apps")) {
                    if (url.contains("=")) {
                        String id = url.split("=")[1];
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id="
                                                + id)));
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(url)));
                    }

                } else {
                    // Mail links go to handleEmail and are then still loaded in the web view like
                    // any other link.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                // Returning true stops the web view from loading the link itself. Links that
                // should stay inside the view are loaded explicitly above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                // The activity's rotating spinner runs from page start until onPageFinished hides
                // it.
                progressDialog
                        .startAnimation(((PregnancyActivity) getActivity())
                                .getRotateAnimation());
                progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.clearAnimation();
                progressDialog.setVisibility(View.GONE);
            }
        });
        mMainWebView.getSettings().setJavaScriptEnabled(true);
        mMainWebView.loadUrl(url);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position indexes the activity's lstInfo, so the help list must come from that
        // same list.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
        mMainWebView = null;
        progressDialog = null;
        helpListView = null;
        lstInfo = null;
        ((PregnancyActivity) getActivity()).initHelpView(this);
        startWebView(fileName);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        //Replacing comma to dot from strings for conversion purposes
        weightKg = PregnancyAppUtils.replaceCommaWithDot(weightKg);
        weightLbs = PregnancyAppUtils.replaceCommaWithDot(weightLbs);

        switch (i) {
            case R.id.kg:
                mWeightUnitText.setText(getResources().getString(R.string.kg));
                // Kilograms are reformatted to one decimal, for example "50.0" stays "50.0".
                // Pounds are shown as stored.
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(String.format("%.1f", Double.parseDouble(weightKg))));
                wtUnit = "kg";
                break;
            case R.id.lb:
                mWeightUnitText.setText(getResources().getString(R.string.unit_lbs));
                mWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weightLbs));
                wtUnit = "lb";
                break;
            case R.id.st:
                mWeightUnitText.setText(getResources().getString(R.string.unit_lbs));
                // The stones string is shown with the st label and its surrounding spaces reduced
                // in size.
                mWeightText.setText(getSpannableString(weightSt, " " + getResources().getString(R.string.st) + " "));
                wtUnit = "st";
                break;
        }

    }

    public SpannableString getSpannableString(String actualString, String stringToChangeFont) {
        SpannableString mSpannableString = new SpannableString(actualString);
        // Shrinks the first occurrence of stringToChangeFont to 80% size. For "7 st 12" and " st
        // ", that covers characters 1 to 4. The substring must be present, because a missing one
        // gives indexOf -1 and setSpan rejects it.
        mSpannableString.setSpan(new RelativeSizeSpan(0.8f), actualString.indexOf(stringToChangeFont), actualString.indexOf(stringToChangeFont) + stringToChangeFont.length(), 0); // set size
        return mSpannableString;
    }
}
