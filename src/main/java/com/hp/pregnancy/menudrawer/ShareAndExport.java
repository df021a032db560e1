/*
 * Builds an HTML digest of the user's stored pregnancy data and hands it to
 * ShareUtils.shareViaMail when the export control is tapped. onCreateView fetches the preference
 * and data-manager singletons, then calls setData to cache the week offset and weight unit.
 * shareMail and getWeek read those cached values later, so setData must run before any export.
 * onResume reconfigures the host activity's header and makes this fragment the back icon's
 * listener, and onClick sends back taps to a back-stack pop and export taps to shareMail.
 * shareMail writes one section per kind of record, and datetoFormattedDate and getWeek turn the
 * yyyy-MM-dd dates of weight entries into a display date and a pregnancy week.
 */
package com.hp.pregnancy.menudrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.BaseFragmentWithDrawer;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.model.WeekNote;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Fragment class to Share & Export the contents
 */
@Deprecated
public class ShareAndExport extends BaseFragmentWithDrawer implements PregnancyAppConstants {
    /**
     * Preference store, read only in setData for the "Show week" setting.
     */
    private PreferencesManager mAppPrefs;
    /**
     * Data-manager singleton that supplies weights, birth plan, appointments, shopping, hospital
     * bag, to-dos, kick and contraction history and week notes to shareMail.
     */
    private PregnancyAppDataManager mPregDataManager;
    /**
     * Unit string from PregnancyAppUtils.getWeightUnit, compared case-insensitively against "LB"
     * and "ST" in setData and shareMail.
     */
    private String weightUnit;
    /**
     * Either 1 (the "Show week" preference is "Current") or 0; getWeek adds it to the count of
     * past weeks.
     */
    private int weekIncrement;
    /**
     * True for any unit other than LB or ST, including an empty string; it selects the kilogram
     * formatting in shareMail.
     */
    private boolean isKg;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_and_export, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach views behind
        // the fragment.
        view.setClickable(true);
        // Both singletons are fetched before setData, which reads the preferences and passes the
        // data manager to getWeightUnit.
        mAppPrefs = PreferencesManager.getInstance();
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        initUI(view);
        // The week offset and weight unit are cached here, once per view creation, so a preference
        // changed later is only seen after the view is recreated.
        setData();
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reports this screen to analytics each time it becomes visible, not only on first
        // creation.
        AnalyticsManager.setScreen("Side Menu", "SubMenu", "Share and Export");

