/*
 * Builds an HTML-formatted export of the user's stored pregnancy records and hands it to
 * ShareUtils.shareViaMail as a mail body. The constructor captures the context plus the
 * preferences and data-manager singletons. shareData then fills the weight-unit and week-offset
 * fields and walks the record categories in a fixed order: weights, birth plan, appointments,
 * phones, shopping, hospital bag, to-dos, favourite names, kick sessions, contractions and week
 * notes. For each it appends a bold heading and either the entries or a "no records" string.
 * getWeek and datetoFormattedDate convert the weight section's yyyy-MM-dd strings, and getWeek
 * depends on the weekIncrement that shareData sets first.
 */
package com.hp.pregnancy.util;

import android.content.Context;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.model.WeekNote;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.Shopping;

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
 * Holds per-call state (weightUnit, isKg, weekIncrement) that only shareData fills, so getWeek
 * called on a fresh instance adds the default weekIncrement of 0.
 */
public class ShareExportData implements PregnancyAppConstants {

    private Context mContext;
    private final PregnancyAppDataManager mPregDataManager;
    private PreferencesManager mAppPrefs;
    /**
     * Pattern used by datetoFormattedDate: three-letter month, two-digit day, comma, four-digit
     * year; month names follow the default locale because no locale is passed where it is used.
     */
    private  final String FORMAT = "MMM dd, yyyy";
    private String weightUnit;
    /**
     * True for every unit except LB or ST (compared ignoring case), so any other stored unit
     * string is treated as kilograms.
     */
    private boolean isKg;
    /**
     * Either 0 or 1, added to the computed week number so the export can show the current week
     * instead of completed weeks.
     */
    private  int weekIncrement;

    /**
     * Only stores references; no data is read until shareData runs, so building this object is
     * cheap and has no side effects.
     */
    public ShareExportData(Context context) {
        this.mContext = context;
        mAppPrefs = PreferencesManager.getInstance();
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(mContext);
    }

