/*
 * Provides static helpers that turn Calendars and millisecond timestamps into display strings and
 * back, and that do pregnancy timeline arithmetic. Due dates arrive as strings holding
 * milliseconds; the private getCalValue(String) turns them into Calendars and falls back to the
 * current time when parsing fails. The pregnancy start is taken as 280 days before the due date,
 * and weeks or days elapsed or remaining are counted from there with Joda Days and Weeks. The time
 * formatters choose a 24-hour or 12-hour pattern from the device setting, with Finnish locales
 * always getting 24-hour. showDatePicker combines the parsing helpers to open a bounded picker on
 * a PregnancyActivity.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

public class DateTimeUtils implements PregnancyAppConstants {

    /**
     * Default lower bound for showDatePicker; getDefaultBoundCalendar parses it with English month
     * names, so both bound constants must stay in English "MMM dd, yyyy" form.
     */
    private static String DEFAULT_DATE_MIN_DATE = "Jan 01, 1980";
    private static String DEFAULT_DATE_MAX_DATE = "Dec 31, 2099";

    /**
     * A non-null simpleDefault takes precedence over the 24-hour check here. In getLastBackupDate
     * and getTimeFromCalender the order is reversed, so a caller's pattern is used there only on
     * 12-hour devices with non-Finnish locales.
     */
    public static CharSequence getDateTimeFromCalender(Calendar mDate, @Nullable String simpleDefault,Context mContext) {
        String localeString = null;
        try {
            // The locale string looks like "fi_FI", so startsWith("fi") catches every Finnish
            // variant. If the context lookup throws, the default locale is used instead.
            localeString = mContext.getResources().getConfiguration().locale.toString();

        }catch (Exception e){
            localeString = Locale.getDefault().toString();
        }

        SimpleDateFormat format;
        if (simpleDefault != null)
            format = new SimpleDateFormat(simpleDefault, Locale.getDefault());
        else if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || localeString.startsWith("fi"))
            format = new SimpleDateFormat(mContext.getResources().getString(R.string.dd_mmm_hh_mm), Locale.getDefault());
        else
            format = new SimpleDateFormat(mContext.getResources().getString(R.string.dd_mmm_hh_mm_aa), Locale.getDefault());

        return format.format(mDate.getTime());
    }

    public static CharSequence getLastBackupDate(Calendar mDate, @Nullable String simpleDefault,Context mContext) {
        String localeString = null;
        try {
            localeString = mContext.getResources().getConfiguration().locale.toString();

        }catch (Exception e){
            localeString = Locale.getDefault().toString();
        }

        SimpleDateFormat format;

        // The 24-hour or Finnish check wins here, so simpleDefault is ignored on 24-hour devices
        // and the resource pattern is used.
        if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || localeString.startsWith("fi"))
            format = new SimpleDateFormat(mContext.getResources().getString(R.string.last_backup_date), Locale.getDefault());
        else if (simpleDefault != null)
            format = new SimpleDateFormat(simpleDefault, Locale.getDefault());
        else
            format = new SimpleDateFormat(mContext.getResources().getString(R.string.FORMAT_12_DD_MM_HH_MM_AA), Locale.getDefault());

        return format.format(mDate.getTime());
    }

    public static CharSequence getTimeFromCalender(Calendar mDate, @Nullable String simpleDefault) {
        String localeString = null;
        try {
            localeString = PregnancyAppDelegate.getInstance().getResources().getConfiguration().locale.toString();

        }catch (Exception e){
            localeString = Locale.getDefault().toString();
        }

        SimpleDateFormat format;
        // A 24-hour device or Finnish locale gets "HH:mm" (e.g. 14:05); otherwise simpleDefault or
        // "hh:mm a" is used (e.g. 02:05 PM).
        if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || localeString.startsWith("fi"))
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        else if (simpleDefault != null)
            format = new SimpleDateFormat(simpleDefault, Locale.getDefault());
        else
            format = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        return format.format(mDate.getTime());
    }

    /**
     * Preselects mUserDate parsed with format, or today when it is null or empty. The min and max
     * strings are parsed with the fixed "MMM dd, yyyy" pattern, not with format; null bounds fall
     * back to the 1980 and 2099 constants. mContext is cast to PregnancyActivity, so any other
     * Context type throws ClassCastException.
     */
    public static DatePickerDialog showDatePicker(Context mContext, DatePickerDialog.OnDateSetListener mOnDateSetListener,
                                                  String mUserDate, String mMinDate, String mMaxDate, String format) {
        Calendar cal;
        int mYear, mMonth, mDay;
        if (mUserDate != null && mUserDate.length() != 0) {
            cal = getCalendarFromLocalDate(mUserDate, format);
            // Calendar.MONTH is zero-based (January is 0) and is handed to the dialog unchanged.
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            mYear = cal.get(Calendar.YEAR);
        } else {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog mDatePicker = DatePickerDialog.newInstance(mOnDateSetListener, mYear, mMonth, mDay);
        // Caller bounds are parsed with the device locale, while the default bounds are parsed
        // with Locale.ENGLISH. A bound that fails to parse becomes the current moment.
        mDatePicker.setMinDate((mMinDate == null) ? getDefaultBoundCalendar(DEFAULT_DATE_MIN_DATE) : getCalendarFromLocalDate(mMinDate, null));
        mDatePicker.setMaxDate((mMaxDate == null) ? getDefaultBoundCalendar(DEFAULT_DATE_MAX_DATE) : getCalendarFromLocalDate(mMaxDate, null));
        // The dialog is attached through the activity's fragment manager under the tag
        // "mDatePicker".
        if(!mDatePicker.isVisible())
            mDatePicker.show(((PregnancyActivity) mContext).getFragmentManager(), "mDatePicker");
        return mDatePicker;
    }

    /**
     * Locale.ENGLISH lets the English month names in the constants parse on any device language.
     * On a parse failure the returned Calendar holds the current time.
     */
    private static Calendar getDefaultBoundCalendar(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * A null format means "MMM dd, yyyy" in the device locale. Any failure, including a null or
     * mismatched date, is caught and leaves the Calendar at the current time, so callers cannot
     * tell failure from success. On success, fields that the pattern lacks, such as the time of
     * day, become zero.
     */
    public static Calendar getCalendarFromLocalDate(String date, String format) {
        if (format == null)
            format = "MMM dd, yyyy";
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date dt = formatter.parse(date);
            cal.setTime(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Parses the same way as the two-argument overload, but a failure also shows a short Toast
     * with the exception message; context must be usable for a Toast.
     */
    public static Calendar getCalendarFromLocalDate(Context context,String date, String format) {
        if (format == null)
            format = "MMM dd, yyyy";
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date dt = formatter.parse(date);
            cal.setTime(dt);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return cal;
    }


    /**
     * Formats with the default "MMM dd, yyyy" pattern in the device locale, using the default time
     * zone.
     */
    public static String getDateStringFromTimestamp(long timeStamp) {
        return getDateStringFromTimestamp(timeStamp, null);
    }

    /**
     * Splits the timestamp into local fields and rebuilds it through
     * constructFormattedDateAndTime; milliseconds are not carried over.
     */
    private static String getDateStringFromTimestamp(long timeStamp, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return constructFormattedDateAndTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), format);
    }

    /**
     * Starts from now and overwrites each field from day to second, while milliseconds stay those
     * of the current moment. Calendar recomputes only when getTime is called, so setting the day
     * before the month does not roll the date over. Returns null if building or formatting throws.
     */
    private static String constructFormattedDateAndTime(int year, int month, int day, int hour, int minute, int second, String format) {
        String returnVal = null;
        try {
            String pattern = (format == null) ? "MMM dd, yyyy" : format;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, second);
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
            returnVal = formatter.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * Gives the long standard-time name of the default zone in UK English, with no daylight-saving
     * variant.
     */
    public static String getDeviceTimezone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(Locale.UK);
    }

    /**
     * Compares the day, month and year text.
     */
    public static boolean isDayToday(long timeinmillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeinmillis);
        // Both instants are formatted with the same day-month-year pattern, locale and default
        // time zone, so equal strings mean the same local calendar day.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return (fmt.format(c.getTime())).equals(df.format(c1.getTime())) ? true : false;
    }

    /**
     * True when the due date lies more than 14 days before the current moment, the bound produced
     * by minDate.
     */
    public static boolean isDueDateBeforeMinDate(String dueDate) {
        Calendar calValue = PregnancyAppUtils.getCalValue(dueDate);
        Date dt = calValue.getTime();
        Date dt1 = minDate().getTime();
        return dt.before(dt1);
    }

    /**
     * Returns the current moment minus 14 days, keeping the current time of day.
     */
    public static Calendar minDate() {
        Calendar c = Calendar.getInstance();
        try {
            Date dt = c.getTime();
            c.add(Calendar.DAY_OF_MONTH, -14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Truncates to local midnight, e.g. 15:30:12.345 becomes 00:00:00.000 of the same day. The
     * Long is unboxed, so null throws NullPointerException.
     */
    public static Long getDayStartTimeStamp(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Uses the same 24-hour and Finnish rule as getTimeFromCalender, but offers no caller pattern.
     */
    public static String ToSytemTimeFormat(Long milsec) {
        String localeString = null;
        try {
            localeString = PregnancyAppDelegate.getInstance().getResources().getConfiguration().locale.toString();

        }catch (Exception e){
            localeString = Locale.getDefault().toString();
        }

        SimpleDateFormat format;
        if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || localeString.startsWith("fi"))
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        else
            format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // SimpleDateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
        return format.format(milsec);
    }

    /**
     * Like constructFormattedDateAndTime, but keeps the current time of day. month is zero-based,
     * and null is returned if formatting throws.
     */
    public static String ConstructDate(int day,int month,int year,String format) {
        String returnVal = null;
        try {
            String pattern = (format == null) ? "MMM dd, yyyy" : format;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
            returnVal = formatter.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }
    /**
     * Builds a Calendar for the given zero-based month, keeping the current time of day.
     * Out-of-range values are normalised leniently, e.g. day 32 of month 0 becomes the first day
     * of month 1.
     */
    public static Calendar getCalValue(int day,int month,int year){
        Calendar cal = null;
        try {
            cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }
    /**
     * Splits a duration into hours, minutes and seconds and joins them with singular or plural
     * unit labels; 3725 seconds gives 1 hour, 2 minutes and "05" seconds. Zero seconds match no
     * branch and return an empty string.
     */
    public static String calculateContractionTime(int totalSeconds,Context cxt) {
        String t="";
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if(hours==1){
            if(minutes==1){
                t=hours+" "+cxt.getResources().getString(R.string.sing_hour)+" "+minutes+" "+cxt.getResources().getString(R.string.sing_min)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec);
            }else{
                t=hours+" "+cxt.getResources().getString(R.string.sing_hour)+" "+minutes+" "+cxt.getResources().getString(R.string.mul_mins)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec);
            }
        }else if(hours>1){
            if(minutes==1){
                t=hours+" "+cxt.getResources().getString(R.string.mul_hour)+" "+minutes+" "+cxt.getResources().getString(R.string.sing_min)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec);
            }else{
                t=hours+" "+cxt.getResources().getString(R.string.mul_hour)+" "+minutes+" "+cxt.getResources().getString(R.string.mul_mins)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec);
            }
        }else{
            if(minutes==1){
                t=minutes+" "+cxt.getResources().getString(R.string.sing_min)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec);
            }else if(minutes>1){
                t=minutes+" "+cxt.getResources().getString(R.string.mul_mins)+" "+String.format("%02d", seconds)+" "+cxt.getResources().getString(R.string.sing_sec) ;
            }
            // Reached only when hours is 0. If minutes is also 0, the earlier blocks set nothing
            // and these branches print seconds unpadded with a singular or plural label, e.g. 45
            // seconds gives "45 " plus the plural label. The padded forms above always use the
            // singular seconds label.
            if(minutes==0&&seconds==1){
                t=String.format("%d ", seconds)+cxt.getResources().getString(R.string.sing_sec);
            }else if(minutes==0&&seconds>1){
                t=String.format("%d ", seconds)+cxt.getResources().getString(R.string.mul_sec);
            }
        }

        return t;
    }

    /**
     * Moves the due date back 40 weeks (280 days) and then forward by week. For example, week 0
     * gives 280 days before the due date and week 12 gives 196 days before it, both at the due
     * date's time of day.
     */
    public static Calendar getWeekStartDate(int week, String dueDate) {
        Calendar firstDate;
        firstDate = getCalValue(dueDate);
        firstDate.add(Calendar.WEEK_OF_YEAR, -40);
        firstDate.add(Calendar.WEEK_OF_YEAR, week);
        return firstDate;
    }

    /**
     * The string must hold epoch milliseconds. A null or non-numeric value makes parseLong throw,
     * and the catch returns the current time instead.
     */
    private static Calendar getCalValue(String timeinmillis) {
        long milliSeconds = 0;
        Calendar cal = null;
        try {
            milliSeconds = Long.parseLong(timeinmillis);
            cal = Calendar.getInstance();
            cal.setTimeInMillis(milliSeconds);
        } catch (Exception e) {
            cal = Calendar.getInstance();
        }
        return cal;
    }


    /**
     * Returns currentTime minus lastSavedTime in milliseconds; the Calendar round trip does not
     * change either value. The result is negative if lastSavedTime is later.
     */
    public static long checkTheElapsedTime(long lastSavedTime, long currentTime){
        Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c.setTimeInMillis(lastSavedTime);
        c1.setTimeInMillis(currentTime);
        Date date1 = c.getTime(); //RecentTime
        Date date2 = c1.getTime(); //CurrentSystem Time

        return date2.getTime() - date1.getTime();
    }


    /**
     * Hours appear only when non-zero, e.g. 3725 gives "01:02:05" and 125 gives "02:05". Hours are
     * not wrapped, so 90000 gives "25:00:00".
     */
    public static String calculateElapsedTime(int totalSeconds) {

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return (hours > 0) ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Formats the time of day as 12-hour "hh:mm a" in the default locale and time zone. Adding
     * zero days leaves the Calendar unchanged.
     */
    public static String getSessionStartTimeWithTimeZoneChanges(long time) {
        Calendar c = DateTimeUtils.getCalValue(time + "");
        Date dt = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, 0);
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        return formatter.format(c.getTime());
    }

    /**
     * Maps a day count to pregnancy month 1 to 9 with fixed thresholds. For example, day 60 gives
     * 3 because 55 <= 60 < 90; negative values give 1 and anything from 244 up gives 9.
     */
    public static int monthPastOnDay(int day) {
        int value = 0;
        if (day < 27)
            value=  1;
        else if (day < 55)
            value = 2;
        else if (day < 90)
            value = 3;
        else if (day < 118)
            value = 4;
        else if (day < 146)
            value = 5;
        else if (day < 181)
            value = 6;
        else if (day < 209)
            value = 7;
        else if (day < 244)
            value = 8;
        else
            value = 9;
        return value;
    }

    /**
     * Both strings are parsed as "yyyy-MM-dd" at local midnight. A string that fails to parse
     * becomes the current moment, so the count then runs to or from now. Joda counts whole days
     * and goes negative when endDate is earlier.
     */
    public static int daysBetweenDates(String startDate, String endDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime firstDate = new DateTime(c.getTime());

        convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c = Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime lastDate = new DateTime(c.getTime());
        Days days=Days.daysBetween(firstDate, lastDate);
        return days.getDays() ;
    }

    /**
     * Counts whole weeks between two epoch-millisecond values, truncating toward zero; e.g. 20
     * days apart gives 2 and 20 days backwards gives -2. Null arguments throw when unboxed.
     */
    public static int weeksBetweenDates(Long startDate, Long endDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        convertedDate.setTime(startDate);
        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime firstDate = new DateTime(c.getTime());


        convertedDate = new Date();
        convertedDate.setTime(endDate);

        c = Calendar.getInstance();
        c.setTime(convertedDate);
        DateTime lastDate = new DateTime(c.getTime());
        Weeks weeks=Weeks.weeksBetween(firstDate, lastDate);
        return weeks.getWeeks() ;
    }


    /**
     * Returns the due date plus 14 days. An unparseable due date yields now plus 14 days.
     */
    public static Calendar maxDateForWeight(String dueDate){
        Calendar c = getCalValue(dueDate);
        try{
            Date dt = c.getTime();
            c.add(Calendar.DAY_OF_MONTH, 14);
        }catch (Exception e){
            e.printStackTrace();
        }
        return c;
    }
    /**
     * Returns the due date minus 280 days, the same pregnancy start used by pastWeeks.
     */
    public static Calendar minDateForWeight(String dueDate){
        Calendar c = getCalValue(dueDate);
        try{
            Date dt = c.getTime();
            c.add(Calendar.DAY_OF_MONTH, -280);
        }catch (Exception e){
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Whole weeks from the pregnancy start (due date minus 280 days) to selectedDate; a null
     * dueDate gives 0.
     */
    public static int pastWeeksFromSelectedDate(String dueDate, DateTime selectedDate){
        int weeks = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            c.add(Calendar.DAY_OF_MONTH, -280);
            DateTime firstDate = new DateTime(c.getTime());
            Weeks w = Weeks.weeksBetween(firstDate, selectedDate);
            weeks = w.getWeeks();
        }
        return weeks;
    }
    /**
     * Although the variable is named days, it holds the week count from pastWeeks, which is mapped
     * to month 1 to 9. For example, 10 weeks gives 3 and 35 or more gives 9; a null dueDate gives
     * 1.
     */
    public static int pastMonths(String dueDate){
        int past = 1;
        if(dueDate!=null){
            int days = pastWeeks(dueDate);
            if(days<4)
                past=1;
            else if(days<8)
                past=2;
            else if(days<13)
                past=3;
            else if(days<17)
                past=4;
            else if(days<21)
                past=5;
            else if(days<26)
                past=6;
            else if(days<30)
                past=7;
            else if(days<35)
                past=8;
            else
                past=9;
        }
        return past;
    }

    /**
     * Whole weeks from the pregnancy start to now. For example, a due date 100 days away means 180
     * days have elapsed, which gives 25 weeks.
     */
    public static int pastWeeks(String dueDate) {
        int weeks = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            c.add(Calendar.DAY_OF_MONTH, -280);
            DateTime firstDate = new DateTime(c.getTime());
            Calendar nowCal = Calendar.getInstance();
            DateTime nowDate = new DateTime(nowCal.getTime());
            Weeks w = Weeks.weeksBetween(firstDate, nowDate);
            weeks = w.getWeeks();
        }
        return weeks;
    }
    /**
     * Same as pastWeeks but counted in whole days; the example above gives 180.
     */
    public static int pastWeeksDays(String dueDate) {

        int days = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            c.add(Calendar.DAY_OF_MONTH, -280);
            DateTime firstDate = new DateTime(c.getTime());
            Calendar nowCal = Calendar.getInstance();
            DateTime nowDate = new DateTime(nowCal.getTime());
            Days d = Days.daysBetween(firstDate, nowDate);
            days = d.getDays() ;
        }
        return days;
    }
    /**
     * Reads the stored due date instead of taking one. If it is null or not numeric, getCalValue
     * returns now and the result is 280.
     */
    public static int pastWeeksDays() {
        Calendar c = getCalValue(PregnancyAppUtils.getDueDate());
        c.add(Calendar.DAY_OF_MONTH, -280);
        DateTime firstDate = new DateTime(c.getTime());
        Calendar nowCal = Calendar.getInstance();
        DateTime nowDate = new DateTime(nowCal.getTime());

        Days d=Days.daysBetween(firstDate, nowDate);
        return d.getDays();
    }

    /**
     * Whole weeks from now until the due date, truncated; 100 days away gives 14. The result is
     * negative once the due date has passed, and a null dueDate gives 0.
     */
    public static int remainWeeks(String dueDate) {
        int weeks = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            DateTime dueDt = new DateTime(c.getTime());
            Calendar nowCal = Calendar.getInstance();
            DateTime nowDate = new DateTime(nowCal.getTime());
            Weeks w = Weeks.weeksBetween(nowDate, dueDt);
            weeks = w.getWeeks();

        }
        return weeks;
    }

    /**
     * Whole days from now until the due date; 100 days away gives 100, and the result is negative
     * after the due date.
     */
    public static int remainDays(String dueDate) {
        int days = 0;
        if (dueDate != null) {
            Calendar c = getCalValue(dueDate);
            DateTime dueDt = new DateTime(c.getTime());
            Calendar nowCal = Calendar.getInstance();
            DateTime nowDate = new DateTime(nowCal.getTime());
            Days d = Days.daysBetween(nowDate, dueDt);
            days = d.getDays() ;
        }
        return days;
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1900 gives false and
     * 2000 gives true.
     */
    static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static long getCurrentDate() {
        Calendar mCalender = Calendar.getInstance();
        return mCalender.getTimeInMillis();
    }

    public static long convertDateToMilliSeconds(String date) {
        long milliSeconds = 0;
        // Matches the Date.toString() layout and is parsed with English names. Returns 0 if
        // parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        try {
            Date mDate = sdf.parse(date);
            milliSeconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSeconds;
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone, with
     * a 24-hour clock.
     */
    public static String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());
    }
}
