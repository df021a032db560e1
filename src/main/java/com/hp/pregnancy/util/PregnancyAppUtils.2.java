package com.hp.pregnancy.util;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateFormat;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

/*
 * Static helpers for pregnancy week and month calculations, unit conversions,
 * time formatting, resource-based text substitution and sharing intents.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants{

    /**
     * Static state shared by every helper that reads preferences or resources. It must be set
     * before replaceString, lbsToStones, kgToStones or getSessionStartTimeWithTimeZoneChanges run.
     */
    private static PreferencesManager mAppPrefs;
    private static Context mAppContext;


    /**
     * Both mAppPrefs and mAppContext must be assigned before this is called. Any gender value
     * other than "boy" or "girl", including the empty default, gets the neutral wording.
     */
    public static String replaceString(String text)
    {   String gender = mAppPrefs.getString("gender","");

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

        // The replacements run one after another on the growing result, so a token that shows up
        // in a word substituted earlier is replaced again. Keep this order if any replacement text
        // can contain a later token.
        return text.replace(mAppContext.getResources().getString(R.string.replacingStr1),s1).replace(mAppContext.getResources().getString(R.string.replacingStr2),s2).replace(mAppContext.getResources().getString(R.string.replacingStr3),s3)
                .replace(mAppContext.getResources().getString(R.string.replacingStr4),s4).replace(mAppContext.getResources().getString(R.string.replacingStr5),s5).replace(mAppContext.getResources().getString(R.string.replacingStr6),s6)
                .replace(mAppContext.getResources().getString(R.string.replacingStr7),s21).replace(mAppContext.getResources().getString(R.string.replacingStr8),s22).replace(mAppContext.getResources().getString(R.string.replacingStr9),s23);
    }


    public static int jumpToItem(int weekNo)
    {
        // 22 is the page for every week not listed below, including negative weeks and weeks past
        // 36.
        int viewPagerPos=22;
        // Weeks 0 to 4 share page 0. Weeks 5 to 21 map to week minus 4 (week 10 goes to page 6).
        // From week 22 on, pages group several weeks each.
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


    /**
     * A null due date gives month 1. Otherwise weeks from pastWeeks are bucketed, so 20 weeks
     * gives month 5 and 35 or more gives 9.
     */
    public static int pastMonths(String dueDate){
        int months=1;
        if(dueDate!=null){
            int weeks=pastWeeks(dueDate);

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

    public static String kgToLbsWithoutRound (String KgValue){
        Float KgVal = parseNumber(KgValue).floatValue();
        Float lbVal = (float) (KgVal * 2.20462);
        return String.valueOf(lbVal);
    }

    // converting the kg value to lbs rounded to one decimal place
    public static String kgToLbs (String KgValue){
        Float KgVal = parseNumber(KgValue).floatValue();
        Float lbVal = (float) (KgVal * 2.20462);
        // Float.toString hands BigDecimal the short decimal text rather than the float's exact
        // binary expansion. For example, 70 kg gives 154.3234 lb, which becomes 154.3.
        BigDecimal twodp = new BigDecimal(Float.toString(lbVal));
        // HALF_EVEN sends an exact tie to the even digit, so 0.25 becomes 0.2 and 0.35 becomes
        // 0.4.
        twodp = twodp.setScale(1, BigDecimal.ROUND_HALF_EVEN);
        return String.valueOf(twodp.floatValue());
    }

    public static String lbsToKg(String lbsValue){
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float kgVal = (float) (lbVal * 0.453592);
        BigDecimal twodp = new BigDecimal(Float.toString(kgVal));
        // For example, 150 lb times 0.453592 is 68.0388 kg, which rounds to 68.0.
        twodp = twodp.setScale(1,BigDecimal.ROUND_HALF_EVEN);
        return String.valueOf(twodp.floatValue());
    }

    public static String lbsToKgConversionWithoutRound(String lbsValue){
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float kgVal = (float) (lbVal * 0.453592);
        return String.valueOf(kgVal);
    }

    public static String stonesToLbs(String stonesValue,int lbsValue){
        Float stoneToLbVal = parseNumber(stonesValue).floatValue();
        stoneToLbVal = stoneToLbVal * 14.0f;
        return String.valueOf(stoneToLbVal + lbsValue);
    }

    public static Double stonesToLbs(Double stonesValue,int lbsValue){
        Float stoneToLbVal = (float) (stonesValue * 14.0);
        return (stoneToLbVal + lbsValue) * 1.0d;
    }


    public static String lbsToStones(String lbsValue){
        Float lbVal = parseNumber(lbsValue).floatValue();
        Float stoneval=lbVal/14.0f;
        int stonevalue=(int) stoneval.floatValue();
        // The remainder of stones is turned back into pounds. For example, 150 lb is 10.714 st,
        // giving "10 st 10". Because %.0f rounds, a remainder of 13.6 lb prints as 14.
        Float lbsValueFraction = ((stoneval%1)*14);
        return stonevalue+" "+ mAppContext.getResources().getString(R.string.st) +" "+ String.format("%.0f", lbsValueFraction);
    }

    public static String kgToStones(String kgValue){

        Float lbVal = parseNumber(kgValue).floatValue();
        // 0.15747 is stones per kilogram. For example, 70 kg is 11.0229 st, which prints as "11 st
        // 0".
        Float stoneval = (float)(lbVal*0.15747);
        int stonevalue=(int) stoneval.floatValue();
        Float lbsValueFraction = ((stoneval%1)*14);
        return stonevalue+" "+ mAppContext.getResources().getString(R.string.st) +" "+ String.format("%.0f",lbsValueFraction);
    }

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

        // The earliest weight entry date is 280 days before the due date.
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

        // The latest weight entry date is 14 days after the due date.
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
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            // If a date fails to parse, the current time from new Date() is used instead. The
            // result is negative when the end date is before the start date.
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

        // Only whole days are counted.
        Days daysPast= Days.daysBetween(startDate,endDate);
        days=daysPast.getDays();
        return days;

    }
	/**
	 * Day thresholds for months 1 to 9. For example, 100 days is under 118, giving month 4.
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
		String htmlFolderName = "file:///android_asset/HTML_UK/";

		// en_US and en_GB are matched exactly. Other English variants and unlisted languages fall
		// through to the HTML_UK default. Every Portuguese locale maps to HTML_BR.
		String locale = ctx.getResources().getConfiguration().locale.toString();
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
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Epoch milliseconds do not depend on the calendar's zone. Dividing by 1000 drops the
		// sub-second part.
		long currentTime = cal.getTimeInMillis();
		currentTime = currentTime/1000L;
		return currentTime;
	}
	
	/**
	 * The api will return the session start time formatted in the device's
	 * 12/24 hour format (always 24 hour for Finnish)
	 */
	public static String getSessionStartTimeWithTimeZoneChanges(long sessionStartTimeInGMT){
		Calendar cal = PregnancyAppUtils.getCalValue(sessionStartTimeInGMT +"");
		cal.getTime();
		cal.add(Calendar.DATE, 0);
		
		// Chooses the device's 12 or 24 hour pattern, but Finnish always gets HH:mm below.
		String devicePref = DateFormat.is24HourFormat(mAppContext) ? "HH:mm": "hh:mm a"; 

		String userLocale;
		try {
			// If the delegate lookup throws, the JVM default locale is used instead.
			userLocale = PregnancyAppDelegate.getInstance().getResources()
					.getConfiguration().locale.toString();
		} catch(Exception  locEx){
			userLocale = Locale.getDefault().toString();
		}
		SimpleDateFormat sdf = userLocale.startsWith("fi") ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat(devicePref); 
		return sdf.format(cal.getTime());

	}

	/**
	 * For example, 3725 s gives "01:02:05" and 125 s gives "02:05". Hours do not wrap at 24.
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

    public static String calculateLimitTime(int elapsedTime) {
        int seconds = elapsedTime % 60;
        int minutes = (elapsedTime / 60) % 60;
        int hours = elapsedTime / 3600;


        String formattedTime="";
        if(hours>0)
            formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else{

            // Unlike calculateElapsedTime, minutes are not zero-padded under an hour, so 65 s
            // gives "1:05".
            formattedTime= minutes+":"+String.format("%02d", seconds);
        }

        return formattedTime;
    }
	public static long checkTheElapsedTime(long previousTime,long currentTime) {
		{
			Calendar date = Calendar.getInstance();
			Calendar date1 = Calendar.getInstance();

			date.setTimeInMillis(previousTime);
			date1.setTimeInMillis(currentTime);

			Date d1 = date.getTime();
			Date d2 = date1.getTime();

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();
			return diff;
		}
	}
	public static Calendar getWeekStartDate(int week,String dueDate){
		Calendar c=getCalValue(dueDate);
		//40 weeks back from duedate
		c.add(Calendar.WEEK_OF_YEAR, -40);
		c.add(Calendar.WEEK_OF_YEAR, week);
		return c;
	}

    /**
     * For example, 90 s gives "1 <min> 30 <sec>". When no branch matches, as for 0 s, the result
     * is an empty string.
     */
    public static String calculateContractionTime(int elapsedTime, Context ct) {
        int seconds = elapsedTime % 60;
        int minutes = (elapsedTime / 60) % 60;
        int hours = elapsedTime / 3600;

         String formattedTimeString ="";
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
            if(minutes==1)
                formattedTimeString = minutes + " " + ct.getResources().getString(R.string.sing_min) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            else if(minutes>1)
                formattedTimeString = minutes + " " + ct.getResources().getString(R.string.mul_mins) + " " + String.format("%02d", seconds) + " " + ct.getResources().getString(R.string.sing_sec);
            // With no whole minutes, this overrides the text above and uses a singular or plural
            // seconds label with the seconds left unpadded.
            if(minutes==0 && seconds==1){
                formattedTimeString = String.format("%d ", seconds)+ ct.getResources().getString(R.string.sing_sec);
            }else if(minutes==0 && seconds>1){
                formattedTimeString = String.format("%d ", seconds)+ ct.getResources().getString(R.string.mul_sec);
            }
        }
        return formattedTimeString;
    }


    public static void shareEmail(Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.pregnancyApplication));
        sendIntent.setType("message/rfc822");
        String firstTextPeice = "<p>"+ctx.getResources().getString(R.string.tellafriendemailtext1)+"</p>";
        String secondTextPeice = "<p>"+ctx.getResources().getString(R.string.tellafriendemailtext2)+"</p>";
        String downloadLinkText = "<p><a href=\""+PregnancyAppDelegate.getInstance().getmAppUrl()+"\">"	+ PregnancyAppDelegate.getInstance().getmAppUrl()+"</a>";
        String textMsg = firstTextPeice+secondTextPeice+downloadLinkText;
        // The HTML is turned into styled text so mail clients receive the paragraph and link
        // formatting.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(textMsg));
        ctx.startActivity(sendIntent);
    }

    public static void shareMessaging(Context ctx) {
        Uri uri = Uri.parse("smsto:");
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setData(uri);
        String firstTextPeice = ctx.getResources().getString(R.string.tellafriendemailtext1)+"\n";
        String secondTextPeice = ctx.getResources().getString(R.string.tellafriendemailtext2)+"\n";
        String textMsg = firstTextPeice+secondTextPeice+PregnancyAppDelegate.getInstance().getmAppUrl();
        // "sms_body" is the extra that messaging apps read for the prefilled text of an smsto:
        // intent.
        shareIntent.putExtra("sms_body", textMsg);
        ctx.startActivity(shareIntent);
    }

    /**
     * 1 checks for WhatsApp and 2 checks for Twitter. Any other value returns false.
     */
    public static boolean checkAppPresentOrNot(Context ctx, int fromWhichApp){
        boolean installedFlag = false;
        switch (fromWhichApp){
            case 1: {
                PackageManager pm = ctx.getApplicationContext()
                        .getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which is what leaves the flag false.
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
}
