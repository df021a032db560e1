package com.hp.pregnancy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsHelpers;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.databinding.TellAFriendSettinggBinding;
import com.hp.pregnancy.lite.onboarding.TAndCActivity;
import com.hp.pregnancy.menudrawer.OtherAppsByUsScreen;
import com.hp.pregnancy.receivers.TimeAlarm;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

/**
 * Lint's SimpleDateFormat warning is suppressed for the formatters built without an explicit
 * Locale, such as those in getDbUpdateVal, daysBetweenDates and
 * getSessionStartTimeWithTimeZoneChanges; the second annotation covers calls whose return values
 * are dropped.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("ResultOfMethodCallIgnored")
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants {

    /**
     * Application-wide Context used for string and resource lookups, assigned through
     * setmAppContext. getTrimester, trimester, replaceString, lbsToStones, kgToStones and
     * enableBabyAlreadyBorn dereference it without a null check, while showNetworkAlertDialog,
     * displayNoNetworkDialog and getFormattedDueDateLocaleWise fall back to other sources when it
     * is null.
     */
    private static Context mAppContext;
    /**
     * Shared preferences wrapper. setmAppPrefs assigns it, and checkForDisplayingDFPAd,
     * getCurrentUserName, spanBlurredScreenIAPText and getWeightUnit fill it from
     * PreferencesManager.getInstance() only when it is still null; getDueDate, isEuropeanCountry,
     * getAppLanguageForDFP, saveBirthDate and handleClickEventOfTellAFriend read it directly.
     */
    private static PreferencesManager mAppPrefs;
    public static boolean RO_DA_FLAG = false;

    private static Typeface tfLight;

    /**
     * The context is held in a static field, so the object passed stays reachable for as long as
     * this class is loaded; passing the application context avoids keeping a short-lived activity
     * alive.
     */
    public static void setmAppContext(Context mAppContext) {
        PregnancyAppUtils.mAppContext = mAppContext;
    }

    /**
     * Lets startup code supply the preferences object up front; the lazy getters only fill
     * mAppPrefs while it is null, so a value set here is kept.
     */
    public static void setmAppPrefs(PreferencesManager appPrefs) {
        mAppPrefs = appPrefs;
    }

    /**
     * Shows a one-button network-error alert. Texts come from mAppContext when it is set and
     * otherwise from the application instance, so the method works before setmAppContext has run;
     * the dialog is built on the given context, or on the application instance when context is
     * null.
     */
    public static void showNetworkAlertDialog(Context context)
    {

        String alertTitle;
        String alertMessage;
        String alertButtonText;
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
        // The builder is created and shown through the static AlertDialogStub, and the OK handler
        // closes it through the same stub rather than through the dialog argument, so the
        // getAlertDialogBuilder call has to come before show().
        AlertDialogStub.getAlertDialogBuilder(context == null ? PregnancyAppDelegate.getInstance() : context, alertTitle, alertMessage, alertButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    /**
     * No-internet variant of the network alert: unlike showNetworkAlertDialog it always reads its
     * texts from the application instance and builds a plain AlertDialog itself, which the back
     * key can cancel and whose OK button dismisses the dialog handed to the handler.
     */
    public static void showPaywallNetworkAlertDialog(Context context)
    {

        String alertTitle;
        String alertMessage;
        String alertButtonText;
        final AlertDialog alertDialog;
        alertTitle = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
        alertMessage = PregnancyAppDelegate.getInstance().getResources().getString(R.string.no_internet_msg);
        alertButtonText = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context == null ? PregnancyAppDelegate.getInstance() : context);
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

    /**
     * Maps the week count from DateTimeUtils.pastWeeks to a trimester label: 0-12 gives the first,
     * 13-26 the second, and every other count, including week 27, negative counts and 42 or more,
     * gives the third. mAppContext must be set, since it is read without a null check.
     */
    public static String getTrimester(String dueDate){
        int diffWeek = DateTimeUtils.pastWeeks(dueDate);
        String trimesterText;
        // For example 15 weeks fails this test, passes the next one and returns trimester2Text.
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
    /**
     * Returns the trimester as a digit string from the same DateTimeUtils week count, with
     * contiguous ranges 0-12, 13-26 and 27-41; any other count, negative or 42 and above, yields
     * "0". For example 30 weeks returns "3".
     */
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
        else if(diffWeek>=27 && diffWeek<42)
        {
            trimesterNumber = "3";
        }
        else
        {
            trimesterNumber="0";
        }
        return trimesterNumber;
    }
    /**
     * Turns a date string in the layout Date.toString() produces back into epoch milliseconds. A
     * null input and a parse failure both leave the result at 0, so 0 stands for either no input
     * or unreadable input; the exception is only printed.
     */
    public static long  getDbUpdateVal(String dt)
    {
        long millis = 0;
        if(dt != null) {
            // Pattern fields are day name, month name, day, 24-hour time, zone and year; the
            // formatter uses the default locale, so day and month names must be spelled in that
            // locale for parsing to succeed.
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
           // getCalValue turns the milliseconds string into a Calendar and falls back to the
           // current time for unparseable text, which makes the result 0 weeks in that case.
           Calendar c = getCalValue(dueDate);
            DateTime dueDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // weeksBetween counts whole weeks from now to the due date and drops the remainder: a
            // due date 20 days ahead gives 2, one passed 3 days ago gives 0, and one passed 10
            // days ago gives -1.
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

            // Same comparison in whole days: a due date 20 days and 5 hours ahead gives 20. Both
            // instants carry a time of day, so the count drops by one as soon as the current time
            // of day passes that of the stored due date.
            days = Days.daysBetween(todayDate, dueDt).getDays();

        }
        return days;
    }
    // Pregnant weeks value calculated based on due date
    public static int pastWeeks(String dueDate) {
        int weeks = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            // Stepping back 280 days (40 weeks) from the due date gives the pregnancy start that
            // the "past" counts in this class are measured from.
            c.add(Calendar.DATE,-280);
            DateTime firstDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // Whole weeks since that start: with the due date 100 days ahead the start lies 180
            // days back, and 180 / 7 truncates to 25. A due date more than 280 days ahead puts the
            // start in the future and gives a zero or negative count.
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
            // Same start counted in whole days, so the 100-days-ahead example gives 180;
            // trimesterNumber classifies this day count.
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

    /**
     * Trimester label from this class's own pastWeeks, with boundaries that differ from
     * getTrimester: 0-12 first, 13-25 second, anything else third, so week 26 is already the third
     * trimester here but the second in getTrimester.
     */
    public static String trimester(String dueDate){
        String trimesterText;
        int weeks = pastWeeks(dueDate);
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
        // Classifies by days since the pregnancy start: 0-84 is 1, 85-183 is 2, 184-294 is 3, and
        // anything outside 0-294 is 0. For example 200 days gives 3 and 300 days gives 0.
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

    /**
     * Thin wrapper over getCalValue, which catches its own parse errors, so the result is a
     * Calendar set either to the parsed milliseconds or to the current time.
     */
    public static Calendar myDueDate(String dateInMillis) {
        Calendar mCalendar = null;

        try {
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

        // The default due date is 238 days from now, which puts today 42 days (6 weeks) after the
        // pregnancy start that pastWeeks derives by subtracting 280 days.
        Calendar c = Calendar.getInstance();

        try {
            Date date = c.getTime();
            c.add(Calendar.DATE, 238);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;

    }
    // DueDate min date
    public static Calendar minDate(){
        // Lower bound for a due date: today minus 14 days. The LMP and DOC bounds below are
        // derived from it.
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
        // Upper bound for a due date: today plus 280 days, the same 40-week span used to derive
        // the pregnancy start from a due date.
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

        // LMP bounds are the due-date bounds moved back 40 weeks: this one is today minus 14 days
        // minus 280 days, that is 294 days before today.
        Date minDate = minDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        c.add(Calendar.WEEK_OF_YEAR, -40);
        return c;
    }

    // LMP Max Date
    public static Calendar LMPMaxDate(){

        // Today plus 280 days minus 40 weeks, which lands back on the current time.
        Date maxDate = maxDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(maxDate);
        c.add(Calendar.WEEK_OF_YEAR, -40);
        return c;
    }
    // DOC Min Date
    public static Calendar DOCMinDate(){

        // DOC bounds move the due-date bounds back 38 weeks (266 days): today minus 14 minus 266
        // days, that is 280 days before today.
        Date minDate = minDate().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        c.add(Calendar.WEEK_OF_YEAR, -38);
        return c;
    }
    // DOC Max Date
    public static Calendar DOCMaxDate(){

        // Today plus 280 days minus 266 days, that is 14 days after today.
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
            // Parses text in the layout getFormattedDueDate produces ("MMM dd, yyyy" in the
            // default locale). On a parse failure newDate keeps the current time, so the result
            // becomes today plus 40 weeks instead of an error.
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(LMPDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            // Adding 40 weeks (280 days) is the inverse of the 280-day step back used by
            // pastWeeks, so LMPToDueDate and DueDateToLMP undo each other for any date that
            // parses.
            c.add(Calendar.WEEK_OF_YEAR, 40);

            // getFormattedDueDate prints the same string itself, so each call writes the result to
            // standard output twice.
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
            // Same parsing and fallback as LMPToDueDate, but conception to due date is 38 weeks
            // (266 days); DueDateToDOC subtracts the same span.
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
            // Same as the one-argument LMPToDueDate with a caller-supplied pattern, still in the
            // default locale; an invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which the ParseException catch does not cover.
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
            // Caller-chosen pattern; as above, unparseable text falls back to the current time
            // before the 38 weeks are added.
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
            // Reverse of DOCToDueDate: parses a due date in "MMM dd, yyyy" form and steps back 38
            // weeks, so unparseable text gives today minus 38 weeks.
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
            newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(DueDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);

        try {
            Date date = c.getTime();
            // Steps back 40 weeks to the last menstrual period; unlike the other converters here,
            // this one prints nothing.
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
            // Accepts only a plain decimal count of epoch milliseconds; Long.parseLong rejects
            // null, empty text, spaces and decimals, and each such failure is caught below.
            long dbPatientReqVal = Long.parseLong(timeinmillis);
            c = Calendar.getInstance();
            c.setTimeInMillis(dbPatientReqVal);
        }
        catch (Exception exe)
        {
            // Any parse failure yields the current time rather than null, so callers get a usable
            // Calendar but cannot tell bad input from "now".
            c= Calendar.getInstance();
        }
        return c;
    }

    public static String getFormattedDueDate(Calendar cal) {
        // Abbreviated month, two-digit day and four-digit year in the default locale; this is the
        // layout the one-argument LMPToDueDate, DOCToDueDate, DueDateToDOC and DueDateToLMP parse
        // back.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",  Locale.getDefault());
        System.out.println(sdf.format(cal.getTime()));
        return sdf.format(cal.getTime());
    }

    /**
     * Same as above with a caller-supplied pattern; it prints the formatted text before returning
     * it.
     */
    public static String getFormattedDueDate(Calendar cal, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format,  Locale.getDefault());
        System.out.println(sdf.format(cal.getTime()));
        return sdf.format(cal.getTime());
    }

    /**
     * Uses the common_date_format resource when mAppContext is set, so the layout follows the
     * app's translated resources; without a context it keeps the fixed "MMM dd, yyyy" pattern.
     */
    public static String getFormattedDueDateLocaleWise(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",  Locale.getDefault());
        if (mAppContext != null) {
            sdf = new SimpleDateFormat(mAppContext.getString(R.string.common_date_format), Locale.getDefault());
            System.out.println(sdf.format(cal.getTime()));
        }
            return sdf.format(cal.getTime());

    }

    public static String getFormattedDueDateWithoutYear(Calendar cal) {
        // "LLL" is the stand-alone abbreviated month and the embedded newline puts the day on a
        // second line; for Chinese the day is followed by the 日 character.
        SimpleDateFormat sdf = new SimpleDateFormat("LLL\ndd", Locale.getDefault());
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            sdf = new SimpleDateFormat("LLL\ndd 日", Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * Filled by addTimeZonesList, which clears it first; being public and static, the same list is
     * shared by every reader.
     */
    public static ArrayList<String> timezoneList = new ArrayList<>();
    /**
     * Holds the last result computed by freePremiumEnabledOrNot; nothing else in this class writes
     * it.
     */
    private static boolean paywallEnabled = false;

    /**
     * Removing the local free-premium preference lets the next freePremiumEnabledOrNotCheck
     * without a logged-in Parse user write it again.
     */
    public static void removePrefrenceFree_Premium() {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        appSharedPrefs.remove("paywall_pref");
    }
    public static boolean freePremiumEnabledOrNot() {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();

        // The Parse user's freePremium flag is checked first; only when it is false, or no user is
        // logged in, does the local preference decide, matched case-insensitively against "true".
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

        // Uses the raw offset, which leaves out daylight saving. For +19800000 ms, 19800000 /
        // 3600000 = 5 hours and (19800000 / 60000) % 60 = 30 minutes give "GMT+05:30"; for
        // -12600000 both quotients are negative (-3 and -30), Math.abs turns them into "03:30",
        // and the sign is added separately as "GMT-03:30".
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }

    /**
     * Reports the free-premium decision as an analytics event whose value is YES or NO.
     */
    private static void sendFreePremiumEnabledToAnalytics(boolean isEnable) {
        AnalyticsManager.sendEvent("Account", "Free Premium Mode Check",
                "Enabled", isEnable ? "YES" : "NO");
    }

    // Assigns the free premium flag once, on Parse for a logged-in user, otherwise in preferences
    public static void freePremiumEnabledOrNotCheck() {

        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            // The flag is written only when the user object has no freePremium key yet, so an
            // existing value, true or false, is never overwritten here and repeated calls change
            // nothing further.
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
            // Without a logged-in user the same one-time assignment goes to the local paywall
            // preference, keyed on whether the key exists rather than on its value.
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


    /**
     * The field is set on the local user object at once and saved in the background; the callback
     * only logs success or the error message, so a failed save leaves the local value set with no
     * retry.
     */
    public static void updateFreePremiumOnParse(ParseUser currentUser, boolean freePremiumVal) {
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
            return currentUser.getBoolean("freePremium");
        }

        return false;
    }

    static  boolean isLeapYear(int year) {

        // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or divisible
        // by 400: 8 and 400 are leap years, 100 is not.
        return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
    }

    // Updates the stored due date state and tells whether the DFP ad is to be skipped
    public static boolean checkForDisplayingDFPAd() {
        // Filled lazily here because getDueDate below reads mAppPrefs directly.
        if (mAppPrefs == null) {
            mAppPrefs = PreferencesManager.getInstance();
        }
        // An empty stored due date forces the state to Reset, which skips the date parsing below.
        if (getDueDate().length() == 0) {
            mAppPrefs.putString("isDueDate", "Reset");
        }
        String isDueDate = mAppPrefs.getString("isDueDate", "");
        // A missing state on first use is initialised to Yes and persisted.
        if (isDueDate.length() == 0) {
            mAppPrefs.putString("isDueDate", "Yes");
            isDueDate = "Yes";
        }
        if (!isDueDate.equals("Reset")) {
            // The parse is not wrapped in a try, so a non-numeric stored due date throws
            // NumberFormatException out of this method; an empty one never gets here because of
            // the Reset step above.
            long dueDateMillis = Long.parseLong(getDueDate());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dueDateMillis);
            // Subtracting 280 days gives the pregnancy start, the same derivation pastWeeks uses.
            c.add(Calendar.DATE, -280);
            DateTime firstDt = new DateTime(c.getTime());

            Calendar c1 = Calendar.getInstance();
            DateTime todayDate = new DateTime(c1.getTime());

            // A due date whose pregnancy start lies in the future is reset
            if (todayDate.isBefore(firstDt)) {
                mAppPrefs.putString("isDueDate", "Reset");
                // Clearing DueDate as well keeps later calls on the Reset path through the
                // empty-due-date check at the top.
                mAppPrefs.putString("DueDate", "");
                isDueDate = "Reset";
            }
        }
        return !PregnancyAppDelegate.isNetworkAvailable() || "paid".equals("paid") || !isDueDate.equals("Yes");
    }



    /*
     * Static helpers for pregnancy week and month calculations, unit conversions,
     * time formatting, resource-based text substitution and sharing intents.
     */

    /*
     * mAppPrefs and mAppContext (declared at the top) are static state shared by every helper that
     * reads preferences or resources. They must be set before replaceString, lbsToStones, kgToStones
     * or getSessionStartTimeWithTimeZoneChanges run.
     */


    public static String replaceString(String text)
    {   String gender = mAppPrefs.getString("gender","");

        // Picks nine replacement words by the stored gender: "boy" and "girl" get gendered
        // pronouns and phrases, and any other value, including the empty default, gets the neutral
        // baby wording.
        String s1,s2,s3,s4,s5,s6,s21,s22,s23 ;
        if(gender.equals("boy")){
            s1 = mAppContext.getResources().getString(R.string.He);
            s2 = mAppContext.getResources().getString(R.string.his);
            s3 = mAppContext.getResources().getString(R.string.His);
            s4 = mAppContext.getResources().getString(R.string.he);
            s5 = mAppContext.getResources().getString(R.string.him);
            s6 = mAppContext.getResources().getString(R.string.his);
            s21 = mAppContext.getResources().getString(R.string.your_baby_male);
            s22 = mAppContext.getResources().getString(R.string.il_bambino);
            s23 = mAppContext.getResources().getString(R.string.gli);
        } else if(gender.equals("girl")){
            s1 = mAppContext.getResources().getString(R.string.She);
            s2 = mAppContext.getResources().getString(R.string.her);
            s3 = mAppContext.getResources().getString(R.string.Her);
            s4 = mAppContext.getResources().getString(R.string.she);
            s5 = mAppContext.getResources().getString(R.string.her);
            s6 = mAppContext.getResources().getString(R.string.her);
            s21 = mAppContext.getResources().getString(R.string.your_baby_female);
            s22 = mAppContext.getResources().getString(R.string.la_bambina);
            s23 = mAppContext.getResources().getString(R.string.le);
        } else {
            s1 = mAppContext.getResources().getString(R.string.Your_baby);
            s2 = mAppContext.getResources().getString(R.string.your_babys);
            s3 = mAppContext.getResources().getString(R.string.Your_babys);
            s4 = mAppContext.getResources().getString(R.string.your_baby);
            s5 = mAppContext.getResources().getString(R.string.your_baby);
            s6 = mAppContext.getResources().getString(R.string.its);
            s21 = mAppContext.getResources().getString(R.string.your_baby_neutral);
            s22 = mAppContext.getResources().getString(R.string.la_bambina);
            s23 = mAppContext.getResources().getString(R.string.gli);
        }

        // The placeholders replacingStr1 to replacingStr9 are replaced one after another, so order
        // matters: a later placeholder that appears inside an earlier replacement is replaced too.
        // Each call reads all placeholders and replacements from resources again, and both
        // mAppPrefs and mAppContext must be non-null.
        return text.replace(mAppContext.getResources().getString(R.string.replacingStr1),s1).replace(mAppContext.getResources().getString(R.string.replacingStr2),s2).replace(mAppContext.getResources().getString(R.string.replacingStr3),s3)
                .replace(mAppContext.getResources().getString(R.string.replacingStr4),s4).replace(mAppContext.getResources().getString(R.string.replacingStr5),s5).replace(mAppContext.getResources().getString(R.string.replacingStr6),s6)
                .replace(mAppContext.getResources().getString(R.string.replacingStr7),s21).replace(mAppContext.getResources().getString(R.string.replacingStr8),s22).replace(mAppContext.getResources().getString(R.string.replacingStr9),s23);
    }


    /**
     * Maps a pregnancy week to a view pager page: weeks 0-4 share page 0, weeks 5-21 map to week
     * minus 4, and weeks 22-24, 25-28, 29-32 and 33-36 share pages 18 to 21. Any other value, such
     * as a negative week or 37 and above, keeps the initial page 22. For example week 10 gives
     * page 6 and week 30 gives page 20.
     */
    public static int jumpToItem(int weekNo)
    {
        int viewPagerPos=22;
        switch (weekNo) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:

                viewPagerPos=0;
                break;
            case 5:

                viewPagerPos=1;
                break;
            case 6:

                viewPagerPos=2;
                break;
            case 7:

                viewPagerPos=3;
                break;
            case 8:

                viewPagerPos=4;
                break;
            case 9:

                viewPagerPos=5;
                break;
            case 10:

                viewPagerPos=6;
                break;
            case 11:

                viewPagerPos=7;
                break;
            case 12:

                viewPagerPos=8;
                break;
            case 13:

                viewPagerPos=9;
                break;
            case 14:

                viewPagerPos=10;
                break;
            case 15:

                viewPagerPos=11;
                break;
            case 16:

                viewPagerPos=12;
                break;
            case 17:

                viewPagerPos=13;
                break;
            case 18:

                viewPagerPos=14;
                break;
            case 19:

                viewPagerPos=15;
                break;
            case 20:

                viewPagerPos=16;
                break;
            case 21:

                viewPagerPos=17;
                break;
            case 22:
            case 23:
            case 24:

                viewPagerPos=18;
                break;
            case 25:
            case 26:
            case 27:
            case 28:

                viewPagerPos=19;
                break;

            case 29:
            case 30:
            case 31:
            case 32:

                viewPagerPos=20;
                break;
            case 33:
            case 34:
            case 35:
            case 36:

                viewPagerPos=21;
                break;

            default:
                break;
        }

        return viewPagerPos;
    }


    public static int pastMonths(String dueDate){
        // Months start at 1, so a null due date, or fewer than 4 weeks including negative counts,
        // gives month 1.
        int months=1;
        if(dueDate!=null){
            int weeks=pastWeeks(dueDate);

            // Thresholds in weeks: below 4 is month 1, then 8, 13, 17, 21, 26, 30 and 35 close
            // months 2 to 8, and 35 or more is month 9. For example 15 weeks is month 4 and 26
            // weeks is month 7.
            if(weeks<4)
                months=1;

            else if(weeks<8)
                months=2;
            else if(weeks<13)
                months=3;
            else if(weeks<17)
                months=4;
            else if(weeks<21)
                months=5;
            else if(weeks<26)
                months=6;
            else if(weeks<30)
                months=7;
            else if(weeks<35 )
                months=8;
            else

                months=9;
        }

        return months;
    }

    /**
     * Kilograms to pounds with the factor 2.20462, returned as raw float text, so "60" becomes
     * roughly "132.2772". parseNumber reads the input with UK separators and unparseable text
     * counts as 0.
     */
    public static String kgToLbsWithoutRound (String KgValue){
        Float KgVal = parseNumber(KgValue).floatValue();
        Float lbVal = (float) (KgVal * 2.20462);
        return String.valueOf(lbVal);
    }

    // converting the kg value to lbs rounded to one decimal place
    public static String kgToLbs (String KgValue){
        // Rounds the pound value to one decimal with half-even rounding, going through
        // Float.toString so the BigDecimal starts from the float's short decimal form: 60 kg is
        // 132.2772 lb, returned as "132.3".
        Float KgVal = parseNumber(KgValue).floatValue();
        Float lbVal = (float) (KgVal * 2.20462);
        BigDecimal twodp = new BigDecimal(Float.toString(lbVal));
        twodp = twodp.setScale(1, BigDecimal.ROUND_HALF_EVEN);
        return String.valueOf(twodp.floatValue());
    }

    public static String lbsToKg(String lbsValue){
        // Pounds to kilograms with 0.453592 and the same one-decimal half-even rounding: 150 lb is
        // 68.0388 kg, returned as "68.0".
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float kgVal = (float) (lbVal * 0.453592);
        BigDecimal twodp = new BigDecimal(Float.toString(kgVal));
        twodp = twodp.setScale(1,BigDecimal.ROUND_HALF_EVEN);
        return String.valueOf(twodp.floatValue());
    }

    public static String lbsToKgConversionWithoutRound(String lbsValue){
        // Unrounded counterpart of lbsToKg; 150 lb returns the float text of about 68.0388.
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float kgVal = (float) (lbVal * 0.453592);
        return String.valueOf(kgVal);
    }

    public static String stonesToLbs(String stonesValue,int lbsValue){
        // Stones times 14 plus the extra pounds, returned as float text: "10" stone and 4 lb give
        // "144.0".
        Float stoneToLbVal = parseNumber(stonesValue).floatValue();
        stoneToLbVal = stoneToLbVal * 14.0f;
        return String.valueOf(stoneToLbVal + lbsValue);
    }

    public static Double stonesToLbs(Double stonesValue,int lbsValue){
        // Double version of the same sum; the multiplication passes through a float, so the result
        // carries float precision. For example 10.0 and 4 give 144.0.
        Float stoneToLbVal = (float) (stonesValue * 14.0);
        return (stoneToLbVal + lbsValue) * 1.0d;
    }


    /**
     * Splits pounds into whole stones and leftover pounds: 150 lb is 10.714 stone, the whole part
     * is 10, and the fraction 0.714 * 14 rounds to 10, giving "10 <st> 10" with the localised st
     * label. Needs mAppContext.
     */
    public static String lbsToStones(String lbsValue){
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float stoneval=lbVal/14.0f;
        int stonevalue=(int) stoneval.floatValue();
        // The leftover comes from the fractional stone times 14, and "%.0f" rounds it to a whole
        // pound using the default locale's number formatting.
        Float lbsValueFraction = ((stoneval%1)*14);
        return stonevalue+" "+ mAppContext.getResources().getString(R.string.st) +" "+ String.format("%.0f", lbsValueFraction);
    }

    public static String kgToStones(String kgValue){

        Float lbVal = parseNumber(kgValue).floatValue();
        // 0.15747 is the pound factor divided by 14 pounds per stone (2.20462 / 14 ≈ 0.15747), so
        // this goes straight from kilograms to stones: 70 kg is 11.023 stone, printed as "11 <st>
        // 0".
        Float stoneval = (float)(lbVal*0.15747);
        int stonevalue=(int) stoneval.floatValue();
        Float lbsValueFraction = ((stoneval%1)*14);
        return stonevalue+" "+ mAppContext.getResources().getString(R.string.st) +" "+ String.format("%.0f",lbsValueFraction);
    }

    /**
     * Like pastWeeks but measured to a caller-given date instead of now: whole weeks from the due
     * date minus 280 days to currentDate.
     */
    public static int pastWeeksFromSelectedDate(String dueDate,DateTime currentDate){
        int weeks=0;

        if(dueDate!=null){
            Calendar c=getCalValue(dueDate);
            //to change due date to lmp due date
            c.add(Calendar.DAY_OF_MONTH,-280);
            DateTime due=new DateTime(c.getTime());

            Weeks weekCount=Weeks.weeksBetween(due,currentDate);
            weeks=(weekCount.getWeeks());
        }

        return weeks;
    }
    public static Calendar minDateForWeight(String dueDate){

        // The earliest weight date is the pregnancy start; an unparseable due date makes
        // getCalValue return now, so this bound becomes 280 days before today.
        Calendar c=getCalValue(dueDate);
        try { c.getTime();

            //mindate will be 40 weeks prior to due date
            //to get lmp date subtract 280 from duedate
            c.add(Calendar.DAY_OF_MONTH,-280);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return c;
    }
    public static Calendar maxDateForWeight(String dueDate){

        // With the same fallback, the upper bound becomes 14 days after today when the due date
        // cannot be parsed.
        Calendar c=getCalValue(dueDate);
        try { c.getTime();

            //maxDate will be 2 weeks post due date
            c.add(Calendar.DAY_OF_MONTH,14);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return c;
    }
    public static int daysBetweenDates(String startDateString,String endDateString){

        int days;
        // Both strings must be year-month-day text; a string that fails to parse is replaced by
        // the current time, so one bad input turns the result into the distance between the other
        // date and now.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(startDateString);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar c=Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime startDate=new DateTime(c.getTime());

        Date convertedDateTwo = new Date();
        try {
            convertedDateTwo = dateFormat.parse(endDateString);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar cTwo=Calendar.getInstance();
        cTwo.setTime(convertedDateTwo);
        DateTime endDate=new DateTime(cTwo.getTime());

        // Whole days from start to end, negative when end comes first: two dates one week apart
        // give 7 or -7.
        Days daysPast= Days.daysBetween(startDate,endDate);
        days=daysPast.getDays();
        return days;

    }
	/**
	 * Maps a day count to a month from 1 to 9 with uneven cut-offs at 27, 55, 90, 118, 146, 181,
	 * 209 and 244 days; negative counts give 1 and 244 or more gives 9. For example 100 days is
	 * month 4 and 200 days is month 7.
	 */
	public static int monthPastOnDay(int days) {
		int resultMonth = 1;
		if (days < 27){
			resultMonth = 1;
		} else if (days < 55){
			resultMonth = 2;
		} else if (days < 90) {
			resultMonth = 3;
		} else if (days < 118) {
			resultMonth = 4;
		} else if (days < 146) {
			resultMonth = 5;
		} else if (days < 181) {
			resultMonth = 6;
		} else if (days < 209) {
			resultMonth = 7;
		} else if (days < 244) {
			resultMonth = 8;
		} else {
			resultMonth = 9;
		}
		return resultMonth;
	}

	/**
	 * To get the HTML asset folder path according to the locale
	 *
	 * @param ctx context used to read the current locale
	 * @return the asset folder URL for the locale
	 */
	public static String getFolderAccordingToDeviceLocale(Context ctx) {
		// Chooses the bundled HTML asset folder for the device locale, starting from the UK folder
		// as the default.
		String htmlFolderName = "file:///android_asset/HTML_UK/";

		String locale = ctx.getResources().getConfiguration().locale.toString();
		// en_US and en_GB need exact matches because both start with "en"; other English variants
		// such as en_AU fall through to the UK default. The remaining languages match by prefix,
		// so any country variant of a listed language gets that language's folder, and Portuguese
		// maps to the BR folder.
		if (locale.equals("en_US")) {
			htmlFolderName = "file:///android_asset/HTML_EN/";
		} else if (locale.equals("en_GB")) {
			htmlFolderName = "file:///android_asset/HTML_UK/";
		} else if (locale.startsWith("es")) {
			htmlFolderName = "file:///android_asset/HTML_ES/";
		} else if (locale.startsWith("fr")) {
			htmlFolderName = "file:///android_asset/HTML_FR/";
		} else if (locale.startsWith("de")) {
			htmlFolderName = "file:///android_asset/HTML_DE/";
		} else if (locale.startsWith("ru")) {
			htmlFolderName = "file:///android_asset/HTML_RU/";
		} else if (locale.startsWith("pt")) {
			htmlFolderName = "file:///android_asset/HTML_BR/";
		} else if (locale.startsWith("nl")) {
			htmlFolderName = "file:///android_asset/HTML_NL/";
		} else if (locale.startsWith("it")) {
			htmlFolderName = "file:///android_asset/HTML_IT/";
		} else if (locale.startsWith("pl")) {
			htmlFolderName = "file:///android_asset/HTML_PL/";
		} else if (locale.startsWith("fi")) {
			htmlFolderName = "file:///android_asset/HTML_FI/";
		} else if (locale.startsWith("ro")) {
			htmlFolderName = "file:///android_asset/HTML_RO/";
		} else if (locale.startsWith("zh")) {
			htmlFolderName = "file:///android_asset/HTML_ZH/";
		}
		return htmlFolderName;
	}
	
	
	/**
	 * This api will return system current time in GMT zone in seconds
	 * @return current time in seconds
	 */
	public static long getCurrentTimeInSecondsInGMT(){
		// The GMT calendar does not change the value: getTimeInMillis is epoch time independent of
		// zone, so this equals System.currentTimeMillis() / 1000, truncated.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		long currentTime = cal.getTimeInMillis();
		currentTime = currentTime/1000L;
		return currentTime;
	}
	
	/**
	 * The api will return the session start time formatted in the device's
	 * 12/24 hour format (always 24 hour for Finnish)
	 */
	public static String getSessionStartTimeWithTimeZoneChanges(long sessionStartTimeInGMT){
		// The input goes through getCalValue and is therefore read as epoch milliseconds in the
		// default time zone, which is what makes the formatted output local time.
		Calendar cal = PregnancyAppUtils.getCalValue(sessionStartTimeInGMT +"");
		cal.getTime();
		cal.add(Calendar.DATE, 0);
		
		// Follows the device's 12/24-hour setting through mAppContext, which must be set; "hh:mm
		// a" appends the localised AM/PM marker.
		String devicePref = DateFormat.is24HourFormat(mAppContext) ? "HH:mm": "hh:mm a"; 

		String userLocale;
		// The application instance's configured locale is preferred over the JVM default; any
		// failure while reading it falls back to Locale.getDefault().
		try {
			userLocale = PregnancyAppDelegate.getInstance().getResources()
					.getConfiguration().locale.toString();
		} catch(Exception  locEx){
			userLocale = Locale.getDefault().toString();
		}
		// Finnish always gets 24-hour time whatever the device setting; these formatters take no
		// Locale argument and so use the default locale.
		SimpleDateFormat sdf = userLocale.startsWith("fi") ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat(devicePref); 
		return sdf.format(cal.getTime());

	}

	/**
	 * Formats seconds as HH:MM:SS once the duration reaches an hour and as MM:SS below that: 3725
	 * is 1 h 2 min 5 s, "01:02:05", while 125 gives "02:05". Hours are not wrapped, so 90000
	 * seconds show "25:00:00".
	 */
	public static String calculateElapsedTime(int elapsedTime) {
		int seconds = elapsedTime % 60;
		int minutes = (elapsedTime / 60) % 60;
		int hours = elapsedTime / 3600;


		String formattedTime;
        if(hours>0)
		    formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            formattedTime = String.format("%02d:%02d", minutes, seconds);

        return formattedTime;
	}

    /**
     * Same split as calculateElapsedTime, but below an hour the minutes are not zero-padded: 125
     * gives "2:05" and 3725 still gives "01:02:05".
     */
    public static String calculateLimitTime(int elapsedTime) {
        int seconds = elapsedTime % 60;
        int minutes = (elapsedTime / 60) % 60;
        int hours = elapsedTime / 3600;


        String formattedTime="";
        if(hours>0)
            formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else{

            formattedTime= minutes+":"+String.format("%02d", seconds);
        }

        return formattedTime;
    }
	/**
	 * Both calendars are set straight from the inputs and read back, so the result is currentTime
	 * minus previousTime in milliseconds, negative when currentTime is earlier.
	 */
	public static long checkTheElapsedTime(long previousTime,long currentTime) {
		{
			Calendar date = Calendar.getInstance();
			Calendar date1 = Calendar.getInstance();

			date.setTimeInMillis(previousTime);
			date1.setTimeInMillis(currentTime);

			Date d1 = date.getTime();
			Date d2 = date1.getTime();

			//in milliseconds
			return d2.getTime() - d1.getTime();
		}
	}
	/**
	 * Start of a pregnancy week: due date minus 40 weeks is the start of week 0 and each week
	 * number adds seven days, so week 12 starts 84 days after the pregnancy start.
	 */
	public static Calendar getWeekStartDate(int week,String dueDate){
		Calendar c=getCalValue(dueDate);
		//40 weeks back from duedate
		c.add(Calendar.WEEK_OF_YEAR, -40);
		c.add(Calendar.WEEK_OF_YEAR, week);
		return c;
	}

    /**
     * Builds a worded duration from seconds, choosing singular or plural resource words for hours
     * and minutes; seconds are padded to two digits and labelled with sing_sec in every branch
     * that has minutes.
     */
    public static String calculateContractionTime(int elapsedTime, Context ct) {
        int seconds = elapsedTime % 60;
        int minutes = (elapsedTime / 60) % 60;
        int hours = elapsedTime / 3600;

         String formattedTimeString ="";
        // Hours of exactly 1 or above 1 pick sing_hour or mul_hour, then minutes of exactly 1 or
        // above 1 pick sing_min or mul_mins; with hours but 0 minutes neither inner branch runs
        // and the empty string is returned. For example 3725 seconds gives "1 <sing_hour> 2
        // <mul_mins> 05 <sing_sec>".
        if(hours==1) {
            if(minutes==1)
             formattedTimeString = hours + " " + ct.getResources().getString(R.string.sing_hour) + " " + minutes + " " + ct.getResources().getString(R.string.sing_min) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            else if(minutes>1)
                formattedTimeString = hours + " "+ ct.getResources().getString(R.string.sing_hour) + " " + minutes + " "+ ct.getResources().getString(R.string.mul_mins) + " " + String.format("%02d", seconds) + " "+ ct.getResources().getString(R.string.sing_sec);
        }
        else if(hours>1) {
            if(minutes==1)
                formattedTimeString = hours + " " + ct.getResources().getString(R.string.mul_hour) + " " + minutes + " " + ct.getResources().getString(R.string.sing_min) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            else if(minutes>1)
                formattedTimeString = hours + " " + ct.getResources().getString(R.string.mul_hour) + " " + minutes + " " + ct.getResources().getString(R.string.mul_mins) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
        }
        else {
            // Under an hour the text starts with the minutes: 75 seconds gives "1 <sing_min> 15
            // <sing_sec>".
            if(minutes==1)
                formattedTimeString = minutes + " " + ct.getResources().getString(R.string.sing_min) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            else if(minutes>1)
                formattedTimeString = minutes + " " + ct.getResources().getString(R.string.mul_mins) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            // With no minutes the text is only the seconds: 1 uses the singular word and 45 the
            // plural, giving "45 <mul_sec>"; 0 seconds matches nothing and leaves the empty
            // string.
            if(minutes==0 && seconds==1){
                formattedTimeString = String.format("%d ", seconds)+ ct.getResources().getString(R.string.sing_sec);
            }else if(minutes==0 && seconds>1){
                formattedTimeString = String.format("%d ", seconds)+ ct.getResources().getString(R.string.mul_sec);
            }
        }
        return formattedTimeString;
    }


    /**
     * Starts an email share: the subject is the app name resource and the body is HTML with two
     * paragraphs and a link to the app address, turned into styled text by Html.fromHtml.
     */
    public static void shareEmail(Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.pregnancyApplication));
        // The message/rfc822 type narrows the chooser to email-capable apps.
        sendIntent.setType("message/rfc822");
        String firstTextPeice = "<p>"+ctx.getResources().getString(R.string.tellafriendemailtext1)+"</p>";
        String secondTextPeice = "<p>"+ctx.getResources().getString(R.string.tellafriendemailtext2)+"</p>";
        // Both the link text and its target come from the application instance's app address.
        String downloadLinkText = "<p><a href=\""+PregnancyAppDelegate.getInstance().getmAppUrl()+"\">"	+ PregnancyAppDelegate.getInstance().getmAppUrl()+"</a>";
        String textMsg = firstTextPeice+secondTextPeice+downloadLinkText;
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(textMsg));
        ctx.startActivity(sendIntent);
    }

    public static void shareMessaging(Context ctx) {
        // An empty smsto: URI opens a messaging app with no recipient, and the text travels in the
        // sms_body extra that messaging apps read.
        Uri uri = Uri.parse("smsto:");
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setData(uri);
        String firstTextPeice = ctx.getResources().getString(R.string.tellafriendemailtext1)+"\n";
        String secondTextPeice = ctx.getResources().getString(R.string.tellafriendemailtext2)+"\n";
        String textMsg = firstTextPeice+secondTextPeice+PregnancyAppDelegate.getInstance().getmAppUrl();
        shareIntent.putExtra("sms_body", textMsg);
        ctx.startActivity(shareIntent);
    }

    /**
     * Probes for an installed package by asking the package manager for its info: 1 checks the
     * WhatsApp package and 2 the Twitter package. NameNotFoundException means not installed, and
     * any other selector returns false.
     */
    public static boolean checkAppPresentOrNot(Context ctx, int fromWhichApp){
        boolean installedFlag = false;
        switch (fromWhichApp){
            case 1: {
                PackageManager pm = ctx.getApplicationContext()
                        .getPackageManager();
                try {
                    pm.getPackageInfo("com.whatsapp",
                            PackageManager.GET_ACTIVITIES);
                    installedFlag = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installedFlag = false;
                }
                break;
            }
            case 2: {
                PackageManager pm = ctx.getApplicationContext()
                        .getPackageManager();
                try {
                    pm.getPackageInfo("com.twitter.android",
                            PackageManager.GET_ACTIVITIES);
                    installedFlag = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installedFlag = false;
                }
                break;

            }
            default:
                break;
        }
        return installedFlag;
    }

	/*
	 * Static helpers for versions, sharing, dates, unit conversion, account text and clickable link
	 * text.
	 */


	public static int compareAppVersions(String version1, String version2) {

		// Everything except digits and dots is stripped first, so "v1.2.10" becomes "1.2.10" and
		// versions with prefixes compare by their numbers alone.
		version1 = version1.replaceAll("[^\\d.]", "");
		version2 = version2.replaceAll("[^\\d.]", "");

		String[] arr1 = version1.split("\\.");
		String[] arr2 = version2.split("\\.");

		int i = 0;
		// Skips leading components that are equal as text, so "01" and "1" count as different here
		// and go on to the numeric comparison below.
		while (i < arr1.length && i < arr2.length
				&& arr1[i].equals(arr2[i])) {
			i++;
		}

		// The first differing component decides numerically: "1.2.10" against "1.2.9" compares 10
		// with 9 and returns 1. A component left empty by the stripping, as in a string with no
		// digits, makes Integer.valueOf throw NumberFormatException.
		if (i < arr1.length && i < arr2.length) {
			int diff = Integer.valueOf(arr1[i]).compareTo(
					Integer.valueOf(arr2[i]));
			return Integer.signum(diff);
		} else {
			// When one version is a prefix of the other, the longer one counts as newer: "1.2"
			// against "1.2.0" returns -1.
			return Integer.signum(arr1.length - arr2.length);
		}
	}

	/**
	 * Reads this package's versionName; an empty string is returned if the package lookup fails.
	 */
	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		String appVersion = "";

		try {
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return appVersion;
	}

	/**
	 * Shares a fixed promotional text with a short link through any activity whose class name
	 * contains "twitter"; the text is built once before the search.
	 */
	public static void shareTwitter(Context ct) {
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.setType("image/*");

		StringBuilder tweetText = new StringBuilder();
		tweetText.append(ct.getResources().getString(
				R.string.tellafriendemailtextTwitter));
		tweetText.append("http://tinyurl.com/jwutljk");

		List<ResolveInfo> resInfos = ct.getApplicationContext()
				.getPackageManager()
				.queryIntentActivities(tweetIntent, 0);

		// Each matching activity is started in turn with the same intent, so several matches
		// launch several activities and no match does nothing.
		for (ResolveInfo info : resInfos) {
			if (info.activityInfo.name.contains("twitter")) {
				ActivityInfo activity = info.activityInfo;
				ComponentName componentName = new ComponentName(
						activity.applicationInfo.packageName,
						activity.name);
				// The launcher category and new-task flags are added to the same intent used for
				// the query, and setComponent then targets the matched activity directly.
				tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				tweetIntent
						.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
								| Intent.FLAG_ACTIVITY_NEW_TASK);
				tweetIntent.putExtra(Intent.EXTRA_TEXT,
						tweetText.toString());
				tweetIntent.setComponent(componentName);
				ct.startActivity(tweetIntent);
			}
		}
	}

	/**
	 * Shares the two tell-a-friend lines plus the app address as plain text; setPackage limits the
	 * target to WhatsApp, and the chooser wrapper shows the select title over the matching
	 * activities.
	 */
	public static void shareWhatsApp(Context ct) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		String whatsappText1 = ct.getResources().getString(
				R.string.tellafriendemailtext1) + "\n";
		String whatsappText2 = ct.getResources().getString(
				R.string.tellafriendemailtext2) + "\n";

		String whatsappText = whatsappText1 + whatsappText2
				+ PregnancyAppDelegate.getInstance().getmAppUrl();

		whatsappIntent.setPackage("com.whatsapp");

		if (whatsappIntent != null) {
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, whatsappText);
			ct.startActivity(Intent.createChooser(whatsappIntent,
					ct.getResources().getString(R.string.select)));
		}
	}

	/**
	 * Parses the text with the given pattern, "MMM dd, yyyy" when null, in the default locale; any
	 * failure, including null text, is caught and the Calendar keeps the current time.
	 */
	public static Calendar getCalendarFromLocalDate(String date, String dateFormat) {
		if (dateFormat == null) {
			dateFormat = "MMM dd, yyyy";
		}

		Calendar Cal = Calendar.getInstance();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
			Date d = formatter.parse(date);
			Cal.setTime(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Cal;
	}

	/**
	 * Builds a date from day, month and year and formats it; month follows Calendar.MONTH, so 0 is
	 * the first month, and unset fields such as the time of day keep their current values.
	 * Calendar is lenient by default, so day 31 in a 30-day month rolls over to the first of the
	 * next month. Any exception is printed and null returned.
	 */
	public static String ConstructDate(int day, int month, int year, String dateFormat) {
		String mDateString = null;
		try {

			if (dateFormat == null) {
				dateFormat = "MMM dd, yyyy";
			}

			Calendar Cal = Calendar.getInstance();

			Cal.set(Calendar.DAY_OF_MONTH, day);
			Cal.set(Calendar.MONTH, month);
			Cal.set(Calendar.YEAR, year);

			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());

			mDateString = formatter.format(Cal.getTime()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDateString;
	}

	/**
	 * Converts dp to pixels with the physical horizontal dpi (xdpi) rather than the logical
	 * density: with xdpi 320, 10 dp becomes 10 * 320 / 160 = 20 px. The metrics always come from
	 * the application instance.
	 */
	public static int dpToPx(int dp, Context context) {

		DisplayMetrics metrics;
		metrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();
		return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Same conversion without a context parameter.
	 */
	public static int dpToPx(int dp) {
		DisplayMetrics metrics;
		metrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();
		return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Opposite direction with densityDpi / 160: on a 480 dpi screen the factor is 3, so 30 px
	 * becomes 10 dp, and the int cast truncates, so 31 px also gives 10.
	 */
	public static int pxToDp(Context context,int px)
	{
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		float fpixels = metrics.densityDpi / 160f;
		px =(int)(px/fpixels);
		return px;
	}

	/**
	 * Builds the account line: a LoginType of 4 shows the not-signed-in text, while any other
	 * value, including the -1 default when none is stored, describes the current Parse user, or
	 * returns an empty string when there is no user.
	 */
	public static String getAccountInfo(Context cxt) {

		String accountInfo = "";
		ParseUser user = ParseUser.getCurrentUser();

		if (PreferencesManager.getInstance().getInt("LoginType", -1) == 4) {
			accountInfo = cxt.getResources().getString(R.string.accountEmailNotSignedIn);
		} else {
			if (user != null) {
				boolean isGP = user.has("account_type");
				boolean isFb = ParseFacebookUtils.isLinked(user);
				boolean isTw = ParseTwitterUtils.isLinked(user);
				String accountEmail = "";

				// The email falls back from the user's email, to an accountEmail field, to the
				// localised unknown text.
				if (user.getEmail() != null && user.getEmail().length() > 0) {
					accountEmail = user.getEmail();
				} else if (user.has("accountEmail")) {
					accountEmail = user.getString("accountEmail");
				} else {
					accountEmail = cxt.getResources().getString(R.string.emailUnknown);
				}

				// Facebook linkage is checked before Twitter, and a user with an account_type
				// field is labelled Google+; the Twitter line shows the screen name from
				// ParseTwitterUtils instead of the email.
				if (isFb) {
					accountInfo = "Facebook: " + accountEmail;
				} else if (isTw) {
					accountInfo = "Twitter: " + ParseTwitterUtils.getTwitter().getScreenName();
				} else if (isGP) {
					accountInfo = "Google+: " + accountEmail;
				} else {
					accountInfo = cxt.getResources().getString(R.string.accountEmail) + " " + accountEmail;
				}

			} else {
				return "";
			}
		}

		return accountInfo;
	}

	/**
	 * Turns bracket markers into tappable text: each [..] segment opens the rate-us dialog and
	 * each {..} segment opens the other-apps screen, with the brackets removed and the words
	 * underlined. Every opening marker needs a closing one after it; otherwise indexOf returns -1
	 * and the replace call throws.
	 */
	public static SpannableStringBuilder addClickablePartForDayOtherApp(final FragmentActivity context, final Fragment fragment, final int container, String str, final int dayPosition) {

		final Intent intent = new Intent();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);


		int idx1;

		// Text inside [ ] opens the rate-us dialog
		for (int i = 0; i < str.length(); i++) {

			// The outer loop only matters on its first pass: the inner while consumes every [
			// marker, and str is refreshed from the builder after each removal, so later passes
			// find none.
			if (str.contains("[")) {
				idx1 = str.indexOf("[");
				int subCount = 0;
				while (idx1 != -1) {
					subCount++;
					// Removing the opening bracket shifts the rest left by one, so the closing
					// bracket is searched from idx1 in the updated text, and after its removal
					// idx1..idx2 covers exactly the inner words. For "Please [rate us] now" the
					// span runs from 7 to 14 over "rate us".
					ssb.replace(idx1, idx1 + 1, "");
					int idx2 = ssb.toString().indexOf("]", idx1);
					ssb.replace(idx2, idx2 + 1, "");

					str = ssb.toString();

					StyleSpan bss = new StyleSpan(Typeface.NORMAL);
					ssb.setSpan(new ClickableSpan() {

						public void onClick(View view) {
							RateUsDialog rateUS = new RateUsDialog(context);
							rateUS.toRateUsAction();
						}
					}, idx1, idx2, 0);

					ssb.setSpan(bss, idx1, idx2, 0);
					ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);

					// The next search starts at idx2 in the updated string, where the removed
					// brackets no longer exist.
					idx1 = str.indexOf("[", idx2);
				}
			}

		}

		// Text inside { } opens the other-apps screen
		for (int j = 0; j < str.length(); j++) {

			// Same processing for {..}; these segments see the text with the [..] brackets already
			// removed, so their indexes are positions in the final string.
			if (str.contains("{")) {
				idx1 = str.indexOf("{");
				int subCount = 0;
				while (idx1 != -1) {
					subCount++;
					ssb.replace(idx1, idx1 + 1, "");
					int idx2 = ssb.toString().indexOf("}", idx1);
					ssb.replace(idx2, idx2 + 1, "");

					str = ssb.toString();

					StyleSpan bss = new StyleSpan(Typeface.NORMAL);
					ssb.setSpan(new ClickableSpan() {

						public void onClick(View view) {
							OtherAppsByUsScreen otherAppsByUsScreen = new OtherAppsByUsScreen();
							FragmentTransaction fragTransaction;
							// Tablets swap the screen into the given container inside the hosting
							// fragment's child manager, and phones replace the activity's
							// realtabcontent container; both add the change to the back stack so
							// Back returns to the previous screen.
							if (LandingScreenPhoneActivity.isTablet(context)) {
								fragTransaction = fragment.getChildFragmentManager().beginTransaction();
								fragTransaction.replace(container, otherAppsByUsScreen);
							} else {
								fragTransaction = context.getSupportFragmentManager().beginTransaction();
								fragTransaction.replace(R.id.realtabcontent, otherAppsByUsScreen);
							}

							fragTransaction.addToBackStack(null);
							fragTransaction.commit();
						}
					}, idx1, idx2, 0);

					ssb.setSpan(bss, idx1, idx2, 0);
					ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);

					idx1 = str.indexOf("{", idx2);
				}
			}

		}

		return ssb;
	}

	/**
	 * Same [..] processing as addClickablePart, but a tap opens one of fixed web pages chosen by
	 * weekNo: week 20 has its own page and every other week opens a shared one.
	 */
	public static SpannableStringBuilder addClickablePartForWeek(final Activity context, String str, final int weekNo) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int idx1 = str.indexOf("[");
		int subCount = 0;
		while (idx1 != -1) {
			subCount++;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");

			str = ssb.toString();

			StyleSpan bss = new StyleSpan(Typeface.NORMAL);
			ssb.setSpan(new ClickableSpan() {

				public void onClick(View view) {

					if (weekNo == 20) {
						Intent intentOtherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/llyp_ykQMZsSv8zZyitxR65px440Px0vtrw1ww5B54x4fECQQ90VSVsRnYiyqgya2bikPr5ftMgMzFOKfjLVh-leUlc7AOL4QpCxNs29v4TZSA3Lo2U61dW0R1ANhAoP"));
						context.startActivity(intentOtherApps);
					} else if (weekNo > 36 && weekNo <= 42) {
						Intent intentOtherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/6ELbniVJ4xWkrhcGmOfIRq5px440Px0vtrw1ww5B54wBR7PKSem5Hg5YuQpeApDHkm6QbEx0MWZ-O_WSDCCsW5yr0vwu-FA9weIUaFNCflR9f-z2FKhtEefG8znmI5uU"));
						context.startActivity(intentOtherApps);

					} else {
						Intent intentOtherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/6ELbniVJ4xWkrhcGmOfIRq5px440Px0vtrw1ww5B54wBR7PKSem5Hg5YuQpeApDHkm6QbEx0MWZ-O_WSDCCsW5yr0vwu-FA9weIUaFNCflR9f-z2FKhtEefG8znmI5uU"));
						context.startActivity(intentOtherApps);
					}

				}
			}, idx1, idx2, 0);

			ssb.setSpan(bss, idx1, idx2, 0);
			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);

			idx1 = str.indexOf("[", idx2);
		}
		return ssb;
	}

	/**
	 * Turns each [..] segment into underlined text that opens the same fixed web page in a
	 * browser; the bracket-matching and index-shifting rules are those of
	 * addClickablePartForDayOtherApp.
	 */
	public static SpannableStringBuilder addClickablePart(final Activity context, String str) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int idx1 = str.indexOf("[");
		int subCount = 0;
		while (idx1 != -1) {
			subCount++;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");

			str = ssb.toString();

			StyleSpan bss = new StyleSpan(Typeface.NORMAL);
			ssb.setSpan(new ClickableSpan() {

				public void onClick(View view) {
					Intent intentOtherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/qR-xiVWxe6NZQtLoRSkWwK5px440Px0vtrw1ww5B54wHlvaTLYO36aEh4hH2PCyzzfuqJlfOJyblhF1JE0vNwABUnnP45enKy1lj8io3mwxrGW_tzZFTWPAWbXAuCKtR"));
					context.startActivity(intentOtherApps);
				}
			}, idx1, idx2, 0);

			ssb.setSpan(bss, idx1, idx2, 0);
			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);

			idx1 = str.indexOf("[", idx2);
		}

		return ssb;
	}

	/**
	 * General form: position is the index of the first [ (or -1 for plain text), spans are
	 * numbered 1, 2, 3 in text order, and each tap passes its number to the listener. textcolor is
	 * a color resource id, resolved through the activity's resources.
	 */
	public static SpannableStringBuilder addClickablePart(final Activity activity, String string, int position, final SpannableClickListener spannableClickListener, int textcolor) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(string);

		int subCount = 0;
		int idx1 = position;

		while (idx1 != -1) {
			subCount++;
			// subCount changes every iteration, so its value is copied into a final local that
			// each span's click handler captures as its own number.
			final int subPosition = subCount;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");

			string = ssb.toString();

			StyleSpan bss = new StyleSpan(Typeface.NORMAL);
			ssb.setSpan(new ClickableSpan() {

				public void onClick(View view) {
					spannableClickListener.onSpanClick(view, subPosition);
				}
			}, idx1, idx2, 0);

			ssb.setSpan(bss, idx1, idx2, 0);
			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
			// edge of the link.
			ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(textcolor)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			idx1 = string.indexOf("[", idx2);
		}

		return ssb;
	}

	public static SpannableStringBuilder addClickablePart(final Activity activity, String string, final int heading, final int link, int textcolor) {

		// Every link, whatever its number, opens TAndCActivity with the Heading extra and, when
		// online, the Url extra; offline it shows the no-network dialog instead of opening
		// anything.
		SpannableStringBuilder ssb = addClickablePart(activity, string, string.indexOf("["), new SpannableClickListener() {

			@Override
			public void onSpanClick(View view, int subPosition) {
				Bundle bundle = new Bundle();
				bundle.putInt("Heading", heading);
				if (PregnancyAppDelegate.isNetworkAvailable()) {
					bundle.putInt("Url", link);
					Intent details = new Intent(activity, TAndCActivity.class);
					details.putExtras(bundle);
					activity.startActivity(details);
				} else {
					displayNoNetworkDialog(activity);
				}

			}
		},textcolor);

		return ssb;
	}

	/**
	 * Same as the listener form of addClickablePart but without the StyleSpan, so the links are
	 * only underlined and colored.
	 */
	public static SpannableStringBuilder addClickablePartForPrivacy(final Activity activity, String string, int position, final SpannableClickListener spannableClickListener, int textcolor) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(string);

		int subCount = 0;
		int idx1 = position;

		while (idx1 != -1) {
			subCount++;
			final int subPosition = subCount;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");

			string = ssb.toString();

			ssb.setSpan(new ClickableSpan() {

				public void onClick(View view) {
					spannableClickListener.onSpanClick(view, subPosition);

				}
			}, idx1, idx2, 0);

			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
			ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(textcolor)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			idx1 = string.indexOf("[", idx2);
		}

		return ssb;
	}

	public static SpannableStringBuilder addClickablePartForPrivacy(final Activity activity, String string, final int heading, final int link, int textcolor, final Date firebase_date, final LinearLayout privacy_linear_layout) {

		// Privacy-link variant: a tap while online opens TAndCActivity, hides the given privacy
		// layout and stores the given date under app_install_date; offline only the no-network
		// dialog appears and nothing is stored.
		SpannableStringBuilder ssb = addClickablePartForPrivacy(activity, string, string.indexOf("["), new SpannableClickListener() {

			@Override
			public void onSpanClick(View view, int subPosition) {
				Bundle bundle = new Bundle();
				bundle.putInt("Heading", heading);
				if (PregnancyAppDelegate.isNetworkAvailable()) {

					bundle.putInt("Url", link);
					Intent details = new Intent(activity, TAndCActivity.class);
					details.putExtras(bundle);
					activity.startActivity(details);
					privacy_linear_layout.setVisibility(View.GONE);
					// mAppPrefs must have been assigned (setmAppPrefs or a lazy getter such as
					// getCurrentUserName) before this click. A null date is stored as the text "null".
					mAppPrefs.putString("app_install_date", String.valueOf(firebase_date));
				} else {
					displayNoNetworkDialog(activity);
				}
			}
		}, textcolor);

		return ssb;
	}

	/**
	 * Parses with UK conventions, where the dot is the decimal point and the comma a grouping
	 * mark, so "60.5" is 60.5 but "60,5" reads as 605; replaceCommaWithDot turns the latter into
	 * "60.5". Parsing stops at the first character it cannot use, so "60kg" gives 60, and text
	 * with no leading number leaves the result at 0.
	 */
	public static Number parseNumber(String number) {
		Number parsedValue = 0;
		NumberFormat engFormat = NumberFormat.getInstance(Locale.UK);
		try {
			parsedValue = engFormat.parse(number);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
			try {
				parsedValue = engFormat.parse(number);
			} catch (java.text.ParseException e1) {
				e1.printStackTrace();
			}
		}
		return parsedValue;
	}

	/**
	 * Any app mode other than 1 counts as purchased; in mode 1 the answer comes from readPref,
	 * which compares the stored encrypted value under isAppPurchased with the encryption of
	 * "true".
	 */
	public static Boolean isAppPurchased() {
		return PregnancyAppDelegate.getInstance().getmAppMode() != 1 || readPref("isAppPurchased", "true");

	}

	/**
	 * Positions below 14 are free; from 14 on, content needs free premium or a purchase, and
	 * freePremiumEnabledOrNot runs first, so its static flag is refreshed on each such call.
	 */
	public static Boolean shouldShowContent(int position) {
		if (position < 14) {
			return true;
		} else {
			return freePremiumEnabledOrNot() || isAppPurchased();
		}

	}

	/**
	 * Builds the greeting name with its own leading separator, " NAME" in most cases and ", NAME:"
	 * for Spanish Parse users, so it can be appended straight after a greeting word.
	 */
	public static String getCurrentUserName() {
		String name;
		if (mAppPrefs == null) {
			mAppPrefs = PreferencesManager.getInstance();
		}

		ParseUser user = ParseUser.getCurrentUser();

		// LoginType 4, also the default when unset, means a local account whose first name is kept
		// encrypted in preferences; an empty name gives an empty result.
		if (mAppPrefs.getInt("LoginType", 4) == 4) {
			if (mAppPrefs.getEncryptedString("First Name", "").isEmpty()) {
				name = mAppPrefs.getEncryptedString("First Name", "").trim();
			} else {
				// Spanish locales append a colon; the Parse branch below also puts a comma before
				// the name.
				if (mAppPrefs.getString("LOCALE", "en_US").startsWith("es")) {
					name = " " + mAppPrefs.getEncryptedString("First Name", "") + ":";
				} else {
					name = " " + mAppPrefs.getEncryptedString("First Name", "");
				}
			}
		} else if (user != null && user.getString("firstName") != null) {
			if (mAppPrefs.getString("LOCALE", "en_US").startsWith("es")) {
				name = ", " + user.getString("firstName") + ":";
			} else {
				name = " " + user.getString("firstName");
			}
		} else {
			name = "".trim();
		}

		return name;
	}

	/**
	 * Truncates a timestamp to midnight in the default time zone by zeroing hour, minute, second
	 * and millisecond; a timestamp already at midnight comes back unchanged.
	 */
	public static Long getDayStartTimeStamp(Long timeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}


    /**
     * Normalizes the stored due date timestamp to the start of its day.
     */
    public static void adjustDueDate(Context context) {
        // Normalises a stored timestamp to the start of its day: a missing value defaults to "0"
        // and is left alone, and a non-numeric value throws inside the try and is only printed.
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        try {
            Long timestamp = Long.parseLong(appSharedPrefs.getString("", "0"));
            if (timestamp != 0L) {
                appSharedPrefs.putString("", getDayStartTimeStamp(timestamp).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

    public static boolean isAppURLValid(DarylNonFatalModel darylNonFatalModel){
        final boolean[] checkUrl = new boolean[1];
        return checkUrl[0];
    }

    /**
     * Opens the full-screen tell-a-friend dialog: the view comes from data binding, the app name
     * gets a colored last character, and handleClickEventOfTellAFriend attaches all button
     * handlers before show().
     */
    public static void displayTellFriendPopUp(final Context context,String analyticsSource)
    {
        AnalyticsManager.setScreen("Tell A Friend", "Source", analyticsSource);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        TellAFriendSettinggBinding tellAFriendSettingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tell_a_friend_settingg, null, false);
        String red = context.getString(R.string.app_name);
        SpannableString redSpannable = new SpannableString(red);
        // Only the final character, from length - 1 to length, receives the share color.
        redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tell_a_friend_share_color)), red.length()-1, red.length(), 0);
        tellAFriendSettingBinding.tvAppName.setText(redSpannable, TextView.BufferType.SPANNABLE);
        dialog.setContentView(tellAFriendSettingBinding.getRoot());
        dialog.setCancelable(true);
        // From Android M the status bar takes the share color through the two-argument getColor;
        // older versions only set the system-bar drawing flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.tell_a_friend_share_color, null));
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Matching the parent in both directions plus a transparent background makes the dialog
        // fill the screen while its own layout provides the visible frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        handleClickEventOfTellAFriend(tellAFriendSettingBinding,dialog,context);
        dialog.show();
    }

    /**
     * Attaches the tell-a-friend handlers; mAppPrefs is read directly here and must already be
     * set.
     */
    public static void handleClickEventOfTellAFriend(final TellAFriendSettinggBinding tellAFriendSettingBinding,final Dialog dialog,final Context context){
        ParseUser mCurrentUser = ParseUser.getCurrentUser();
        // The avatar comes from the saved profile photo for a LoginType 4 account, otherwise from
        // the Parse user's pictureURL through ImageLoader, and falls back to the round launcher
        // icon.
        if(mAppPrefs.getInt("LoginType", 4) == 4&&ImageUtils.getProfilePhoto()!=null)
            tellAFriendSettingBinding.userImage.setImageBitmap(ImageUtils.getProfilePhoto());
        else if(mAppPrefs.getInt("LoginType", 1) != 4 && mCurrentUser != null && mCurrentUser.getString("pictureURL") != null && !mCurrentUser.getString("pictureURL").equals("")) {
            ImageLoader.getInstance().displayImage(mCurrentUser.getString("pictureURL"), tellAFriendSettingBinding.userImage);
        }

        else
            tellAFriendSettingBinding.userImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_launcher_round));

        tellAFriendSettingBinding.tvClose.bringToFront();
        tellAFriendSettingBinding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The message field starts disabled; the edit icon enables it and moves the cursor to the
        // end of its text.
        tellAFriendSettingBinding.helveticaLightTextView4.setEnabled(false);
        tellAFriendSettingBinding.ivEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tellAFriendSettingBinding.helveticaLightTextView4.setEnabled(true);
                if(tellAFriendSettingBinding.helveticaLightTextView4.getText()!=null)
                    tellAFriendSettingBinding.helveticaLightTextView4.setSelection(tellAFriendSettingBinding.helveticaLightTextView4.getText().length());

            }
        });

        // Each share button reads the field's text at tap time, so edits made after the dialog
        // opened are what gets shared.
        tellAFriendSettingBinding.ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithFacebook(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithTwitter(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithGmail(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithOther(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithWhatsapp(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithMail(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shares the short promotional text as plain text through the system share sheet; any
     * exception, for example when no app handles the intent, is printed and ignored.
     */
    public static void shareData(Context context) {

        try {
            String message;
            message = context.getResources().getString(R.string.tellafriendemailtextTwitter);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message + "");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the English category up case-insensitively in one resource array and returns the entry
     * at the same index of the localised array, or null when there is no match; the two arrays
     * must list the categories in the same order.
     */
    public static String getLocalCategoryName(Context mAppContext, String engCategoryName) {
        String localName;
        String[] engCategory = mAppContext.getResources().getStringArray(R.array.birthPlanEnglishCategories);
        String[] localCategory = mAppContext.getResources().getStringArray(R.array.birthPlanCategories);

        for (int i = 0; i < engCategory.length; i++) {
            if (engCategory[i].equalsIgnoreCase(engCategoryName)) {
                localName = localCategory[i];
                return localName;
            }
        }
        return null;
    }

    /**
     * Records the purchase time, epoch milliseconds as text, only when the field is missing or
     * empty, so the first recorded purchase is kept; the save runs in the background and only
     * prints errors.
     */
    public static void savePurchaseDateOnParse(ParseUser user) {
        if (user.getString("iap_purchase_date") == null || user.getString("iap_purchase_date").equals("")) {
            user.put("iap_purchase_date", (System.currentTimeMillis()) + "");
            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        System.out.println("");
                    }
                }
            });
        }
    }

    /**
     * Explains which permissions were refused and offers a button that opens this app's settings
     * page.
     */
    public static void displayCustomPermissionMessage(final Context mContext, String[] permissions, final String mCallingContext) {
        String permissionType = "";
        for (String permission : permissions) {
            permissionType = permissionType + permission + ", ";
        }
        // The loop leaves a trailing ", " that this regex strips: ["CAMERA", "STORAGE"] becomes
        // "CAMERA, STORAGE".
        permissionType = permissionType.replaceAll(", $", "");

        String msgString = mContext.getResources().getString(R.string.permission_msg, permissionType);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);

        builder.setTitle(mContext.getResources().getString(R.string.alert));
        builder.setMessage(msgString);

        builder.setNegativeButton(mContext.getResources().getString(R.string.not_now_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(mContext.getResources().getString(R.string.app_settings_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);

                   // The context must be of the activity type named by mCallingContext: "activity"
                   // casts to PregnancyActivity and anything else to LandingScreenPhoneActivity,
                   // so a mismatch throws ClassCastException; request code 1 is what that activity
                   // receives in onActivityResult.
                   if (mCallingContext.equalsIgnoreCase("activity"))
                      ((PregnancyActivity) mContext).startActivityForResult(intent, 1);
                    else
                        ((LandingScreenPhoneActivity) mContext).startActivityForResult(intent, 1);

            }
        });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the error_msg_checkbox alert; as with the other AlertDialogStub dialogs, the builder
     * call comes before show() and OK closes it through the stub.
     */
    public static void displayTAndCAlertDialog(Context mContext) {
        AlertDialogStub.getAlertDialogBuilder(mContext, mContext.getResources().getString(R.string.alert), mContext.getResources().getString(R.string.error_msg_checkbox),
                mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    /**
     * Stores a value with both key and value encrypted by encryptString; trimming drops the line
     * break Base64's default encoding appends, and readPref trims the same way so the two stay
     * comparable. Returns false, storing nothing, when encryption fails.
     */
    public static boolean writeToPref(String key, String value) {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        String encryptedKey = encryptString(key);
        String encryptedValue = encryptString(value);
        if (encryptedKey != null && encryptedValue != null) {
            appSharedPrefs.putString(encryptedKey.trim(), encryptedValue.trim());
            return true;
        }
        return false;
    }

    /**
     * Checks whether the stored value equals the given one without decrypting: the same input
     * always encrypts to the same text here, so comparing ciphertexts is enough. A missing key
     * reads as empty and gives false.
     */
    public static boolean readPref(String key, String value) {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        String encryptedKey = encryptString(key);
        String encryptedValue = encryptString(value);
        if (encryptedKey == null || encryptedValue == null)
            return false;
        String encryptedSavedValue = appSharedPrefs.getString(encryptedKey.trim(), "");
        boolean isMatched = encryptedSavedValue.equals(encryptedValue.trim());
        return isMatched;
    }

    /**
     * Encrypts with DES under a key built from a fixed literal and returns Base64 text, or null
     * for null input or any of the listed crypto and encoding exceptions; with no IV, equal inputs
     * give equal outputs, which writeToPref and readPref depend on.
     */
    public static String encryptString(String stringToEncrypt) {
        SecretKey key;
        String encrypted = null;

        if (stringToEncrypt == null)
            return null;
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plainTextBytes = stringToEncrypt.getBytes("UTF8");
            // Encrypt the cleartext
            byte[] encryptedBytes = cipher.doFinal(plainTextBytes);
            // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a newline; the
            // callers trim the result.
            encrypted = Base64.encodeToString(encryptedBytes, 0);
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    /**
     * Builds the blurred-screen upsell text: an optional first line, then textToSpan with its
     * first {..} segment shown bold in the given color and the braces removed.
     */
    public static Spannable spanBlurredScreenIAPText(String iapString, String textToSpan , int color)
    {
        if(mAppPrefs == null)
            mAppPrefs = PreferencesManager.getInstance();

        if (iapString != null && !iapString.isEmpty()) {
            // Prefixing happens before the brace search, so the indexes found below already
            // account for the extra line.
            textToSpan = iapString + "\n" + textToSpan;
        }

        Spannable wordtoSpan;
        int i = textToSpan.indexOf("{");
        int j = textToSpan.indexOf("}");
        // For "Get {Premium} now", i is 4 and j is 12; after the braces go the text is "Get
        // Premium now" and the span from 4 to 11 covers "Premium" exactly, because removing the
        // opening brace shifts the word left by one. A closing brace before the opening one makes
        // substring throw.
        if (i >= 0 && j >= 0) {
            String res = textToSpan.substring(i +1, j);
            // replace swaps every identical {..} occurrence, but only the first one receives the
            // styling.
            textToSpan = textToSpan.replace("{" + res + "}", res);
            wordtoSpan = new SpannableString(textToSpan);
            wordtoSpan.setSpan(new ForegroundColorSpan(color), i, j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            wordtoSpan = new SpannableString(textToSpan);
        }
        return wordtoSpan;
    }

    /**
     * The stored first launch time is in seconds and is scaled to milliseconds; the -1 default, or
     * any negative value, means unknown and returns null.
     */
    public static Date getFirstLaunchDate() {
        long firstLaunchTimestamp = PreferencesManager.getInstance().getLong("first_launch_date", -1);
        return firstLaunchTimestamp <0 ? null : new Date(firstLaunchTimestamp *1000);
    }

    /**
     * Decides whether to show the rate-us prompt for the current pregnancy week and records the
     * week when it does.
     */
    public static void preRateUsPopCheck(Context context) {
        int currentPosition;
        currentPosition = DateTimeUtils.pastWeeks(getDueDate());
        boolean showPopuup = true;
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        long firstLaunchTimestamp = appSharedPrefs.getLong("first_launch_date", -1);
        // weeks elapsed since the first launch
        int diff = 0;
        // Weeks since first launch, from the stored seconds scaled to milliseconds; without a
        // stored launch time the difference stays 0, which rules out the early-week path.
        if (firstLaunchTimestamp != -1){
             diff = DateTimeUtils.weeksBetweenDates(firstLaunchTimestamp*1000, System.currentTimeMillis());
        }

        // No prompt once rateUsPopUpWeekCount is 2, or when the last prompted week saved below
        // equals the current week; otherwise weeks above 15 qualify at once, and weeks 3 to 15
        // need two weeks since first launch.
        if (appSharedPrefs.getInt("rateUsPopUpWeekCount", 0) == 2) {
            showPopuup = false;
        } else if (appSharedPrefs.getInt("", 0) == currentPosition) {
            showPopuup = false;
        }else if(currentPosition > 15 || (diff >= 2 && currentPosition > 2 && currentPosition <16)){
        }
        else showPopuup = false;

        if(currentPosition % 1 != 0)
            showPopuup = false;

        if (showPopuup) {
            // The week is saved before the dialog opens, so another call in the same week is
            // already blocked even if the dialog is dismissed without action.
            appSharedPrefs.putInt("", currentPosition);
            new RateUsDialog(context).toRateUsAction();
        }
    }

    /**
     * Returns true by default and for debuggable builds. For other builds whose first signing
     * certificate's hashCode equals the app_signature_hash resource, it also checks for a file at
     * a path built from the installed APK location and two resource strings, and returns false
     * only when that file exists.
     */
    public static boolean verifyAppSignature(Context mContext) {
        boolean verification = true;
        String mySignatureHash = mContext.getResources().getString(R.string.app_signature_hash);
        boolean isDebuggable = false;
        // Value 2 is the bit of ApplicationInfo.FLAG_DEBUGGABLE, set for debuggable builds.
        int m = mContext.getApplicationInfo().flags & 2;
        if (m != 0) {
            isDebuggable = true;
        }

        try {
            // Integer.valueOf parses the resource text, so a non-numeric resource throws
            // NumberFormatException, which the NameNotFoundException catch does not handle.
            if (!isDebuggable && mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode() == Integer.valueOf(mySignatureHash)) {
                verification = true;
                String ss = mContext.getApplicationInfo().publicSourceDir;
                ss = ss.replace(mContext.getString(R.string.baseapk), "");
                File df = new File(ss + mContext.getString(R.string.odex_path));
                if (df.exists()) {
                    verification = false;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verification;
    }

    /**
     * Hides the soft keyboard for the given window token; a null context does nothing.
     */
    public static void closeKeyboard(Context mContext, IBinder windowToken) {
        if (mContext != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * XORs every character with key, so applying it twice with the same key restores the input and
     * one function serves both directions. For example 'A' (65) XOR 1 gives '@' (64); only the low
     * 16 bits of key affect a char.
     */
    public static String fn_iap(String input, int key) {
        char[] chars = input.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] ^ key);
        }
        return String.valueOf(chars);
    }

    /**
     * Attaches a badge showing "1" to the given view. Phones get zero badge margin while tablets
     * keep the BadgeView default, and from API 21 the badge takes the target's elevation.
     */
    public static void showBadge(Context mContext, View view, int badgePosition) {
        BadgeView mBadgeView = new BadgeView(mContext, view);
        mBadgeView.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
        mBadgeView.setText("1");

        mBadgeView.setBackgroundResource(R.drawable.circular_bagde);
        mBadgeView.setGravity(2);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size), mContext.getResources().getDisplayMetrics());
        mBadgeView.setBadgePosition(badgePosition);
        if(!LandingScreenPhoneActivity.isTablet(mContext))mBadgeView.setBadgeMargin(0, 0);

        if (Build.VERSION.SDK_INT >= 21) mBadgeView.setElevation(view.getElevation());
        mBadgeView.bringToFront();
        mBadgeView.show();
    }
    /**
     * Numbered badge variant with zero margin on all devices; its elevation is the target's plus
     * 2, which draws it above the view it decorates.
     */
    public static void showBadgeWithNumber(Context mContext, View view, int badgePosition,int number) {
        BadgeView mBadgeView = new BadgeView(mContext, view);
        mBadgeView.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
        mBadgeView.setText(number+"");

        mBadgeView.setBackgroundResource(R.drawable.circular_bagde);
        mBadgeView.setGravity(2);

        float textSize ;
        if (number < 10) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size), mContext.getResources().getDisplayMetrics());
        } else if (number < 100) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size_1), mContext.getResources().getDisplayMetrics());
        } else {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size_2), mContext.getResources().getDisplayMetrics());
        }
        mBadgeView.setBadgePosition(badgePosition);
        mBadgeView.setBadgeMargin(0, 0);

        if (Build.VERSION.SDK_INT >= 21) mBadgeView.setElevation(view.getElevation()+2);
        mBadgeView.bringToFront();
        mBadgeView.show();
    }



	/**
	 * Numbered badge built on the application instance, so no caller context is needed; the
	 * BadgeView is returned so the caller can later update or hide it.
	 */
	public static BadgeView showBadgeWithNumber(View view, int gravity,
                                                int number) {

        final PregnancyAppDelegate mContext = PregnancyAppDelegate.getInstance();

		BadgeView mBadgeView = new BadgeView(mContext, view);
		mBadgeView.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
		mBadgeView.setText("" + number);
		mBadgeView.setBackgroundResource(R.drawable.circular_bagde);

		mBadgeView.setGravity(2);
		// The computed text sizes are not applied to the badge
		if (number < 10) {
			TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, mContext.getResources()
							.getDimension(R.dimen.badge_text_size),
					mContext.getResources().getDisplayMetrics());
		} else if (number < 100) {
			TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, mContext.getResources()
							.getDimension(R.dimen.badge_text_size_1),
					mContext.getResources().getDisplayMetrics());
		} else {
			TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, mContext.getResources()
							.getDimension(R.dimen.badge_text_size_2),
					mContext.getResources().getDisplayMetrics());
		}

		mBadgeView.setBadgePosition(gravity);
		mBadgeView.setBadgeMargin(0, 0);

        if(Build.VERSION.SDK_INT>=21){
            mBadgeView.setElevation(view.getElevation()+2);
        }
		mBadgeView.bringToFront();
		mBadgeView.show();

		return mBadgeView;
	}





	/**
	 * Shows the disclaimer layout in an AlertDialog whose button dismisses it. mContext must be a
	 * LandingScreenPhoneActivity, because it is cast to Activity for inflation and to that class
	 * for the display metrics, and mAppPrefs must be set.
	 */
	public static void displayDisclaimerDialog(String message, final Context mContext) {

		// layout for alert view  
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final View rootView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.custom_disclaimer_view, null);
		builder.setView(rootView);
		final AlertDialog alert = builder.create();


		Button mGotIt = (Button) rootView.findViewById(R.id.btn_got_it);
		mGotIt.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
		mGotIt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();

					}
				});

		// show the alert dialog
		alert.show();
		// The shown flag is saved as soon as the dialog appears, not when the user taps the
		// button.
		mAppPrefs.putBoolean("is_disclaimer_shown", true);


		DisplayMetrics metrics = new DisplayMetrics();
		((LandingScreenPhoneActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes the dialog to 95% of the screen width and 80% of its height, applied after show()
		// once the window exists: a 1080 x 1920 display gives 1026 x 1536 px.
		int height = (int) (metrics.heightPixels * 0.80);
		int width = (int) (metrics.widthPixels * 0.95);

		alert.getWindow().setLayout(width, height);
	}

	/**
	 * Country name to code through two parallel resource arrays matched by index; an unknown name
	 * gives "UK".
	 */
	public static String getCountryCode(String countryName, Context context) {
		int index = Arrays.asList(context.getResources().getStringArray(R.array.country_name_array)).indexOf(countryName);

		if (index >= 0) {
			return context.getResources().getStringArray(R.array.country_code_array)[index];
		} else {
			return "UK";
		}
	}

	/**
	 * Reverse lookup through the same arrays; an unknown code gives "United Kingdom".
	 */
	public static String getCountryNameFromCode(String countryCode, Context context) {
		int index = Arrays.asList(context.getResources().getStringArray(R.array.country_code_array)).indexOf(countryCode);

		if (index >= 0) {
			return context.getResources().getStringArray(R.array.country_name_array)[index];
		} else {
			return "United Kingdom";
		}
	}






	/**
	 * Shows the due_date_out_of_bounds alert with a got-it button that dismisses the dialog it
	 * receives.
	 */
	public static void showDueDateDialog(Context context){
		AlertDialogStub.getAlertDialogBuilder(context, context.getResources().getString(R.string.alertDialogTitle), context.getResources().getString(R.string.due_date_out_of_bounds), context.getResources().getString(R.string.gotIt1), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, false);
		AlertDialogStub.show();
	}


	/**
	 * Returns weight unit according to login type
	 */
	public static String getWeightUnit(PregnancyAppDataManager mPregnancyDataManager){
		// Local accounts (LoginType 4, also the default) read Weight_Unit from preferences with
		// "LB" as default; other login types ask the data manager, which must then be non-null.
		String weightUnitPreference="";
		// mAppPrefs is assigned lazily here when still unset.
		if(mAppPrefs==null){
			mAppPrefs = PreferencesManager.getInstance();
		}

		switch (mAppPrefs.getInt("LoginType", 4)) {
			case 4:
				weightUnitPreference=mAppPrefs.getString("Weight_Unit", "LB");
				break;

			default:
				weightUnitPreference=mPregnancyDataManager.getWeightUnits();
				break;
		}

		return  weightUnitPreference;
	}

	/**
	 * Disable the Local Notification
	 */
	public static void disableLocalNotification(Context mContext) {
		// Cancels the weekly alarms by rebuilding the same PendingIntents enableLocalNotifications
		// creates: the TimeAlarm intent with request codes 6 to 42. A PendingIntent only matches
		// when both request code and intent agree, so this range has to stay in step with the
		// scheduling code.
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentAlarm = new Intent(mContext, TimeAlarm.class);

		for (int i = 6; i <= 42; i++) {
			// Weekly Updates
			PendingIntent pendingIntentA = PendingIntent.getBroadcast(mContext,
					i, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntentA);
		}
	}

	/*
	 * Enable the Local Notification
	 */
	public static void enableLocalNotifications(Context mContext) {
		// Reschedules the weekly alarms from the stored due date. This local mAppPrefs shadows the
		// static field, so the method does not depend on setmAppPrefs having run.
		PreferencesManager mAppPrefs = PreferencesManager.getInstance();
		// NotificationPresent is reset to 0 before scheduling starts.
		mAppPrefs.putInt("NotificationPresent", 0);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentAlarm = new Intent(mContext, TimeAlarm.class);

		// All earlier alarms are cancelled first, so repeated calls replace the schedule rather
		// than add to it.
		for (int i = 6; i <= 42; i++) {
			// Weekly Updates
			PendingIntent pendingIntentA = PendingIntent.getBroadcast(mContext,
					i, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntentA);
		}

		String isduedateavailable = mAppPrefs.getString("isDueDate", "");
		String isDueDate = isduedateavailable;

		// A missing isDueDate state is treated and stored as Yes; only Yes schedules anything, so
		// Reset or any other value leaves the alarms cancelled.
		if (isDueDate.length() == 0) {
			isDueDate = "Yes";
			mAppPrefs.putString("isDueDate", isDueDate);
		}

		if (isDueDate.equalsIgnoreCase("Yes")) {
			String nowTiming = (System.currentTimeMillis() / 1000L) + "";
			String duedatetime = null;
			if (mAppPrefs.getString("DueDate", nowTiming) != null
					&& mAppPrefs.getString("DueDate", nowTiming).length() > 0) {
				duedatetime = mAppPrefs.getString("DueDate", nowTiming);

			} else {
				duedatetime = nowTiming;
			}

			Calendar cal = myDueDate(duedatetime);
			// Alarm times start 14 days and 10 hours after the due date and walk back one week per
			// alarm, so week i's alarm falls at the due date plus (i - 40) weeks plus 10 hours.
			cal.add(Calendar.DATE, 7 *2);
			cal.add(Calendar.HOUR, 10);

			int i = 42;
			Resources res = mContext.getResources();
			String getweek = mAppPrefs.getString("Show week", "");

			// When the Show week preference equals the current resource text, counting starts at
			// 43; that first, latest slot is skipped by the i <= 42 check, so each week's alarm
			// comes one week earlier than in the default case.
			if (getweek.equals(res.getString(R.string.current))) {
				i = 43;
			}

			// Walk back one week at a time, scheduling an alarm for each remaining week
			Calendar cal1 = Calendar.getInstance();
			// The loop stops at the first time already past or once the week number reaches 5. For
			// a due date 10 days ahead, alarms are set for weeks 42, 41, 40 and 39, about 24, 17,
			// 10 and 3 days ahead, and week 38's slot is already past.
			while (cal.after(cal1) && i > 5) {

				if (i <= 42) {
					PendingIntent pendingIntentA = PendingIntent.getBroadcast(
							mContext, i, intentAlarm,
							PendingIntent.FLAG_UPDATE_CURRENT);
					alarmManager.set(AlarmManager.RTC_WAKEUP,
							cal.getTimeInMillis(), pendingIntentA);
				}
				i--;
				cal.add(Calendar.DATE, -7);
			}
		}
	}

	/**
	 * Resolves the baby gender while migrating older data: with no user "boy" is returned, a
	 * non-empty babygender field is returned as is, and otherwise the old gender field is
	 * lowercased and moved into the field its value belongs to.
	 */
	public static String updateBabyGenderAndRelation(ParseUser user) {
		String userBabyGender;
		if(user==null){
			userBabyGender="boy";
		}else if(user.has("babygender") && !user.getString("babygender").equalsIgnoreCase("")){
			userBabyGender=user.getString("babygender");
		}else if(user.has("gender") && !user.getString("gender").equalsIgnoreCase("")) {
			String babyGenderStr = user.getString("gender").toLowerCase();
			// male and female stay in gender but are rewritten in lowercase, baby genders go to
			// babygender and relationship words go to relationship; each of these cases saves in
			// the background, and values matching no case are not saved.
			switch (babyGenderStr) {
				case "male":
				case "female":
					user.put("gender", babyGenderStr);
					user.saveInBackground();
					break;
				case "boy":
				case "girl":
				case "unknown":
				case "twin":
					user.put("babygender", babyGenderStr);
					user.saveInBackground();
					break;
				case "mother":
				case "father":
				case "grandparent":
				case "sibling":
				case "partner":
				case "single mother":
				case "friend":
					user.put("relationship", babyGenderStr);
					user.saveInBackground();
					break;
			}
			// The lowercased legacy value is returned whatever it was, so a stored "Mother" comes
			// back as "mother" even though it was moved to relationship.
			userBabyGender = babyGenderStr;
		}else{
			// With neither field present the result is "Unknown", with a capital U, unlike the
			// lowercase values above.
			userBabyGender="Unknown";
		}
		return userBabyGender;
	}

	/**
	 * Resolves the relationship the same way: no user or no usable field gives "Mother", a
	 * non-empty relationship field is returned, and a legacy gender value is lowercased, written
	 * back to gender or relationship and returned, so "Male" comes back as "male".
	 */
	public static String updateUserRelation(ParseUser user) {
		String relStr;
		if(user==null){
			relStr="Mother";
		}else if(user.has("relationship") && !user.getString("relationship").equalsIgnoreCase("")){
			relStr=user.getString("relationship");
		}else if(user.has("gender") && !user.getString("gender").equalsIgnoreCase("")) {
			 relStr = user.getString("gender").toLowerCase();
			switch (relStr) {
				case "male":
				case "female":
					user.put("gender", relStr);
					user.saveInBackground();
					break;
				case "mother":
				case "father":
				case "grandparent":
				case "sibling":
				case "partner":
				case "single mother":
				case "friend":
					user.put("relationship", relStr);
					user.saveInBackground();
					break;

			}
		}else{
			relStr="Mother";
		}
		return relStr;
	}

	/**
	 * Derives a gender from a relationship, case-insensitively: mother and single mother give
	 * Female, father and partner give Male, anything else Unknown. A null relation throws
	 * NullPointerException at toLowerCase.
	 */
	public static String getUserGender(String relation) {
		String gender;
		switch (relation.toLowerCase()) {
			case "mother":
			case "single mother":
				gender="Female";
				break;
			case "father":
			case "partner":
				gender="Male";
				break;
			default:
				gender="Unknown";
				break;

		}
		return gender;
	}

	/**
	 * Walks every ancestor up to the root and overwrites the result at each FrameLayout, so it
	 * returns the outermost FrameLayout rather than the nearest, or null when none exists.
	 */
	@Nullable
	public static FrameLayout getTopFrameLayout(View view) {
		ViewParent thisParent = view.getParent();
		FrameLayout frameLayout = null;
		while(thisParent != null) {
			if (thisParent instanceof FrameLayout) {
				frameLayout = (FrameLayout)thisParent;
			}
			thisParent = thisParent.getParent();
		}
		return frameLayout;
	}


	/**
	 * Parses "r,g,b", or "r.g.b" when there is no comma, into a color int. Any other number of
	 * parts keeps the default 43, 140, 157; parts must be plain integers because parseInt rejects
	 * spaces, so "255, 0, 0" throws NumberFormatException.
	 */
	public static int parseRGBColor(String backColor) {
		int red = 43, green=140, blue=157;
		String rgb[];
		if(backColor.contains(",")){
			 rgb= backColor.split(",");
		}else {
			rgb=backColor.split("\\.");
		}

		if(rgb.length==3){
			red = Integer.parseInt(rgb[0]);
			green=Integer.parseInt(rgb[1]);
			blue=Integer.parseInt(rgb[2]);
		}
		return Color.rgb(red,green,blue);
	}

	/**
	 * Opens the upgrade screen with the calling class name and the purchase source as extras, then
	 * clears LandingScreenPhoneActivity's static isDbBackupNeeded flag.
	 */
	public static void displayPurchaseDialog(String callingClassName,String source,Context context){
		Intent intentUpgrade = new Intent(context, UpgradeScreen.class);
		intentUpgrade.putExtra("calling-activity", callingClassName);
		intentUpgrade.putExtra("IAPSource", source);
		context.startActivity(intentUpgrade);
		LandingScreenPhoneActivity.isDbBackupNeeded=false;
	}

	/**
	 * Handles mailto links itself and loads any other URL in the WebView. The text after mailto:
	 * is cut at the &cc=, &bcc=, &subject= and &body= markers, each part running to the next
	 * marker present, so the markers must appear in that order; a later marker placed before an
	 * earlier one makes substring throw.
	 */
	public static void handleEmail(WebView view, String url) {
		if (url.startsWith("mailto:")) {
			url=url.replaceFirst("mailto:","");

			String theEmail="", theEmailCC="", theEmailBCC="", theSubject="", theBody="";
			Boolean hasEmailCC = false, hasEmailBCC = false, hasSubject = false, hasBody = false;
			int posEmail=0, posEmailCC=0, posEmailBCC=0, posSubject=0, posBody=0;

			hasEmailCC = url.contains("&cc=");
			hasEmailBCC = url.contains("&bcc=");
			hasSubject = url.contains("&subject=");
			hasBody = url.contains("&body=");
			if (hasEmailCC) { posEmailCC = url.indexOf("&cc="); }
			if (hasEmailBCC) { posEmailBCC = url.indexOf("&bcc="); }
			if (hasSubject) { posSubject = url.indexOf("&subject="); }
			if (hasBody) { posBody = url.indexOf("&body="); }

			// The address runs from the start to the first marker found; posEmail is 0, so each
			// end index is simply that marker's position.
			if (hasEmailCC) {
				theEmail = url.substring(posEmail, posEmailCC - posEmail);
			} else if (hasEmailBCC) {
				theEmail = url.substring(posEmail, posEmailBCC - posEmail);
			} else if (hasSubject) {
				theEmail = url.substring(posEmail, posSubject - posEmail);
			} else if (hasBody) {
				theEmail = url.substring(posEmail, posBody - posEmail);
			} else {
				theEmail = url;
			}
			if (hasEmailCC && hasEmailBCC) {
				theEmailCC = url.substring(posEmailCC, posEmailBCC);
			} else if (hasEmailCC && hasSubject) {
				theEmailCC = url.substring(posEmailCC, posSubject);
			} else if (hasEmailCC && hasBody) {
				theEmailCC = url.substring(posEmailCC, posBody);
			} else if (hasEmailCC) {
				theEmailCC = url.substring(posEmailCC);
			}
			theEmailCC = theEmailCC.replace("&cc=", "");
			if (hasEmailBCC && hasSubject) {
				theEmailBCC = url.substring(posEmailBCC, posSubject);
			} else if (hasEmailBCC && hasBody) {
				theEmailBCC = url.substring(posEmailBCC, posBody);
			} else if (hasEmailBCC) {
				theEmailBCC = url.substring(posEmailBCC);
			}
			theEmailBCC = theEmailBCC.replace("&bcc=", "");
			if (hasSubject && hasBody) {
				theSubject = url.substring(posSubject, posBody);
			} else if (hasSubject) {
				theSubject = url.substring(posSubject);
			}
			theSubject = theSubject.replace("&subject=", "");
			if (hasBody) {
				theBody = url.substring(posBody);
			}
			theBody = theBody.replace("&body=", "");

			// Only %20 and, in the body, %0A are decoded, to a space and a newline; other percent
			// escapes stay as written, so a subject written Hi%20there becomes "Hi there".
			theSubject = theSubject.replace("%20"," ");
			theBody = theBody.replace("%20", " ").replace("%0A","\n");

			// CC and BCC go in as single strings and the address as a one-element array; each
			// extra is added only when its marker was present.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{theEmail});
			if (hasEmailCC) {
				emailIntent.putExtra(Intent.EXTRA_CC, theEmailCC);
			}
			if (hasEmailBCC) {
				emailIntent.putExtra(Intent.EXTRA_BCC, theEmailBCC);
			}
			if (hasSubject) {
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, theSubject);
			}
			if (hasBody) {
				emailIntent.putExtra(Intent.EXTRA_TEXT, theBody);
			}
			view.getContext().startActivity(emailIntent);
		} else {
			view.loadUrl(url);
		}
	}

	public static void startWebView(final Context mContext, String filename) {
		// Loads an asset HTML file from the locale folder into the activity's main WebView;
		// mContext must be a PregnancyActivity, since its WebView and progress view are used
		// directly.
		String webViewUrl = getFolderAccordingToDeviceLocale(mContext)+filename;

		((PregnancyActivity) mContext).mMainWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// market-scheme links open the store app; store web pages are turned into
				// market-scheme details links using the text between the first and second '=' as
				// the package id, so any parameters after the id stay attached to it.
				if (url.startsWith("market://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (url.startsWith("https://play.google.com/store/apps")) {
					if (url.contains("=")) {
						String id = url.split("=")[1];
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(id))));
					} else {
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} else {

					if (url.startsWith("mailto:")) {
						handleEmail(view, url);
					}
					
					view.loadUrl(url);
				}
				// Returning true tells the WebView that every URL was handled here; pages meant to
				// display are loaded explicitly with loadUrl.
				return true;
			}

			// Page start shows the activity's progress view and starts its rotation; page finish
			// clears the animation and hides the view.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((PregnancyActivity) mContext).progressDialog.startAnimation(((PregnancyActivity)mContext).getRotateAnimation());
				((PregnancyActivity)mContext).progressDialog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity) mContext).progressDialog.clearAnimation();
				((PregnancyActivity)mContext).progressDialog.setVisibility(View.GONE);
			 }});
		((PregnancyActivity) mContext).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity) mContext).mMainWebView.loadUrl(webViewUrl);

	}

	/**
	 * Maps a localised relationship label back to its lowercase English key by comparing it
	 * case-insensitively with each relationship resource; null or unmatched text gives "mother",
	 * and the uncle-or-aunt label maps to "sibling".
	 */
	public static String getGenericRelationName(Context context, String strRelation) {
		String genericRelation = "Mother".toLowerCase();
		if (strRelation == null) {
			genericRelation = "Mother".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.relfather))) {
			genericRelation = "Father".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.relgrandparent))) {
			genericRelation = "Grandparent".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.reluncleoraunt))) {
			genericRelation = "Sibling".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.relfriend))) {
			genericRelation = "Friend".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.relpartner))) {
			genericRelation = "Partner".toLowerCase();

		} else if (strRelation.equalsIgnoreCase(context.getString(R.string.single_mother))) {
			genericRelation = "Single mother".toLowerCase();
		}
		return genericRelation;
	}

	/**
	 * Opposite direction: an English key, in any case, becomes the lowercased localised label.
	 * Null or an unknown key gives the single-mother label, while "Mother" gives relMother.
	 */
	public static String getLocalizationRelationName(Context context, String strRelation) {
		String localizationRelation = context.getString(R.string.single_mother).toLowerCase();
		if (strRelation == null) {
			localizationRelation = context.getString(R.string.single_mother).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Mother")) {
			localizationRelation = context.getString(R.string.relMother).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Father")) {
			localizationRelation = context.getString(R.string.relfather).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Grandparent")) {
			localizationRelation = context.getString(R.string.relgrandparent).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Sibling")) {
			localizationRelation = context.getString(R.string.reluncleoraunt).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Friend")) {
			localizationRelation = context.getString(R.string.relfriend).toLowerCase();

		} else if (strRelation.equalsIgnoreCase("Partner")) {
			localizationRelation = context.getString(R.string.relpartner).toLowerCase();
		} else if (strRelation.equalsIgnoreCase("Single mother")) {
			localizationRelation = context.getString(R.string.single_mother).toLowerCase();
		}
		return localizationRelation;
	}

	/**
	 * Creates the first-time info popup and defers showing it until the main view's next layout
	 * pass, when the anchor button has its size and position; the listener removes itself so the
	 * popup is shown once. The popup is returned so the caller can dismiss it.
	 */
	public static PopupWindow showFirstTimePopUp(Context context, final View mMainView, final ImageView infoBtn){
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.first_time_info_popup,null);
		final PopupWindow mPopupWindow =new PopupWindow(
				customView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		// Set an elevation for the popup window
		if(Build.VERSION.SDK_INT>=21){
			mPopupWindow.setElevation(5.0f);
		}

		Button closeButton = (Button) customView.findViewById(R.id.gotItBtn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});
		mMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// From API 19 the popup is aligned to the anchor's end edge with Gravity.END;
				// older versions shift it horizontally by the width difference instead.
				if(Build.VERSION.SDK_INT>=19) {
					mPopupWindow.showAsDropDown(infoBtn, 0, 0, Gravity.END);
				}else {
					mPopupWindow.showAsDropDown(infoBtn, infoBtn.getWidth()-mPopupWindow.getWidth(), 0);
				}
				mMainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		return mPopupWindow;
	}
	

    /*
     * getBlogInfoImage is a static lookup that uses neither the fragment base class nor the constants
     * interface. Callers can use it with just a day number.
     */

    public static int getBlogInfoImage(int currentDay) {
        // Days 2 to 294 each map to daily_info_NNN with the day zero-padded to three digits, so
        // day 45 gives daily_info_045.
        switch (currentDay) {
            case 2: {
                return R.drawable.daily_info_002;
            }
            case 3: {

                return R.drawable.daily_info_003;
            }
            case 4: {
                return R.drawable.daily_info_004;
            }
            case 5: {
                return R.drawable.daily_info_005;
            }
            case 6: {
                return R.drawable.daily_info_006;
            }
            case 7: {
                return R.drawable.daily_info_007;
            }
            case 8: {
                return R.drawable.daily_info_008;
            }
            case 9: {
                return R.drawable.daily_info_009;
            }
            case 10: {
                return R.drawable.daily_info_010;
            }
            case 11: {
                return R.drawable.daily_info_011;
            }
            case 12: {
                return R.drawable.daily_info_012;
            }
            case 13: {
                return R.drawable.daily_info_013;
            }
            case 14: {
                return R.drawable.daily_info_014;
            }
            case 15: {
                return R.drawable.daily_info_015;
            }
            case 16: {
                return R.drawable.daily_info_016;
            }
            case 17: {
                return R.drawable.daily_info_017;
            }
            case 18: {
                return R.drawable.daily_info_018;
            }
            case 19: {
                return R.drawable.daily_info_019;
            }
            case 20: {
                return R.drawable.daily_info_020;
            }
            case 21: {
                return R.drawable.daily_info_021;
            }
            case 22: {
                return R.drawable.daily_info_022;
            }
            case 23: {
                return R.drawable.daily_info_023;
            }
            case 24: {
                return R.drawable.daily_info_024;
            }
            case 25: {
                return R.drawable.daily_info_025;
            }
            case 26: {
                return R.drawable.daily_info_026;
            }
            case 27: {
                return R.drawable.daily_info_027;
            }
            case 28: {
                return R.drawable.daily_info_028;
            }
            case 29: {
                return R.drawable.daily_info_029;
            }
            case 30: {
                return R.drawable.daily_info_030;
            }
            case 31: {
                return R.drawable.daily_info_031;
            }
            case 32: {
                return R.drawable.daily_info_032;
            }
            case 33: {
                return R.drawable.daily_info_033;
            }
            case 34: {
                return R.drawable.daily_info_034;
            }
            case 35: {
                return R.drawable.daily_info_035;
            }
            case 36: {
                return R.drawable.daily_info_036;
            }
            case 37: {
                return R.drawable.daily_info_037;
            }
            case 38: {
                return R.drawable.daily_info_038;
            }
            case 39: {
                return R.drawable.daily_info_039;
            }
            case 40: {
                return R.drawable.daily_info_040;
            }
            case 41: {
                return R.drawable.daily_info_041;
            }
            case 42: {
                return R.drawable.daily_info_042;
            }
            case 43: {
                return R.drawable.daily_info_043;
            }
            case 44: {
                return R.drawable.daily_info_044;
            }
            case 45: {
                return R.drawable.daily_info_045;
            }
            case 46: {
                return R.drawable.daily_info_046;
            }
            case 47: {
                return R.drawable.daily_info_047;
            }
            case 48: {
                return R.drawable.daily_info_048;
            }
            case 49: {
                return R.drawable.daily_info_049;
            }
            case 50: {
                return R.drawable.daily_info_050;
            }
            case 51: {
                return R.drawable.daily_info_051;
            }
            case 52: {
                return R.drawable.daily_info_052;
            }
            case 53: {
                return R.drawable.daily_info_053;
            }
            case 54: {
                return R.drawable.daily_info_054;
            }
            case 55: {
                return R.drawable.daily_info_055;
            }
            case 56: {
                return R.drawable.daily_info_056;
            }
            case 57: {
                return R.drawable.daily_info_057;
            }
            case 58: {
                return R.drawable.daily_info_058;
            }
            case 59: {
                return R.drawable.daily_info_059;
            }
            case 60: {
                return R.drawable.daily_info_060;
            }
            case 61: {
                return R.drawable.daily_info_061;
            }
            case 62: {
                return R.drawable.daily_info_062;
            }
            case 63: {
                return R.drawable.daily_info_063;
            }
            case 64: {
                return R.drawable.daily_info_064;
            }
            case 65: {
                return R.drawable.daily_info_065;
            }
            case 66: {
                return R.drawable.daily_info_066;
            }
            case 67: {
                return R.drawable.daily_info_067;
            }
            case 68: {
                return R.drawable.daily_info_068;
            }
            case 69: {
                return R.drawable.daily_info_069;
            }
            case 70: {
                return R.drawable.daily_info_070;
            }
            case 71: {
                return R.drawable.daily_info_071;
            }
            case 72: {
                return R.drawable.daily_info_072;
            }
            case 73: {
                return R.drawable.daily_info_073;
            }
            case 74: {
                return R.drawable.daily_info_074;
            }
            case 75: {
                return R.drawable.daily_info_075;
            }
            case 76: {
                return R.drawable.daily_info_076;
            }
            case 77: {
                return R.drawable.daily_info_077;
            }
            case 78: {
                return R.drawable.daily_info_078;

            }
            case 79: {
                return R.drawable.daily_info_079;
            }
            case 80: {
                return R.drawable.daily_info_080;
            }
            case 81: {
                return R.drawable.daily_info_081;
            }
            case 82: {
                return R.drawable.daily_info_082;
            }
            case 83: {
                return R.drawable.daily_info_083;
            }
            case 84: {
                return R.drawable.daily_info_084;
            }
            case 85: {
                return R.drawable.daily_info_085;
            }
            case 86: {
                return R.drawable.daily_info_086;
            }
            case 87: {
                return R.drawable.daily_info_087;
            }
            case 88: {
                return R.drawable.daily_info_088;
            }
            case 89: {
                return R.drawable.daily_info_089;
            }
            case 90: {
                return R.drawable.daily_info_090;
            }
            case 91: {
                return R.drawable.daily_info_091;
            }
            case 92: {
                return R.drawable.daily_info_092;
            }
            case 93: {
                return R.drawable.daily_info_093;
            }
            case 94: {
                return R.drawable.daily_info_094;
            }
            case 95: {
                return R.drawable.daily_info_095;
            }
            case 96: {
                return R.drawable.daily_info_096;
            }
            case 97: {
                return R.drawable.daily_info_097;
            }
            case 98: {
                return R.drawable.daily_info_098;
            }
            case 99: {
                return R.drawable.daily_info_099;
            }
            case 100: {
                return R.drawable.daily_info_100;
            }
            case 101: {
                return R.drawable.daily_info_101;
            }
            case 102: {
                return R.drawable.daily_info_102;
            }
            case 103: {

                return R.drawable.daily_info_103;
            }
            case 104: {
                return R.drawable.daily_info_104;
            }
            case 105: {
                return R.drawable.daily_info_105;
            }
            case 106: {
                return R.drawable.daily_info_106;
            }
            case 107: {
                return R.drawable.daily_info_107;
            }
            case 108: {
                return R.drawable.daily_info_108;
            }
            case 109: {
                return R.drawable.daily_info_109;
            }
            case 110: {
                return R.drawable.daily_info_110;
            }
            case 111: {
                return R.drawable.daily_info_111;
            }
            case 112: {
                return R.drawable.daily_info_112;

            }
            case 113: {
                return R.drawable.daily_info_113;
            }
            case 114: {
                return R.drawable.daily_info_114;
            }
            case 115: {
                return R.drawable.daily_info_115;
            }
            case 116: {
                return R.drawable.daily_info_116;
            }
            case 117: {
                return R.drawable.daily_info_117;
            }
            case 118: {
                return R.drawable.daily_info_118;
            }
            case 119: {
                return R.drawable.daily_info_119;
            }
            case 120: {
                return R.drawable.daily_info_120;
            }
            case 121: {
                return R.drawable.daily_info_121;
            }
            case 122: {
                return R.drawable.daily_info_122;

            }
            case 123: {
                return R.drawable.daily_info_123;
            }
            case 124: {
                return R.drawable.daily_info_124;
            }
            case 125: {
                return R.drawable.daily_info_125;
            }
            case 126: {
                return R.drawable.daily_info_126;
            }
            case 127: {
                return R.drawable.daily_info_127;
            }
            case 128: {
                return R.drawable.daily_info_128;
            }
            case 129: {
                return R.drawable.daily_info_129;
            }
            case 130: {
                return R.drawable.daily_info_130;
            }
            case 131: {
                return R.drawable.daily_info_131;
            }
            case 132: {
                return R.drawable.daily_info_132;
            }
            case 133: {
                return R.drawable.daily_info_133;

            }
            case 134: {

                return R.drawable.daily_info_134;
            }
            case 135: {
                return R.drawable.daily_info_135;
            }
            case 136: {
                return R.drawable.daily_info_136;
            }
            case 137: {
                return R.drawable.daily_info_137;
            }
            case 138: {
                return R.drawable.daily_info_138;
            }
            case 139: {
                return R.drawable.daily_info_139;
            }
            case 140: {
                return R.drawable.daily_info_140;
            }
            case 141: {
                return R.drawable.daily_info_141;
            }
            case 142: {
                return R.drawable.daily_info_142;
            }
            case 143: {
                return R.drawable.daily_info_143;

            }
            case 144: {
                return R.drawable.daily_info_144;

            }
            case 145: {

                return R.drawable.daily_info_145;

            }
            case 146: {
                return R.drawable.daily_info_146;
            }
            case 147: {
                return R.drawable.daily_info_147;
            }
            case 148: {
                return R.drawable.daily_info_148;
            }
            case 149: {
                return R.drawable.daily_info_149;
            }
            case 150: {
                return R.drawable.daily_info_150;
            }
            case 151: {
                return R.drawable.daily_info_151;
            }
            case 152: {
                return R.drawable.daily_info_152;
            }
            case 153: {
                return R.drawable.daily_info_153;
            }
            case 154: {
                return R.drawable.daily_info_154;

            }
            case 155: {
                return R.drawable.daily_info_155;
            }
            case 156: {
                return R.drawable.daily_info_156;
            }
            case 157: {
                return R.drawable.daily_info_157;
            }
            case 158: {
                return R.drawable.daily_info_158;
            }
            case 159: {
                return R.drawable.daily_info_159;
            }
            case 160: {
                return R.drawable.daily_info_160;
            }
            case 161: {
                return R.drawable.daily_info_161;
            }
            case 162: {
                return R.drawable.daily_info_162;
            }

            case 163: {
                return R.drawable.daily_info_163;
            }
            case 164: {
                return R.drawable.daily_info_164;

            }
            case 165: {
                return R.drawable.daily_info_165;

            }
            case 166: {
                return R.drawable.daily_info_166;
            }
            case 167: {
                return R.drawable.daily_info_167;
            }
            case 168: {
                return R.drawable.daily_info_168;
            }
            case 169: {
                return R.drawable.daily_info_169;
            }
            case 170: {
                return R.drawable.daily_info_170;
            }
            case 171: {
                return R.drawable.daily_info_171;
            }
            case 172: {
                return R.drawable.daily_info_172;
            }

            case 173: {
                return R.drawable.daily_info_173;
            }
            case 174: {
                return R.drawable.daily_info_174;

            }
            case 175: {
                return R.drawable.daily_info_175;

            }
            case 176: {
                return R.drawable.daily_info_176;

            }
            case 177: {
                return R.drawable.daily_info_177;

            }
            case 178: {
                return R.drawable.daily_info_178;

            }
            case 179: {
                return R.drawable.daily_info_179;

            }
            case 180: {
                return R.drawable.daily_info_180;
            }

            case 181: {
                return R.drawable.daily_info_181;
            }
            case 182: {
                return R.drawable.daily_info_182;

            }
            case 183: {
                return R.drawable.daily_info_183;

            }
            case 184: {
                return R.drawable.daily_info_184;

            }

            case 185: {
                return R.drawable.daily_info_185;
            }
            case 186: {
                return R.drawable.daily_info_186;

            }
            case 187: {
                return R.drawable.daily_info_187;

            }
            case 188: {
                return R.drawable.daily_info_188;

            }
            case 189: {
                return R.drawable.daily_info_189;

            }
            case 190: {
                return R.drawable.daily_info_190;

            }
            case 191: {
                return R.drawable.daily_info_191;

            }
            case 192: {
                return R.drawable.daily_info_192;
            }
            case 193: {
                return R.drawable.daily_info_193;
            }
            case 194: {
                return R.drawable.daily_info_194;
            }
            case 195: {
                return R.drawable.daily_info_195;

            }

            case 196: {
                return R.drawable.daily_info_196;

            }
            case 197: {
                return R.drawable.daily_info_197;

            }
            case 198: {
                return R.drawable.daily_info_198;

            }
            case 199: {
                return R.drawable.daily_info_199;

            }
            case 200: {
                return R.drawable.daily_info_200;
            }
            case 201: {
                return R.drawable.daily_info_201;
            }
            case 202: {
                return R.drawable.daily_info_202;
            }
            case 203: {
                return R.drawable.daily_info_203;
            }
            case 204: {
                return R.drawable.daily_info_204;

            }

            case 205: {
                return R.drawable.daily_info_205;

            }
            case 206: {
                return R.drawable.daily_info_206;

            }
            case 207: {
                return R.drawable.daily_info_207;

            }
            case 208: {
                return R.drawable.daily_info_208;

            }
            case 209: {
                return R.drawable.daily_info_209;
            }
            case 210: {
                return R.drawable.daily_info_210;
            }
            case 211: {
                return R.drawable.daily_info_211;
            }
            case 212: {
                return R.drawable.daily_info_212;
            }
            case 213: {
                return R.drawable.daily_info_213;

            }

            case 214: {
                return R.drawable.daily_info_214;

            }
            case 215: {
                return R.drawable.daily_info_215;

            }
            case 216: {
                return R.drawable.daily_info_216;

            }
            case 217: {
                return R.drawable.daily_info_217;
            }
            case 218: {
                return R.drawable.daily_info_218;
            }
            case 219: {
                return R.drawable.daily_info_219;
            }
            case 220: {
                return R.drawable.daily_info_220;
            }
            case 221: {
                return R.drawable.daily_info_221;
            }
            case 222: {
                return R.drawable.daily_info_222;

            }
            case 223: {
                return R.drawable.daily_info_223;

            }
            case 224: {
                return R.drawable.daily_info_224;

            }

            case 225: {
                return R.drawable.daily_info_225;
            }

            case 226: {
                return R.drawable.daily_info_226;
            }
            case 227: {
                return R.drawable.daily_info_227;
            }
            case 228: {
                return R.drawable.daily_info_228;

            }
            case 229: {
                return R.drawable.daily_info_229;

            }
            case 230: {
                return R.drawable.daily_info_230;

            }
            case 231: {
                return R.drawable.daily_info_231;

            }
            case 232: {
                return R.drawable.daily_info_232;

            }
            case 233: {

                return R.drawable.daily_info_233;
            }
            case 234: {
                return R.drawable.daily_info_234;
            }
            case 235: {
                return R.drawable.daily_info_235;
            }

            case 236: {
                return R.drawable.daily_info_236;
            }
            case 237: {
                return R.drawable.daily_info_237;

            }
            case 238: {
                return R.drawable.daily_info_238;

            }
            case 239: {
                return R.drawable.daily_info_239;

            }
            case 240: {
                return R.drawable.daily_info_240;

            }

            case 241: {
                return R.drawable.daily_info_241;

            }
            case 242: {
                return R.drawable.daily_info_242;

            }
            case 243: {
                return R.drawable.daily_info_243;
            }

            case 244: {
                return R.drawable.daily_info_244;

            }
            case 245: {
                return R.drawable.daily_info_245;

            }
            case 246: {
                return R.drawable.daily_info_246;
            }
            case 247: {
                return R.drawable.daily_info_247;
            }
            case 248: {
                return R.drawable.daily_info_248;

            }

            case 249: {
                return R.drawable.daily_info_249;

            }
            case 250: {
                return R.drawable.daily_info_250;

            }
            case 251: {
                return R.drawable.daily_info_251;
            }

            case 252: {
                return R.drawable.daily_info_252;

            }
            case 253: {
                return R.drawable.daily_info_253;

            }
            case 254: {
                return R.drawable.daily_info_254;
            }
            case 255: {
                return R.drawable.daily_info_255;
            }
            case 256: {
                return R.drawable.daily_info_256;
            }
            case 257: {
                return R.drawable.daily_info_257;
            }

            case 258: {
                return R.drawable.daily_info_258;
            }
            case 259: {
                return R.drawable.daily_info_259;
            }
            case 260: {
                return R.drawable.daily_info_260;

            }
            case 261: {
                return R.drawable.daily_info_261;
            }
            case 262: {
                return R.drawable.daily_info_262;
            }
            case 263: {
                return R.drawable.daily_info_263;
            }
            case 264: {
                return R.drawable.daily_info_264;
            }
            case 265: {
                return R.drawable.daily_info_265;
            }
            case 266: {
                return R.drawable.daily_info_266;
            }
            case 267: {
                return R.drawable.daily_info_267;
            }
            case 268: {
                return R.drawable.daily_info_268;
            }
            case 269: {
                return R.drawable.daily_info_269;
            }
            case 270: {
                return R.drawable.daily_info_270;
            }
            case 271: {
                return R.drawable.daily_info_271;
            }
            case 272: {
                return R.drawable.daily_info_272;
            }
            case 273: {
                return R.drawable.daily_info_273;
            }
            case 274: {
                return R.drawable.daily_info_274;
            }
            case 275: {
                return R.drawable.daily_info_275;
            }
            case 276: {
                return R.drawable.daily_info_276;
            }

            case 277: {
                return R.drawable.daily_info_277;
            }
            case 278: {
                return R.drawable.daily_info_278;
            }
            case 279: {
                return R.drawable.daily_info_279;
            }
            case 280: {
                return R.drawable.daily_info_280;
            }
            case 281: {
                return R.drawable.daily_info_281;
            }
            case 282: {
                return R.drawable.daily_info_282;
            }
            case 283: {
                return R.drawable.daily_info_283;
            }
            case 284: {
                return R.drawable.daily_info_284;
            }

            case 285: {
                return R.drawable.daily_info_285;
            }
            case 286: {
                return R.drawable.daily_info_286;
            }
            case 287: {
                return R.drawable.daily_info_287;
            }
            case 288: {
                return R.drawable.daily_info_288;
            }
            case 289: {
                return R.drawable.daily_info_289;
            }
            case 290: {
                return R.drawable.daily_info_290;
            }
            case 291: {
                return R.drawable.daily_info_291;
            }
            case 292: {
                return R.drawable.daily_info_292;
            }

            case 293: {
                return R.drawable.daily_info_293;
            }
            case 294: {
                return R.drawable.daily_info_294;
            }

            default: {
                // Day 1 and any day outside 2..294 use the first image
                return R.drawable.daily_info_001;
            }

        }
    }


    /*
     * getBlogInfoImageZH is a static lookup. The method reads no fragment state, so callers can use it
     * without creating or attaching an instance of this class.
     */

    /**
     * Maps a pregnancy day to the Chinese-language daily info image resource.
     * Days without a dedicated image fall back to the first day's image.
     */
    public static int getBlogInfoImageZH(int pday) {
        int resId;
        switch (pday) {
            // The default branch is listed first, but case order does not matter: any day without
            // a case, including 1, 0, negative values and values above 294, gets
            // zh_daily_info_001.
            default:
                resId = R.drawable.zh_daily_info_001;
                break;
            // Days without a Chinese-specific picture reuse the shared daily_info image, as day 2
            // does; only some days, such as 3, 4 and 7, have zh_ versions.
            case 2:
                resId = R.drawable.daily_info_002;
                break;
            case 3:
                resId = R.drawable.zh_daily_info_003;
                break;
            case 4:
                resId = R.drawable.zh_daily_info_004;
                break;
            case 5:
                resId = R.drawable.daily_info_005;
                break;
            case 6:
                resId = R.drawable.daily_info_006;
                break;
            case 7:
                resId = R.drawable.zh_daily_info_007;
                break;
            case 8:
                resId = R.drawable.daily_info_008;
                break;
            case 9:
                resId = R.drawable.daily_info_009;
                break;
            case 10:
                resId = R.drawable.daily_info_010;
                break;
            case 11:
                resId = R.drawable.daily_info_011;
                break;
            case 12:
                resId = R.drawable.daily_info_012;
                break;
            case 13:
                resId = R.drawable.daily_info_013;
                break;
            case 14:
                resId = R.drawable.daily_info_014;
                break;
            case 15:
                resId = R.drawable.daily_info_015;
                break;
            case 16:
                resId = R.drawable.daily_info_016;
                break;
            case 17:
                resId = R.drawable.daily_info_017;
                break;
            case 18:
                resId = R.drawable.zh_daily_info_018;
                break;
            case 19:
                resId = R.drawable.daily_info_019;
                break;
            case 20:
                resId = R.drawable.daily_info_020;
                break;
            case 21:
                resId = R.drawable.daily_info_021;
                break;
            case 22:
                resId = R.drawable.daily_info_022;
                break;
            case 23:
                resId = R.drawable.daily_info_023;
                break;
            case 24:
                resId = R.drawable.daily_info_024;
                break;
            case 25:
                resId = R.drawable.zh_daily_info_025;
                break;
            case 26:
                resId = R.drawable.zh_daily_info_026;
                break;
            case 27:
                resId = R.drawable.daily_info_027;
                break;
            case 28:
                resId = R.drawable.daily_info_028;
                break;
            case 29:
                resId = R.drawable.daily_info_029;
                break;
            case 30:
                resId = R.drawable.zh_daily_info_030;
                break;
            case 31:
                resId = R.drawable.daily_info_031;
                break;
            case 32:
                resId = R.drawable.daily_info_032;
                break;
            case 33:
                resId = R.drawable.daily_info_033;
                break;
            case 34:
                resId = R.drawable.daily_info_034;
                break;
            case 35:
                resId = R.drawable.daily_info_035;
                break;
            case 36:
                resId = R.drawable.daily_info_036;
                break;
            case 37:
                resId = R.drawable.zh_daily_info_037;
                break;
            case 38:
                resId = R.drawable.daily_info_038;
                break;
            case 39:
                resId = R.drawable.daily_info_039;
                break;
            case 40:
                resId = R.drawable.daily_info_040;
                break;
            case 41:
                resId = R.drawable.daily_info_041;
                break;
            case 42:
                resId = R.drawable.daily_info_042;
                break;
            case 43:
                resId = R.drawable.daily_info_043;
                break;
            case 44:
                resId = R.drawable.zh_daily_info_044;
                break;
            case 45:
                resId = R.drawable.daily_info_045;
                break;
            case 46:
                resId = R.drawable.daily_info_046;
                break;
            case 47:
                resId = R.drawable.daily_info_047;
                break;
            case 48:
                resId = R.drawable.daily_info_048;
                break;
            case 49:
                resId = R.drawable.daily_info_049;
                break;
            case 50:
                resId = R.drawable.daily_info_050;
                break;
            case 51:
                resId = R.drawable.daily_info_051;
                break;
            case 52:
                resId = R.drawable.daily_info_052;
                break;
            case 53:
                resId = R.drawable.zh_daily_info_053;
                break;
            case 54:
                resId = R.drawable.daily_info_054;
                break;
            case 55:
                resId = R.drawable.daily_info_055;
                break;
            case 56:
                resId = R.drawable.daily_info_056;
                break;
            case 57:
                resId = R.drawable.zh_daily_info_057;
                break;
            case 58:
                resId = R.drawable.daily_info_058;
                break;
            case 59:
                resId = R.drawable.daily_info_059;
                break;
            case 60:
                resId = R.drawable.daily_info_060;
                break;
            case 61:
                resId = R.drawable.daily_info_061;
                break;
            case 62:
                resId = R.drawable.daily_info_062;
                break;
            case 63:
                resId = R.drawable.daily_info_063;
                break;
            case 64:
                resId = R.drawable.daily_info_064;
                break;
            case 65:
                resId = R.drawable.daily_info_065;
                break;
            case 66:
                resId = R.drawable.daily_info_066;
                break;
            case 67:
                resId = R.drawable.daily_info_067;
                break;
            case 68:
                resId = R.drawable.daily_info_068;
                break;
            case 69:
                resId = R.drawable.daily_info_069;
                break;
            case 70:
                resId = R.drawable.daily_info_070;
                break;
            case 71:
                resId = R.drawable.daily_info_071;
                break;
            case 72:
                resId = R.drawable.zh_daily_info_072;
                break;
            case 73:
                resId = R.drawable.daily_info_073;
                break;
            case 74:
                resId = R.drawable.daily_info_074;
                break;
            case 75:
                resId = R.drawable.daily_info_075;
                break;
            case 76:
                resId = R.drawable.daily_info_076;
                break;
            case 77:
                resId = R.drawable.zh_daily_info_077;
                break;
            case 78:
                resId = R.drawable.daily_info_078;
                break;
            case 79:
                resId = R.drawable.zh_daily_info_079;
                break;
            case 80:
                resId = R.drawable.daily_info_080;
                break;
            case 81:
                resId = R.drawable.daily_info_081;
                break;
            case 82:
                resId = R.drawable.daily_info_082;
                break;
            case 83:
                resId = R.drawable.daily_info_083;
                break;
            case 84:
                resId = R.drawable.daily_info_084;
                break;
            case 85:
                resId = R.drawable.daily_info_085;
                break;
            case 86:
                resId = R.drawable.daily_info_086;
                break;
            case 87:
                resId = R.drawable.daily_info_087;
                break;
            case 88:
                resId = R.drawable.daily_info_088;
                break;
            case 89:
                resId = R.drawable.daily_info_089;
                break;
            case 90:
                resId = R.drawable.daily_info_090;
                break;
            case 91:
                resId = R.drawable.daily_info_091;
                break;
            case 92:
                resId = R.drawable.daily_info_092;
                break;
            case 93:
                resId = R.drawable.daily_info_093;
                break;
            case 94:
                resId = R.drawable.zh_daily_info_094;
                break;
            case 95:
                resId = R.drawable.zh_daily_info_095;
                break;
            case 96:
                resId = R.drawable.daily_info_096;
                break;
            case 97:
                resId = R.drawable.daily_info_097;
                break;
            case 98:
                resId = R.drawable.daily_info_098;
                break;
            case 99:
                resId = R.drawable.daily_info_099;
                break;
            case 100:
                resId = R.drawable.daily_info_100;
                break;
            case 101:
                resId = R.drawable.daily_info_101;
                break;
            case 102:
                resId = R.drawable.daily_info_102;
                break;
            case 103:
                resId = R.drawable.daily_info_103;
                break;
            case 104:
                resId = R.drawable.daily_info_104;
                break;
            case 105:
                resId = R.drawable.daily_info_105;
                break;
            case 106:
                resId = R.drawable.daily_info_106;
                break;
            case 107:
                resId = R.drawable.zh_daily_info_107;
                break;
            case 108:
                resId = R.drawable.daily_info_108;
                break;
            case 109:
                resId = R.drawable.daily_info_109;
                break;
            case 110:
                resId = R.drawable.daily_info_110;
                break;
            case 111:
                resId = R.drawable.daily_info_111;
                break;
            case 112:
                resId = R.drawable.zh_daily_info_112;
                break;
            case 113:
                resId = R.drawable.daily_info_113;
                break;
            case 114:
                resId = R.drawable.daily_info_114;
                break;
            case 115:
                resId = R.drawable.daily_info_115;
                break;
            case 116:
                resId = R.drawable.daily_info_116;
                break;
            case 117:
                resId = R.drawable.daily_info_117;
                break;
            case 118:
                resId = R.drawable.daily_info_118;
                break;
            case 119:
                resId = R.drawable.daily_info_119;
                break;
            case 120:
                resId = R.drawable.daily_info_120;
                break;
            case 121:
                resId = R.drawable.daily_info_121;
                break;
            case 122:
                resId = R.drawable.zh_daily_info_122;
                break;
            case 123:
                resId = R.drawable.daily_info_123;
                break;
            case 124:
                resId = R.drawable.daily_info_124;
                break;
            case 125:
                resId = R.drawable.daily_info_125;
                break;
            case 126:
                resId = R.drawable.daily_info_126;
                break;
            case 127:
                resId = R.drawable.daily_info_127;
                break;
            case 128:
                resId = R.drawable.daily_info_128;
                break;
            case 129:
                resId = R.drawable.daily_info_129;
                break;
            case 130:
                resId = R.drawable.zh_daily_info_130;
                break;
            case 131:
                resId = R.drawable.daily_info_131;
                break;
            case 132:
                resId = R.drawable.daily_info_132;
                break;
            case 133:
                resId = R.drawable.daily_info_133;
                break;
            case 134:
                resId = R.drawable.daily_info_134;
                break;
            case 135:
                resId = R.drawable.zh_daily_info_135;
                break;
            case 136:
                resId = R.drawable.zh_daily_info_136;
                break;
            case 137:
                resId = R.drawable.daily_info_137;
                break;
            case 138:
                resId = R.drawable.daily_info_138;
                break;
            case 139:
                resId = R.drawable.daily_info_139;
                break;
            case 140:
                resId = R.drawable.daily_info_140;
                break;
            case 141:
                resId = R.drawable.daily_info_141;
                break;
            case 142:
                resId = R.drawable.daily_info_142;
                break;
            case 143:
                resId = R.drawable.daily_info_143;
                break;
            case 144:
                resId = R.drawable.daily_info_144;
                break;
            case 145:
                resId = R.drawable.zh_daily_info_145;
                break;
            case 146:
                resId = R.drawable.daily_info_146;
                break;
            case 147:
                resId = R.drawable.daily_info_147;
                break;
            case 148:
                resId = R.drawable.daily_info_148;
                break;
            case 149:
                resId = R.drawable.daily_info_149;
                break;
            case 150:
                resId = R.drawable.daily_info_150;
                break;
            case 151:
                resId = R.drawable.daily_info_151;
                break;
            case 152:
                resId = R.drawable.daily_info_152;
                break;
            case 153:
                resId = R.drawable.daily_info_153;
                break;
            case 154:
                resId = R.drawable.daily_info_154;
                break;
            case 155:
                resId = R.drawable.daily_info_155;
                break;
            case 156:
                resId = R.drawable.zh_daily_info_156;
                break;
            case 157:
                resId = R.drawable.daily_info_157;
                break;
            case 158:
                resId = R.drawable.zh_daily_info_158;
                break;
            case 159:
                resId = R.drawable.daily_info_159;
                break;
            case 160:
                resId = R.drawable.daily_info_160;
                break;
            case 161:
                resId = R.drawable.daily_info_161;
                break;
            case 162:
                resId = R.drawable.daily_info_162;
                break;
            case 163:
                resId = R.drawable.daily_info_163;
                break;
            case 164:
                resId = R.drawable.zh_daily_info_164;
                break;
            case 165:
                resId = R.drawable.zh_daily_info_165;
                break;
            case 166:
                resId = R.drawable.zh_daily_info_166;
                break;
            case 167:
                resId = R.drawable.zh_daily_info_167;
                break;
            case 168:
                resId = R.drawable.daily_info_168;
                break;
            case 169:
                resId = R.drawable.daily_info_169;
                break;
            case 170:
                resId = R.drawable.daily_info_170;
                break;
            case 171:
                resId = R.drawable.daily_info_171;
                break;
            case 172:
                resId = R.drawable.daily_info_172;
                break;
            case 173:
                resId = R.drawable.daily_info_173;
                break;
            case 174:
                resId = R.drawable.daily_info_174;
                break;
            case 175:
                resId = R.drawable.daily_info_175;
                break;
            case 176:
                resId = R.drawable.daily_info_176;
                break;
            case 177:
                resId = R.drawable.daily_info_177;
                break;
            case 178:
                resId = R.drawable.daily_info_178;
                break;
            case 179:
                resId = R.drawable.daily_info_179;
                break;
            case 180:
                resId = R.drawable.daily_info_180;
                break;
            case 181:
                resId = R.drawable.daily_info_181;
                break;
            case 182:
                resId = R.drawable.daily_info_182;
                break;
            case 183:
                resId = R.drawable.daily_info_183;
                break;
            case 184:
                resId = R.drawable.daily_info_184;
                break;
            case 185:
                resId = R.drawable.zh_daily_info_185;
                break;
            case 186:
                resId = R.drawable.zh_daily_info_186;
                break;
            case 187:
                resId = R.drawable.daily_info_187;
                break;
            case 188:
                resId = R.drawable.daily_info_188;
                break;
            case 189:
                resId = R.drawable.daily_info_189;
                break;
            case 190:
                resId = R.drawable.daily_info_190;
                break;
            case 191:
                resId = R.drawable.daily_info_191;
                break;
            case 192:
                resId = R.drawable.daily_info_192;
                break;
            case 193:
                resId = R.drawable.zh_daily_info_193;
                break;
            case 194:
                resId = R.drawable.daily_info_194;
                break;
            case 195:
                resId = R.drawable.daily_info_195;
                break;
            case 196:
                resId = R.drawable.daily_info_196;
                break;
            case 197:
                resId = R.drawable.daily_info_197;
                break;
            case 198:
                resId = R.drawable.daily_info_198;
                break;
            case 199:
                resId = R.drawable.daily_info_199;
                break;
            case 200:
                resId = R.drawable.daily_info_200;
                break;
            case 201:
                resId = R.drawable.daily_info_201;
                break;
            case 202:
                resId = R.drawable.daily_info_202;
                break;
            case 203:
                resId = R.drawable.daily_info_203;
                break;
            case 204:
                resId = R.drawable.daily_info_204;
                break;
            case 205:
                resId = R.drawable.daily_info_205;
                break;
            case 206:
                resId = R.drawable.zh_daily_info_206;
                break;
            case 207:
                resId = R.drawable.daily_info_207;
                break;
            case 208:
                resId = R.drawable.zh_daily_info_208;
                break;
            case 209:
                resId = R.drawable.daily_info_209;
                break;
            case 210:
                resId = R.drawable.daily_info_210;
                break;
            case 211:
                resId = R.drawable.daily_info_211;
                break;
            case 212:
                resId = R.drawable.zh_daily_info_212;
                break;
            case 213:
                resId = R.drawable.daily_info_213;
                break;
            case 214:
                resId = R.drawable.daily_info_214;
                break;
            case 215:
                resId = R.drawable.zh_daily_info_215;
                break;
            case 216:
                resId = R.drawable.daily_info_216;
                break;
            case 217:
                resId = R.drawable.daily_info_217;
                break;
            case 218:
                resId = R.drawable.daily_info_218;
                break;
            case 219:
                resId = R.drawable.daily_info_219;
                break;
            case 220:
                resId = R.drawable.daily_info_220;
                break;
            case 221:
                resId = R.drawable.daily_info_221;
                break;
            case 222:
                resId = R.drawable.daily_info_222;
                break;
            case 223:
                resId = R.drawable.daily_info_223;
                break;
            case 224:
                resId = R.drawable.daily_info_224;
                break;
            case 225:
                resId = R.drawable.daily_info_225;
                break;
            case 226:
                resId = R.drawable.daily_info_226;
                break;
            case 227:
                resId = R.drawable.daily_info_227;
                break;
            case 228:
                resId = R.drawable.daily_info_228;
                break;
            case 229:
                resId = R.drawable.daily_info_229;
                break;
            case 230:
                resId = R.drawable.daily_info_230;
                break;
            case 231:
                resId = R.drawable.zh_daily_info_231;
                break;
            case 232:
                resId = R.drawable.daily_info_232;
                break;
            case 233:
                resId = R.drawable.zh_daily_info_233;
                break;
            case 234:
                resId = R.drawable.zh_daily_info_234;
                break;
            case 235:
                resId = R.drawable.daily_info_235;
                break;
            case 236:
                resId = R.drawable.daily_info_236;
                break;
            case 237:
                resId = R.drawable.daily_info_237;
                break;
            case 238:
                resId = R.drawable.daily_info_238;
                break;
            case 239:
                resId = R.drawable.zh_daily_info_239;
                break;
            case 240:
                resId = R.drawable.daily_info_240;
                break;
            case 241:
                resId = R.drawable.daily_info_241;
                break;
            case 242:
                resId = R.drawable.daily_info_242;
                break;
            case 243:
                resId = R.drawable.daily_info_243;
                break;
            case 244:
                resId = R.drawable.daily_info_244;
                break;
            case 245:
                resId = R.drawable.daily_info_245;
                break;
            case 246:
                resId = R.drawable.daily_info_246;
                break;
            case 247:
                resId = R.drawable.daily_info_247;
                break;
            case 248:
                resId = R.drawable.zh_daily_info_248;
                break;
            case 249:
                resId = R.drawable.daily_info_249;
                break;
            case 250:
                resId = R.drawable.daily_info_250;
                break;
            case 251:
                resId = R.drawable.daily_info_251;
                break;
            case 252:
                resId = R.drawable.daily_info_252;
                break;
            case 253:
                resId = R.drawable.daily_info_253;
                break;
            case 254:
                resId = R.drawable.daily_info_254;
                break;
            case 255:
                resId = R.drawable.daily_info_255;
                break;
            case 256:
                resId = R.drawable.daily_info_256;
                break;
            case 257:
                resId = R.drawable.daily_info_257;
                break;
            case 258:
                resId = R.drawable.daily_info_258;
                break;
            case 259:
                resId = R.drawable.daily_info_259;
                break;
            case 260:
                resId = R.drawable.daily_info_260;
                break;
            case 261:
                resId = R.drawable.daily_info_261;
                break;
            case 262:
                resId = R.drawable.daily_info_262;
                break;
            case 263:
                resId = R.drawable.daily_info_263;
                break;
            case 264:
                resId = R.drawable.daily_info_264;
                break;
            case 265:
                resId = R.drawable.daily_info_265;
                break;
            case 266:
                resId = R.drawable.daily_info_266;
                break;
            case 267:
                resId = R.drawable.daily_info_267;
                break;
            case 268:
                resId = R.drawable.daily_info_268;
                break;
            case 269:
                resId = R.drawable.daily_info_269;
                break;
            case 270:
                resId = R.drawable.daily_info_270;
                break;
            case 271:
                resId = R.drawable.daily_info_271;
                break;
            case 272:
                resId = R.drawable.daily_info_272;
                break;
            case 273:
                resId = R.drawable.daily_info_273;
                break;
            case 274:
                resId = R.drawable.daily_info_274;
                break;
            case 275:
                resId = R.drawable.daily_info_275;
                break;
            case 276:
                resId = R.drawable.daily_info_276;
                break;
            case 277:
                resId = R.drawable.daily_info_277;
                break;
            case 278:
                resId = R.drawable.daily_info_278;
                break;
            case 279:
                resId = R.drawable.daily_info_279;
                break;
            case 280:
                resId = R.drawable.daily_info_280;
                break;
            case 281:
                resId = R.drawable.daily_info_281;
                break;
            case 282:
                resId = R.drawable.daily_info_282;
                break;
            case 283:
                resId = R.drawable.daily_info_283;
                break;
            case 284:
                resId = R.drawable.daily_info_284;
                break;
            case 285:
                resId = R.drawable.zh_daily_info_285;
                break;
            case 286:
                resId = R.drawable.daily_info_286;
                break;
            case 287:
                resId = R.drawable.daily_info_287;
                break;
            case 288:
                resId = R.drawable.daily_info_288;
                break;
            case 289:
                resId = R.drawable.daily_info_289;
                break;
            case 290:
                resId = R.drawable.daily_info_290;
                break;
            case 291:
                resId = R.drawable.daily_info_291;
                break;
            case 292:
                resId = R.drawable.daily_info_292;
                break;
            case 293:
                resId = R.drawable.daily_info_293;
                break;
            case 294:
                resId = R.drawable.daily_info_294;
                break;
        }
        return resId;
    }





	/**
	 * Maps a day number to the drawable resource of its blog image, falling back to
	 * blog_022 for days without their own image.
	 */
	public static int getBlogImage(int pregnancyDay) {

		// Days 23 to 294 have cases; day 22 and below, and any value above 294, fall to the
		// default blog_022.
		switch (pregnancyDay) {
		case 23:
			return R.drawable.blog_023;

		case 24:
			return R.drawable.blog_024;

		case 25:
			return R.drawable.blog_025;

		case 26:
			return R.drawable.blog_026;

		case 27:
			return R.drawable.blog_027;

		case 28:
			return R.drawable.blog_028;

		case 29:
			return R.drawable.blog_029;

		case 30:
			return R.drawable.blog_030;

		case 31:
			return R.drawable.blog_031;

		case 32:
			return R.drawable.blog_032;

		case 33:
			return R.drawable.blog_033;

		case 34:
			return R.drawable.blog_034;

		case 35:
			return R.drawable.blog_035;

		case 36:
			return R.drawable.blog_036;

		case 37:
			return R.drawable.blog_037;

		case 38:
			return R.drawable.blog_038;

		case 39:
			return R.drawable.blog_039;

		case 40:
			return R.drawable.blog_040;

		case 41:
			return R.drawable.blog_041;

		case 42:
			return R.drawable.blog_042;

		case 43:
			return R.drawable.blog_043;

		case 44:
			return R.drawable.blog_044;

		case 45:
			return R.drawable.blog_045;

		case 46:
			return R.drawable.blog_046;

		case 47:
			return R.drawable.blog_047;

		case 48:
			return R.drawable.blog_048;

		case 49:
			return R.drawable.blog_049;

		case 50:
			return R.drawable.blog_050;

		case 51:
			return R.drawable.blog_051;

		case 52:
			return R.drawable.blog_052;

		case 53:
			return R.drawable.blog_053;

		case 54:
			return R.drawable.blog_054;

		case 55:
			return R.drawable.blog_055;

		case 56:
			return R.drawable.blog_056;

		case 57:
			return R.drawable.blog_057;

		case 58:
			return R.drawable.blog_058;

		case 59:
			return R.drawable.blog_059;

		case 60:
			return R.drawable.blog_060;

		case 61:
			return R.drawable.blog_061;

		case 62:
			return R.drawable.blog_062;

		case 63:
			return R.drawable.blog_063;

		case 64:
			return R.drawable.blog_064;

		case 65:
			return R.drawable.blog_065;

		case 66:
			return R.drawable.blog_066;

		case 67:
			return R.drawable.blog_067;

		case 68:
			return R.drawable.blog_068;

		case 69:
			return R.drawable.blog_069;

		case 70:
			return R.drawable.blog_070;

		case 71:
			return R.drawable.blog_071;

		case 72:
			return R.drawable.blog_072;

		case 73:
			return R.drawable.blog_073;

		case 74:
			return R.drawable.blog_074;

		case 75:
			return R.drawable.blog_075;

		case 76:
			return R.drawable.blog_076;

		case 77:
			return R.drawable.blog_077;

		case 78:
			return R.drawable.blog_078;

		case 79:
			return R.drawable.blog_079;

		case 80:
			return R.drawable.blog_080;
			
		case 81:
			return R.drawable.blog_081;
			
		case 82:
			return R.drawable.blog_082;
			
		case 83:
			return R.drawable.blog_083;
			
		case 84:
			return R.drawable.blog_084;
			
		case 85:
			return R.drawable.blog_085;
			
		case 86:
			return R.drawable.blog_086;
			
		case 87:
			return R.drawable.blog_087;
			
		case 88:
			return R.drawable.blog_088;
			
		case 89:
			return R.drawable.blog_089;
			
		case 90:
			return R.drawable.blog_090;
			
		case 91:
			return R.drawable.blog_091;
			
		case 92:
			return R.drawable.blog_092;
			
		case 93:
			return R.drawable.blog_093;
			
		case 94:
			return R.drawable.blog_094;
			
		case 95:
			return R.drawable.blog_095;
			
		case 96:
			return R.drawable.blog_096;
			
		case 97:
			return R.drawable.blog_097;
			
		case 98:
			return R.drawable.blog_098;
			
		case 99:
			return R.drawable.blog_099;
			
		case 100:
			return R.drawable.blog_100;
			
		case 101:
			return R.drawable.blog_101;
			
		case 102:
			return R.drawable.blog_102;
			
		case 103:
			return R.drawable.blog_103;
			
		case 104:
			return R.drawable.blog_104;
			
		case 105:
			return R.drawable.blog_105;
			
		case 106:
			return R.drawable.blog_106;
			
		case 107:
			return R.drawable.blog_107;
			
		case 108:
			return R.drawable.blog_108;
			
		case 109:
			return R.drawable.blog_109;
			
		case 110:
			return R.drawable.blog_110;
			
		case 111:
			return R.drawable.blog_111;
			
		case 112:
			return R.drawable.blog_112;
			
		case 113:
			return R.drawable.blog_113;
			
		case 114:
			return R.drawable.blog_114;
			
		case 115:
			return R.drawable.blog_115;
			
		case 116:
			return R.drawable.blog_116;
			
		case 117:
			return R.drawable.blog_117;
			
		case 118:
			return R.drawable.blog_118;
			
		case 119:
			return R.drawable.blog_119;
			
		case 120:
			return R.drawable.blog_120;
			
		case 121:
			return R.drawable.blog_121;
			
		case 122:
			return R.drawable.blog_122;
			
		case 123:
			return R.drawable.blog_123;
			
		case 124:
			return R.drawable.blog_124;
			
		case 125:
			return R.drawable.blog_125;
			
		case 126:
			return R.drawable.blog_126;
			
		case 127:
			return R.drawable.blog_127;
			
		case 128:
			return R.drawable.blog_128;
			
		case 129:
			return R.drawable.blog_129;
			
		case 130:
			return R.drawable.blog_130;
			
		case 131:
			return R.drawable.blog_131;
			
		case 132:
			return R.drawable.blog_132;
			
		case 133:
			return R.drawable.blog_133;
			
		case 134:
			return R.drawable.blog_134;
			
		case 135:
			return R.drawable.blog_135;
			
		case 136:
			return R.drawable.blog_136;
			
		case 137:
			return R.drawable.blog_137;
			
		case 138:
			return R.drawable.blog_138;
			
		case 139:
			return R.drawable.blog_139;
			
		case 140:
			return R.drawable.blog_140;
			
		case 141:
			return R.drawable.blog_141;
			
		case 142:
			return R.drawable.blog_142;
			
		case 143:
			return R.drawable.blog_143;
			
		case 144:
			return R.drawable.blog_144;
			
		case 145:
			return R.drawable.blog_145;
			
		case 146:
			return R.drawable.blog_146;
			
		case 147:
			return R.drawable.blog_147;
			
		// Day 148 returns blog_186 and day 186 returns blog_148; getBlogImageZH exchanges the same
		// two days, using the zh_ picture for day 186.
		case 148:
			return R.drawable.blog_186;
			
		case 149:
			return R.drawable.blog_149;
			
		case 150:
			return R.drawable.blog_150;
			
		case 151:
			return R.drawable.blog_151;
			
		case 152:
			return R.drawable.blog_152;
			
		case 153:
			return R.drawable.blog_153;
			
		case 154:
			return R.drawable.blog_154;
			
		case 155:
			return R.drawable.blog_155;
			
		case 156:
			return R.drawable.blog_156;
			
		case 157:
			return R.drawable.blog_157;
			
		case 158:
			return R.drawable.blog_158;
			
		case 159:
			return R.drawable.blog_159;
			
		case 160:
			return R.drawable.blog_160;
			
		case 161:
			return R.drawable.blog_161;
			
		case 162:
			return R.drawable.blog_162;
			
		case 163:
			return R.drawable.blog_163;
			
		case 164:
			return R.drawable.blog_164;
			
		case 165:
			return R.drawable.blog_165;
			
		case 166:
			return R.drawable.blog_166;
			
		case 167:
			return R.drawable.blog_167;
			
		case 168:
			return R.drawable.blog_168;
			
		case 169:
			return R.drawable.blog_169;
			
		case 170:
			return R.drawable.blog_170;
			
		case 171:
			return R.drawable.blog_171;
			
		case 172:
			return R.drawable.blog_172;
			
		case 173:
			return R.drawable.blog_173;
			
		case 174:
			return R.drawable.blog_174;
			
		case 175:
			return R.drawable.blog_175;
			
		case 176:
			return R.drawable.blog_176;
			
		case 177:
			return R.drawable.blog_177;
			
		case 178:
			return R.drawable.blog_178;
			
		case 179:
			return R.drawable.blog_179;
			
		case 180:
			return R.drawable.blog_180;
			
		case 181:
			return R.drawable.blog_181;
			
		case 182:
			return R.drawable.blog_182;
			
		case 183:
			return R.drawable.blog_183;
			
		case 184:
			return R.drawable.blog_184;
			
		case 185:
			return R.drawable.blog_185;
			
		case 186:
			return R.drawable.blog_148;
			
		case 187:
			return R.drawable.blog_187;
			
		case 188:
			return R.drawable.blog_188;
			
		case 189:
			return R.drawable.blog_189;
			
		case 190:
			return R.drawable.blog_190;
			
		case 191:
			return R.drawable.blog_191;
			
		case 192:
			return R.drawable.blog_192;
			
		case 193:
			return R.drawable.blog_193;
			
		case 194:
			return R.drawable.blog_194;
			
		case 195:
			return R.drawable.blog_195;
			
		case 196:
			return R.drawable.blog_196;
			
		case 197:
			return R.drawable.blog_197;
			
		case 198:
			return R.drawable.blog_198;
			
		case 199:
			return R.drawable.blog_199;
			
		case 200:
			return R.drawable.blog_200;
			
		case 201:
			return R.drawable.blog_201;
			
		case 202:
			return R.drawable.blog_202;
			
		case 203:
			return R.drawable.blog_203;
			
		case 204:
			return R.drawable.blog_204;
			
		case 205:
			return R.drawable.blog_205;
			
		case 206:
			return R.drawable.blog_206;
			
		case 207:
			return R.drawable.blog_207;
			
		case 208:
			return R.drawable.blog_208;
			
		case 209:
			return R.drawable.blog_209;
			
		case 210:
			return R.drawable.blog_210;
			
		case 211:
			return R.drawable.blog_211;
			
		case 212:
			return R.drawable.blog_212;
			
		case 213:
			return R.drawable.blog_213;
			
		case 214:
			return R.drawable.blog_214;
			
		case 215:
			return R.drawable.blog_215;
			
		case 216:
			return R.drawable.blog_216;
			
		case 217:
			return R.drawable.blog_217;
			
		case 218:
			return R.drawable.blog_218;
			
		case 219:
			return R.drawable.blog_219;
			
		case 220:
			return R.drawable.blog_220;
			
		case 221:
			return R.drawable.blog_221;
			
		case 222:
			return R.drawable.blog_222;
			
		case 223:
			return R.drawable.blog_223;
			
		case 224:
			return R.drawable.blog_224;
			
		case 225:
			return R.drawable.blog_225;
			
		case 226:
			return R.drawable.blog_226;
			
		case 227:
			return R.drawable.blog_227;
			
		case 228:
			return R.drawable.blog_228;
			
		case 229:
			return R.drawable.blog_229;
			
		case 230:
			return R.drawable.blog_230;
			
		case 231:
			return R.drawable.blog_231;
			
		case 232:
			return R.drawable.blog_232;
			
		case 233:
			return R.drawable.blog_233;
			
		case 234:
			return R.drawable.blog_234;
			
		case 235:
			return R.drawable.blog_235;
			
		case 236:
			return R.drawable.blog_236;
			
		case 237:
			return R.drawable.blog_237;
			
		case 238:
			return R.drawable.blog_238;
			
		case 239:
			return R.drawable.blog_239;
			
		case 240:
			return R.drawable.blog_240;
			
		case 241:
			return R.drawable.blog_241;
			
		case 242:
			return R.drawable.blog_242;
			
		case 243:
			return R.drawable.blog_243;
			
		case 244:
			return R.drawable.blog_244;
			
		case 245:
			return R.drawable.blog_245;
			
		case 246:
			return R.drawable.blog_246;
			
		case 247:
			return R.drawable.blog_247;
			
		case 248:
			return R.drawable.blog_248;
			
		case 249:
			return R.drawable.blog_249;
			
		case 250:
			return R.drawable.blog_250;
			
		case 251:
			return R.drawable.blog_251;
			
		case 252:
			return R.drawable.blog_252;
			
		case 253:
			return R.drawable.blog_253;
			
		case 254:
			return R.drawable.blog_254;
			
		case 255:
			return R.drawable.blog_255;
			
		case 256:
			return R.drawable.blog_256;
			
		case 257:
			return R.drawable.blog_257;
			
		case 258:
			return R.drawable.blog_258;
			
		case 259:
			return R.drawable.blog_259;
			
		case 260:
			return R.drawable.blog_260;
			
		case 261:
			return R.drawable.blog_261;
			
		case 262:
			return R.drawable.blog_262;
			
		case 263:
			return R.drawable.blog_263;
			
		case 264:
			return R.drawable.blog_264;
			
		case 265:
			return R.drawable.blog_265;
			
		case 266:
			return R.drawable.blog_266;
			
		case 267:
			return R.drawable.blog_267;
			
		case 268:
			return R.drawable.blog_268;
			
		case 269:
			return R.drawable.blog_269;
			
		case 270:
			return R.drawable.blog_270;
			
		case 271:
			return R.drawable.blog_271;
			
		case 272:
			return R.drawable.blog_272;
			
		case 273:
			return R.drawable.blog_273;
			
		case 274:
			return R.drawable.blog_274;
			
		case 275:
			return R.drawable.blog_275;
			
		case 276:
			return R.drawable.blog_276;
			
		case 277:
			return R.drawable.blog_277;
			
		case 278:
			return R.drawable.blog_278;
			
		case 279:
			return R.drawable.blog_279;
			
		case 280:
			return R.drawable.blog_280;
			
		case 281:
			return R.drawable.blog_281;
			
		case 282:
			return R.drawable.blog_282;
			
		case 283:
			return R.drawable.blog_283;
			
		case 284:
			return R.drawable.blog_284;
			
		case 285:
			return R.drawable.blog_285;
			
		case 286:
			return R.drawable.blog_286;
			
		case 287:
			return R.drawable.blog_287;
			
		case 288:
			return R.drawable.blog_288;
			
		case 289:
			return R.drawable.blog_289;
			
		case 290:
			return R.drawable.blog_290;
			
		case 291:
			return R.drawable.blog_291;
			
		case 292:
			return R.drawable.blog_292;
			
		case 293:
			return R.drawable.blog_293;
			
		case 294:
				return R.drawable.blog_294;
			
		default:
			return R.drawable.blog_022;
		}
	}

	


	//it will return the right image for the day.
	public static int getBlogImageZH(int currentDay){
		int iImageID;
		// Cases run from 294 down to 23 and their order has no effect. Days with a
		// Chinese-specific picture use zh_blog_NNN, the rest share the blog_NNN image, and days
		// outside 23 to 294 get blog_022.
		switch(currentDay)
		{
		case 294:
			iImageID=R.drawable.blog_294;
			break;
		case 293:
			iImageID=R.drawable.zh_blog_293; 
			break;
		case 292:
			iImageID=R.drawable.zh_blog_292;
			break;
		case 291:
			iImageID=R.drawable.zh_blog_291;
			break;
		case 290:
			iImageID=R.drawable.zh_blog_290;
			break;
		case 289:
			iImageID=R.drawable.zh_blog_289;
			break;
		case 288:
			iImageID=R.drawable.blog_288;
			break;
		case 287:
			iImageID=R.drawable.blog_287;
			break;
		case 286:
			iImageID=R.drawable.blog_286;
			break;
		case 285:
			iImageID=R.drawable.blog_285;
			break;
		case 284:
			iImageID=R.drawable.zh_blog_284;
			break;
		case 283:
			iImageID=R.drawable.zh_blog_283;
			break;
		case 282:
			iImageID=R.drawable.zh_blog_282;
			break;
		case 281:
			iImageID=R.drawable.blog_281;
			break;
		case 280:
			iImageID=R.drawable.blog_280;
			break;
		case 279:
			iImageID=R.drawable.zh_blog_279;
			break;
		case 278:
			iImageID=R.drawable.blog_278;
			break;
		case 277:
			iImageID=R.drawable.blog_277;
			break;
		case 276:
			iImageID=R.drawable.zh_blog_276;
			break;
		case 275:
			iImageID=R.drawable.blog_275;
			break;
		case 274:
			iImageID=R.drawable.zh_blog_274;
			break;
		case 273:
			iImageID=R.drawable.blog_273;
			break;
		case 272:
			iImageID=R.drawable.zh_blog_272;
			break;
		case 271:
			iImageID=R.drawable.zh_blog_271;
			break;
		case 270:
			iImageID=R.drawable.blog_270;
			break;
		case 269:
			iImageID=R.drawable.zh_blog_269;
			break;
		case 268:
			iImageID=R.drawable.zh_blog_268;
			break;
		case 267:
			iImageID=R.drawable.blog_267;
			break;
		case 266:
			iImageID=R.drawable.blog_266;
			break;
		case 265:
			iImageID=R.drawable.zh_blog_265;
			break;
		case 264:
			iImageID=R.drawable.zh_blog_264;
			break;
		case 263:
			iImageID=R.drawable.zh_blog_263;
			break;
		case 262:
			iImageID=R.drawable.blog_262;
			break;
		case 261:
			iImageID=R.drawable.blog_261;
			break;
		case 260:
			iImageID=R.drawable.blog_260;
			break;
		case 259:
			iImageID=R.drawable.zh_blog_259;
			break;
		case 258:
			iImageID=R.drawable.blog_258;
			break;
		case 257:
			iImageID=R.drawable.zh_blog_257;
			break;
		case 256:
			iImageID=R.drawable.zh_blog_256;
			break;
		case 255:
			iImageID=R.drawable.blog_255;
			break;
		case 254:
			iImageID=R.drawable.zh_blog_254;
			break;
		case 253:
			iImageID=R.drawable.zh_blog_253;
			break;
		case 252:
			iImageID=R.drawable.blog_252;
			break;
		case 251:
			iImageID=R.drawable.zh_blog_251;
			break;
		case 250:
			iImageID=R.drawable.zh_blog_250;
			break;
		case 249:
			iImageID=R.drawable.blog_249;
			break;
		case 248:
			iImageID=R.drawable.blog_248;
			break;
		case 247:
			iImageID=R.drawable.blog_247;
			break;
		case 246:
			iImageID=R.drawable.blog_246;
			break;
		case 245:
			iImageID=R.drawable.blog_245;
			break;
		case 244:
			iImageID=R.drawable.zh_blog_244;
			break;
		case 243:
			iImageID=R.drawable.blog_243;
			break;
		case 242:
			iImageID=R.drawable.blog_242;
			break;
		case 241:
			iImageID=R.drawable.blog_241;
			break;
		case 240:
			iImageID=R.drawable.blog_240;
			break;
		case 239:
			iImageID=R.drawable.zh_blog_239;
			break;
		case 238:
			iImageID=R.drawable.zh_blog_238;
			break;
		case 237:
			iImageID=R.drawable.zh_blog_237;
			break;
		case 236:
			iImageID=R.drawable.blog_236;
			break;
		case 235:
			iImageID=R.drawable.zh_blog_235;
			break;
		case 234:
			iImageID=R.drawable.zh_blog_234;
			break;
		case 233:
			iImageID=R.drawable.zh_blog_233;
			break;
		case 232:
			iImageID=R.drawable.blog_232;
			break;
		case 231:
			iImageID=R.drawable.blog_231;
			break;
		case 230:
			iImageID=R.drawable.blog_230;
			break;
		case 229:
			iImageID=R.drawable.zh_blog_229;
			break;
		case 228:
			iImageID=R.drawable.zh_blog_228;
			break;
		case 227:
			iImageID=R.drawable.blog_227;
			break;
		case 226:
			iImageID=R.drawable.zh_blog_226;
			break;
		case 225:
			iImageID=R.drawable.blog_225;
			break;
		case 224:
			iImageID=R.drawable.blog_224;
			break;
		case 223:
			iImageID=R.drawable.blog_223;
			break;
		case 222:
			iImageID=R.drawable.blog_222;
			break;
		case 221:
			iImageID=R.drawable.blog_221;
			break;
		case 220:
			iImageID=R.drawable.blog_220;
			break;
		case 219:
			iImageID=R.drawable.blog_219;
			break;
		case 218:
			iImageID=R.drawable.zh_blog_218;
			break;
		case 217:
			iImageID=R.drawable.blog_217;
			break;
		case 216:
			iImageID=R.drawable.zh_blog_216;
			break;
		case 215:
			iImageID=R.drawable.zh_blog_215;
			break;
		case 214:
			iImageID=R.drawable.zh_blog_214;
			break;
		case 213:
			iImageID=R.drawable.blog_213;
			break;
		case 212:
			iImageID=R.drawable.zh_blog_212;
			break;
		case 211:
			iImageID=R.drawable.zh_blog_211;
			break;
		case 210:
			iImageID=R.drawable.blog_210;
			break;
		case 209:
			iImageID=R.drawable.blog_209;
			break;
		case 208:
			iImageID=R.drawable.blog_208;
			break;
		case 207:
			iImageID=R.drawable.zh_blog_207;
			break;
		case 206:
			iImageID=R.drawable.zh_blog_206;
			break;
		case 205:
			iImageID=R.drawable.blog_205;
			break;
		case 204:
			iImageID=R.drawable.zh_blog_204;
			break;
		case 203:
			iImageID=R.drawable.zh_blog_203;
			break;
		case 202:
			iImageID=R.drawable.blog_202;
			break;
		case 201:
			iImageID=R.drawable.blog_201;
			break;
		case 200:
			iImageID=R.drawable.zh_blog_200;
			break;
		case 199:
			iImageID=R.drawable.blog_199;
			break;
		case 198:
			iImageID=R.drawable.blog_198;
			break;
		case 197:
			iImageID=R.drawable.zh_blog_197;
			break;
		case 196:
			iImageID=R.drawable.zh_blog_196;
			break;
		case 195:
			iImageID=R.drawable.blog_195;
			break;
		case 194:
			iImageID=R.drawable.blog_194;
			break;
		case 193:
			iImageID=R.drawable.blog_193;
			break;
		case 192:
			iImageID=R.drawable.blog_192;
			break;
		case 191:
			iImageID=R.drawable.blog_191;
			break;
		case 190:
			iImageID=R.drawable.blog_190;
			break;
		case 189:
			iImageID=R.drawable.zh_blog_189;
			break;
		case 188:
			iImageID=R.drawable.blog_188;
			break;
		case 187:
			iImageID=R.drawable.blog_187;
			break;
		case 186:
			iImageID=R.drawable.zh_blog_148;
			break;
		case 185:
			iImageID=R.drawable.blog_185;
			break;
		case 184:
			iImageID=R.drawable.zh_blog_184;
			break;
		case 183:
			iImageID=R.drawable.blog_183;
			break;
		case 182:
			iImageID=R.drawable.blog_182;
			break;
		case 181:
			iImageID=R.drawable.zh_blog_181;
			break;
		case 180:
			iImageID=R.drawable.blog_180;
			break;
		case 179:
			iImageID=R.drawable.blog_179;
			break;
		case 178:
			iImageID=R.drawable.blog_178;
			break;
		case 177:
			iImageID=R.drawable.zh_blog_177;
			break;
		case 176:
			iImageID=R.drawable.blog_176;
			break;
		case 175:
			iImageID=R.drawable.blog_175;
			break;
		case 174:
			iImageID=R.drawable.blog_174;
			break;
		case 173:
			iImageID=R.drawable.blog_173;
			break;
		case 172:
			iImageID=R.drawable.blog_172;
			break;
		case 171:
			iImageID=R.drawable.blog_171;
			break;
		case 170:
			iImageID=R.drawable.blog_170;
			break;
		case 169:
			iImageID=R.drawable.blog_169;
			break;
		case 168:
			iImageID=R.drawable.blog_168;
			break;
		case 167:
			iImageID=R.drawable.zh_blog_167;
			break;
		case 166:
			iImageID=R.drawable.zh_blog_166;
			break;
		case 165:
			iImageID=R.drawable.blog_165;
			break;
		case 164:
			iImageID=R.drawable.blog_164;
			break;
		case 163:
			iImageID=R.drawable.blog_163;
			break;
		case 162:
			iImageID=R.drawable.zh_blog_162;
			break;
		case 161:
			iImageID=R.drawable.blog_161;
			break;
		case 160:
			iImageID=R.drawable.zh_blog_160;
			break;
		case 159:
			iImageID=R.drawable.blog_159;
			break;
		case 158:
			iImageID=R.drawable.blog_158;
			break;
		case 157:
			iImageID=R.drawable.zh_blog_157;
			break;
		case 156:
			iImageID=R.drawable.blog_156;
			break;
		case 155:
			iImageID=R.drawable.blog_155;
			break;
		case 154:
			iImageID=R.drawable.blog_154;
			break;
		case 153:
			iImageID=R.drawable.blog_153;
			break;
		case 152:
			iImageID=R.drawable.blog_152;
			break;
		case 151:
			iImageID=R.drawable.blog_151;
			break;
		case 150:
			iImageID=R.drawable.blog_150;
			break;
		case 149:
			iImageID=R.drawable.blog_149;
			break;
		case 148:
			iImageID=R.drawable.blog_186;
			break;
		case 147:
			iImageID=R.drawable.blog_147;
			break;
		case 146:
			iImageID=R.drawable.blog_146;
			break;
		case 145:
			iImageID=R.drawable.blog_145;
			break;
		case 144:
			iImageID=R.drawable.blog_144;
			break;
		case 143:
			iImageID=R.drawable.zh_blog_143;
			break;
		case 142:
			iImageID=R.drawable.blog_142;
			break;
		case 141:
			iImageID=R.drawable.blog_141;
			break;
		case 140:
			iImageID=R.drawable.blog_140;
			break;
		case 139:
			iImageID=R.drawable.zh_blog_139;
			break;
		case 138:
			iImageID=R.drawable.blog_138;
			break;
		case 137:
			iImageID=R.drawable.blog_137;
			break;
		case 136:
			iImageID=R.drawable.blog_136;
			break;
		case 135:
			iImageID=R.drawable.blog_135;
			break;
		case 134:
			iImageID=R.drawable.blog_134;
			break;
		case 133:
			iImageID=R.drawable.blog_133;
			break;
		case 132:
			iImageID=R.drawable.blog_132;
			break;
		case 131:
			iImageID=R.drawable.blog_131;
			break;
		case 130:
			iImageID=R.drawable.blog_130;
			break;
		case 129:
			iImageID=R.drawable.blog_129;
			break;
		case 128:
			iImageID=R.drawable.blog_128;
			break;
		case 127:
			iImageID=R.drawable.blog_127;
			break;
		case 126:
			iImageID=R.drawable.blog_126;
			break;
		case 125:
			iImageID=R.drawable.blog_125;
			break;
		case 124:
			iImageID=R.drawable.zh_blog_124;
			break;
		case 123:
			iImageID=R.drawable.blog_123;
			break;
		case 122:
			iImageID=R.drawable.blog_122;
			break;
		case 121:
			iImageID=R.drawable.zh_blog_121;
			break;
		case 120:
			iImageID=R.drawable.blog_120;
			break;
		case 119:
			iImageID=R.drawable.blog_119;
			break;
		case 118:
			iImageID=R.drawable.blog_118;
			break;
		case 117:
			iImageID=R.drawable.blog_117;
			break;
		case 116:
			iImageID=R.drawable.blog_116;
			break;
		case 115:
			iImageID=R.drawable.blog_115;
			break;
		case 114:
			iImageID=R.drawable.blog_114;
			break;
		case 113:
			iImageID=R.drawable.blog_113;
			break;
		case 112:
			iImageID=R.drawable.zh_blog_112;
			break;
		case 111:
			iImageID=R.drawable.blog_111;
			break;
		case 110:
			iImageID=R.drawable.blog_110;
			break;
		case 109:
			iImageID=R.drawable.blog_109;
			break;
		case 108:
			iImageID=R.drawable.zh_blog_108;
			break;
		case 107:
			iImageID=R.drawable.zh_blog_107;
			break;
		case 106:
			iImageID=R.drawable.zh_blog_106;
			break;
		case 105:
			iImageID=R.drawable.zh_blog_105;
			break;
		case 104:
			iImageID=R.drawable.blog_104;
			break;
		case 103:
			iImageID=R.drawable.blog_103;
			break;
		case 102:
			iImageID=R.drawable.blog_102;
			break;
		case 101:
			iImageID=R.drawable.blog_101;
			break;
		case 100:
			iImageID=R.drawable.blog_100;
			break;
		case 99:
			iImageID=R.drawable.blog_099;
			break;
		case 98:
			iImageID=R.drawable.blog_098;
			break;
		case 97:
			iImageID=R.drawable.blog_097;
			break;		
		case 96:
			iImageID=R.drawable.blog_096;
			break;
		case 95:
			iImageID=R.drawable.zh_blog_095;
			break;
		case 94:
			iImageID=R.drawable.blog_094;
			break;
		case 93:
			iImageID=R.drawable.blog_093;
			break;
		case 92:
			iImageID=R.drawable.zh_blog_092;
			break;
		case 91:
			iImageID=R.drawable.blog_091;
			break;
		case 90:
			iImageID=R.drawable.blog_090;
			break;
		case 89:
			iImageID=R.drawable.blog_089;
			break;
		case 88:
			iImageID=R.drawable.blog_088;
			break;	
		case 87:
			iImageID=R.drawable.zh_blog_087;
			break;	
		case 86:
			iImageID=R.drawable.blog_086;
			break;	
		case 85:
			iImageID=R.drawable.blog_085;
			break;		
		case 84:
			iImageID=R.drawable.blog_084;
			break;	
		case 83:
			iImageID=R.drawable.blog_083;
			break;	
		case 82:
			iImageID=R.drawable.blog_082;
			break;	
		case 81:
			iImageID=R.drawable.blog_081;
			break;
		case 80:
			iImageID=R.drawable.blog_080;
			break;
		case 79:
			iImageID=R.drawable.zh_blog_079;
			break;
		case 78:
			iImageID=R.drawable.blog_078;
			break;
		case 77:
			iImageID=R.drawable.zh_blog_077;
			break;
		case 76:
			iImageID=R.drawable.blog_076;
			break;
		case 75:
			iImageID=R.drawable.blog_075;
			break;
		case 74:
			iImageID=R.drawable.blog_074;
			break;
		case 73:
			iImageID=R.drawable.blog_073;
			break;
		case 72:
			iImageID=R.drawable.blog_072;
			break;
		case 71:
			iImageID=R.drawable.blog_071;
			break;
		case 70:
			iImageID=R.drawable.blog_070;
			break;
		case 69:
			iImageID=R.drawable.blog_069;
			break;
		case 68:
			iImageID=R.drawable.blog_068;
			break;
		case 67:
			iImageID=R.drawable.zh_blog_067;
			break;
		case 66:
			iImageID=R.drawable.blog_066;
			break;
		case 65:
			iImageID=R.drawable.blog_065;
			break;
		case 64:
			iImageID=R.drawable.blog_064;
			break;
		case 63:
			iImageID=R.drawable.blog_063;
			break;
		case 62:
			iImageID=R.drawable.blog_062;
			break;
		case 61:
			iImageID=R.drawable.zh_blog_061;
			break;
		case 60:
			iImageID=R.drawable.blog_060;
			break;	
		case 59:
			iImageID=R.drawable.zh_blog_059;
			break;	
		case 58:
			iImageID=R.drawable.zh_blog_058;
			break;	
		case 57:
			iImageID=R.drawable.blog_057;
			break;
		case 56:
			iImageID=R.drawable.blog_056;
			break;
		case 55:
			iImageID=R.drawable.zh_blog_055;
			break;		
		case 54:
			iImageID=R.drawable.blog_054;
			break;	
		case 53:
			iImageID=R.drawable.zh_blog_053;
			break;	
		case 52:
			iImageID=R.drawable.blog_052;
			break;	
		case 51:
			iImageID=R.drawable.blog_051;
			break;
		case 50:
			iImageID=R.drawable.zh_blog_050;
			break;
		case 49:
			iImageID=R.drawable.blog_049;
			break;
		case 48:
			iImageID=R.drawable.blog_048;
			break;
		case 47:
			iImageID=R.drawable.blog_047;
			break;
		case 46:
			iImageID=R.drawable.blog_046;
			break;
		case 45:
			iImageID=R.drawable.blog_045;
			break;
		case 44:
			iImageID=R.drawable.zh_blog_044;
			break;
		case 43:
			iImageID=R.drawable.blog_043;
			break;
		case 42:
			iImageID=R.drawable.blog_042;
			break;
		case 41:
			iImageID=R.drawable.blog_041;
			break;
		case 40:
			iImageID=R.drawable.blog_040;
			break;
		case 39:
			iImageID=R.drawable.zh_blog_039;
			break;
		case 38:
			iImageID=R.drawable.blog_038;
			break;
		case 37:
			iImageID=R.drawable.blog_037;
			break;
		case 36:
			iImageID=R.drawable.blog_036;
			break;
		case 35:
			iImageID=R.drawable.blog_035;
			break;
		case 34:
			iImageID=R.drawable.zh_blog_034;
			break;
		case 33:
			iImageID=R.drawable.zh_blog_033;
			break;
		case 32:
			iImageID=R.drawable.zh_blog_032;
			break;
		case 31:
			iImageID=R.drawable.blog_031;
			break;
		case 30:
			iImageID=R.drawable.blog_030;
			break;
		case 29:
			iImageID=R.drawable.blog_029;
			break;
		case 28:
			iImageID=R.drawable.blog_028;
			break;				
		case 27:
			iImageID=R.drawable.blog_027;
			break;				
		case 26:
			iImageID=R.drawable.blog_026;
			break;	
		case 25:
			iImageID=R.drawable.blog_025;
			break;				
		case 24:
			iImageID=R.drawable.blog_024;
			break;		
		case 23:
			iImageID=R.drawable.blog_023;
			break;
		default:
			iImageID=R.drawable.blog_022;
			break;		
		}

		return iImageID;
	}

	/**
	 * Maps a localised gender label, compared case-insensitively, to the stored key "boy", "girl"
	 * or "Twin", and anything else to "Unknown"; a null label throws NullPointerException.
	 */
	public static String getGenericBabyGnder(Context mContext,String strGender){
		String strBabyGender="Unknown";
		if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygenderboy)))
			strBabyGender="boy";
		else if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygendergirl)))
			strBabyGender="girl";
		else if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygendertwins)))
			strBabyGender="Twin";
		else 
			strBabyGender="Unknown";
		return strBabyGender;
	}

	/**
	 * Reverse mapping from a stored key, in any case, to the localised label; any other key,
	 * including "Unknown", gets the unknown label.
	 */
	public static String getLocaliseBabyGender(Context mContext,String strGender){
		String strBabyGender;
		if(strGender.equalsIgnoreCase("boy"))
			strBabyGender=mContext.getResources().getString(R.string.babygenderboy);
		else if(strGender.equalsIgnoreCase("girl"))
			strBabyGender=mContext.getResources().getString(R.string.babygendergirl);
		else if(strGender.equalsIgnoreCase("Twin"))
			strBabyGender=mContext.getResources().getString(R.string.babygendertwins);
		else
			strBabyGender=mContext.getResources().getString(R.string.babygenderunknown);

		return strBabyGender;
	}
	

    /*
     * Static helpers. Several methods below read mAppPrefs or mAppContext directly; of these only
     * displayNoNetworkDialog falls back when mAppContext is null.
     */


    public static void displayNoNetworkDialog(Context context) {
        // Same fallback pattern as showNetworkAlertDialog with the no-internet message: texts from
        // mAppContext if set, otherwise from the application instance, which also replaces a null
        // context.
        String title, msg, positiveBtn;
        if (mAppContext != null) {
            title = mAppContext.getResources().getString(R.string.alert);
            msg = mAppContext.getResources().getString(R.string.no_internet_msg);
            positiveBtn = mAppContext.getResources().getString(R.string.ok);
        } else {
            title = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
            msg = PregnancyAppDelegate.getInstance().getResources().getString(R.string.no_internet_msg);
            positiveBtn = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);
        }
        AlertDialogStub.getAlertDialogBuilder(context == null ? PregnancyAppDelegate.getInstance() : context, title, msg, positiveBtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    /**
     * Convenience overload: -1 as anchor keeps the dialog's default centred position, and no close
     * callback is given.
     */
    public static void displayQuickTipDialog(final FragmentActivity activity, int layout_res_id) {
        displayQuickTipDialog(activity, layout_res_id, -1f, null);
    }
    /**
     * Callback for the quick-tip dialog; onClosed runs after the got-it button has dismissed the
     * dialog.
     */
    public abstract static class DisplayQuickTipDialogCallback {
        public abstract void onClosed();
    }
    /**
     * Shows a tip layout in an untitled dialog with a transparent background. The layout must
     * contain popup_title, popup_desc and gotItBtn, because the lookups are used without null
     * checks.
     */
    public static void displayQuickTipDialog(final FragmentActivity activity, int layout_res_id, float top_anchor, final DisplayQuickTipDialogCallback cb) {
        Typeface mTfLight;
        mTfLight = PregnancyConfiguration.getHelviticaLight(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-negative anchor pins the dialog to the top of the window with that y offset in
        // pixels, truncated to int; negative values keep the default position.
        if (top_anchor >= 0f) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP;
            wlp.y = (int) top_anchor;
            window.setAttributes(wlp);
        }
        dialog.setContentView(layout_res_id);
        // Back presses and outside taps do not close it; the got-it button does, and the callback
        // then runs.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView popup_title = (TextView) dialog.findViewById(R.id.popup_title);
        popup_title.setTypeface(mTfLight);
        popup_title.setPaintFlags(popup_title.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        TextView desc = (TextView) dialog.findViewById(R.id.popup_desc);
        desc.setTypeface(mTfLight);
        desc.setPaintFlags(desc.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        final Button gotItBtn = (Button) dialog.findViewById(R.id.gotItBtn);
        gotItBtn.setTypeface(mTfLight);
        gotItBtn.setPaintFlags(desc.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        gotItBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cb != null) {
                    cb.onClosed();
                }
            }
        });
        dialog.show();
        // On tablets the width is fixed at 600 px after show(), once the window exists; phones
        // keep the layout's own width.
        if (LandingScreenPhoneActivity.isTablet(activity)) {
            dialog.getWindow().setLayout(600, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Out-of-memory alert; unlike the other AlertDialogStub dialogs here it calls show() on the
     * value that getAlertDialogBuilder returns.
     */
    public static void displayOutOfMemoryDialog(Context context) {
        String alertTitle = context.getResources().getString(R.string.alert);
        String alertMessage = context.getResources().getString(R.string.out_of_memory_msg);
        String alertText = context.getResources().getString(R.string.ok);
        AlertDialogStub.getAlertDialogBuilder(context,alertTitle ,alertMessage , alertText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        }, true).show();
    }

    /**
     * Moves the account to a baby-born state: records the delivery date locally as the previous
     * due date and, for online non-local accounts, moves the Parse user's due date into
     * previousduedate and removes the due-date fields. mAppContext must be set, because the date
     * format comes from its resources.
     */
    public static void enableBabyAlreadyBorn(ParseHelper parseHelper, PregnancyAppDataManager mPregnancyAppDataManager, String delivery_date) {
        //Babyborn
        AnalyticsHelpers.sendBabyBornEvent(PregnancyAppDelegate.getInstance());
        // The delivery date is parsed with the common_date_format resource through DateTimeUtils,
        // so it must be in that localised layout.
        Calendar calendar = DateTimeUtils.getCalendarFromLocalDate(delivery_date, mAppContext.getResources().getString(R.string.common_date_format));
        mPregnancyAppDataManager.setPreviousDueDate(calendar.getTime());
        final PreferencesManager mAppPrefs = PreferencesManager.getInstance();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            if (mAppPrefs.getInt("LoginType",4) != 4) {
                final ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    Date changedDueDate = null;
                    // previousduedate takes the current duedate, or keeps the existing
                    // previousduedate when duedate is null; an IllegalArgumentException while
                    // reading falls back to the default due date, 238 days from now.
                    try {
                        if (user.getDate("duedate") == null) {
                            changedDueDate = user.getDate("previousduedate");
                        } else {
                            changedDueDate = user.getDate("duedate");
                        }
                        user.put("previousduedate", changedDueDate);
                    } catch (IllegalArgumentException e) {
                        changedDueDate = new Date((defaultDueDate().getTimeInMillis()));
                        user.put("previousduedate", changedDueDate);
                    }

                    final Date finalChangedDueDate = changedDueDate;
                    // The installation record receives the user and the chosen date through a map
                    // filled by an instance-initialiser block.
                    PregnancyAppDelegate.getInstance().saveToInstallation(new HashMap<String, Object>() {
                        {
                            put("user", user);
                            put("previousduedate", finalChangedDueDate);
                        }
                    });
                    // The due-date fields are removed only after previousduedate has been set, so
                    // the old value survives in that field; saveUserData then stores the changes.
                    user.remove("duedate");
                    if (user.has("android_duedate")) {
                        user.remove("android_duedate");
                    }
                    parseHelper.saveUserData(user);
                }
            }
        }

    }

    /**
     * Sends the birth date to Parse as previousduedate only when online and not on a local account
     * (LoginType 4); mAppPrefs must be set, because it is read directly.
     */
    public static void saveBirthDate(ParseHelper parseHelper, Date birthDate) {
        ParseUser user = ParseUser.getCurrentUser();
        if (PregnancyAppDelegate.isNetworkAvailable()  && mAppPrefs.getInt("LoginType",4) != 4) {
            if(user != null) {
                user.put("previousduedate", birthDate);
                parseHelper.saveUserData(user);
            }
        }
    }

    /**
     * For the listed European locales every dot becomes a comma, so "60.5" displays as "60,5";
     * other locales get the text unchanged.
     */
    public static String replaceDotWithComma(String str) {
        if (isEuropeanCountry()) {
            return str.replace(".", ",");
        }
        return str;
    }


    /**
     * Turns every comma into a dot, the form parseNumber reads as a decimal point.
     */
    public static String replaceCommaWithDot(String str) {
        return str.replace(",", ".");
    }

    /**
     * Locale prefixes treated as European here are es, fr, de, ru, pt, it and nl; fi, pl and ro
     * are not in the list. mAppPrefs is read directly and must be set.
     */
    public static boolean isEuropeanCountry() {
        String locale = mAppPrefs.getString("LOCALE", "en_US");
        return locale.startsWith("es") || locale.startsWith("fr") || locale.startsWith("de") || locale.startsWith("ru") || locale.startsWith("pt") || locale.startsWith("it") || locale.startsWith("nl");
    }

    /**
     * True for a German default locale or the exact code "DE"; the locale test runs first, so
     * cCode is read, and must be non-null, only when the locale is not German.
     */
    public static boolean isGermanUser(String cCode) {
        return Locale.getDefault().toString().startsWith("de") || cCode.equals("DE");
    }

    /**
     * Delegates extracting the id from a video address to YouTubeHelper.
     */
    public static String fetchYoutubeVideoID(String videoID) {
        return new YouTubeHelper().extractVideoIdFromUrl(videoID);
    }

    /**
     * Builds the thumbnail image address from the extracted id by string concatenation, so a null
     * id would appear as the text "null".
     */
    public static String fetchYoutubeVideoURL(String videoUrl) {
        return ("http://img.youtube.com/vi/" + new YouTubeHelper().extractVideoIdFromUrl(videoUrl) + "/0.jpg");
    }

    /**
     * Two-letter code for DFP from the stored LOCALE: exact matches for en_US and en_GB, then
     * prefix matches; Portuguese gives PT here although the HTML folder choice uses BR, and
     * anything unmatched gives US.
     */
    public static String getAppLanguageForDFP() {
        String language = "US";
        String locale = mAppPrefs.getString("LOCALE", "en_US");
        if (locale.equals("en_US")) {
            language = "US";
        } else if (locale.equals("en_GB")) {
            language = "GB";
        } else if (locale.startsWith("es")) {
            language = "ES";
        } else if (locale.startsWith("fr")) {
            language = "FR";
        } else if (locale.startsWith("de")) {
            language = "DE";
        } else if (locale.startsWith("ru")) {
            language = "RU";
        } else if (locale.startsWith("pt")) {
            language = "PT";
        } else if (locale.startsWith("it")) {
            language = "IT";
        } else if (locale.startsWith("nl")) {
            language = "NL";
        } else if (locale.startsWith("fi")) {
            language = "FI";
        } else if (locale.startsWith("pl")) {
            language = "PL";
        } else if (locale.startsWith("ro")) {
            language = "RO";
        } else if (locale.startsWith("zh")) {
            language = "ZH";
        } else {
            language = "US";
        }
        return language;
    }

    /**
     * Rebuilds the shared timezoneList with twelve fixed GMT offset strings; clearing first keeps
     * repeated calls from growing the list.
     */
    public static void addTimeZonesList() {
        timezoneList.clear();
        timezoneList.add("GMT+05:30");
        timezoneList.add("GMT-05:00");
        timezoneList.add("GMT-04:00");
        timezoneList.add("GMT-03:00");
        timezoneList.add("GMT-02:00");
        timezoneList.add("GMT+00:00");
        timezoneList.add("GMT-05:00");
        timezoneList.add("GMT-06:00");
        timezoneList.add("GMT-07:00");
        timezoneList.add("GMT-08:00");
        timezoneList.add("GMT-09:00");
        timezoneList.add("GMT-10:00");
    }


    /**
     * Shows a title and message with an OK button, using AlertDialogStub in the same
     * builder-then-show order as the other alerts.
     */
    public static void displayAlert(Activity activity, String title, String message) {

        AlertDialogStub.getAlertDialogBuilder(activity, title, message, activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }


    /**
     * Zips the listed files into zipname with a 1 KB copy buffer. Each entry is named after the
     * text following the last '/' of its path, so files from different folders with the same name
     * collide.
     */
    public static void writeToZipFile(ArrayList<String> filenames, String zipname) {
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(zipname);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            int BUFFER = 1024;
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < filenames.size(); i++) {
                try {
                    FileInputStream fi = new FileInputStream(filenames.get(i));
                    origin = new BufferedInputStream(fi, BUFFER);

                    ZipEntry entry = new ZipEntry(filenames.get(i)
                            .substring(filenames.get(i).lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (origin != null) {
                        origin.close();
                    }
                }
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the movement method, which clickable spans need in order to react to taps, and swallows
     * a NullPointerException, so a null TextView is skipped without error.
     */
    public static void setMovementMethod(TextView mTextView, MovementMethod movementMethod) {
        try {
            mTextView.setMovementMethod(movementMethod);
        } catch (NullPointerException ex) {
            // intentionally empty
        }
    }

    /**
     * Raw stored due date: epoch milliseconds as text, or an empty string when none is stored,
     * which checkForDisplayingDFPAd treats as Reset. mAppPrefs must be set.
     */
    public static String getDueDate() {
        return mAppPrefs.getString("DueDate", "");
    }


}