        // The cast requires the host to be a LandingScreenPhoneActivity; each header member is
        // then null-checked before use.
        final LandingScreenPhoneActivity mLandingScreenPhoneActivity = (LandingScreenPhoneActivity) getActivity();
        if (mLandingScreenPhoneActivity.mHeaderView != null) {
            mLandingScreenPhoneActivity.mHeaderView.setVisibility(View.GONE);
        }
        if (mLandingScreenPhoneActivity.mHeaderTitle != null) {
            mLandingScreenPhoneActivity.mHeaderTitle.setText(R.string.share_and_export);
        }
        if (mLandingScreenPhoneActivity.mBackIcon != null) {
            mLandingScreenPhoneActivity.mBackIcon.setVisibility(View.VISIBLE);
            // Registering this fragment as the listener routes back-icon taps to the backIcon case
            // in onClick.
            mLandingScreenPhoneActivity.mBackIcon.setOnClickListener(this);
        }
        if (mLandingScreenPhoneActivity.toggle_button_close != null)
            mLandingScreenPhoneActivity.toggle_button_close.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The drawer fragment sets back the drawer's header that onResume changed, as MyAccount does.
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("DrawerFragments") != null) {
            // The tag lookup runs a second time here, after the null check.
            getFragmentManager().findFragmentByTag("DrawerFragments").onResume();
        }
    }

    /**
     * Initialize UI component
     *
     * @param view Parent view to access child view for the layout
     */
    private void initUI(View view) {
        TextView mShareAndExport = (TextView) view.findViewById(R.id.shareAndExport);
        // Taps on this text view reach the shareAndExport case in onClick, which starts the mail
        // export.
        mShareAndExport.setOnClickListener(this);
    }

    /**
     * Reads the week display preference and the weight unit
     */
    private void setData() {
        // The "" default means an unset preference fails the equals check and yields weekIncrement
        // 0.
        String showWeek = mAppPrefs.getString("Show week", "");
        if (showWeek.equals("Current")) {
            weekIncrement = 1;
        } else {
            weekIncrement = 0;
        }
        weightUnit = PregnancyAppUtils.getWeightUnit(mPregDataManager);
        // Comparison ignores case, so "lb" or "St" select pounds or stones, while "kg" or any
        // other value sets isKg.
        if (!weightUnit.equalsIgnoreCase("LB") && !weightUnit.equalsIgnoreCase("ST")) {
            isKg = true;
        } else {
            isKg = false;
        }
    }

    /**
     * Listener for click event
     *
     * @param v input view of the selected item
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and this switch then acts on the two ids this
        // fragment registered.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backIcon:
                // Pops the top entry of the activity's support back stack, which leaves this
                // screen.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.shareAndExport:
                shareMail();
                break;
            default:
                break;
        }
    }

    /**
     * Builds an HTML summary of the user's data and shares it via mail
     */
    public void shareMail() {
        // All work sits in one try block, and shareViaMail is its last statement. Any exception (a
        // non-numeric timestamp, a null value, a resource lookup) is printed and no mail is sent.
        try {
            // Array for birth plan title name
            String[] birthPlanTextArray = {
                    getActivity().getResources().getString(R.string.environment),
                    getActivity().getResources().getString(R.string.companions),
                    getActivity().getResources().getString(R.string.fetalMonitoring),
                    getActivity().getResources().getString(R.string.photosAndVideos),
                    getActivity().getResources().getString(R.string.induction),
                    getActivity().getResources().getString(R.string.painRelief),
                    getActivity().getResources().getString(R.string.tearingAndEpisiotomy),
                    getActivity().getResources().getString(R.string.duringLabor),
                    getActivity().getResources().getString(R.string.cesareanBirth),
                    getActivity().getResources().getString(R.string.delivery),
                    getActivity().getResources().getString(R.string.birthingEquipment),
                    getActivity().getResources().getString(R.string.afterDelivery),
                    getActivity().getResources().getString(R.string.umbilicalCord),
                    getActivity().getResources().getString(R.string.feeding),
                    getActivity().getResources().getString(R.string.other)};
            // Parallel to birthPlanTextArray by index. Positions 2 and 8 use the db-specific
            // strings, and this key is passed to getAllBirthPlanData together with dbTextArray at
            // the same index.
            String[] birthPlanDbTextArray = {
                    getActivity().getResources().getString(R.string.environment),
                    getActivity().getResources().getString(R.string.companions),
                    getActivity().getResources().getString(R.string.dbFetalMonitoring),
                    getActivity().getResources().getString(R.string.photosAndVideos),
                    getActivity().getResources().getString(R.string.induction),
                    getActivity().getResources().getString(R.string.painRelief),
                    getActivity().getResources().getString(R.string.tearingAndEpisiotomy),
                    getActivity().getResources().getString(R.string.duringLabor),
                    getActivity().getResources().getString(R.string.dbCesareanBirth),
                    getActivity().getResources().getString(R.string.delivery),
                    getActivity().getResources().getString(R.string.birthingEquipment),
                    getActivity().getResources().getString(R.string.afterDelivery),
                    getActivity().getResources().getString(R.string.umbilicalCord),
                    getActivity().getResources().getString(R.string.feeding),
                    getActivity().getResources().getString(R.string.other)};

            // Second lookup key for each birth-plan category. The loop below is bounded by
            // birthPlanDbTextArray's 15 entries, so only indices 0 to 14 of this 17-entry array
            // are paired with it.
            String[] dbTextArray = {
                    getActivity().getResources().getString(R.string.environment),
                    getActivity().getResources().getString(R.string.companions),
                    getActivity().getResources().getString(R.string.fetalMonitoring),
                    getActivity().getResources().getString(R.string.photosAndVideos),
                    getActivity().getResources().getString(R.string.induction),
                    getActivity().getResources().getString(R.string.painRelief),
                    getActivity().getResources().getString(R.string.tearingAndEpisiotomy),
                    getActivity().getResources().getString(R.string.duringLabor),
                    getActivity().getResources().getString(R.string.cesareanBirth),
                    getActivity().getResources().getString(R.string.delivery),
                    getActivity().getResources().getString(R.string.birthingEquipment),
                    getActivity().getResources().getString(R.string.afterDelivery),
                    getActivity().getResources().getString(R.string.umbilicalCord),
                    getActivity().getResources().getString(R.string.feeding),
                    "My Birth Plan",
                    "Foetal monitoring",
                    "Caesarean birth"
            };

            // This and the next two arrays are read together by index in the second birth-plan
            // loop: the first db key, the alternative key, and the display title.
            String[] mBirthPlanDbOtherTextArray = {
                    getActivity().getResources().getString(R.string.dbFetalMonitoring),
                    getActivity().getResources().getString(R.string.other)
            };

            String[] mDbOtherTextArray = {
                    "Foetal monitoring",
                    "Other"
            };

            String[] mBirthPlanOtherTextArray = {
                    getActivity().getResources().getString(R.string.fetalMonitoring),
                    getActivity().getResources().getString(R.string.other)
            };

            // Array for shopping title name
            String[] shoppingTextArray = {
                    getResources().getString(R.string.babyCare),
                    getResources().getString(R.string.bottleFeeding),
                    getResources().getString(R.string.breastFeeding),
                    getResources().getString(R.string.changing),
                    getResources().getString(R.string.clothing),
                    getResources().getString(R.string.furniture),
                    getResources().getString(R.string.safety),
                    getResources().getString(R.string.sleeping),
                    getResources().getString(R.string.toys),
                    getResources().getString(R.string.travel),
                    getResources().getString(R.string.other)
            };

            // Array for database title name
            String[] shoppingDbTextArray = {
                    "baby care",
                    "bottle feeding",
                    "breast feeding",
                    "changing",
                    "clothing",
                    "furniture",
                    "safety",
                    "sleeping",
                    "toys",
                    "travel",
                    "other"
            };

            // Array for database title name
            String[] hospitalBagDbTextArray = {
                    "mum",
                    "partner",
                    "baby"
            };

            // Array for hospital bag title name
            String[] hospitalBagTextArray = {
                    getResources().getString(R.string.mothersBag),
                    getResources().getString(R.string.partnersBag),
                    getResources().getString(R.string.babysBag)
            };

            // Single loop counter, reused by every section below.
            int i;
            // These flags decide whether a grouped section prints noRecords after its loops.
            boolean isBirthPlanItemPresent = false;
            boolean isShoppingItemPresent = false;
            boolean isHospitalBagItemPresent = false;
            // Last title written in each grouped section. A title is printed only when it differs
            // from this value, so consecutive items share one header, and the empty start means
            // the first header gets no leading breaks.
            String birthTitleText = "";
            String shoppingTitleText = "";
            String hospitalBagTitleText = "";
            // Collects the whole HTML body; each section appends a bold heading followed by
            // entries separated by <br/> tags.
            StringBuilder builder = new StringBuilder();

            builder.append("<b>" + getResources().getString(R.string.exportOfData) + "</b>");
            builder.append("<br/><a href=\"https://www.example-vendor.example\">Example Vendor</a>");

            // Weight entries
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyWeightEntries) + "</b>");
            // The due date is parsed to a long and turned back into a string, which normalizes it
            // (for example "0123" becomes "123"). A non-numeric due date throws
            // NumberFormatException and aborts the export via the outer catch.
            Date startDate = DateTimeUtils.minDateForWeight(Long.parseLong(PregnancyAppUtils.getDueDate()) + "").getTime();
            Date endDate = DateTimeUtils.maxDateForWeight(Long.parseLong(PregnancyAppUtils.getDueDate()) + "").getTime();

            // Locale.ENGLISH keeps the range bounds in ASCII digits in the yyyy-MM-dd form passed
            // to getAllWeights, whatever the device locale.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String dateString = df.format(startDate);
            String endDateString = df.format(endDate);

            // Only entries inside the due-date-derived window are exported; an empty result prints
            // noRecords.
            ArrayList<MyWeight> weightDetails = mPregDataManager.getAllWeights(dateString, endDateString);
            if (weightDetails.size() > 0) {
                for (int i1 = 0; i1 < weightDetails.size(); i1++) {
                    String weightKg;
                    String weightChange;
                    if (!isKg) {
                        if (weightUnit != null && weightUnit.equalsIgnoreCase("LB")) {
                            // Pound values get a unit label on the weight but none on the change.
                            weightKg = PregnancyAppUtils.kgToLbs((weightDetails.get(i1).getWeightKgText()).toString()) + " " + getActivity().getResources().getString(R.string.unit_lbs);
                            weightChange = PregnancyAppUtils.kgToLbs(String.valueOf(weightDetails.get(i1).getChangeText()));
                        } else {
                            weightKg = PregnancyAppUtils.kgToStones(String.valueOf(weightDetails.get(i1).getWeightKgText())) + " " + getResources().getString(R.string.unit_lbs);
                            weightChange = PregnancyAppUtils.kgToStones(String.valueOf(weightDetails.get(i1).getChangeText())) + " " + getResources().getString(R.string.unit_lbs);
                        }
                    } else {
                        weightKg = weightDetails.get(i1).getWeightKgText().toString();
                        // A whole-number weight gets ".0", so "70" prints as "70.0 kg" while
                        // "70.5" prints as "70.5 kg".
                        if (!weightKg.contains(".")) {
                            weightKg = weightKg + ".0" + " " + getActivity().getResources().getString(R.string.kg);
                        } else {
                            weightKg = weightKg + " " + getActivity().getResources().getString(R.string.kg);
                        }
                        weightChange = weightDetails.get(i1).getChangeText() + "";
                        // A change with no decimal point gets ".0". Any other change is rounded to
                        // one decimal by "#0.0", e.g. 1.34 becomes "1.3". The sign is kept, as in
                        // the pound branch above.
                        if (!weightChange.contains(".")) {
                            weightChange = weightChange + ".0";
                        } else {
                            DecimalFormat numberFormat = new DecimalFormat("#0.0");
                            weightChange = numberFormat.format(weightDetails.get(i1).getChangeText());
                        }
                    }

                    // The stored yyyy-MM-dd text is reformatted as "MMM dd, yyyy" for display, and
                    // the same text is passed to getWeek for the week number.
                    String dateVal = datetoFormattedDate(weightDetails.get(i1).getDateMonthText());
                    builder.append("<br/><br/><b>" + getResources().getString(R.string.date) + "</b> - " + dateVal + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.allWeeks) + "</b> - " + getWeek(weightDetails.get(i1).getDateMonthText()) + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.weightAllWeight) + "</b> - " + weightKg + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.changeInWeight) + "</b> - " + weightChange);
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // Birth-plan
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyPersonalBirthPlan) + "</b><br/>");
            // Each of the 15 categories is queried with both of its keys, and only rows with
            // selected == 1 are printed. A category with no selected rows writes nothing, not even
            // its title.
            for (i = 0; i < birthPlanDbTextArray.length; i++) {
                ArrayList<BirthPlan> tempArray = mPregDataManager.getAllBirthPlanData(birthPlanDbTextArray[i], dbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    if (tempArray.get(j).getSelected() == 1) {
                        // A new category writes its bold title once, after a blank line unless it
                        // is the first. Three selected rows give one title followed by three "-
                        // detail" lines.
                        if (!birthTitleText.equals(birthPlanTextArray[i])) {
                            if (birthTitleText.length() > 0) {
                                builder.append("<br/><br/>");
                            }
                            birthTitleText = birthPlanTextArray[i];
                            builder.append("<b>" + birthTitleText + "</b>");
                        }
                        builder.append("<br/>" + "- " + tempArray.get(j).getDetails());
                        isBirthPlanItemPresent = true;
                    }
                }
            }
            // Second pass over fetal monitoring and "other" with alternative keys. birthTitleText
            // carries over from the first loop, so a title equal to the last one printed there is
            // not repeated. Here each detail line ends with <br/>, where the first loop starts
            // each line with one.
            for (i = 0; i < mBirthPlanDbOtherTextArray.length; i++) {
                ArrayList<BirthPlan> tempArray = mPregDataManager.getAllBirthPlanData(mBirthPlanDbOtherTextArray[i], mDbOtherTextArray[i]);
                for (int j = 0; j < tempArray.size(); j++) {
                    if (tempArray.get(j).getSelected() == 1) {
                        if (!birthTitleText.equals(mBirthPlanOtherTextArray[i])) {
                            if (birthTitleText.length() > 0) {
                                builder.append("<br/>");
                            }
                            birthTitleText = mBirthPlanOtherTextArray[i];
                            builder.append("<b>" + birthTitleText + "</b><br/>");
                        }
                        builder.append("- " + tempArray.get(j).getDetails() + "<br/>");
                        isBirthPlanItemPresent = true;
                    }
                }
            }
            // The message is printed only if neither birth-plan loop found a selected row.
            if (isBirthPlanItemPresent == false) {
                builder.append(getResources().getString(R.string.noRecords));
            }

            // Doctor's appointment
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allDoctorsAppointment) + "</b>");
            ArrayList<MyAppointment> appointmentDetails = mPregDataManager.getAllMyAppointments();
            if (appointmentDetails.size() > 0) {
                for (i = 0; i < appointmentDetails.size(); i++) {
                    String dateString1 = appointmentDetails.get(i).getDate();
                    Calendar cal = Calendar.getInstance();
                    // Appointment dates are stored as seconds since the epoch, so the value is
                    // multiplied by 1000 for Calendar's milliseconds.
                    cal.setTimeInMillis((Long.parseLong(dateString1) * 1000));
                    // Passes the day, Calendar's zero-based month and the year to ConstructDate,
                    // and the trailing ", " separates the date from the time appended below.
                    String dateVal = DateTimeUtils.ConstructDate(cal.get(Calendar.DATE), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), "MMM dd, yyyy") + ", ";
                    String weightDetailVal;
                    // The kilogram path prints the stored value unchanged, without the ".0"
                    // padding used for weight entries.
                    if (isKg) {
                        weightDetailVal = appointmentDetails.get(i).getWeightKg() + " " + getResources().getString(R.string.kg);
                    } else {
                        if (weightUnit != null && weightUnit.equalsIgnoreCase("LB")) {
                            weightDetailVal = PregnancyAppUtils.kgToLbs((appointmentDetails.get(i).getWeightKg()).toString()) + " " + getActivity().getResources().getString(R.string.unit_lbs);
                        } else {
                            weightDetailVal = PregnancyAppUtils.kgToStones(appointmentDetails.get(i).getWeightKg().toString()) + " " + getResources().getString(R.string.unit_lbs);
                        }
                    }
                    builder.append("<br/><br/><b>" + getResources().getString(R.string.allDateTimeText) + "</b> - " + dateVal + DateTimeUtils.getDateTimeFromCalender(cal, "hh:mm a", getContext()) + ",");
                    // Only the weight text goes through replaceDotWithComma; the other appointment
                    // fields are printed as stored.
                    builder.append("<br/><b>" + getResources().getString(R.string.myWeightTitle) + "</b> - " + PregnancyAppUtils.replaceDotWithComma(weightDetailVal) + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.allBloodPressure) + "</b> - " + appointmentDetails.get(i).getBloodHigh() + "/" + appointmentDetails.get(i).getBloodLow());
                    builder.append("<br/><b>" + getResources().getString(R.string.allFoetalHeart) + "</b> - " + appointmentDetails.get(i).getHeartRate() + " bpm");
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }


            // Phone number
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allPhoneNumbers) + "</b>");
            // A new PhoneDao is created for each export, and each contact writes a name, a
            // profession and a number.
            PhoneDao phoneDao = new PhoneDao(getActivity());
            ArrayList<Phone> phoneList = phoneDao.getPhoneNumberList();
            if (phoneList.size() > 0) {
                for (i = 0; i < phoneList.size(); i++) {
                    builder.append("<br/><br/><b>" + getResources().getString(R.string.nameAppointment) + "</b> - " + phoneList.get(i).getName() + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.profession) + "</b> - " + phoneList.get(i).getProfession() + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.allPhoneNumber) + "</b> - " + phoneList.get(i).getNumber());
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // Shopping List
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyShoppingList) + "</b><br/>");
            // Same grouping as the birth plan: only rows with toBuy == 1 are printed, under their
            // category title from shoppingTextArray.
            for (i = 0; i < shoppingDbTextArray.length; i++) {
                ArrayList<Shopping> tempArray = mPregDataManager.getAllShoppingData(shoppingDbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    if (tempArray.get(j).getToBuy() == 1) {
                        if (!shoppingTitleText.equals(shoppingTextArray[i])) {
                            if (shoppingTitleText.length() > 0) {
                                builder.append("<br/><br/>");
                            }
                            shoppingTitleText = shoppingTextArray[i];
                            builder.append("<b>" + shoppingTitleText + "</b>");
                        }
                        builder.append("<br/>" + "- " + tempArray.get(j).getDetails());
                        isShoppingItemPresent = true;
                    }
                }
            }
            if (isShoppingItemPresent == false) {
                builder.append(getResources().getString(R.string.noRecords));
            }


            //Hospital Bag
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allHospitalBag) + "</b><br/>");
            // Only rows with toTake == 1 are printed, grouped under the mother's, partner's or
            // baby's bag title.
            for (i = 0; i < hospitalBagDbTextArray.length; i++) {
                ArrayList<HospitalBag> tempArray = mPregDataManager.getAllHospitalBagData(hospitalBagDbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    if (tempArray.get(j).getToTake() == 1) {
                        if (!hospitalBagTitleText.equals(hospitalBagTextArray[i])) {
                            if (hospitalBagTitleText.length() > 0) {
                                builder.append("<br/><br/>");
                            }
                            hospitalBagTitleText = hospitalBagTextArray[i];
                            builder.append("<b>" + hospitalBagTitleText + "</b>");
                        }
                        builder.append("<br/>" + "- " + tempArray.get(j).getDetail());
                        isHospitalBagItemPresent = true;
                    }
                }
            }
            if (isHospitalBagItemPresent == false) {
                builder.append(getResources().getString(R.string.noRecords));
            }


            // To Do List
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyToDoList) + "</b>");
            // This subheading is always written. Every item returned by getAllToDo is then listed,
            // with no filtering in this method.
            builder.append("<br/>" + getResources().getString(R.string.allUncompletedToDo));
            // Set when at least one item is listed, so an empty list prints noRecords under the
            // subheading.
            boolean isToDoItemPresent = false;
            ArrayList<ToDo> toDoDetails = mPregDataManager.getAllToDo();
            for (i = 0; i < toDoDetails.size(); i++) {
                builder.append("<br/>" + "- " + toDoDetails.get(i).getDetail());
                isToDoItemPresent = true;
            }
            if (isToDoItemPresent == false) {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // Favorite baby names
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyFavBabyNames) + "</b>");
            builder.append("<br/><b>" + getResources().getString(R.string.allBoysNames) + "</b>");
            BabyNamesDao babyNamesDao = new BabyNamesDao(getActivity());
            // Boy and girl favourites are fetched separately with the keys "boy" and "girl", and
            // each list gets its own noRecords fallback.
            ArrayList<FavortieBabyName> boyNameFavoriteList = babyNamesDao.getFavoriteNames("boy");
            if (boyNameFavoriteList.size() > 0) {
                for (i = 0; i < boyNameFavoriteList.size(); i++) {
                    builder.append("<br/>" + "- " + boyNameFavoriteList.get(i).getName());
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allGirlsNames) + "</b>");
            ArrayList<FavortieBabyName> girlNameFavoriteList = babyNamesDao.getFavoriteNames("girl");
            if (girlNameFavoriteList.size() > 0) {
                for (i = 0; i < girlNameFavoriteList.size(); i++) {
                    builder.append("<br/>" + "- " + girlNameFavoriteList.get(i).getName());
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // My Kick History
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyKickCountHistory) + "</b>");
            ArrayList<KickDao> list = mPregDataManager.getAllKickSessionHistory();
            if (list.size() > 0) {
                for (KickDao k : list) {

                    Calendar c = Calendar.getInstance();
                    // Kick session start times are stored in seconds and converted to
                    // milliseconds.
                    c.setTimeInMillis(((Long.parseLong(k.getStartTime())) * 1000));
                    String t = "NO";
                    // Success is "YES" only for exactly 10 kicks; 9 or 11 kicks both give "NO".
                    if (k.getKicks() == 10) {
                        t = "YES";
                    }
                    // Date and time come from the same Calendar, with the date pattern taken from
                    // a string resource and the time in 12-hour "hh:mm a".
                    builder.append("<br><br><b>" + getResources().getString(R.string.date) + "</b> - " + DateTimeUtils.getDateTimeFromCalender(c, getResources().getString(R.string.dd_mmm_yy), getContext()) + "," +
                            "<br><b>" + getResources().getString(R.string.startTime) + "</b> - " + DateTimeUtils.getDateTimeFromCalender(c, "hh:mm a", getContext()) + "," +
                            "<br><b>" + getResources().getString(R.string.duration) + "</b> - " + k.getDuration() + "," +
                            "<br><b>" + getResources().getString(R.string.kicks) + "</b> - " + k.getKicks() + "," +
                            "<br><b>" + getResources().getString(R.string.success) + "</b> - " + t);
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // Contractions History
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allMyContractionHistory) + "</b>");
            ArrayList<ContractionDao> contractionList = mPregDataManager.getAllContractionsHistory();
            if (contractionList.size() > 0) {
                for (i = 0; i < contractionList.size(); i++) {
                    // contraction start time
                    Calendar c = Calendar.getInstance();
                    // Contraction start times are also stored in seconds.
                    c.setTimeInMillis((Long.parseLong(contractionList.get(i).getStartTime()) * 1000));
                    // No locale is given, so the start uses the default locale and is always
                    // 24-hour, e.g. "dd MMM, 14:30 " with a trailing space.
                    SimpleDateFormat fmt = new SimpleDateFormat("dd MMM, HH:mm ");
                    String start = fmt.format(c.getTime());
                    // The duration (seconds) is added to get the end time. For example, a start
                    // at 09:58:00 with a duration of 90 gives 09:59:30, printed as "-09:59 AM" or
                    // "-09:59".
                    c.add(Calendar.SECOND, (contractionList.get(i).getDuration()));
                    String locale;
                    // The end time defaults to 12-hour form with a leading "-". It switches to
                    // "-HH:mm" when the device uses 24-hour time or the app's configured locale
                    // starts with "fi".
                    SimpleDateFormat fmt1 = new SimpleDateFormat("-hh:mm a", Locale.getDefault());
                    try {
                        // Any exception while reading the app's configured locale falls back to
                        // the JVM default locale.
                        locale = PregnancyAppDelegate.getInstance().getResources().getConfiguration().locale.toString();
                    } catch (Exception e) {
                        locale = Locale.getDefault().toString();
                    }
                    if (android.text.format.DateFormat.is24HourFormat(getActivity()) || locale.startsWith("fi")) {

                        fmt1 = new SimpleDateFormat("-HH:mm", Locale.getDefault());
                    }
                    String end = fmt1.format(c.getTime());
                    // The end already starts with "-", so joining gives "start -end", e.g. "...
                    // 09:58 -09:59 AM".
                    String dateTimeVal = start + end;
                    builder.append("<br/><br/><b>" + getResources().getString(R.string.allStartAndEndTime) + "</b> - " + dateTimeVal + ",");
                    // Duration and interval are both formatted by calculateElapsedTime.
                    builder.append("<br/><b>" + getResources().getString(R.string.duration) + "</b> - " + DateTimeUtils.calculateElapsedTime(contractionList.get(i).getDuration()) + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.interval) + "</b> - " + DateTimeUtils.calculateElapsedTime(contractionList.get(i).getInterval()));
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // My Personal Notes
            builder.append("<br/><br/><b>" + getResources().getString(R.string.allPersonalNote) + "</b>");
            // Each note prints its week number and its text, in the order getAllWeekNotes returns
            // them.
            ArrayList<WeekNote> weekNoteData = mPregDataManager.getAllWeekNotes();
            if (weekNoteData.size() > 0) {
                for (i = 0; i < weekNoteData.size(); i++) {
                    builder.append("<br/><br/><b>" + getResources().getString(R.string.weekC) + "</b> - " + weekNoteData.get(i).getmWeekNo() + ",");
                    builder.append("<br/><b>" + getResources().getString(R.string.allNote) + "</b> - " + weekNoteData.get(i).getmNote());
                }
            } else {
                builder.append("<br/>" + getResources().getString(R.string.noRecords));
            }

            // Sends the finished HTML as the mail body, with the export title string as the
            // subject.
            ShareUtils.shareViaMail(getResources().getString(R.string.exportOfData), builder.toString(), true);
        } catch (Exception e) {
            // Any failure in building the digest ends up here, after which the method returns and
            // no mail is sent.
            e.printStackTrace();
        }
    }

    /**
     * Turns a yyyy-MM-dd string into "MMM dd, yyyy". If parsing fails, convertedDate keeps the
     * value from new Date(), so the current day is formatted instead.
     */
    public String datetoFormattedDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df = new SimpleDateFormat("MMM dd, yyyy");
        return df.format(convertedDate);
    }

    /**
     * Returns the pregnancy week of a yyyy-MM-dd date as text. The due date and the parsed date go
     * to pastWeeksFromSelectedDate, and weekIncrement is added: 20 past weeks gives "21" when
     * "Show week" is "Current" and "20" otherwise.
     */
    public String getWeek(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            // On a ParseException the current time from new Date() is used, so the week is
            // computed for today.
            convertedDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
        // The parsed instant passes through Calendar unchanged and is wrapped in a Joda DateTime,
        // which is the type pastWeeksFromSelectedDate takes.
        DateTime selectedDate = new DateTime(c.getTime());
        int weeks = 0;
        if (weekIncrement == 1) {
            weeks = (DateTimeUtils.pastWeeksFromSelectedDate(PregnancyAppUtils.getDueDate(), selectedDate) + 1);
        } else {
            weeks = (DateTimeUtils.pastWeeksFromSelectedDate(PregnancyAppUtils.getDueDate(), selectedDate));
        }
        return String.valueOf(weeks);
    }
}