    /**
     * Reads every category through the data manager or its DAOs and writes them into one
     * StringBuilder in a fixed order. A single try wraps everything, so any failure in any section
     * aborts the whole export.
     */
    public void shareData() {

        weightUnit = PregnancyAppUtils.getWeightUnit(mPregDataManager);
        // A stored value of exactly "Current" gives 1; any other value, including the empty
        // default when the key is missing, gives 0. For example, 20 completed weeks then export as
        // "21" or "20".
        weekIncrement = mAppPrefs.getString("Show week", "").equals("Current") ? 1 : 0;
        if(weightUnit.equalsIgnoreCase("LB") || weightUnit.equalsIgnoreCase("ST")){
            isKg = false;
        }else{
            isKg = true;
        }
        try {

            //Arrays to map the text from the DB to the text in the UI
            String[] birthPlanTextArray = {mContext.getResources().getString(R.string.environment),
                    mContext.getResources().getString(R.string.companions),
                    mContext.getResources().getString(R.string.fetalMonitoring),
                    mContext.getResources().getString(R.string.photosAndVideos),
                    mContext.getResources().getString(R.string.induction),
                    mContext.getResources().getString(R.string.painRelief),
                    mContext.getResources().getString(R.string.tearingAndEpisiotomy),
                    mContext.getResources().getString(R.string.duringLabor),
                    mContext.getResources().getString(R.string.cesareanBirth),
                    mContext.getResources().getString(R.string.delivery),
                    mContext.getResources().getString(R.string.birthingEquipment),
                    mContext.getResources().getString(R.string.afterDelivery),
                    mContext.getResources().getString(R.string.umbilicalCord),
                    mContext.getResources().getString(R.string.feeding),
                    mContext.getResources().getString(R.string.other)};
            // Index-aligned with birthPlanTextArray (15 entries) and differs only at positions 2
            // and 8, where the db-specific strings are used as query keys while the display array
            // keeps the UI labels.
            String[] birthPlanDbTextArray = {mContext.getResources().getString(R.string.environment),
                    mContext.getResources().getString(R.string.companions),
                    mContext.getResources().getString(R.string.dbFetalMonitoring),
                    mContext.getResources().getString(R.string.photosAndVideos),
                    mContext.getResources().getString(R.string.induction),
                    mContext.getResources().getString(R.string.painRelief),
                    mContext.getResources().getString(R.string.tearingAndEpisiotomy),
                    mContext.getResources().getString(R.string.duringLabor),
                    mContext.getResources().getString(R.string.dbCesareanBirth),
                    mContext.getResources().getString(R.string.delivery),
                    mContext.getResources().getString(R.string.birthingEquipment),
                    mContext.getResources().getString(R.string.afterDelivery),
                    mContext.getResources().getString(R.string.umbilicalCord),
                    mContext.getResources().getString(R.string.feeding),
                    mContext.getResources().getString(R.string.other)};
            // Paired by index with birthPlanDbTextArray in the query below. Index 14 therefore
            // pairs the "other" key with "My Birth Plan", and indexes 2 and 8 pair the db strings
            // with the UI wording.
            String[] dbTextArray = {mContext.getResources().getString(R.string.environment),
                    mContext.getResources().getString(R.string.companions),
                    mContext.getResources().getString(R.string.fetalMonitoring),
                    mContext.getResources().getString(R.string.photosAndVideos),
                    mContext.getResources().getString(R.string.induction),
                    mContext.getResources().getString(R.string.painRelief),
                    mContext.getResources().getString(R.string.tearingAndEpisiotomy),
                    mContext.getResources().getString(R.string.duringLabor),
                    mContext.getResources().getString(R.string.cesareanBirth),
                    mContext.getResources().getString(R.string.delivery),
                    mContext.getResources().getString(R.string.birthingEquipment),
                    mContext.getResources().getString(R.string.afterDelivery),
                    mContext.getResources().getString(R.string.umbilicalCord),
                    mContext.getResources().getString(R.string.feeding),
                    "My Birth Plan",
                    "Foetal monitoring",
                    "Caesarean birth"};
            // Display headings for the shopping categories, index-aligned with
            // shoppingDbTextArray, so reordering one array without the other mislabels the groups.
            String[] shoppingTextArray = {mContext.getResources().getString(R.string.babyCare),
                    mContext.getResources().getString(R.string.bottleFeeding),
                    mContext.getResources().getString(R.string.breastFeeding),
                    mContext.getResources().getString(R.string.changing),
                    mContext.getResources().getString(R.string.clothing),
                    mContext.getResources().getString(R.string.furniture),
                    mContext.getResources().getString(R.string.safety),
                    mContext.getResources().getString(R.string.sleeping),
                    mContext.getResources().getString(R.string.toys),
                    mContext.getResources().getString(R.string.travel),
                    mContext.getResources().getString(R.string.other)};
            // Lower-case keys passed to getAllShoppingData; entry i is printed under
            // shoppingTextArray[i], e.g. "toys" items appear under the R.string.toys heading.
            String[] shoppingDbTextArray = {"baby care",
                    "bottle feeding",
                    "breast feeding",
                    "changing",
                    "clothing",
                    "furniture",
                    "safety",
                    "sleeping",
                    "toys",
                    "travel",
                    "other"};
            // Keys for the three hospital-bag owners, matched by index to the localized bag
            // headings below.
            String[] hospitalBagDbTextArray = {"mum", "partner", "baby"};
            String[] hospitalBagTextArray = {mContext.getResources().getString(R.string.mothersBag),
                    mContext.getResources().getString(R.string.partnersBag),
                    mContext.getResources().getString(R.string.babysBag)};


            // The body is HTML (bold tags and br breaks), so every appended value is concatenated
            // straight into markup.
            StringBuilder emailBody = new StringBuilder();

            //Append preliminary details
            emailBody.append("<b>" + mContext.getResources().getString(R.string.exportOfData) + "</b>");
            emailBody.append("<br/><a href=\"https://www.sample-publisher.example\">Sample Publisher Co.</a>");


            //Get all weight data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyWeightEntries) + "</b>");
            // The due date is parsed as a long before being turned back into a string; a
            // non-numeric due date throws NumberFormatException here, which the outer catch
            // swallows, so nothing is shared.
            Date minDate = DateTimeUtils.minDateForWeight("" + Long.parseLong(PregnancyAppUtils.getDueDate())).getTime();
            Date maxDate = DateTimeUtils.maxDateForWeight("" + Long.parseLong(PregnancyAppUtils.getDueDate())).getTime();
            // Locale.ENGLISH keeps the range bounds in ASCII digits in yyyy-MM-dd form, matching
            // the stored date strings the weight query compares against.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String minDateStr = df.format(minDate);
            String maxDateStr = df.format(maxDate);
            ArrayList<MyWeight> weightDetails = mPregDataManager.getAllWeights(minDateStr,maxDateStr);
            // Each weight record becomes four lines: date, week, weight and change, the last
            // without a trailing comma.
            if (weightDetails.size() > 0) {
                for (int i = 0; i < weightDetails.size(); i++) {
                    String displayData;
                    String displayData1;
                    if (!isKg) {
                        if (weightUnit != null && weightUnit.equalsIgnoreCase("LB")) {
                            // Pounds branch: both weight and change go through kgToLbs; the change
                            // has no unit suffix.
                            displayData = PregnancyAppUtils.kgToLbs(weightDetails.get(i).getWeightKgText().toString()) + " " + mContext.getResources().getString(R.string.unit_lbs);
                            // The change value keeps its sign through conversion, so a loss prints
                            // as negative in pounds.
                            displayData1 = PregnancyAppUtils.kgToLbs(String.valueOf(weightDetails.get(i).getChangeText().doubleValue()));
                        } else {
                            // Only ST reaches this branch, because isKg is false just for LB or
                            // ST; both values are converted with kgToStones and carry the unit_lbs
                            // string.
                            displayData = PregnancyAppUtils.kgToStones(String.valueOf(weightDetails.get(i).getWeightKgText()))
                                    + " " + mContext.getResources().getString(R.string.unit_lbs);
                            displayData1 = PregnancyAppUtils.kgToStones(String.valueOf(weightDetails.get(i).getChangeText()))
                                    + " " + mContext.getResources().getString(R.string.unit_lbs);
                        }

                    } else {
                        // Whole-number weights are padded so they always show one decimal, e.g.
                        // "70" becomes "70.0 kg" while "70.5" becomes "70.5 kg".
                        displayData = weightDetails.get(i).getWeightKgText().toString();
                        if (!displayData.contains(".")) {
                            displayData = displayData + ".0 " + mContext.getResources().getString(R.string.kg);
                        } else {
                            displayData = displayData + " " + mContext.getResources().getString(R.string.kg);
                        }
                        displayData1 = String.valueOf(weightDetails.get(i).getChangeText());
                        // A change without a dot gets ".0" appended; one with a dot is re-rounded
                        // to one decimal by DecimalFormat "#0.0" (half-even), e.g. -0.46 prints as
                        // "-0.5".
                        if (!displayData1.contains(".")) {
                            displayData1 = displayData1 + ".0";
                        } else {
                            DecimalFormat numberFormat = new DecimalFormat("#0.0");
                            displayData1 = numberFormat.format(weightDetails.get(i).getChangeText());
                        }
                    }

                    // The stored date is yyyy-MM-dd; if it fails to parse, datetoFormattedDate
                    // falls back to the current date rather than failing.
                    String date = datetoFormattedDate(weightDetails.get(i).getDateMonthText());

                    emailBody.append("<br/><br/><b>"+ mContext.getResources().getString(R.string.date)+ "</b> - " +
                            date + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.allWeeks)+"</b> - " +
                            getWeek(weightDetails.get(i).getDateMonthText()) + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.weightAllWeight)+"</b> - " +
                            displayData + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.changeInWeight)+"</b> - " +
                            displayData1);
                }
            } else {
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }

            //Get all birth plan data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyPersonalBirthPlan) + "</b><br/>");
            // Set once any selected item is written, so the no-records text appears only when
            // every category had nothing selected.
            Boolean isBirthPlanItemPresent = false;

            // Remembers the last heading written so each category heading appears once, before its
            // first selected item, and a blank line separates it from the previous group;
            // categories with no selected items print no heading at all.
            String birthTitleText = "";
            for (int i = 0; i < birthPlanDbTextArray.length; i++) {
                ArrayList<BirthPlan> tempArray = mPregDataManager.getAllBirthPlanData(birthPlanDbTextArray[i], dbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    // Only entries whose selected flag is exactly 1 are exported.
                    if (tempArray.get(j).getSelected() == 1) {
                        if (!birthTitleText.equals(birthPlanTextArray[i])) {
                            if (birthTitleText.length() > 0) {
                                emailBody.append("<br/><br/>");
                            }
                            birthTitleText = birthPlanTextArray[i];
                            emailBody.append("<b>" + birthTitleText + "</b>");
                        }
                        emailBody.append("<br/>- " + tempArray.get(j).getDetails());
                        isBirthPlanItemPresent = true;
                    }
                }
            }
            // Appended directly after the section heading's trailing break, so it sits on the next
            // line.
            if (!isBirthPlanItemPresent) {
                emailBody.append(mContext.getResources().getString(R.string.noRecords));
            }


            //Get all appointments of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allDoctorsAppointment) + "</b>");
            ArrayList<MyAppointment> appointmentDetails = mPregDataManager.getAllMyAppointments();
            if (appointmentDetails.size() > 0) {
                for (int i = 0; i < appointmentDetails.size(); i++) {
                    String date = appointmentDetails.get(i).getDate();
                    Calendar cal = Calendar.getInstance();
                    // The stored date is seconds since the epoch as a string; multiplying by 1000
                    // gives the milliseconds Calendar expects. A non-numeric value aborts the
                    // export via the outer catch.
                    cal.setTimeInMillis(Long.parseLong(date) * 1000L);
                    // Date part formatted as "MMM dd, yyyy" followed by ", ", then the 12-hour
                    // time from the same calendar is appended in the line written below.
                    String date1 =  DateTimeUtils.ConstructDate(cal.get(Calendar.DAY_OF_MONTH),
                                cal.get(Calendar.MONTH), cal.get(Calendar.YEAR),"MMM dd, yyyy")+ ", ";

                    String displayData;
                    // In kilograms the appointment weight is printed as stored, without the ".0"
                    // padding applied in the weight section.
                    if(isKg){
                        displayData = appointmentDetails.get(i).getWeightKg() + " " + mContext.getResources().getString(R.string.kg);
                    }else{
                        if (weightUnit != null && weightUnit.equalsIgnoreCase("LB")) {
                            displayData = PregnancyAppUtils.kgToLbs(appointmentDetails.get(i).getWeightKg().toString()) + " " + mContext.getResources().getString(R.string.unit_lbs);
                        }else {
                            displayData = PregnancyAppUtils.kgToStones(appointmentDetails.get(i).getWeightKg().toString()) + " " + mContext.getResources().getString(R.string.unit_lbs);
                        }
                    }

                    emailBody.append("<br/><br/><b>"+mContext.getResources().getString(R.string.allDateTimeText)+"</b> - " + date1
                            + DateTimeUtils.getDateTimeFromCalender(cal, "hh:mm a",mContext) + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.myWeightTitle)+"</b> - " +
                            displayData + ",");
                    // Blood pressure is written as high/low, e.g. a high of 120 and low of 80
                    // gives "120/80".
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.allBloodPressure)+"</b> - " +
                            appointmentDetails.get(i).getBloodHigh() + "/" + appointmentDetails.get(i).getBloodLow());
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.allFoetalHeart)+"</b> - " +
                            appointmentDetails.get(i).getHeartRate() + " bpm");
                }
            } else {

                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }


            //Get all phone numbers of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allPhoneNumbers) + "</b>");
            // Phone numbers come from a new PhoneDao rather than the shared data manager; each
            // entry yields name, profession and number lines.
            ArrayList<Phone> phoneList = new PhoneDao(mContext).getPhoneNumberList();
            if (phoneList.size() > 0) {
                for (int i = 0; i < phoneList.size(); i++) {
                    emailBody.append("<br/><br/><b>"+mContext.getResources().getString(R.string.nameAppointment)+"</b> - " + phoneList.get(i).getName() + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.profession)+"</b> - " +
                            phoneList.get(i).getProfession() + ",");
                    emailBody.append("<br/><b>"+mContext.getResources().getString(R.string.allPhoneNumber)+"</b> - " + phoneList.get(i).getNumber());
                }
            } else {
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }

            //Get all shopping list data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyShoppingList) + "</b><br/>");
            Boolean isShoppingItemPresent = false;
            String shoppingTitleText = "";
            // Same heading-once grouping as the birth plan, driven by the lower-case category
            // keys.
            for (int i = 0; i < shoppingDbTextArray.length; i++) {
                ArrayList<Shopping> tempArray = mPregDataManager.getAllShoppingData(shoppingDbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    // Only items marked to buy (flag exactly 1) are listed.
                    if (tempArray.get(j).getToBuy() == 1) {
                        if (!shoppingTitleText.equals(shoppingTextArray[i])) {
                            if (shoppingTitleText.length() > 0) {
                                emailBody.append("<br/><br/>");
                            }
                            shoppingTitleText = shoppingTextArray[i];
                            emailBody.append("<b>" + shoppingTitleText + "</b>");
                        }
                        emailBody.append("<br/>- " + tempArray.get(j).getDetails());
                        isShoppingItemPresent = true;
                    }

                }
            }
            if (!isShoppingItemPresent) {
                emailBody.append(mContext.getResources().getString(R.string.noRecords));
            }


            //Get all hospital bag data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allHospitalBag) + "</b><br/>");
            Boolean isHospitalBagItemPresent = false;
            String hospitalBagTitleText = "";
            // Queries each bag owner in order mum, partner, baby, and groups items under the
            // matching localized heading.
            for (int i = 0; i < hospitalBagDbTextArray.length; i++) {
                ArrayList<HospitalBag> tempArray = mPregDataManager.getAllHospitalBagData(hospitalBagDbTextArray[i]);

                for (int j = 0; j < tempArray.size(); j++) {
                    // Only items marked to take (flag exactly 1) are listed.
                    if (tempArray.get(j).getToTake() == 1) {
                        if (!hospitalBagTitleText.equals(hospitalBagTextArray[i])) {
                            if (hospitalBagTitleText.length() > 0) {
                                emailBody.append("<br/><br/>");
                            }
                            hospitalBagTitleText = hospitalBagTextArray[i];
                            emailBody.append("<b>" + hospitalBagTitleText + "</b>");
                        }
                        emailBody.append("<br/>- " + tempArray.get(j).getDetail());
                        isHospitalBagItemPresent = true;
                    }

                }
            }
            if (!isHospitalBagItemPresent) {
                emailBody.append(mContext.getResources().getString(R.string.noRecords));
            }

            //Get all to do list data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyToDoList) + "</b>");
            emailBody.append("<br/>" + mContext.getResources().getString(R.string.allUncompletedToDo));
            Boolean isToDoItemPresent = false;
            // Every item the data manager returns is listed with no filtering here; the flag only
            // records whether at least one was written.
            ArrayList<ToDo> toDoDetails = mPregDataManager.getAllToDo();

            for (int i = 0; i < toDoDetails.size(); i++) {
                emailBody.append("<br/>- " + toDoDetails.get(i).getDetail());
                isToDoItemPresent = true;
            }
            if (!isToDoItemPresent) {
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }


            //Get favourite name list data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyFavBabyNames) + "</b>");
            emailBody.append("<br/><b>" + mContext.getResources().getString(R.string.allBoysNames) + "</b>");

            // One DAO serves both favourite-name queries, keyed by the strings "boy" and "girl".
            BabyNamesDao babyNamesDao = new BabyNamesDao(mContext);
            ArrayList<FavortieBabyName> boyNameFavoriteList = babyNamesDao.getFavoriteNames("boy");
            if (boyNameFavoriteList.size() > 0) {
                for (int i = 0; i < boyNameFavoriteList.size(); i++) {
                    emailBody.append("<br/>- " + boyNameFavoriteList.get(i).getName());
                }
            } else {
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allGirlsNames) + "</b>");
            ArrayList<FavortieBabyName> girlNameFavoriteList = babyNamesDao.getFavoriteNames("girl");

            if (girlNameFavoriteList.size() > 0) {
                for (int i = 0; i < girlNameFavoriteList.size(); i++) {
                    emailBody.append("<br/>- " + girlNameFavoriteList.get(i).getName());
                }
            } else {
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }

            //Get the kick counter session data of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyKickCountHistory) + "</b>");
            // Each kick session becomes one block with date, start time, duration, kick count and
            // a success flag.
            ArrayList<KickDao> list = mPregDataManager.getAllKickSessionHistory();
            if(list.size()>0) {
                for (KickDao k : list) {
                    Calendar c = Calendar.getInstance();
                    // Start time is stored in seconds, converted to milliseconds for the Calendar.
                    c.setTimeInMillis(Long.parseLong(k.getStartTime())*1000L);
                    String t = "NO";
                    // Success is "YES" only for exactly 10 kicks; 9 or 11 both print "NO".
                    if (k.getKicks() == 10) t = "YES";
                    // The date pattern comes from a string resource while the time uses a fixed
                    // 12-hour pattern; this section uses br tags without the slash, which mail
                    // HTML renders the same.
                    emailBody.append("<br><br><b>" + mContext.getResources().getString(R.string.date) + "</b> - " + DateTimeUtils.getDateTimeFromCalender(c, mContext.getString(R.string.dd_mmm_yy),mContext) +
                            ",<br><b>" + mContext.getResources().getString(R.string.startTime) + "</b> - " + DateTimeUtils.getDateTimeFromCalender(c, "hh:mm a",mContext) +
                            ",<br><b>" + mContext.getResources().getString(R.string.duration) + "</b> - " +
                            k.getDuration() + ",<br><b>" + mContext.getResources().getString(R.string.kicks) + "</b> - "
                            + k.getKicks() + ",<br><b>" + mContext.getResources().getString(R.string.success) + "</b> - " + t
                    );
                }
            }else{
                emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
            }

            //Get the contraction history of user
            emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allMyContractionHistory) + "</b>");
            // Each contraction yields a start-to-end range, its duration and its interval.
            ArrayList<ContractionDao> contractionList = mPregDataManager.getAllContractionsHistory();


                if (contractionList.size() > 0) {
                    for (int i = 0; i < contractionList.size(); i++) {
                        Calendar c = Calendar.getInstance();
                        // Stored start time is in seconds, multiplied by 1000 for milliseconds.
                        c.setTimeInMillis(Long.parseLong(contractionList.get(i).getStartTime()) * 1000L);
                        // The start part always uses 24-hour time with a trailing space and the
                        // default locale, regardless of the device's 12/24-hour setting.
                        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM, HH:mm ");
                        String start = fmt.format(c.getTime());
                        // The stored duration (seconds) is added to turn the start time into the
                        // end time. For example, a start of 10:00:00 plus a duration of 45 gives
                        // 10:00:45.
                        c.add(Calendar.SECOND, contractionList.get(i).getDuration());
                        String l;
                        // The app's configured locale is preferred; if reading it throws, the JVM
                        // default locale string is used instead.
                        try {
                            l = PregnancyAppDelegate.getInstance().getResources().getConfiguration().locale.toString();
                        } catch (Exception e) {
                            l = Locale.getDefault().toString();
                        }
                        SimpleDateFormat fmt1 = new SimpleDateFormat("-hh:mm a", Locale.getDefault());
                        // The end time switches to 24-hour when the device uses 24-hour time or
                        // the locale string begins with "fi". For example, an end instant of 14:05
                        // prints "-02:05 PM" normally but "-14:05" in those cases.
                        if (android.text.format.DateFormat.is24HourFormat(mContext) || l.startsWith("fi")) {
                            fmt1 = new SimpleDateFormat("-HH:mm", Locale.getDefault());
                        }
                        String end = fmt1.format(c.getTime());
                        // Start and end are joined directly; the end pattern begins with "-",
                        // producing "dd MMM, HH:mm -end".
                        String dateTimeVal = start + end;
                        emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allStartAndEndTime) + "</b> - " + dateTimeVal + ",");
                        // Duration and interval are both passed to calculateElapsedTime, which
                        // formats them for display.
                        emailBody.append("<br/><b>" + mContext.getResources().getString(R.string.duration) + "</b> - " +
                                DateTimeUtils.calculateElapsedTime(contractionList.get(i).getDuration()) + ",");
                        emailBody.append("<br/><b>" + mContext.getResources().getString(R.string.interval) + "</b> - " +
                                DateTimeUtils.calculateElapsedTime(contractionList.get(i).getInterval()));
                    }
                } else {
                    emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
                }


                // Personal notes list the week number and note text for every stored week note.
                emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.allPersonalNote) + "</b>");
                ArrayList<WeekNote> weekNoteData = mPregDataManager.getAllWeekNotes();
                if (weekNoteData.size() > 0) {
                    for (int i = 0; i < weekNoteData.size(); i++) {
                        emailBody.append("<br/><br/><b>" + mContext.getResources().getString(R.string.weekC) + "</b> - " +
                                weekNoteData.get(i).getmWeekNo() + ",");
                        emailBody.append("<br/><b>" + mContext.getResources().getString(R.string.allNote) + "</b> - " +
                                weekNoteData.get(i).getmNote());
                    }
                } else {
                    emailBody.append("<br/>" + mContext.getResources().getString(R.string.noRecords));
                }

                // Reached only when every section built without an exception; the subject is the
                // same export title used as the body's first heading.
                ShareUtils.shareViaMail(mContext.getResources().getString(R.string.exportOfData), emailBody.toString(), true);

            } catch (Exception e) {
            // All failures end here: the trace is printed and no share is started, so the user
            // gets no partial export.
            e.printStackTrace();
        }
    }

    /**
     * Parses a yyyy-MM-dd string with the default locale, wraps it in a Joda DateTime and counts
     * the pregnancy weeks past relative to the due date, then adds weekIncrement. On a parse
     * failure the current date is used; a null input throws NullPointerException, which
     * shareData's catch handles.
     */
    public String getWeek(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {

            convertedDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The Calendar round trip keeps the same instant; only the Joda DateTime built from it is
        // passed on.
        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime selectedDate = new DateTime(c.getTime());
        int weeks = DateTimeUtils.pastWeeksFromSelectedDate(PregnancyAppUtils.getDueDate(), selectedDate);
        return String.valueOf(weeks+weekIncrement);
    }
    /**
     * Reformats a yyyy-MM-dd string into the FORMAT pattern; an unparseable input yields the
     * current date formatted the same way instead of an error.
     */
    public String datetoFormattedDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formats with the default locale, so month abbreviations follow the device language.
        DateFormat df = new SimpleDateFormat(FORMAT);
        return df.format(convertedDate);
    }
}
