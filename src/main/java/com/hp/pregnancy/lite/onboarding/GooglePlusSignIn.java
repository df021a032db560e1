/*
 * Runs Google sign-in for the app and then sends the user to the right screen. onCreate starts the
 * Google account picker for a result and shows a wait dialog. onActivityResult hands the result to
 * GoogleLoginUtils, and googleLoginUtilsCallback then takes one of three paths: a re-login updates
 * the existing Parse user, a brand-new account downloads the profile photo and opens
 * RegistrationActivity, and a returning login restores due date and purchase state into
 * preferences and opens the landing screen. The landing paths can restore the newest UserDB backup
 * through downloadParseDb and unpackZip, and all paths share the preferences, the static
 * callingActivity and the deep link.
 */
package com.hp.pregnancy.lite.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.hp.pregnancy.analytics.AnalyticsHelpers;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.GoogleAuthCallback;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.GoogleData;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.GoogleLoginUtils;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Serves as both the sign-in screen and, through GoogleAuthCallback, the receiver of its outcome;
 * the dialog field used in several methods is inherited from PregnancyActivity and is not declared
 * here.
 */
public class GooglePlusSignIn extends PregnancyActivity implements PregnancyAppConstants,
		GoogleAuthCallback {
	public static String googleAuthToken;
	private PreferencesManager mAppPrefs;
	private PregnancyAppDataManager mDataManager;
	/**
	 * Set in the sign-up path once the profile photo decodes, and sent to RegistrationActivity as
	 * the PicSend extra.
	 */
	public boolean isPicSelected = false;
	/**
	 * Request code that links the picker started in onCreate to its answer in onActivityResult.
	 */
	public static final int RC_SIGN_IN = 22;

	/**
	 * JPEG bytes (quality 80) of the downloaded profile photo, sent as the ImageArray extra.
	 */
	private byte[] imageArray;

	/**
	 * Static screen that launched this one; when non-null, every path that navigates away finishes
	 * it, and only a PregnancyActivity caller triggers the backup restore and back-stack reset.
	 */
	public static Activity callingActivity;
	Context mContext;
	public Intent signInIntent;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Wait dialog shown from onCreate until a path navigates away or the activity is destroyed.
	 */
	private ProgressDialog mainDialog;
	/**
	 * Deep link from the launching intent's extras, forwarded to whichever screen opens next;
	 * stays null when none was given.
	 */
	private String mDeepLink;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Records this activity's create time for Firebase Performance app-start tracing before
		// the superclass runs.
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.GooglePlusSignIn");
		super.onCreate(savedInstanceState);

		mContext = this;

		mAppPrefs = PreferencesManager.getInstance();

		mDataManager = PregnancyAppDataManager
				.getSingleInstance(GooglePlusSignIn.this);

		// This activity, which implements GoogleAuthCallback, is passed along with the context.
		mGoogleApiClient = GoogleLoginUtils.buildGoogleApiClient(mContext,
				GooglePlusSignIn.this);

		// The account picker starts at once, before the deep link is read or the wait dialog is
		// shown; its answer returns through onActivityResult with RC_SIGN_IN.
		signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN);

		Intent mIntent = getIntent();
		// Both the intent and its extras are null-checked; toString turns whatever type the
		// deepLink extra has into the stored string.
		if (mIntent != null && mIntent.getExtras() != null) {
			if (mIntent.getExtras().get("deepLink") != null) {
				mDeepLink = getIntent().getExtras().get("deepLink")
						.toString();

				LogUtils.e("deepLink", "" + mDeepLink);
			}
		}
		// Shown after the picker is launched, so it sits beneath it while the user chooses an
		// account.
		mainDialog = ProgressDialog.show(GooglePlusSignIn.this, null,
				getResources().getString(R.string.pleaseWait));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RC_SIGN_IN) {
			// Any other request code is ignored; the sign-in result is parsed from the returned
			// intent and left to GoogleLoginUtils.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			GoogleLoginUtils.handleSignInResult(result);
		}

	}

	/**
	 * Dismisses only mainDialog, not the inherited dialog, and can be called repeatedly because it
	 * checks that the dialog exists and is showing.
	 */
	private void closeDialog() {
		if (mainDialog != null && mainDialog.isShowing()) {
			mainDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Picks a path from newSignUp and googleData.isReLoginUSer when parseError is null: both true
	 * updates the existing Parse user, only newSignUp starts registration, and false restores a
	 * returning user and navigates. A non-null parseError logs a failure event and shows an alert
	 * chosen by error code.
	 */
	@Override
	public void googleLoginUtilsCallback(boolean newSignUp,
			GoogleData googleData, ParseException parseError) {
		if (parseError == null) {
			final ParseUser currentUser = ParseUser.getCurrentUser();
			PregnancyAppUtils.removePrefrenceFree_Premium();
			// One logged-on event covers all three success paths; only its label switches between
			// Signup and Login.
			AnalyticsHelpers.sendLoggedOnEvent(
					newSignUp ? "Signup"
							: "Login", "Signup Method",
					"Google Plus", currentUser);
			// The email is stored encrypted before branching, so every success path keeps it.
			mAppPrefs.putEncryptedString("userEmail", googleData.email);
			// Re-login branch: local state is reset to a fresh Google session with LoginType 5
			// before the Parse user is updated and navigation waits for its save.
			if (newSignUp && googleData.isReLoginUSer) {
				mAppPrefs.putBoolean("isLoggedIn", true);
				mAppPrefs.putInt("NotificationPresent", 0);
				mAppPrefs.putInt("LoginType", 5);

				// Earlier opt-in keys are cleared, but only when the optIn key is present.
				if (mAppPrefs.checkPrefKey("optIn")) {
					mAppPrefs.remove("optIn");
					mAppPrefs.remove("optInDate");
					mAppPrefs.remove("optInText");
					mAppPrefs.remove("optInTextDB");
				}
				// A due date at or before 0 ms counts as missing, so the default due date passed
				// through getDayStartTimeStamp is stored instead.
				if (googleData.dueDate != null
						&& googleData.dueDate.getTime() > 0) {
					mAppPrefs.putString("DueDate",
							"" + googleData.dueDate.getTime());
				} else {
					mAppPrefs
							.putString(
									"DueDate",
									""
											+ PregnancyAppUtils
													.getDayStartTimeStamp(PregnancyAppUtils
															.defaultDueDate()
															.getTimeInMillis()));
				}
				// isDueDate becomes Yes when PregnancyAppUtils.getDueDate returns a non-empty
				// string, otherwise Reset.
				if (PregnancyAppUtils.getDueDate().length() > 0) {
					mAppPrefs.putString("isDueDate", "Yes");
				} else {
					mAppPrefs.putString("isDueDate", "Reset");
				}
				// Kick counter and contraction flags are set to not started for the new session.
				mAppPrefs.putBoolean("isContractionStarted", false);
				mAppPrefs.putBoolean("is_kick_counter_started", false);
				updateExistingNewUserData(googleData);

			} else if(newSignUp){
				updateUserData(googleData);
			}else {
				// Returning login: the Parse user is cached in PregnancyConfiguration, and the
				// purchase preference is written only when the server flag is true, so a false
				// flag leaves any stored value alone.
				PregnancyConfiguration.mCurrentUser = currentUser;
				if (currentUser.getBoolean("isAppPurchased"))
					PregnancyAppUtils.writeToPref(
							"isAppPurchased", "true");

				mAppPrefs.putBoolean("isLoggedIn", true);
				mAppPrefs.putInt("NotificationPresent", 0);
				mAppPrefs.putInt("LoginType", 5); // set logged in user type as Google user
				if (mAppPrefs.checkPrefKey("optIn")) {
					mAppPrefs.remove("optIn");
					mAppPrefs.remove("optInDate");
					mAppPrefs.remove("optInText");
					mAppPrefs.remove("optInTextDB");
					mAppPrefs.remove("optInDB");
					mAppPrefs.remove("optInDateDB");
				}
				// update user due date
				if (currentUser.has("duedate")
						&& currentUser.getDate("duedate") != null) {
					// The Date field duedate takes precedence over the string field
					// android_duedate; with neither, the stored DueDate is left as it was.
					mAppPrefs
							.putString(
									"DueDate",
									""
											+ PregnancyAppUtils
													.getDayStartTimeStamp(currentUser
															.getDate(
																	"duedate")
															.getTime()));
				} else if (currentUser.has("android_duedate")) {
					mAppPrefs.putString("DueDate",
							currentUser.getString("android_duedate"));
				}
				// If no due date is stored and the network is up, the default due date is written
				// locally and to the Parse user, and after the save the local database receives
				// the user's duedate whatever the save result; offline, isDueDate is left
				// unchanged.
				if (PregnancyAppUtils.getDueDate().length() > 0) {
					mAppPrefs.putString("isDueDate", "Yes");
				} else if (PregnancyAppDelegate.isNetworkAvailable()) {
					mAppPrefs.putString("DueDate", ""
							+ PregnancyAppUtils.defaultDueDate()
									.getTimeInMillis());
					mAppPrefs.putString("isDueDate", "Yes");
					final ParseUser currentLoggedInUser = ParseUser.getCurrentUser();
					if (currentLoggedInUser != null) {
						// The Long.valueOf round trip through a string yields the same millisecond
						// value that getTimeInMillis returned.
						currentLoggedInUser.put(
								"duedate",
								new Date(
										Long.valueOf(""
												+ PregnancyAppUtils
														.defaultDueDate()
														.getTimeInMillis())
												.longValue()));
						currentLoggedInUser
								.saveInBackground(new SaveCallback() {
									public void done(ParseException e) {
										mDataManager
												.updateUserDueDate(currentLoggedInUser
														.getDate("duedate"));
									}
								});
					}
				}
				mAppPrefs.putBoolean("isContractionStarted", false);
				mAppPrefs.putBoolean("is_kick_counter_started", false);
				// CLEAR_TOP removes screens above an existing landing screen; Is_First_Time is
				// sent as the string "0".
				Intent mIntent = new Intent();
				mIntent.putExtra("deepLink", mDeepLink);
				mIntent.putExtra("Is_First_Time", "" + 0);
				mIntent.setClassName(GooglePlusSignIn.this,
						LandingScreenPhoneActivity.class.getName());
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
				startActivity(mIntent);
closeDialog();
				// Only a PregnancyActivity caller restores the latest server backup for the
				// current user and has this activity's fragment back stack cleared.
				if (callingActivity instanceof PregnancyActivity) {
					downloadParseDb(null);
					// popBackStack is asynchronous, so the entry count stays fixed during the loop
					// and one pop is queued per entry.
					for (int i = 0; i < getFragmentManager()
							.getBackStackEntryCount(); i++) {
						getFragmentManager().popBackStack();
					}
					mAppPrefs.putString("Is_First_Time", "" + 0);
					LandingScreenPhoneActivity.moveToFirstTab = true;
				}

				// The launching screen and this one are both finished, leaving the landing screen
				// on top.
				if (callingActivity != null) {
					callingActivity.finish();
				}
				finish();
			}
		} else {
			// Failure path: the failed signup or login event is sent and flushed immediately.
			AnalyticsManager.sendEvent("Account",
					newSignUp ? "Signup Failed" : "Login Failed", "Signup Method",
					"Google Plus");
			AnalyticsManager.flushEvents();
			
			// Script errors and taken usernames or emails share one message; for these codes and
			// for an invalid email, Google access is revoked as well.
			if (parseError.getCode() == ParseException.SCRIPT_ERROR
					|| parseError.getCode() == ParseException.USERNAME_TAKEN
					|| parseError.getCode() == ParseException.EMAIL_TAKEN) {

				displayAlertDialog(
						getResources().getString(R.string.alertDialogTitle),
						getResources().getString(R.string.signuperrormsg202_203),
						getResources().getString(R.string.ok));
				Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient);

			} else if (parseError.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
				displayAlertDialog(
						getResources().getString(R.string.alertDialogTitle),
						getResources().getString(R.string.signuperrormsg125),
						getResources().getString(R.string.ok));
				Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient);

			}else if(parseError.getCode() == GoogleLoginUtils.GOOGLE_SIGN_IN_FAILED){
				displayAlertDialog(getResources().getString(R.string.alertDialogTitle),getResources().getString(R.string.signuperrormsg),getResources().getString(R.string.ok));
			} else {
				displayAlertDialog(
						getResources().getString(R.string.alertDialogTitle),
						getResources().getString(R.string.signuperrormsg),
						getResources().getString(R.string.ok));
			}
			parseError.printStackTrace();
		}
	}

	/**
	 * Function to update login user data
	 * 
	 * @param googleData
	 */
	private void updateExistingNewUserData(final GoogleData googleData) {
		// Only non-null GoogleData fields are put on the Parse user, so absent values keep what
		// the user object already holds; isAppPurchased, emailVerified and account_type "g" are
		// always written.
		final ParseUser currentUser = ParseUser.getCurrentUser();
		if (currentUser != null) {
			if(googleData.dueDate!= null)
				currentUser.put("duedate", googleData.dueDate); 
			
			if (googleData.babyGender != null)
				currentUser.put("babygender", googleData.babyGender); 

			if (googleData.firstName != null)
				currentUser.put("firstName", googleData.firstName);
			if (googleData.lastName != null)
				currentUser.put("lastName", googleData.lastName);
			if (googleData.gender != null)
				currentUser.put("gender", googleData.gender);
			if (googleData.showWeek != null)
				currentUser.put("showweek", googleData.showWeek);
			if (googleData.email != null)
				currentUser.put("accountEmail", googleData.email);
			if (googleData.relationship != null)
				currentUser.put("relationship", googleData.relationship);
			if (googleData.location != null)
				currentUser.put("location", googleData.location);
			if (googleData.profileUrl != null)
				currentUser.put("pictureURL", googleData.profileUrl);

			currentUser.put("isAppPurchased", googleData.isAppPurchased);
			currentUser.put("emailVerified", googleData.emailVerified);
			currentUser.put("account_type", "g");
			// In this file the inherited dialog is created only by downloadParseDb, so it can be
			// null here and is checked before dismissing.
			currentUser.saveInBackground(new SaveCallback() {
				@Override
				public void done(ParseException e) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Navigation happens only after a successful save; on failure the progress
					// dialogs close and an alert is shown.
					if (e == null) {
						Intent mIntent = new Intent();
						mIntent.putExtra("Is_First_Time", "" + 0);
						mIntent.putExtra("deepLink", mDeepLink);
						mIntent.setClassName(GooglePlusSignIn.this,
								LandingScreenPhoneActivity.class.getName());
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
						startActivity(mIntent);
closeDialog();
						if (callingActivity instanceof PregnancyActivity) {
							// The backup is looked up for googleData.oldUser rather than the
							// current user; a null oldUser falls back to the current user inside
							// downloadParseDb.
							downloadParseDb(googleData.oldUser);
							for (int i = 0; i < getFragmentManager()
									.getBackStackEntryCount(); i++) {
								getFragmentManager().popBackStack();
							}
							mAppPrefs.putString("Is_First_Time", "" + 0);
							LandingScreenPhoneActivity.moveToFirstTab = true;
						}

						if (callingActivity != null) {
							callingActivity.finish();
						}
						finish();
					} else {
						closeDialog();
						e.printStackTrace();
						displayAlertDialog(
								getResources().getString(R.string.alertDialogTitle),
								getResources().getString(R.string.signuperrormsg),
								getResources().getString(R.string.ok));
					}
				}
			});
		} else {
			// Without a logged-in Parse user nothing is saved and an alert is shown; its button
			// finishes this activity.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			displayAlertDialog(
					getResources().getString(R.string.alertDialogTitle),
					getResources().getString(R.string.facebookUpdateError),
					getResources().getString(R.string.ok));
		}
	}

	/**
	 * Function to update user data
	 * 
	 * @param googleData
	 */
	private void updateUserData(final GoogleData googleData) {

		// Extras carry the Google name and email, an empty password and LoginType 5 for the
		// registration screen; photo extras are added after the download finishes.
		final Intent mIntent = new Intent();
		mIntent.setClassName(this, RegistrationActivity.class.getName());
		mIntent.putExtra("First", googleData.firstName);
		mIntent.putExtra("Email", googleData.email);
		mIntent.putExtra("Last", googleData.lastName);
		mIntent.putExtra("Pass", "");
		mIntent.putExtra("LoginType", 5); // set
											// logged
											// in
											// user
											// type
											// as
											// Google
											// user
		mIntent.putExtra("isSignedUp", true);
		mIntent.putExtra("deepLink", mDeepLink);
		// Get the image form the url
		AsyncTask<Void, Void, Bitmap> aTask = new AsyncTask<Void, Void, Bitmap>() {

			// Runs off the main thread: streams the photo at profileUrl into myImage.png in the
			// app file directory in 1 KB chunks, then decodes that file as ARGB_8888; an
			// IOException is printed and yields null, which the next step treats as no photo.
			@Override
			protected Bitmap doInBackground(Void... profileData) {

				Bitmap bitMap = null;
				try {
					URL url = new URL(googleData.profileUrl);
					InputStream input = FirebasePerfUrlConnection
							.openStream(url);
					File pictureDirectory = (PregnancyAppDelegate
							.getFileDirectory());
					OutputStream os = new FileOutputStream(pictureDirectory
							+ "/myImage.png");
					try {
						byte[] buffer = new byte[1024];
						int bytesRead = 0;
						// read returns -1 at end of stream, which ends the loop; each chunk is
						// written exactly as many bytes as were read.
						while ((bytesRead = input.read(buffer, 0,
								buffer.length)) >= 0) {
							os.write(buffer, 0, bytesRead);
						}
						BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
						resizeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
						String imagePath = PregnancyAppDelegate
								.getFileDirectory()
								+ "/myImage.png";
						bitMap = BitmapFactory
								.decodeFile(imagePath, resizeOptions);
					} finally {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bitMap;
			}

			// Back on the main thread: a decoded photo is recompressed to JPEG at quality 80 and
			// attached with PicSend true; otherwise PicSend is false and no ImageArray extra is
			// added.
			@Override
			protected void onPostExecute(Bitmap bmp) {
				if (bmp != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
					imageArray = stream.toByteArray();
					isPicSelected = true;
					mIntent.putExtra("PicSend", isPicSelected);
					mIntent.putExtra("ImageArray", imageArray);
				} else {
					isPicSelected = false;
					mIntent.putExtra("PicSend", isPicSelected);
				}

				// Saving and navigation start before the temp file is deleted, since the intent
				// already holds the image bytes and no longer needs the file.
				setUpDBForSignedUpUser(mIntent);

				// delete the file later while reuse
				File file = new File(PregnancyAppDelegate.getFileDirectory()
						+ "/myImage.png");
				if (file.exists()) {
					file.delete();
				}

				// Any open landing screen, the launching screen and this activity are all
				// finished.
				if (LandingScreenPhoneActivity.landingScreenContext != null) {
					LandingScreenPhoneActivity.landingScreenContext.finish();
				}

				if (callingActivity != null) {
					callingActivity.finish();
				}
				finish();

			}
		};

		aTask.execute();

	}

	/**
	 * updating profile data on server
	 * 
	 * @param mIntent
	 */
	private void setUpDBForSignedUpUser(final Intent mIntent) {
		// Offline, or with no Parse user, registration opens at once with nothing saved; otherwise
		// the default due date goes to preferences and, with the intent's email, to the Parse
		// user, and registration opens only from the save callback.
		if (PregnancyAppDelegate.isNetworkAvailable()) {
			mAppPrefs.putString("DueDate", ""
					+ PregnancyAppUtils.defaultDueDate().getTimeInMillis());
			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {
				// The inherited dialog is shown only if it already exists and is hidden; a null
				// dialog is skipped.
				if (dialog != null && !dialog.isShowing()) {
					dialog.setMessage(getResources().getString(
							R.string.pleaseWait));
					dialog.show();
				}
				currentUser.setEmail(mIntent.getStringExtra("Email"));

				currentUser.put(
						"duedate",
						new Date(Long.valueOf(""
								+ PregnancyAppUtils.defaultDueDate()
										.getTimeInMillis()).longValue()));
				currentUser.saveInBackground(new SaveCallback() {
					@Override
					public void done(ParseException e) {
						// Runs whether or not the save succeeded: the local due date and cached
						// user are updated, then registration opens.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						PregnancyAppDataManager.getSingleInstance(
								GooglePlusSignIn.this).updateUserDueDate(
								currentUser.getDate("duedate"));
						PregnancyAppDataManager.getSingleInstance(
								GooglePlusSignIn.this).saveCurrentUser(
								currentUser);

						navigateToFirstTimeScreen(mIntent);
					}
				});
			} else {
				navigateToFirstTimeScreen(mIntent);
			}
		} else {
			navigateToFirstTimeScreen(mIntent);
		}
	}

	/**
	 * Function to navigate to first time screen(choose baby screen)
	 * 
	 * @param mIntent
	 */
	private void navigateToFirstTimeScreen(Intent mIntent) {
		// LoginType falls back to 1 and isSignedUp to false when the intent lacks them; from
		// updateUserData they arrive as 5 and true.
		mAppPrefs.putInt("LoginType",
				mIntent.getIntExtra("LoginType", 1));
		mAppPrefs.putBoolean("isSignedUp",
				mIntent.getBooleanExtra("isSignedUp", false));
		// Clearing must come before saveConsent2, because it removes optInDB, optInDateDB and
		// optInTextDB; in the reverse order the fresh consent values could be deleted.
		if (mAppPrefs.checkPrefKey("optIn")) {
			mAppPrefs.remove("optIn");
			mAppPrefs.remove("optInDate");
			mAppPrefs.remove("optInText");
			mAppPrefs.remove("optInDB");
			mAppPrefs.remove("optInDateDB");
			mAppPrefs.remove("optInTextDB");
		}

		saveConsent2();

		startActivity(mIntent);
	}

	/**
	 * Records consent in the DB-suffixed keys only: flag true, current date from DateTimeUtils and
	 * the consent2 heading text.
	 */
	private void saveConsent2() {
		mAppPrefs.putBoolean("optInDB", true);
		mAppPrefs.putLong("optInDateDB", DateTimeUtils.getCurrentDate());
		mAppPrefs.putString("optInTextDB",
				getString(R.string.consent2_heading));
	}

	@Override
	protected void onDestroy() {
		// clean up GUI resources
		closeDialog();
		super.onDestroy();
	}

	/**
	 * Builds and shows a one-button alert; pressing it returns RESULT_OK with is_success false and
	 * finishes this activity.
	 */
	private void displayAlertDialog(String dialogTitle, String dialogMessage,
			String buttonText) {
		AlertDialogStub.getAlertDialogBuilder(GooglePlusSignIn.this,
				dialogTitle, dialogMessage, buttonText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
						Intent intent = new Intent();
						intent.putExtra("is_success", false);
						GooglePlusSignIn.this.setResult(RESULT_OK, intent);
						GooglePlusSignIn.this.finish();
					}
				});
		AlertDialogStub.show();

	}
	
	
	/**
	 * Restores the newest UserDB backup for oldUserId, or for the current user when it is null,
	 * but only when its updatedAt is later than the db_updated preference; the gzip is written,
	 * unpacked over the local database and reloaded through the data manager. Every branch,
	 * including failures and no-ops, dismisses the dialog.
	 */
	public void downloadParseDb(final ParseUser oldUserId) {

		// Preferences and data manager are fetched again, and a new non-cancelable dialog replaces
		// the inherited one that the save callbacks also use.
		mAppPrefs = PreferencesManager.getInstance();
		dialog = new ProgressDialog(GooglePlusSignIn.this);
		dialog.setCancelable(false);
		dialog.setMessage(getResources().getString(R.string.pleaseWait));
		mDataManager = PregnancyAppDataManager
				.getSingleInstance(GooglePlusSignIn.this);

		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("UserDB");
		query.orderByDescending("createdAt");
		if (oldUserId != null)
			query.whereEqualTo("user", oldUserId);
		else
			query.whereEqualTo("user", ParseUser.getCurrentUser());
		// Descending createdAt with limit 1 returns only the latest backup row.
		query.setLimit(1);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> dbList, ParseException ex) {

				if (ex == null) {

					if (dbList != null && dbList.size() > 0) {
						final ParseObject dbObj = dbList.get(0);
						final long serverDate = dbObj.getUpdatedAt().getTime();
						// An empty stored value is treated as "0" so Long.parseLong succeeds; for
						// example, empty db_updated gives savedDate 0, so any server backup counts
						// as newer and is restored.
						String dt = mAppPrefs.getString("db_updated",
								"0");
						if (dt.length() == 0) {
							dt = "0";
						}
						final long savedDate = Long.parseLong(dt);

						// Equal timestamps skip the restore; serverDate 1000 and savedDate 1000
						// give 0, so nothing is downloaded.
						if ((serverDate - savedDate) > 0) {
							final ParseFile dbFile = dbObj
									.getParseFile("database");
							dbFile.getDataInBackground(new GetDataCallback() {
								public void done(byte[] data, ParseException ex) {
									if (ex == null) {
										System.out.println("DB Restored.....");
										// Save it locally ..
										try {
											if (dialog != null && dialog.isShowing()) {
												dialog.dismiss();
											}

											// The downloaded bytes are staged as a gzip in the
											// note folder, where unpackZip reads them.
											String path = PregnancyAppDelegate
													.getFileDirectory() + "//note/hppregnancy_v3.0.db.gz";
											FileOutputStream fos = new FileOutputStream(
													path);
											fos.write(data);
											fos.close();
											// db_updated advances only after a successful unpack,
											// so a failed one is tried again on the next call;
											// then changeDBWithLocale, setProfileInfoFromDb and
											// the kick-counter and contraction recovery run
											// against the new file.
											if (unpackZip()) {
												// update db last updated
												mAppPrefs
														.putString(
																"db_updated",
																"" + serverDate);
												mDataManager
														.changeDBWithLocale();
												mDataManager
														.setProfileInfoFromDb();
												mDataManager
														.recoverKickCounterIfStarted();
												mDataManager
														.recoverContractionIfStarted();
											}
										} catch (Exception e) {
											// Write or unpack errors are printed and end the
											// restore without touching db_updated.
											e.printStackTrace();
											if (dialog != null && dialog.isShowing()) {
												dialog.dismiss();
											}
										}
									}else{
										if (dialog != null && dialog.isShowing()) {
											dialog.dismiss();
										}
									}
								}
							});
						} else {
							System.out
									.println("Same Version restore not required");
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					} else {
						// Dont't have any records on the server
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						
					}
				}else{
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					
				}
			}
		});
	}

	/**
	 * Gunzips note/hppregnancy_v3.0.db.gz into db/hppregnancy_v3.0.db through a .tmp file; returns
	 * true only after the rename succeeds, and false on a failed rename or any IOException.
	 */
	private boolean unpackZip() {

		boolean flag = false;

		try {
			String zipLocation = PregnancyAppDelegate.getFileDirectory()
					+ "//note/hppregnancy_v3.0.db.gz";
			String destLocation = PregnancyAppDelegate.getFileDirectory()
					+ "//db/hppregnancy_v3.0.db";
			File fileObj = new File(destLocation);
			File tmpObj = new File(destLocation + ".tmp");

			byte[] buffer = new byte[1024];

			GZIPInputStream gzis = new GZIPInputStream(new FileInputStream(
					zipLocation));

			FileOutputStream out = new FileOutputStream(tmpObj);

			int len;
			// Stops at end of stream, where read returns -1.
			while ((len = gzis.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

			gzis.close();
			out.close();

			// The old database is replaced only after decompression completes, so a failure
			// midway leaves it in place.
			if (fileObj.exists()) {
				fileObj.delete();
			}
			if (!tmpObj.renameTo(fileObj)) {
				return false;
			}

			System.out.println("Done");
			return true;

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return flag;
	}
	

	@Override
	protected void onResume() {
		// Records resume time for Firebase Performance app-start tracing before the superclass
		// runs.
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.GooglePlusSignIn");
		super.onResume();
	}
	@Override
	protected void onStart() {
		// Records start time for Firebase Performance app-start tracing before the superclass
		// runs.
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.GooglePlusSignIn");
		super.onStart();
	}
}
