package com.hp.pregnancy.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

/**
 * Static helpers. getTrimester and trimester read resources through mAppContext, so setmAppContext
 * must run before they are called.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants {

    private static Context mAppContext;
    private static PreferencesManager mAppPrefs;
    public static boolean RO_DA_FLAG = false;

    private static Typeface tfLight;

    public static void setmAppContext(Context mAppContext) {
        PregnancyAppUtils.mAppContext = mAppContext;
    }

    public static void setmAppPrefs(PreferencesManager appPrefs) {
        mAppPrefs = appPrefs;
    }

    public static void showNetworkAlertDialog(Context context)
    {

        String alertTitle;
        String alertMessage;
        String alertButtonText;
        // Strings come from the stored context when one has been set, otherwise from the
        // application instance.
        if (mAppContext != null) {
            alertTitle = mAppContext.getResources().getString(R.string.alert);
            alertMessage = mAppContext.getResources().getString(R.string.network_error_messsage);
            alertButtonText = mAppContext.getResources().getString(R.string.ok);

        }
        else {
            alertTitle = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
            alertMessage = PregnancyAppDelegate.getInstance().getResources().getString(R.string.network_error_messsage);
            alertButtonText = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);

        }
        // A null context falls back to the application instance. The dialog is closed through
        // AlertDialogStub, not through the listener's dialog argument.
        AlertDialogStub.getAlertDialogBuilder(context == null ? PregnancyAppDelegate.getInstance() : context, alertTitle, alertMessage, alertButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    public static void showPaywallNetworkAlertDialog(Context context)
    {

        String alertTitle;
        String alertMessage;
        String alertButtonText;
        final AlertDialog alertDialog;
        alertTitle = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
        alertMessage = PregnancyAppDelegate.getInstance().getResources().getString(R.string.no_internet_msg);
        alertButtonText = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PregnancyAppDelegate.getInstance());
        alertDialogBuilder.setTitle(alertTitle)
                .setMessage(alertMessage)
                .setCancelable(true).setPositiveButton(alertButtonText ,new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog1,int id) {
                dialog1.dismiss();
            }
        });
        alertDialog= alertDialogBuilder.create();
        alertDialog.show();
    }

    public static String getTrimester(String dueDate){
        int diffWeek = DateTimeUtils.pastWeeks(dueDate);
        String trimesterText;
        // Week counts come from DateTimeUtils.pastWeeks. Values outside the listed ranges,
        // including negatives, take the last branch.
        if (diffWeek >= 0 && diffWeek < 13) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester1Text);
        } else if (diffWeek >= 13 && diffWeek < 27) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester2Text);
        } else if (diffWeek >= 28 && diffWeek < 42) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester3Text);
        } else {
            trimesterText = mAppContext.getResources().getString(R.string.trimester3Text);

        }
        return trimesterText;
    }
    public static String getTrimesterNumber(String dueDate)
    {
        int diffWeek = DateTimeUtils.pastWeeks(dueDate);
        String trimesterNumber;
        if(diffWeek>=0 && diffWeek<13)
        {
            trimesterNumber = "1";
        }
        else if(diffWeek>=13 && diffWeek<27)
        {
            trimesterNumber = "2";
        }
        else if(diffWeek>=28 && diffWeek<42)
        {
            trimesterNumber = "3";
        }
        else
        {
            trimesterNumber="0";
        }
        return trimesterNumber;
    }
    public static long  getDbUpdateVal(String dt)
    {
        long millis = 0;
        if(dt != null) {
            // The pattern matches the text produced by Date.toString, but parsing uses the default
            // locale. Null or unparseable input returns 0.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss z y");
            Date date = new Date();
            try {
                date = formatter.parse(dt);
                millis = date.getTime();

            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
        return  millis;
    }
    // Remaining weeks value calculated based on due date
    public static int remainWeeks(String dueDate) {
        int weeks = 0;
        if (dueDate != null) {
           Calendar c = getCalValue(dueDate);
            DateTime dueDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // Whole weeks, truncated; negative once the due date has passed.
            weeks = Weeks.weeksBetween(todayDate, dueDt).getWeeks();

        }
        return weeks;
    }
    // Remaining days value calculated based on due date
    public static int remainDays(String dueDate) {
        int days = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            DateTime dueDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // Whole days, negative once the due date has passed.
            days = Days.daysBetween(todayDate, dueDt).getDays();

        }
        return days;
    }
    // Pregnant weeks value calculated based on due date
    public static int pastWeeks(String dueDate) {
        int weeks = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            // Pregnancy is taken to start 280 days (40 weeks) before the due date. Example: a due
            // date 140 days from today gives 20 weeks; one 280 days ahead gives 0.
            c.add(Calendar.DATE,-280);
            DateTime firstDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            weeks = Weeks.weeksBetween(firstDt,todayDate).getWeeks();


        }

        return weeks;
    }
    // Pregnant days value calculated based on due date
    public static int pastWeeksDays(String dueDate) {
        int days = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            c.add(Calendar.DATE,-280);
            DateTime firstPastDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDt = new DateTime(c1.getTime());
            // Counts whole days from the assumed start 280 days before the due date; negative when
            // that start is still ahead.
            days= Days.daysBetween(firstPastDt, todayDt).getDays();
        }

        return days;
    }

    public static void pastWeekDaysOn(String refDate) {

    }

    public static void actualWeekPregnant(String dueDate) {

    }

    public static void actualWeekPregnantOn(String dueDate) {

    }

    public static String trimester(String dueDate){
        String trimesterText;
        int weeks = pastWeeks(dueDate);
        // Uses the 26-week boundary for the third trimester. Values outside 0–41 take the last
        // branch.
        if (weeks >= 0 && weeks < 13) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester1Text);
        } else if (weeks >= 13 && weeks < 26) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester2Text);
        } else if (weeks >= 26 && weeks < 42) {
            trimesterText = mAppContext.getResources().getString(R.string.trimester3Text);
        } else {
            trimesterText = mAppContext.getResources().getString(R.string.trimester3Text);

        }
        return trimesterText;
    }
    public  static int trimesterNumber(String dueDate)
    {
        // Day bounds follow whole weeks: 0–84 days is weeks 0–12 and 184–294 days ends at week 42.
        // Negative counts and counts past 294 give 0.
        int totalPregntDays = pastWeeksDays(dueDate);
        int trimesterNumber;
        if(totalPregntDays>=0 && totalPregntDays<=84)
        {
            trimesterNumber = 1;
        }
        else if(totalPregntDays>=85 && totalPregntDays<=183)
        {
            trimesterNumber = 2;
        }
        else if(totalPregntDays>=184 && totalPregntDays<=294)
        {
            trimesterNumber = 3;
        }
        else
        {
            trimesterNumber=0;
        }
        return trimesterNumber;
    }

    public static Calendar myDueDate(String dateInMillis) {
        Calendar mCalendar = null;

        try {
            // getCalValue catches its own parse errors, so unreadable input gives today's date
            // here.
            mCalendar= PregnancyAppUtils.getCalValue(dateInMillis);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCalendar;
    }

    public static void saveDueDate(String date){
    }

    public static void previousDueDate(){
    }
    // Due date Default
    public static Calendar defaultDueDate(){

        Calendar c = Calendar.getInstance();

        try {
            Date date = c.getTime();
            // 238 days ahead places today 42 days (6 weeks) into a 280-day pregnancy.
            c.add(Calendar.DATE, 238);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;

    }
    // DueDate min date
    public static Calendar minDate(){
        Calendar c = Calendar.getInstance();

        try {
            Date date = c.getTime();
            c.add(Calendar.DATE, -14);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;

    }
    // DueDate Max Date
    public static Calendar maxDate(){
        Calendar c = Calendar.getInstance();

        try {
            Date date = c.getTime();
            c.add(Calendar.DATE, 280);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;

    }
    // LMP Min Date
    public static Calendar LMPMinDate(){

        Date minDate = minDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        // 40 weeks is 280 days, so the LMP range runs from 294 days ago up to today.
        c.add(Calendar.WEEK_OF_YEAR, -40);
        return c;
    }

    // LMP Max Date
    public static Calendar LMPMaxDate(){

        Date maxDate = maxDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(maxDate);
        c.add(Calendar.WEEK_OF_YEAR, -40);
        return c;
    }
    // DOC Min Date
    public static Calendar DOCMinDate(){

        Date minDate = minDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        // 38 weeks is 266 days, so the DOC range runs from 280 days ago to 14 days ahead.
        c.add(Calendar.WEEK_OF_YEAR, -38);
        return c;
    }
    // DOC Max Date
    public static Calendar DOCMaxDate(){

        Date maxDate = maxDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(maxDate);
        c.add(Calendar.WEEK_OF_YEAR, -38);
        return c;
    }
    // LMP to DueDate
    public static Calendar LMPToDueDate(String LMPDate){

        Date newDate = Calendar.getInstance().getTime();
       // Parse String to date
        try {
            // On a parse failure today's date is used, giving today plus 40 weeks. The pattern
            // matches getFormattedDueDate's output in the same locale.
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(LMPDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, 40);

            System.out.println(getFormattedDueDate(c));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }
    // DOC to DueDate
    public static Calendar DOCToDueDate(String DOCDate){
        Date newDate = Calendar.getInstance().getTime();
        try {
            // On a parse failure today's date is used, giving today plus 38 weeks.
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(DOCDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, 38);
            System.out.println(getFormattedDueDate(c));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }

    // LMP to DueDate
    public static Calendar LMPToDueDate(String LMPDate, String formatter){

        Date newDate = Calendar.getInstance().getTime();
        // Parse String to date
        try {
            // The caller's pattern must match the input in the default locale; otherwise today's
            // date is used.
            newDate = new SimpleDateFormat(formatter, Locale.getDefault()).parse(LMPDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, 40);

            System.out.println(getFormattedDueDate(c));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }
    // DOC to DueDate
    public static Calendar DOCToDueDate(String DOCDate,String format){
        Date newDate = Calendar.getInstance().getTime();
        try {
            newDate = new SimpleDateFormat(format, Locale.getDefault()).parse(DOCDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, 38);
            System.out.println(getFormattedDueDate(c));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }
    // DueDate to DOC
    public static Calendar DueDateToDOC(String DueDate){
        Date newDate = Calendar.getInstance().getTime();
        try {
            // Unparseable input yields today minus 38 weeks.
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(DueDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, -38);
            System.out.println(getFormattedDueDate(c));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }
    // DueDate to LMP
    public static Calendar DueDateToLMP(String DueDate){
        Date newDate = Calendar.getInstance().getTime();
        try {
            // Unparseable input yields today minus 40 weeks.
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(DueDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            c.add(Calendar.WEEK_OF_YEAR, -40);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }
    // Get Calendar Object from the string date in milliseconds

    public static Calendar getCalValue(String timeinmillis)
    {
        Calendar c = null;
        try {
            long dbPatientReqVal = Long.parseLong(timeinmillis);
            c = Calendar.getInstance();
            c.setTimeInMillis(dbPatientReqVal);
        }
        catch (Exception exe)
        {
            // Null, empty or non-numeric input falls back to the current time rather than null, so
            // callers measuring from it get zero-length intervals.
            c= Calendar.getInstance();
        }
        return c;
    }

    public static String getFormattedDueDate(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",  Locale.getDefault());
        // Prints the formatted date as a side effect, so every conversion above that calls it also
        // prints.
        System.out.println(sdf.format(cal.getTime()));
        return sdf.format(cal.getTime());
    }

    public static String getFormattedDueDate(Calendar cal, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format,  Locale.getDefault());
        System.out.println(sdf.format(cal.getTime()));
        return sdf.format(cal.getTime());
    }

    public static String getFormattedDueDateLocaleWise(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",  Locale.getDefault());
        if (mAppContext != null) {
            // The common_date_format resource replaces the default pattern only when a context has
            // been stored.
            sdf = new SimpleDateFormat(mAppContext.getString(R.string.common_date_format), Locale.getDefault());
            System.out.println(sdf.format(cal.getTime()));
        }
            return sdf.format(cal.getTime());

    }

    public static String getFormattedDueDateWithoutYear(Calendar cal) {
        // LLL is the stand-alone month name; the newline puts the day on a second line. Chinese
        // locales add a day suffix character.
        SimpleDateFormat sdf = new SimpleDateFormat("LLL\ndd", Locale.getDefault());
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            sdf = new SimpleDateFormat("LLL\ndd 日", Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    public static ArrayList<String> timezoneList = new ArrayList<>();
    private static boolean paywallEnabled = false;

    public static void removePrefrenceFree_Premium() {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        appSharedPrefs.remove("paywall_pref");
    }
    public static boolean freePremiumEnabledOrNot() {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();

        // A true flag on the Parse user wins; otherwise the "paywall_pref" preference is compared
        // case-insensitively. The result is also cached in paywallEnabled.
        if(checkFreePremiumOnParse()) {
            LogUtils.d("free_premium_Parse", "TRUE");
            paywallEnabled = true;
        }
        else if(appSharedPrefs.getString("paywall_pref", "").equalsIgnoreCase("true")) {

            LogUtils.d("free_premium_PREFERENCES", "TRUE");
            paywallEnabled = true;
        }
        else {
            paywallEnabled = false;
        }
        return paywallEnabled;
    }

    @SuppressLint("DefaultLocale")
    public static String getCurrentTimezoneOffset() {

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getRawOffset();

        // Uses the raw offset, so daylight saving is ignored. Example: -34200000 ms gives -9 hours
        // and -30 minutes, printed as "GMT-09:30"; 19800000 ms gives "GMT+05:30".
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }

    private static void sendFreePremiumEnabledToAnalytics(boolean isEnable) {
        AnalyticsManager.sendEvent("Account", "Free Premium Mode Check",
                "Enabled", isEnable ? "YES" : "NO");
    }

    // Assigns the free premium flag once, on Parse for a logged-in user, otherwise in preferences
    public static void freePremiumEnabledOrNotCheck() {

        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            // The flag is written only while the key is absent, so a value already stored for this
            // user or device, true or false, is never overwritten.
            if (!currentUser.has("freePremium")) {
                boolean freePremium = true;
                sendFreePremiumEnabledToAnalytics(freePremium);
                if (freePremium) {
                    updateFreePremiumOnParse(currentUser, true);
                    LogUtils.d("freePremiumFlag", "ASSIGN: PARSE");
                }

            }
        } else {
            PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
            // Without a logged-in user the flag lives in local preferences under "paywall_pref".
            if (!appSharedPrefs.checkPrefKey("paywall_pref")) {
                boolean freePremium = true;
                sendFreePremiumEnabledToAnalytics(freePremium);
                if (freePremium) {
                    appSharedPrefs.putString("paywall_pref", "true");
                    LogUtils.d("freePremiumFlag", "ASSIGN: PREFERENCES");
                }

            }
        }
    }


    public static void updateFreePremiumOnParse(ParseUser currentUser, boolean freePremiumVal) {
        // The value is set locally before the background save, so checkFreePremiumOnParse sees it
        // at once. A failed save is only logged and never retried.
        currentUser.put("freePremium", freePremiumVal);
        LogUtils.d("PARSE_KEY_FREE_PREMIUM", "" + freePremiumVal);

        currentUser.saveInBackground(new SaveCallback() {

            @Override
            public void done(ParseException e) {
                if (e == null) {
                    LogUtils.d("PARSE_KEY_FREE_PREMIUM", "SUCCESS");
                } else
                    LogUtils.d("PARSE_KEY_FREE_PREMIUM", "ERROR:" + e.getLocalizedMessage());
            }
        });
    }

    public static boolean checkFreePremiumOnParse() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            // A user without the "freePremium" key reads as false.
            return currentUser.getBoolean("freePremium");
        }

        return false;
    }

    static  boolean isLeapYear(int year) {

        // && binds tighter than ||, so this is (divisible by 4 and not by 100) or divisible by
        // 400. Example: 1900 is false, 2000 is true.
        return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
    }

    // Updates the stored due date state and tells whether the DFP ad is to be skipped
    public static boolean checkForDisplayingDFPAd() {
        if (mAppPrefs == null) {
            mAppPrefs = PreferencesManager.getInstance();
        }
        // An empty stored due date forces "Reset", so the parse below runs only when a due date
        // string is present.
        if (getDueDate().length() == 0) {
            mAppPrefs.putString("isDueDate", "Reset");
        }
        String isDueDate = mAppPrefs.getString("isDueDate", "");
        if (isDueDate.length() == 0) {
            mAppPrefs.putString("isDueDate", "Yes");
            isDueDate = "Yes";
        }
        if (!isDueDate.equals("Reset")) {
            long dueDateMillis = Long.parseLong(getDueDate());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dueDateMillis);
            c.add(Calendar.DATE, -280);
            DateTime firstDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // A due date whose pregnancy start lies in the future is reset
            if (todayDate.isBefore(firstDt)) {
                mAppPrefs.putString("isDueDate", "Reset");
                mAppPrefs.putString("DueDate", "");
                isDueDate = "Reset";
            }
        }
        // The due date counts as set ("Yes") only when a stored due date exists and its pregnancy
        // start, 280 days earlier, is not in the future; any other case leaves "Reset".
        return !PregnancyAppDelegate.isNetworkAvailable() || "paid".equals("paid") || !isDueDate.equals("Yes");
    }


}
