package com.hp.pregnancy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.onboarding.TAndCActivity;
import com.hp.pregnancy.menudrawer.OtherAppsByUsScreen;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static helpers for versions, sharing, dates, unit conversion, account text and
 * clickable link text.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("ResultOfMethodCallIgnored")
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants{

	private static PreferencesManager mAppPrefs;

	public static int compareAppVersions(String version1, String version2) {

		// Everything except digits and dots is dropped, so "v2.10.1-beta" compares as "2.10.1".
		// Each segment that reaches Integer.valueOf must be a non-empty digit run that fits in an
		// int.
		version1 = version1.replaceAll("[^\\d.]", "");
		version2 = version2.replaceAll("[^\\d.]", "");

		String[] arr1 = version1.split("\\.");
		String[] arr2 = version2.split("\\.");

		int i = 0;
		while (i < arr1.length && i < arr2.length
				&& arr1[i].equals(arr2[i])) {
			i++;
		}

		// Segments compare as numbers, not text: "2.10" against "2.9" gives 1. If one version is a
		// prefix of the other, the longer one is greater: "1.2" against "1.2.0" gives -1. The
		// result is always -1, 0 or 1.
		if (i < arr1.length && i < arr2.length) {
			int diff = Integer.valueOf(arr1[i]).compareTo(
					Integer.valueOf(arr2[i]));
			return Integer.signum(diff);
		} else {
			return Integer.signum(arr1.length - arr2.length);
		}
	}

	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays empty if the package is not found.
		String appVersion = "";

		try {
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return appVersion;
	}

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

		// Every activity whose class name contains "twitter" gets its own start. When none match,
		// nothing is started.
		for (ResolveInfo info : resInfos) {
			if (info.activityInfo.name.contains("twitter")) {
				ActivityInfo activity = info.activityInfo;
				ComponentName componentName = new ComponentName(
						activity.applicationInfo.packageName,
						activity.name);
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

	public static Calendar getCalendarFromLocalDate(String date, String dateFormat) {
		if (dateFormat == null) {
			// Month names follow the default locale, so "Mar 05, 2015" parses only under an
			// English locale.
			dateFormat = "MMM dd, yyyy";
		}

		// When parsing fails, the calendar keeps the current date and time.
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

	public static String ConstructDate(int day, int month, int year, String dateFormat) {
		String mDateString = null;
		try {

			if (dateFormat == null) {
				dateFormat = "MMM dd, yyyy";
			}

			Calendar Cal = Calendar.getInstance();

			Cal.set(Calendar.DAY_OF_MONTH, day);
			// month is zero-based, as in Calendar.MONTH. The time of day stays the current one.
			// Returns null if formatting throws.
			Cal.set(Calendar.MONTH, month);
			Cal.set(Calendar.YEAR, year);

			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());

			mDateString = formatter.format(Cal.getTime()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDateString;
	}

	public static int dpToPx(int dp, Context context) {

		DisplayMetrics metrics;
		metrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();
		// pixels = round(dp * xdpi / 160); with an xdpi of 320, 10dp gives 20px. The metrics
		// always come from the app delegate's resources.
		int pixel = Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

		return pixel;
	}

	public static int dpToPx(int dp) {
		DisplayMetrics metrics;
		metrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();
		int pixel = Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return pixel;
	}

	public static int pxToDp(Context context,int px)
	{
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// With 480 dpi the factor is 3.0, and 100px gives 33dp because the cast truncates.
		float fpixels = metrics.densityDpi / 160f;
		px =(int)(px/fpixels);
		return px;
	}

	public static String getAccountInfo(Context cxt) {

		String accountInfo = "";
		ParseUser user = ParseUser.getCurrentUser();

		// Login type 4 counts as not signed in and is checked before the current user.
		if (PreferencesManager.getInstance().getInt("LoginType", -1) == 4) {
			accountInfo = cxt.getResources().getString(R.string.accountEmailNotSignedIn);
		} else {
			if (user != null) {
				boolean isGP = user.has("account_type");
				boolean isFb = ParseFacebookUtils.isLinked(user);
				boolean isTw = ParseTwitterUtils.isLinked(user);
				String accountEmail = "";

				// The email falls back from the user's own email, to the stored accountEmail
				// field, to a localized "unknown" text.
				if (user.getEmail() != null && user.getEmail().length() > 0) {
					accountEmail = user.getEmail();
				} else if (user.has("accountEmail")) {
					accountEmail = user.getString("accountEmail");
				} else {
					accountEmail = cxt.getResources().getString(R.string.emailUnknown);
				}

				// A Facebook link takes priority over Twitter, which takes priority over an
				// account_type field. Only the Twitter case shows a screen name instead of the
				// email.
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

	public static SpannableStringBuilder addClickablePartForDayOtherApp(final FragmentActivity context, final Fragment fragment, final int container, String str, final int dayPosition) {

		final Intent intent = new Intent();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);


		int idx1;

		// Text inside [ ] opens the rate-us dialog
		for (int i = 0; i < str.length(); i++) {

			// Each pass strips the square brackets and the found pair's indexes are read in the
			// already-stripped text, so the span covers exactly the bracketed words. Example:
			// "Rate [us] now" drops '[' at 5, finds ']' at 7, becomes "Rate us now" and spans
			// 5..7. Every opening bracket needs a closing one after it, or idx2 is -1 and replace
			// throws.
			if (str.contains("[")) {
				idx1 = str.indexOf("[");
				int subCount = 0;
				while (idx1 != -1) {
					subCount++;
					ssb.replace(idx1, idx1 + 1, "");
					int idx2 = ssb.toString().indexOf("]", idx1);
					ssb.replace(idx2, idx2 + 1, "");

					// Later searches must use the stripped text, because every earlier pair
					// removed two characters and moved all later positions left.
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

					idx1 = str.indexOf("[", idx2);
				}
			}

		}

		// Text inside { } opens the other-apps screen
		for (int j = 0; j < str.length(); j++) {

			// This pass runs on text already stripped of square brackets, so brace positions match
			// ssb and the earlier spans stay where they are. After the first outer iteration no
			// marker is left, and the rest of the outer loop does nothing.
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
							// On tablets the screen replaces the given container inside the
							// fragment. On phones it replaces the activity's tab content.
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

					// Week 20 opens its own link. Weeks 37 to 42 and all other weeks open the same
					// link.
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

	public static SpannableStringBuilder addClickablePart(final Activity activity, String string, int position, final SpannableClickListener spannableClickListener, int textcolor) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(string);

		int subCount = 0;
		// position is the index of the first '[' in string; -1 adds no spans. subPosition is the
		// link's 1-based order in the text and is what the listener receives.
		int idx1 = position;

		while (idx1 != -1) {
			subCount++;
			final int subPosition = subCount;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");

			string = ssb.toString();

			StyleSpan bss = new StyleSpan(android.R.color.white);
			ssb.setSpan(new ClickableSpan() {

				public void onClick(View view) {
					spannableClickListener.onSpanClick(view, subPosition);
				}
			}, idx1, idx2, 0);

			ssb.setSpan(bss, idx1, idx2, 0);
			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
			ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(textcolor)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			idx1 = string.indexOf("[", idx2);
		}

		return ssb;
	}

	public static SpannableStringBuilder addClickablePart(final Activity activity, String string, final int heading, final int link, int textcolor) {

		SpannableStringBuilder ssb = addClickablePart(activity, string, string.indexOf("["), new SpannableClickListener() {

			@Override
			public void onSpanClick(View view, int subPosition) {
				Bundle bundle = new Bundle();
				bundle.putInt("Heading", heading);
				// The url resource id is added only when a network is available; otherwise the
				// no-network dialog is shown and nothing starts.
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
					// mAppPrefs is assigned only in getCurrentUserName, so that method must have
					// run before this click. A null date is stored as the text "null".
					mAppPrefs.putString("app_install_date", String.valueOf(firebase_date));
				} else {
					displayNoNetworkDialog(activity);
				}
			}
		}, textcolor);

		return ssb;
	}

	public static Number parseNumber(String number) {
		Number parsedValue = 0;
		NumberFormat engFormat = NumberFormat.getInstance(Locale.UK);
		try {
			// UK format reads '.' as the decimal mark and ',' as grouping, so "1,234.5" gives
			// 1234.5. Parsing stops at the first character that does not fit, so "12abc" gives 12.
			// The result is 0 when nothing parses.
			parsedValue = engFormat.parse(number);
		} catch (ParseException e) {
			e.printStackTrace();
			try {
				parsedValue = engFormat.parse(number);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		return parsedValue;
	}

	public static Boolean isAppPurchased() {
		// Any app mode other than 1 counts as purchased. In mode 1 the stored preference decides.
		return PregnancyAppDelegate.getInstance().getmAppMode() != 1 || readPref("isAppPurchased", "true");

	}

	public static Boolean shouldShowContent(int position) {
		// Positions 0 to 13 are always shown; later ones need free premium or a purchase.
		if (position < 14) {
			return true;
		} else {
			return freePremiumEnabledOrNot() || isAppPurchased();
		}

	}

	public static String getCurrentUserName() {
		String name;
		if (mAppPrefs == null) {
			mAppPrefs = PreferencesManager.getInstance();
		}

		ParseUser user = ParseUser.getCurrentUser();

		// An empty first name gives "". Otherwise a leading space separates the name from the text
		// before it, and Spanish locales add a trailing colon.
		if (mAppPrefs.getInt("LoginType", 4) == 4) {
			if (mAppPrefs.getEncryptedString("First Name", "").isEmpty()) {
				name = mAppPrefs.getEncryptedString("First Name", "").trim();
			} else {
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

	public static Long getDayStartTimeStamp(Long timeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		// The result is local midnight of the same date in the default time zone, so 15:30 becomes
		// 00:00. A null timeStamp throws on unboxing.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
