package com.hp.pregnancy.util;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.receivers.TimeAlarm;
import com.parse.ParseUser;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.Arrays;
import java.util.Calendar;

public class PregnancyAppUtils extends PregnancyFragment implements
		PregnancyAppConstants {

	private static PreferencesManager mAppPrefs;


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
            // On API 21 and later, elevation sets drawing order, so the badge sits 2 above its
            // target view to stay on top.
            mBadgeView.setElevation(view.getElevation()+2);
        }
		mBadgeView.bringToFront();
		mBadgeView.show();

		return mBadgeView;
	}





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
		mAppPrefs.putBoolean("is_disclaimer_shown", true);


		DisplayMetrics metrics = new DisplayMetrics();
		((LandingScreenPhoneActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = (int) (metrics.heightPixels * 0.80);
		int width = (int) (metrics.widthPixels * 0.95);

		// The size is set after show(), once the dialog window exists. On a 1080x1920 screen it
		// becomes 1026 wide and 1536 high.
		alert.getWindow().setLayout(width, height);
	}

	public static String getCountryCode(String countryName, Context context) {
		// The name and code arrays are parallel, so the same index must hold the same country in
		// both.
		int index = Arrays.asList(context.getResources().getStringArray(R.array.country_name_array)).indexOf(countryName);

		if (index >= 0) {
			return context.getResources().getStringArray(R.array.country_code_array)[index];
		} else {
			// A name not found in the array falls back to the UK code.
			return "UK";
		}
	}

	public static String getCountryNameFromCode(String countryCode, Context context) {
		int index = Arrays.asList(context.getResources().getStringArray(R.array.country_code_array)).indexOf(countryCode);

		if (index >= 0) {
			return context.getResources().getStringArray(R.array.country_name_array)[index];
		} else {
			return "United Kingdom";
		}
	}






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
		String weightUnitPreference="";
		// mAppPrefs is assigned lazily only here.
		if(mAppPrefs==null){
			mAppPrefs = PreferencesManager.getInstance();
		}

		// A missing LoginType counts as 4, which reads the unit from local preferences, with a
		// default of "LB". Every other login type asks the data manager.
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
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentAlarm = new Intent(mContext, TimeAlarm.class);

		// Request codes 6 to 42 are the week numbers used when scheduling, and a PendingIntent
		// matches only with the same code and intent target, so this range must track the one in
		// enableLocalNotifications.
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
		PreferencesManager mAppPrefs = PreferencesManager.getInstance();
		// NotificationPresent is reset to 0 before the alarms are rebuilt.
		mAppPrefs.putInt("NotificationPresent", 0);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentAlarm = new Intent(mContext, TimeAlarm.class);

		// Every weekly alarm is cancelled before rescheduling, so calling this twice never leaves
		// duplicates from the earlier due date.
		for (int i = 6; i <= 42; i++) {
			// Weekly Updates
			PendingIntent pendingIntentA = PendingIntent.getBroadcast(mContext,
					i, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntentA);
		}

		String isduedateavailable = mAppPrefs.getString("isDueDate", "");
		String isDueDate = isduedateavailable;

		// A missing isDueDate is stored as "Yes", so alarms are scheduled by default.
		if (isDueDate.length() == 0) {
			isDueDate = "Yes";
			mAppPrefs.putString("isDueDate", isDueDate);
		}

		if (isDueDate.equalsIgnoreCase("Yes")) {
			String nowTiming = (System.currentTimeMillis() / 1000L) + "";
			String duedatetime = null;
			// DueDate holds seconds since the epoch as a string. Missing or empty values fall back
			// to now.
			if (mAppPrefs.getString("DueDate", nowTiming) != null
					&& mAppPrefs.getString("DueDate", nowTiming).length() > 0) {
				duedatetime = mAppPrefs.getString("DueDate", nowTiming);

			} else {
				duedatetime = nowTiming;
			}

			Calendar cal = myDueDate(duedatetime);
			// The week 42 alarm fires 14 days and 10 hours after the due date, and each earlier
			// week fires 7 days before the next.
			cal.add(Calendar.DATE, 7 *2);
			cal.add(Calendar.HOUR, 10);

			int i = 42;
			Resources res = mContext.getResources();
			String getweek = mAppPrefs.getString("Show week", "");

			if (getweek.equals(res.getString(R.string.current))) {
				// Starting one higher makes the first pass only step back a week without
				// scheduling, so week 42 lands at due date plus 7 days and 10 hours.
				i = 43;
			}

			// Walk back one week at a time, scheduling an alarm for each remaining week
			Calendar cal1 = Calendar.getInstance();
			// Weeks whose time has already passed are never scheduled, and week 6 is the lowest
			// one scheduled.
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
	 * Gives "boy" for a null user and "Unknown" when neither field is set. A value found in the
	 * old "gender" field is lowercased, saved back under the field it belongs to and returned,
	 * even when it is a parent gender such as "male".
	 */
	public static String updateBabyGenderAndRelation(ParseUser user) {
		String userBabyGender;
		if(user==null){
			userBabyGender="boy";
		}else if(user.has("babygender") && !user.getString("babygender").equalsIgnoreCase("")){
			userBabyGender=user.getString("babygender");
		}else if(user.has("gender") && !user.getString("gender").equalsIgnoreCase("")) {
			String babyGenderStr = user.getString("gender").toLowerCase();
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
			userBabyGender = babyGenderStr;
		}else{
			userBabyGender="Unknown";
		}
		return userBabyGender;
	}

	/**
	 * Gives "Mother" for a null user or empty fields. Otherwise it follows the same "gender"
	 * migration as updateBabyGenderAndRelation.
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
	 * relation must not be null. Matching ignores case, and any unlisted relation gives "Unknown".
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
	 * Returns the outermost FrameLayout ancestor, because later matches overwrite earlier ones.
	 * The view itself is not checked, and the result is null when no ancestor is a FrameLayout.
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
	 * Takes "r,g,b" or "r.g.b", for example "255,0,0" for red. Any other part count keeps the
	 * default 43,140,157. Non-numeric parts throw NumberFormatException.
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

	public static void displayPurchaseDialog(String callingClassName,String source,Context context){
		Intent intentUpgrade = new Intent(context, UpgradeScreen.class);
		intentUpgrade.putExtra("calling-activity", callingClassName);
		intentUpgrade.putExtra("IAPSource", source);
		context.startActivity(intentUpgrade);
		LandingScreenPhoneActivity.isDbBackupNeeded=false;
	}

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

			// Only %20 and %0A are decoded. Other escapes stay as they are.
			theSubject = theSubject.replace("%20"," ");
			theBody = theBody.replace("%20", " ").replace("%0A","\n");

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

	/**
	 * mContext must be a PregnancyActivity, or the casts below throw ClassCastException.
	 */
	public static void startWebView(final Context mContext, String filename) {
		String webViewUrl = getFolderAccordingToDeviceLocale(mContext)+filename;

		((PregnancyActivity) mContext).mMainWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
				// Returning true stops the WebView from loading the original URL itself.
				return true;
			}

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
	 * Maps a localized relation label back to its lowercase English key. null or an unmatched
	 * label gives "mother".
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
	 * Maps an English relation key to its lowercased localized label, matching case-insensitively.
	 * null or an unmatched key gives the single mother label.
	 */
	public static String getLocalizationRelationName(Context context, String strRelation) {
		String localizationRelation = context.getString(R.string.single_mother).toLowerCase();
		if (strRelation == null) {
			localizationRelation = context.getString(R.string.single_mother).toLowerCase();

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
	 * The popup is created and returned before it appears, and it shows only after mMainView's
	 * next layout pass.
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
		// The popup is shown on the first layout pass, when infoBtn has a size and a window to
		// anchor to. The listener removes itself, so the popup shows only once.
		mMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The overload that takes a gravity exists only from API 19, so older versions
				// line up the popup with an x offset instead.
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
	
}
