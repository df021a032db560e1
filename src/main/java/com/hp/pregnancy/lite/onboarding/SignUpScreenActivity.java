/*
 * Runs a sign-up screen offering email and password registration plus Facebook, Twitter and Google
 * Plus sign-in, each blocked until the terms checkbox is ticked. Clicks go through onClick to one
 * handler per button. The email path validates the fields and forwards them to
 * RegistrationActivity. The Parse-based social paths either send a returning user straight to the
 * landing screen after writing due-date and tracker preferences, or fetch the new user's profile
 * and picture in background tasks before forwarding to RegistrationActivity. A camera or gallery
 * picture goes through ImageCropView and returns in onActivityResult as bytes kept in imageArray,
 * while location updates feed a reverse-geocoded country into PregnancyConfiguration.
 */
package com.hp.pregnancy.lite.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aress.permission.handler.PermissionResultListener;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.customviews.RoundedImageView;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.ImageCropView;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.iap_utils.Base64;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Controller class to handle SignUp Screen action and UI
 * This File is deprecated
 */
@Deprecated
public class SignUpScreenActivity extends PregnancyActivity implements PregnancyAppConstants, View.OnClickListener, LocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shows the cropped picture or the add-picture placeholder; tapping it opens the same photo
     * options as the add-photo button.
     */
    private RoundedImageView mUserPhoto;

    /**
     * Picture bytes sent to RegistrationActivity as "ImageArray": filled by setCroppedImage or by
     * the image tasks after re-encoding a downloaded bitmap, and null until one of them runs.
     */
    private byte[] imageArray;
    /**
     * Set to true when Facebook login starts, after which onActivityResult also forwards every
     * result to ParseFacebookUtils; nothing here sets it back to false.
     */
    private Boolean isFacebookCalled;
    /**
     * True if a user picture has been selected.
     */
    private Boolean isPicSelected;

    private static final String TAG = SignUpScreenActivity.class.getName();
    /**
     * Sized to 95% of the screen width in initUI, matching the email field and the next button.
     */
    private RelativeLayout mAddImageWrapper;

    /**
     * The picture path.
     */
    private String picturePath;

    /**
     * The file name.
     */
    private String fileName;

    private String facebookUsername;

    private Button mNextBtn;

    private Button mWithFacebookBtn;

    private Button mWithTwitterBtn;

    private Button mWithGooglePlusBtn;

    private Button mAddPhotoBtn;

    private EditText mFirstNameEditText;

    private EditText mLastNameEditText;

    private EditText mEmailIdEditText;

    private EditText mPasswordEditText;

    private EditText mVerifyPwdEditText;

    private TextView mTandC;

    private CheckBox mTAndCCheckbox;

    /**
     * Checks whether user has select Terms and Condition or not.
     */
    private boolean isTAndCflag = false;

    /**
     * Preference store shared by all sign-up paths for LoginType, the opt-in keys, DueDate and the
     * tracker flags.
     */
    private PreferencesManager mAppPrefs;

    /**
     * Same object as this activity, kept so anonymous permission callbacks can reach resources.
     */
    private Context mContext;

    /**
     * "Please wait" dialog for the Facebook login round trip; closed by the login callback,
     * onActivityResult, onPause or onDestroy.
     */
    private ProgressDialog dialog;
    /**
     * Shown while a new Facebook user's profile is fetched; processResponse dismisses it before
     * the picture download finishes.
     */
    private ProgressDialog progressDialog;
    /**
     * Obtained in initLocationListener; onDestroy unregisters this activity from it.
     */
    private LocationManager locationManager;

    private TextView mTopHeadingTextView;

    //----------ImageLoader-----
    private ImageLoader imageLoader;
    @SuppressWarnings("unused")
    private DisplayImageOptions imageOptions;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Records the create time for Firebase Performance app-start tracing before the base class
        // does any work.
        AppStartTrace.setLauncherActivityOnCreateTime(SignUpScreenActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_screen_activity);
        // Casts the application context to PregnancyAppDelegate, so this activity only works
        // inside that application class.
        this.imageLoader = ((PregnancyAppDelegate) getApplicationContext()).getImageLoader();
        // For image caching
        this.imageOptions = ((PregnancyAppDelegate) getApplicationContext()).getImageOptions();

        this.mContext = this;
        this.mAppPrefs = PreferencesManager.getInstance();
        // Keeps the soft keyboard hidden when the screen opens, even though the first field could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initUI must run before initWithDataIfAlreadyLoggedIn, because the latter writes into the
        // name fields that initUI looks up.
        initUI();
        initLocationListener();
        initWithDataIfAlreadyLoggedIn();

    }

    @Override
    protected void onResume() {
        // Records the resume time for app-start tracing, mirroring onCreate and onStart.
        AppStartTrace.setLauncherActivityOnResumeTime(SignUpScreenActivity.class.getName());
        super.onResume();
        AnalyticsManager.setScreen("Signup");
        // Compares the stored LOCALE with Locale.toString of the current configuration and, if
        // they differ, writes the stored value back. With nothing stored, the default "en-US"
        // never equals a form such as "en_US", so that default ends up persisted.
        final String currentLocale = this.mAppPrefs.getString("LOCALE", "en-US");
        final Locale locale = getResources().getConfiguration().locale;
        if (!currentLocale.equalsIgnoreCase(locale.toString())) {
            this.mAppPrefs.putString("LOCALE", currentLocale);
        }
    }


    /**
     * Prefills the name fields from the stored user details when the stored login type is 4.
     */
    private void initWithDataIfAlreadyLoggedIn() {
        // Only a stored LoginType of 4 triggers prefilling; the user row then comes from
        // PregnancyAppDataManager and fills the first and last name fields.
        if (this.mAppPrefs.getInt("LoginType", 0) == 4) {
            PregnancyAppDataManager mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
            User user = mPregnancyAppDataManager.getCurrentUserDetails();
            this.mFirstNameEditText.setText(user.getmFirstName());
            this.mLastNameEditText.setText(user.getmLastName());
        }
    }

    private void initLocationListener() {
        // Assigned before the permission request so onDestroy can always call removeUpdates, even
        // when permission is denied.
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Asks for coarse location under request code 10; on denial a custom message explains why,
        // and on grant updates start only if the network provider is enabled.
        requestCourseLocationPermission(10, new PermissionResultListener() {
            @Override
            public void onPermissionDenied(final int requestCode, final String[] arrPermission, final int[] permissionGrantStatus) {
                String message = SignUpScreenActivity.this.mContext.getResources().getString(R.string.location_permission);
                PregnancyAppUtils.displayCustomPermissionMessage(SignUpScreenActivity.this.mContext, new String[]{message}, "activity");
            }

            @Override
            public void onAllPermissionsGranted(final int requestCode, final String[] arrPermission, final int[] permissionGrantStatus) {

                if (SignUpScreenActivity.this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    System.out.println("Provider is enabled.....");
                    // A minimum time of 0 ms and a distance of 0 m deliver every network fix to
                    // onLocationChanged.
                    SignUpScreenActivity.this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, SignUpScreenActivity.this);
                }
            }
        });

    }

    private void initUI() {
        // Widths below are fractions of the pixel width. On a 1080 px screen the name and password
        // fields get (int)(1080*.47)=507 px each, two per row, and the full-width views
        // (int)(1080*0.95)=1026 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        Typeface tfLight = PregnancyConfiguration.getHelviticaLight(this);


        this.mTopHeadingTextView = (TextView) findViewById(R.id.topHeading);
        // Style 1 is Typeface.BOLD, so the heading is the light face drawn bold.
        this.mTopHeadingTextView.setTypeface(tfLight,1);
        // Each setPaintFlags ORs SUBPIXEL_TEXT_FLAG into the view's existing flags instead of
        // replacing them.
        this.mTopHeadingTextView.setPaintFlags(this.mTopHeadingTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        final TextView orText = (TextView) findViewById(R.id.orText);
        orText.setTypeface(tfLight);
        orText.setPaintFlags(orText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mWithFacebookBtn = (Button) findViewById(R.id.facebookBtn);
        this.mWithFacebookBtn.setTypeface(tfLight);
        this.mWithFacebookBtn.setPaintFlags(this.mWithFacebookBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        this.mWithFacebookBtn.setOnClickListener(this);

        this.mWithTwitterBtn = (Button) findViewById(R.id.twitterBtn);
        this.mWithTwitterBtn.setTypeface(tfLight);
        this.mWithTwitterBtn.setPaintFlags(this.mWithTwitterBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        this.mWithTwitterBtn.setOnClickListener(this);
        // The Google Plus button only gets a click listener and keeps its default typeface.
        this.mWithGooglePlusBtn = (Button) findViewById(R.id.withGplus);
        this.mWithGooglePlusBtn.setOnClickListener(this);


        this.mFirstNameEditText = (EditText) findViewById(R.id.firstName);
        this.mFirstNameEditText.getLayoutParams().width = (int) (screenWidth * .47);
        this.mFirstNameEditText.setTypeface(tfLight);
        this.mFirstNameEditText.setPaintFlags(this.mFirstNameEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mLastNameEditText = (EditText) findViewById(R.id.lastName);
        this.mLastNameEditText.getLayoutParams().width = (int) (screenWidth * .47);
        this.mLastNameEditText.setTypeface(tfLight);
        this.mLastNameEditText.setPaintFlags(this.mLastNameEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        this.mAddPhotoBtn = (Button) findViewById(R.id.addPhoto);
        this.mAddPhotoBtn.setOnClickListener(this);
        this.mAddPhotoBtn.setTypeface(tfLight);
        this.mAddPhotoBtn.setPaintFlags(this.mAddPhotoBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        this.mEmailIdEditText = (EditText) findViewById(R.id.emailid);
        this.mEmailIdEditText.getLayoutParams().width = (int) (screenWidth * 0.95);
        this.mEmailIdEditText.setTypeface(tfLight);
        this.mEmailIdEditText.setPaintFlags(this.mEmailIdEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mPasswordEditText = (EditText) findViewById(R.id.passwdEditext);
        this.mPasswordEditText.getLayoutParams().width = (int) (screenWidth * .47);
        this.mPasswordEditText.setTypeface(tfLight);
        this.mPasswordEditText.setPaintFlags(this.mPasswordEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mVerifyPwdEditText = (EditText) findViewById(R.id.verifyEditText);
        this.mVerifyPwdEditText.getLayoutParams().width = (int) (screenWidth * .47);
        this.mVerifyPwdEditText.setTypeface(tfLight);
        this.mVerifyPwdEditText.setPaintFlags(this.mVerifyPwdEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mNextBtn = (Button) findViewById(R.id.nextbtn);
        this.mNextBtn.getLayoutParams().width = (int) (screenWidth * 0.95);
        this.mNextBtn.setOnClickListener(this);
        this.mNextBtn.setTypeface(tfLight);
        this.mNextBtn.setPaintFlags(this.mNextBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        this.mUserPhoto = (RoundedImageView) findViewById(R.id.userImage);
        this.mUserPhoto.setOnClickListener(this);
        // Placeholder stays until setCroppedImage replaces it with the decoded crop.
        this.mUserPhoto.setImageDrawable(getResources().getDrawable(R.drawable.addpic_btn));

        this.mAddImageWrapper = (RelativeLayout) findViewById(R.id.addImageWrapper);
        this.mAddImageWrapper.getLayoutParams().width = (int) (screenWidth * 0.95);

        String tncText = getResources().getString(R.string.tandctext);


        this.mTandC = (TextView) findViewById(R.id.tandc);
        this.mTandC.setTypeface(tfLight);
        this.mTandC.setPaintFlags(this.mTandC.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // The link movement method lets the clickable spans built by addClickablePart receive
        // taps.
        PregnancyAppUtils.setMovementMethod(this.mTandC, LinkMovementMethod.getInstance());
        // SPANNABLE buffer type keeps the click spans on the text.
        this.mTandC.setText(addClickablePart(tncText), TextView.BufferType.SPANNABLE);

        this.mTAndCCheckbox = (CheckBox) findViewById(R.id.tandcCheckbox);
        // The checkbox listener keeps isTAndCflag in step with the box, and every sign-up handler
        // reads that flag.
        this.mTAndCCheckbox.setOnCheckedChangeListener(this);

        // These flags are boxed Booleans, so they start as null; setting them here means later
        // unboxing, as in onActivityResult, cannot hit null.
        this.isPicSelected = false;
        this.isFacebookCalled = false;
    }


    /**
     * Builds the list of photo attach options.
     */
    private void getThePhoto() {
        // Uses the photo option strings, which include a remove option, each row drawn with
        // alert_dialog_list_row.
        final String[] alertDialogItems = getResources().getStringArray(R.array.photoAttachWithRemoveOption);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.alert_dialog_list_row, alertDialogItems);
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
    }

    /**
     * on Click listener
     *
     * @param view
     */
    @Override
    public void onClick(final View view) {

        // The add-photo button and the picture share one handler. Google Plus is tested in a
        // separate if, but since the view matches at most one button, only one handler runs per
        // click.
        if ((view == this.mAddPhotoBtn) || (view == this.mUserPhoto)) {
            getThePhoto();
        } else if (view == this.mNextBtn) {
            handleNextClick();
        } else if (view == this.mWithTwitterBtn) {
            handleTwitterClick();
        } else if (view == this.mWithFacebookBtn) {
            handleFacebookClick();
        }
        if (view == this.mWithGooglePlusBtn) {
            handleGooglePlusClick();
        }
    }

    /**
     * on next button click
     */
    void handleNextClick() {

        // Checks run in a fixed order: terms, first name, last name, email present, email format,
        // password present, password length, passwords match. The first failure shows its alert
        // and stops, and every text value is trimmed first.
        if (!this.isTAndCflag) {
            PregnancyAppUtils.displayTAndCAlertDialog(this);

        } else if (this.mFirstNameEditText.getText().toString().trim().length() > 0) {
            if (this.mLastNameEditText.getText().toString().trim().length() > 0) {
                if (this.mEmailIdEditText.getText().toString().trim().length() > 0) {
                    // Android's Patterns.EMAIL_ADDRESS decides the format, applied to the trimmed
                    // text.
                    if (Patterns.EMAIL_ADDRESS.matcher(this.mEmailIdEditText.getText().toString().trim()).matches()) {
                        if (this.mPasswordEditText.getText().toString().trim().length() > 0) {
                            // The limit counts the trimmed password: "  abc1234 " trims to
                            // "abc1234", 7 characters, and gets the length alert.
                            if (this.mPasswordEditText.getText().toString().trim().length() >= 8) {
                                // The check compares the trimmed password with the trimmed
                                // verification, so entries differing only in surrounding spaces
                                // pass.
                                if (this.mPasswordEditText.getText().toString().trim().equals(this.mVerifyPwdEditText.getText().toString().trim())) {
                                    final Intent dueDateScreenIntent = new Intent();
                                    dueDateScreenIntent.setClassName(this, RegistrationActivity.class.getName());
                                    dueDateScreenIntent.putExtra("First", this.mFirstNameEditText.getText().toString().trim());
                                    dueDateScreenIntent.putExtra("Last", this.mLastNameEditText.getText().toString().trim());
                                    dueDateScreenIntent.putExtra("Email", this.mEmailIdEditText.getText().toString().trim().toLowerCase());
                                    dueDateScreenIntent.putExtra("Pass", this.mPasswordEditText.getText().toString().trim());
                                    // May be null when no picture was picked; "PicSend" carries
                                    // isPicSelected so the receiver can tell.
                                    dueDateScreenIntent.putExtra("ImageArray", this.imageArray);

                                    dueDateScreenIntent.putExtra("PicSend", this.isPicSelected);
                                    // The email path records LoginType 1 both in preferences and
                                    // as an intent extra.
                                    this.mAppPrefs.putInt("LoginType", 1);

                                    // The four opt-in keys are removed together, and only when
                                    // "optIn" exists.
                                    if (this.mAppPrefs.checkPrefKey("optIn")) {
                                        this.mAppPrefs.remove("optIn");
                                        this.mAppPrefs.remove("optInDate");
                                        this.mAppPrefs.remove("optInText");
                                        this.mAppPrefs.remove("optInTextDB");
                                    }

                                    dueDateScreenIntent.putExtra("LoginType", 1);
                                    // This screen stays on the back stack, so pressing back from
                                    // registration returns here with the fields intact.
                                    startActivity(dueDateScreenIntent);
                                } else {
                                    displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.verifyPasswordNotEmpty),
                                            getResources().getString(R.string.ok));
                                }
                            } else {
                                displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.verifyPasswordNotLength),
                                        getResources().getString(R.string.ok));
                            }
                        } else {
                            displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.passwordNotEmpty),
                                    getResources().getString(R.string.ok));
                        }
                    } else {
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.emailIdInvalid),
                                getResources().getString(R.string.ok));
                    }
                } else {
                    displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.emailNotEmpty),
                            getResources().getString(R.string.ok));
                }
            } else {
                displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.lastNameNotEmpty),
                        getResources().getString(R.string.ok));
            }
        } else {
            displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.firstNameNotEmpty),
                    getResources().getString(R.string.ok));
        }
    }


    /*
    * Starts the Twitter sign up if the Terms and Conditions are accepted and the network is available,
    * otherwise shows the Terms and Conditions alert dialog.
    */

    private void handleTwitterClick() {
        // With terms accepted but no network, nothing is shown. doSignUpWithTwitter repeats the
        // terms check, which always passes when reached from here.
        if (!this.isTAndCflag) {
            PregnancyAppUtils.displayTAndCAlertDialog(this);
        } else {
            if (PregnancyAppDelegate.isNetworkAvailable()) {
                doSignUpWithTwitter();
            }
        }
    }


    /*
    * Starts the Facebook login if the Terms and Conditions are accepted and the network is available.
    * Shows the Terms and Conditions alert dialog or the network alert dialog otherwise.
    */

    private void handleFacebookClick() {
        if (!this.isTAndCflag) {
            PregnancyAppUtils.displayTAndCAlertDialog(this);
        } else {

            if (PregnancyAppDelegate.isNetworkAvailable()) {
                // Must be set before the login call so onActivityResult routes the returning
                // Facebook result to ParseFacebookUtils.
                this.isFacebookCalled = true;
    			/*
    			* Connection Establishing Progress dialog.
    			*/
                this.dialog = new ProgressDialog(SignUpScreenActivity.this);
                this.dialog.setMessage(getResources().getString(R.string.pleaseWait));

                // The wait dialog appears only when ShareUtils.isFacebookPresent returns false and
                // the activity is not finishing.
                if (!new ShareUtils(this).isFacebookPresent() && !isFinishing()) {
                    this.dialog.show();
                }
                List<String> permissions = new ArrayList<>();
                // Only the "email" read permission is requested.
                permissions.add("email");

                ParseFacebookUtils.logInWithReadPermissionsInBackground(this, permissions, new LogInCallback() {
                    @Override
                    public void done(ParseUser user, ParseException err) {
                        // The dialog is dismissed first whatever the outcome; a null user covers
                        // cancellation, and err is not inspected.
                        if ((SignUpScreenActivity.this.dialog != null && SignUpScreenActivity.this.dialog.isShowing())
                                ) {
                            SignUpScreenActivity.this.dialog.dismiss();
                        }
                        if (user == null) {
                            LogUtils.d("MyApp", "Uh oh. The USER cancelled the Facebook login.|| ");

                            if ((SignUpScreenActivity.this.dialog != null && SignUpScreenActivity.this.dialog.isShowing())) {
                                SignUpScreenActivity.this.dialog.dismiss();
                            }

                        } else if (user.isNew()) {
                            // A new Parse user still needs profile data, so a separate progress
                            // dialog covers the Graph request started by makeMeRequest.
                            SignUpScreenActivity.this.progressDialog = new ProgressDialog(SignUpScreenActivity.this);
                            SignUpScreenActivity.this.progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
                            if (!isFinishing()) {
                                SignUpScreenActivity.this.progressDialog.show();
                            }
                            AccessToken.getCurrentAccessToken();
                            if (AccessToken.getCurrentAccessToken() != null) {
                                makeMeRequest();
                            }

                        } else {
                            // A returning user is marked logged in with LoginType 2, stored opt-in
                            // data is cleared, the due date is copied from the Parse user, and the
                            // landing screen opens.
                            SignUpScreenActivity.this.mAppPrefs.putBoolean("isLoggedIn", true);
                            SignUpScreenActivity.this.mAppPrefs.putInt("NotificationPresent", 0);

                            PregnancyConfiguration.mCurrentUser = user;
                            SignUpScreenActivity.this.mAppPrefs.putInt("LoginType", 2);

                            /*
                            * Clear any stored opt-in data.
                            */
                            if (SignUpScreenActivity.this.mAppPrefs.checkPrefKey("optIn")) {
                                SignUpScreenActivity.this.mAppPrefs.remove("optIn");
                                SignUpScreenActivity.this.mAppPrefs.remove("optInDate");
                                SignUpScreenActivity.this.mAppPrefs.remove("optInText");
                                SignUpScreenActivity.this.mAppPrefs.remove("optInTextDB");
                            }

                            // A "duedate" Date is stored as the decimal string of its epoch
                            // milliseconds; otherwise a string "android_duedate" is copied as is,
                            // and with neither, DueDate is left untouched.
                            if ((user.has("duedate")) && (user.getDate("duedate") != null)) {
                                SignUpScreenActivity.this.mAppPrefs.putString("DueDate", user.getDate("duedate").getTime() + "");
                            } else if (user.has("android_duedate")) {
                                SignUpScreenActivity.this.mAppPrefs.putString("DueDate", user.getString("android_duedate"));
                            }
                            // "isDueDate" is set only when PregnancyAppUtils.getDueDate returns
                            // non-empty text after the write above; it is never cleared here.
                            if (PregnancyAppUtils.getDueDate().length() > 0) {
                                SignUpScreenActivity.this.mAppPrefs.putString("isDueDate", "Yes");
                            }
                            SignUpScreenActivity.this.mAppPrefs.putBoolean("isContractionStarted", false);
                            /*
                            Reset the kick counter state.
                            */
                            SignUpScreenActivity.this.mAppPrefs.putBoolean("is_kick_counter_started", false);

                            final Intent todayScreenIntent = new Intent();
                            todayScreenIntent.putExtra("Is_First_Time", "0");
                            todayScreenIntent.setClassName(SignUpScreenActivity.this, LandingScreenPhoneActivity.class.getName());
                            // CLEAR_TOP together with finish() leaves the landing screen as the
                            // visible task entry.
                            todayScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
                            startActivity(todayScreenIntent);
                            finish();

                        }
                    }
                });
            } else {
                // Without network only the alert shows; the wait dialog is dismissed in case an
                // earlier attempt left it open.
                PregnancyAppUtils.showNetworkAlertDialog(this);
                if ((this.dialog != null && this.dialog.isShowing())) {
                    this.dialog.dismiss();
                }

            }
        }
    }

    /*
    * Opens the Google Plus sign in once the accounts permission is granted, if the Terms and Conditions
    * are accepted and the network is available. Otherwise shows the Terms and Conditions alert dialog.
    */

    private void handleGooglePlusClick() {
        if (!this.isTAndCflag) {
            PregnancyAppUtils.displayTAndCAlertDialog(this);

        } else {
            if (PregnancyAppDelegate.isNetworkAvailable()) {

                // Hands this activity to GooglePlusSignIn through its static callingActivity field
                // before the intent is built.
                GooglePlusSignIn.callingActivity = this;
                final Intent googlePlus = new Intent(this, GooglePlusSignIn.class);
                // Accounts permission goes under request code 3: on grant the Google Plus screen
                // starts, and on denial a contacts-permission message shows instead.
                requestAccountsPermission(3, new PermissionResultListener() {
                    @Override
                    public void onPermissionDenied(final int requestCode, final String[] arrPermission, final int[] permissionGrantStatus) {
                        String message = SignUpScreenActivity.this.mContext.getResources().getString(R.string.contacts_permission);
                        PregnancyAppUtils.displayCustomPermissionMessage(SignUpScreenActivity.this.mContext, new String[]{message}, "activity");
                    }

                    @Override
                    public void onAllPermissionsGranted(final int requestCode, final String[] arrPermission, final int[] permissionGrantStatus) {
                        startActivity(googlePlus);
                    }
                });


            }

        }

    }


    /**
     * Logs in with Twitter if the Terms and Conditions are accepted, otherwise shows the
     * Terms and Conditions alert dialog.
     */
    private void doSignUpWithTwitter() {
        if (!this.isTAndCflag) {
            PregnancyAppUtils.displayTAndCAlertDialog(this);
        } else {
            // Parse reports three outcomes: a null user is only logged, a new user has the profile
            // fetched by TwitFetchAsync, and an existing user goes straight to the landing screen.
            ParseTwitterUtils.logIn(this, new LogInCallback() {
                @Override
                public void done(final ParseUser user, final ParseException err) {
                    if (user == null) {
                        LogUtils.d("MyApp", "Uh oh. The USER cancelled the Twitter login.");

                    } else if (user.isNew()) {
                        // The three nulls fill the Void varargs; TwitFetchAsync ignores its
                        // parameters.
                        new TwitFetchAsync().execute(null, null, null);
                    } else {
                        invokeLandingScreenAfterTwitterSignUp(user);
                    }
                }
            });
        }

    }

    private String[] splitTwitterName(twitter4j.User twitUser) throws TwitterException {
        // Both slots start empty, so any name that isn't exactly one or two words returns two
        // empty strings.
        final String firstAndLastName[] = {"", ""};

        System.out.println("username" + twitUser.getName());
        String userName = twitUser.getName().trim();

        // Splits the trimmed display name on spaces. "Ana Lopez" gives "Ana" and "Lopez", "Ana"
        // gives "Ana" and "", and "Ana Maria Lopez" (3 tokens) gives "" and "".
        StringTokenizer stringTokenizer = new StringTokenizer(userName, " ");
        int noOfTokens = stringTokenizer.countTokens();

        if (noOfTokens == 2) {
            firstAndLastName[0] = stringTokenizer.nextToken();
            firstAndLastName[1] = stringTokenizer.nextToken();

        } else if (noOfTokens == 1) {
            firstAndLastName[0] = stringTokenizer.nextToken();
            firstAndLastName[1] = "";
        }


        return firstAndLastName;

    }

    private void invokeLandingScreenAfterTwitterSignUp(final ParseUser user) {

        // This path writes "isSignedUp", while the returning Facebook path writes "isLoggedIn";
        // the steps after it record LoginType 3 and reuse the same opt-in, due-date and tracker
        // handling as that path.
        this.mAppPrefs.putBoolean("isSignedUp", true);
        this.mAppPrefs.putInt("NotificationPresent", 0);
        final Intent todayScreenIntent = new Intent();
        todayScreenIntent.putExtra("Is_First_Time", "0");
        todayScreenIntent.setClassName(this, LandingScreenPhoneActivity.class.getName());
        this.mAppPrefs.putInt("LoginType", 3);

        /*
         * Clear any stored opt-in data.
         */
        if (this.mAppPrefs.checkPrefKey("optIn")) {
            this.mAppPrefs.remove("optIn");
            this.mAppPrefs.remove("optInDate");
            this.mAppPrefs.remove("optInText");
            this.mAppPrefs.remove("optInTextDB");
        }

        // Due-date rule as in the returning Facebook path: the Date in epoch milliseconds first,
        // then the "android_duedate" string, otherwise unchanged.
        if ((user.has("duedate")) && (user.getDate("duedate") != null)) {
            this.mAppPrefs.putString("DueDate", user.getDate("duedate").getTime() + "");
        } else if (user.has("android_duedate")) {
            this.mAppPrefs.putString("DueDate", user.getString("android_duedate"));
        }
        if (PregnancyAppUtils.getDueDate().length() > 0) {
            this.mAppPrefs.putString("isDueDate", "Yes");
        }

        this.mAppPrefs.putBoolean("isContractionStarted", false);
        /*
        Reset the kick counter state.
        */
        this.mAppPrefs.putBoolean("is_kick_counter_started", false);

        // CLEAR_TOP plus finish() leaves the landing screen on top without this screen behind it.
        todayScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
        startActivity(todayScreenIntent);
        finish();
    }


    /**
     * The dialog is built and shown through AlertDialogStub's static methods, so the button
     * listener dismisses it through the stub instead of the DialogInterface it receives.
     */
    private void displayAlertDialog(final String title, final String msg, final String positiveButtonText) {

        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                AlertDialogStub.dismiss();
            }
        };

        AlertDialogStub.getAlertDialogBuilder(this, title, msg, positiveButtonText, listener);
        AlertDialogStub.show();

    }


    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // After a Facebook attempt every result is also handed to ParseFacebookUtils and the wait
        // dialog closes; the image handling below then runs for the same result.
        if (this.isFacebookCalled) {
            super.onActivityResult(requestCode, resultCode, data);
            ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
            if ((this.dialog != null && this.dialog.isShowing()))
                this.dialog.dismiss();

        }
        // Cancelled results are ignored. Code 1 needs a stored camera URI, code 2 needs returned
        // data, and code 333, the crop result from ImageCropView, is handled for any other result
        // code.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                if (this.mCapturedImageURI != null) {
                    processCameraImage();
                }
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    processGalleryImage(data);
                }
            } else if (requestCode == 333) {
                setCroppedImage(data);
            }
        }
    }

    /**
     * Camera output URI; processCameraImage only runs when it is non-null.
     */
    private Uri mCapturedImageURI;

    /**
     * Sends the camera URI as a string to ImageCropView with landscape-only cropping and
     * capture_code 1; the result returns under code 333.
     */
    private void processCameraImage() {
        final Intent intent = new Intent(SignUpScreenActivity.this, ImageCropView.class);
        final Bundle b = new Bundle();
        b.putString("img", "" + this.mCapturedImageURI);
        b.putString("cropMode", "landscapeOnly");
        b.putInt("capture_code", 1);
        intent.putExtras(b);
        startActivityForResult(intent, 333);
    }


    /**
     * Base64 form of the cropped bytes, cleared when a gallery pick starts and rebuilt by
     * setCroppedImage.
     */
    private String encodedImageString;


    /**
     * Gallery variant of processCameraImage with capture_code 2; a result without a data URI
     * starts no crop.
     */
    private void processGalleryImage(final Intent data) {
        this.fileName = "profile_pic.jpg";
        this.encodedImageString = null;
        final Uri selectedImage = data.getData();
        if (selectedImage != null) {
            final Intent intent = new Intent(SignUpScreenActivity.this, ImageCropView.class);
            final Bundle b = new Bundle();
            b.putString("img", "" + selectedImage);
            b.putString("cropMode", "landscapeOnly");
            b.putInt("capture_code", 2);
            intent.putExtras(b);
            startActivityForResult(intent, 333);
        }
    }

    /**
     * Decoded crop shown in mUserPhoto.
     */
    private Bitmap selectedBitmapImage;


    /**
     * Reads the crop's bytes from the "imageByteArray" extra, stores them and their Base64 form,
     * marks a picture as chosen, and shows the decoded bitmap; a result without extras changes
     * nothing.
     */
    private void setCroppedImage(final Intent data) {
        final Bundle croppedImageBundle = data.getExtras();
        if (croppedImageBundle != null) {
            this.imageArray = croppedImageBundle.getByteArray("imageByteArray");
            this.encodedImageString = Base64.encode(this.imageArray);
            this.isPicSelected = true;
            this.mAddPhotoBtn.setHint(getResources().getString(R.string.photoAdded));
            this.selectedBitmapImage = BitmapFactory.decodeByteArray(this.imageArray, 0, this.imageArray.length);
            this.mUserPhoto.setImageBitmap(this.selectedBitmapImage);

        }
    }


    @Override
    public void onLocationChanged(final Location location) {

        try {
            System.out.println("Location Latitude - " + location.getLatitude() + "Longitude - " + location.getLongitude());
            final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            final List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String country = addressList.get(0).getAddressLine(2);
            PregnancyConfiguration.countryName = country;

            LogUtils.e("Running", "Country->" + country);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * LocationListener callbacks with nothing to do here; only onLocationChanged has work.
     */
    @Override
    public void onProviderDisabled(final String provider) {
    }


    @Override
    public void onProviderEnabled(final String provider) {

    }


    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {


    }

    private void makeMeRequest() {
        // Turns on the Facebook SDK's request logging before the call.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // Asks the Graph API for the current token's user and hands the JSON result to
        // processResponse.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        processResponse(object, response);
                    }
                });

        Bundle parameters = new Bundle();
        // Requests id, name, email, gender, an 800x800 picture and location; only id, name, email
        // and the picture URL are read.
        parameters.putString("fields", "id,name,email,gender,picture.width(800).height(800),location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Reads fields from response.getJSONObject() once both arguments are non-null. A missing
     * picture URL raises JSONException, which closes both dialogs and logs the error.
     */
    void processResponse(JSONObject object, GraphResponse response) {

        JSONObject userProfile = new JSONObject();
        try {

            if ((object != null) && (response != null)) {

                LogUtils.e("FACEBOOK", "" + response);

                JSONObject obj = response.getJSONObject();
                String picture = obj.optJSONObject("picture").optJSONObject("data").getString("url");

                userProfile.put("facebookId", obj.optString("id"));
                userProfile.put("name", obj.optString("name"));
                userProfile.put("email", obj.optString("email"));

                // The name splits on spaces: the first token, cut to 15 characters, is the first
                // name; the second is the last name; any further tokens are dropped.
                // "Bartholomewsmith Ann Lee" gives "Bartholomewsmit" and "Ann".
                StringTokenizer st = new StringTokenizer(userProfile.get("name").toString(), " ");


                String firstName = st.nextToken();
                if (firstName.length() > 15) {
                    firstName = firstName.substring(0, Math.min(firstName.length(), 15));
                }
                String lastName;
                if (st.hasMoreTokens()) {
                    lastName = st.nextToken();
                } else {
                    lastName = "";
                }
                final Intent dueDateScreenIntent = new Intent();
                dueDateScreenIntent.setClassName(this, RegistrationActivity.class.getName());
                dueDateScreenIntent.putExtra("First", firstName);
                dueDateScreenIntent.putExtra("Last", lastName);
                dueDateScreenIntent.putExtra("Email", userProfile.get("email").toString());
                // Social sign-ups send an empty password, and LoginType 2 goes only as an extra
                // here.
                dueDateScreenIntent.putExtra("Pass", "");
                dueDateScreenIntent.putExtra("LoginType", 2);

                // RegistrationActivity is started only after the picture task finishes, so the
                // intent is handed over unsent.
                saveFacebookImageAsync(picture, dueDateScreenIntent);

                // The progress dialog closes now, while the picture is still downloading.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } else {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if ((this.dialog != null && this.dialog.isShowing()))
                    this.dialog.dismiss();
            }

        } catch (JSONException e) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if ((this.dialog != null && this.dialog.isShowing()))
                this.dialog.dismiss();
            LogUtils.d("Hello", e.toString());
        }
    }

    void saveFacebookImageAsync(final String picture, final Intent dueDateScreenIntent) {
        // Downloads the profile picture to myImage.png in the app file directory and decodes it
        // there. On the main thread it re-encodes the image as JPEG at quality 80 into imageArray,
        // attaches it, starts registration, deletes the temporary file and closes this screen and
        // the landing screen.
        final AsyncTask<Void, Void, Bitmap> t = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(final Void... params) {
                InputStream input;
                OutputStream output = null;
                Bitmap bm = null;

                try {
                    final URL aURL = new URL(picture + "");
                    input = FirebasePerfUrlConnection.openStream(aURL);
                    final File storagePath = PregnancyAppDelegate.getFileDirectory();
                    output = new FileOutputStream(storagePath + "/myImage.png");
                    try {
                        final byte[] buffer = new byte[1024];
                        int bytesRead = 0;
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        final String path = PregnancyAppDelegate.getFileDirectory() + "/myImage.png";
                        // Decoding in ARGB_8888 keeps full colour before the JPEG re-encode.
                        bm = BitmapFactory.decodeFile(path, options);
                    } finally {
                        output.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                return bm;
            }

            @Override
            protected void onPostExecute(final Bitmap bm) {

                if (bm != null) {

                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    SignUpScreenActivity.this.imageArray = baos.toByteArray();
                    SignUpScreenActivity.this.isPicSelected = true;
                    dueDateScreenIntent.putExtra("PicSend", SignUpScreenActivity.this.isPicSelected);
                    dueDateScreenIntent.putExtra("ImageArray", SignUpScreenActivity.this.imageArray);
                } else {
                    SignUpScreenActivity.this.isPicSelected = false;
                    dueDateScreenIntent.putExtra("PicSend", SignUpScreenActivity.this.isPicSelected);
                }

                // Registration starts whether or not a picture was obtained.
                startActivity(dueDateScreenIntent);
                final File f = new File(PregnancyAppDelegate.getFileDirectory() + "/myImage.png");
                if (f != null && f.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
                finish();
                // Also closes the landing screen through LandingScreenPhoneActivity's static
                // landingScreenContext when it is set.
                if (LandingScreenPhoneActivity.landingScreenContext != null) {
                    LandingScreenPhoneActivity.landingScreenContext.finish();
                }
                if ((SignUpScreenActivity.this.dialog != null && SignUpScreenActivity.this.dialog.isShowing()))
                    SignUpScreenActivity.this.dialog.dismiss();

            }
        };
        t.execute();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Only the terms checkbox updates the flag; the handlers read it on each click, so
        // unticking it blocks later sign-ups.
        if (buttonView == this.mTAndCCheckbox) {
            if (isChecked) {
                this.isTAndCflag = true;
            } else {
                this.isTAndCflag = false;
            }
        }
    }

    void saveTwitterImageAsync(final twitter4j.User user, final Intent dueDateScreenIntent) {
        // Same download, re-encode and hand-over flow as saveFacebookImageAsync, using the Twitter
        // profile's bigger image URL. A null profile skips the download, and only this screen is
        // finished afterwards.
        final AsyncTask<Void, Void, Bitmap> t = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(final Void... params) {
                InputStream input;
                OutputStream output = null;
                Bitmap bm = null;

                // No profile could be fetched, so there is no image to load
                if (user == null) {
                    return null;
                }

                try {
                    final URL aURL = new URL(user.getBiggerProfileImageURL() + "");
                    input = FirebasePerfUrlConnection.openStream(aURL);
                    final File storagePath = PregnancyAppDelegate.getFileDirectory();
                    output = new FileOutputStream(storagePath + "/myImage.png");
                    try {
                        final byte[] buffer = new byte[1024];
                        int bytesRead = 0;
                        // Copies in 1 KB chunks until read returns -1.
                        while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        final String path = PregnancyAppDelegate.getFileDirectory() + "/myImage.png";
                        bm = BitmapFactory.decodeFile(path, options);
                    } finally {
                        output.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                return bm;
            }

            @Override
            protected void onPostExecute(final Bitmap bm) {

                if (bm != null) {

                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    SignUpScreenActivity.this.imageArray = baos.toByteArray();
                    SignUpScreenActivity.this.isPicSelected = true;
                    dueDateScreenIntent.putExtra("PicSend", SignUpScreenActivity.this.isPicSelected);
                    dueDateScreenIntent.putExtra("ImageArray", SignUpScreenActivity.this.imageArray);
                } else {
                    SignUpScreenActivity.this.isPicSelected = false;
                    dueDateScreenIntent.putExtra("PicSend", SignUpScreenActivity.this.isPicSelected);
                }
                // Registration starts with or without the picture; the temporary file is then
                // deleted.
                startActivity(dueDateScreenIntent);
                final File f = new File(PregnancyAppDelegate.getFileDirectory() + "/myImage.png");
                if (f != null && f.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
                finish();
            }
        };
        t.execute();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then LandingScreenActivity is opened
        // explicitly.
        super.onBackPressed();
        final Intent signUpIntent = new Intent();
        signUpIntent.setClass(this, LandingScreenActivity.class);
        startActivity(signUpIntent);
        finish();
    }

    private SpannableStringBuilder addClickablePart(final String str) {
        // Passes the index of the first "[" to the four-argument addClickablePart, with spans
        // coloured light_black. The listener's subCount picks the page: 1 opens the terms of use,
        // any other value the privacy policy.
        final SpannableStringBuilder ssb = addClickablePart(str, str.indexOf("["), new SpannableClickListener() {

            @Override
            public void onSpanClick(final View widget, final int subCount) {
                final Bundle bundle = new Bundle();
                String fileName;
                if (subCount == 1) {
                    bundle.putString("Heading", SignUpScreenActivity.this.getResources().getString(R.string.terms_of_use));
                    // Online the page comes from the fixed address method. Offline a bundled asset
                    // is used: the HTML_DE copy when the stored LOCALE starts with "de", otherwise
                    // HTML_UK.
                    if (PregnancyAppDelegate.isNetworkAvailable()) {
                        fileName = getTermsUseFileNameAccordingToDeviceLocale();
                    } else {
                        // This lookup falls back to "en_US", unlike the "en-US" default used in
                        // onResume; both fall through to the UK asset.
                        if(SignUpScreenActivity.this.mAppPrefs.getString("LOCALE", "en_US").startsWith("de")){
                            fileName = "file:///android_asset/HTML_DE/terms_of_use.html";
                        }else {
                            fileName = "file:///android_asset/HTML_UK/terms_of_use.html";
                        }
                    }
                    bundle.putString("Url", fileName);
                } else {
                    bundle.putString("Heading", SignUpScreenActivity.this.getResources().getString(R.string.privacy_policy));
                    if (PregnancyAppDelegate.isNetworkAvailable()) {
                        fileName = getPPFileNameAccordingToDeviceLocale();
                    } else {
                        if(SignUpScreenActivity.this.mAppPrefs.getString("LOCALE", "en_US").startsWith("de")){
                            fileName = "file:///android_asset/HTML_DE/privacy_policy.html";
                        }else {
                            fileName = "file:///android_asset/HTML_UK/privacy_policy.html";
                        }
                    }
                    bundle.putString("Url", fileName);
                }
                // TAndCActivity receives the chosen heading under "Heading" and the address under
                // "Url".
                final Intent intent = new Intent(SignUpScreenActivity.this, TAndCActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }, R.color.light_black);
        return ssb;
    }

    /**
     * Returns the online Terms of Use URL.
     */
    public String getTermsUseFileNameAccordingToDeviceLocale() {

        // Returns the same fixed address whatever the device locale.
        return "https://app-policies.example/policy/EULA.html";
    }

    /**
     * Returns the online Privacy Policy URL.
     */
    public String getPPFileNameAccordingToDeviceLocale() {
        // Fixed address, like the terms method, regardless of locale.
        return "https://app-policies.example/policy/Privacy_Policy.html";
    }

    @Override
    protected void onDestroy() {
        // Closes the dialogs so they don't outlive the window, then stops location updates;
        // locationManager was set in onCreate, so removeUpdates has a manager even when permission
        // was refused.
        if ((SignUpScreenActivity.this.dialog != null && SignUpScreenActivity.this.dialog.isShowing())) {
            SignUpScreenActivity.this.dialog.dismiss();
            SignUpScreenActivity.this.dialog = null;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        this.locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The wait dialog is dropped entirely, while progressDialog is only dismissed and keeps
        // its reference.
        if ((SignUpScreenActivity.this.dialog != null && SignUpScreenActivity.this.dialog.isShowing())) {
            SignUpScreenActivity.this.dialog.dismiss();
            SignUpScreenActivity.this.dialog = null;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Records the start time for app-start tracing before the base class runs.
        AppStartTrace.setLauncherActivityOnStartTime(SignUpScreenActivity.class.getName());
        super.onStart();
    }

    /**
     * Fetches the Twitter profile of a newly signed up user and opens the registration screen.
     */
    private class TwitFetchAsync extends AsyncTask<Void, Void, String[]> {

        /**
         * Shadows the activity's progressDialog field, so this dialog belongs to the task alone.
         */
        ProgressDialog progressDialog = null;
        /**
         * Profile found in doInBackground and read in onPostExecute to fetch the picture; stays
         * null if the lookup fails.
         */
        twitter4j.User user = null;

        TwitFetchAsync() {
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(SignUpScreenActivity.this);
            // Not cancelable, so the user waits for the lookup to finish.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Fetching Twitter Details");
            if (!isFinishing()) {
                this.progressDialog.show();
            }

        }

        @Override
        protected String[] doInBackground(Void... params) {


            String firstAndLastName[] = null;
            try {
                // Builds a twitter4j client from the consumer key and secret in string resources
                // plus the token Parse holds for the signed-in user, then looks up the profile by
                // that user's screen name.
                ConfigurationBuilder builder = new ConfigurationBuilder();
                builder.setOAuthConsumerKey(getString(R.string.twitter_consumer_key));
                builder.setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret));

// Access Token
                builder.setOAuthAccessToken(ParseTwitterUtils.getTwitter().getAuthToken());
// Access Token Secret
                builder.setOAuthAccessTokenSecret(ParseTwitterUtils.getTwitter().getAuthTokenSecret());

                Configuration configuration = builder.build();
                TwitterFactory factory = new TwitterFactory(configuration);
                Twitter twitter = factory.getInstance();

                user = twitter.showUser(ParseTwitterUtils.getTwitter().getScreenName());

                firstAndLastName = splitTwitterName(user);
            } catch (TwitterException e) {
                e.printStackTrace();

            }
            return firstAndLastName;
        }

        @Override
        protected void onPostExecute(String[] firstAndLastName) {

            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            final Intent dueDateScreenIntent = new Intent();
            dueDateScreenIntent.setClassName(SignUpScreenActivity.this, RegistrationActivity.class.getName());

            // A null array gives empty names; the first name is cut to 15 characters, as in the
            // Facebook path.
            String firstName = (firstAndLastName == null ? "" : firstAndLastName[0]);
            if (firstName.length() > 15) {
                firstName = firstName.substring(0, Math.min(firstName.length(), 15));
            }
            dueDateScreenIntent.putExtra("First", firstName);
            dueDateScreenIntent.putExtra("Last", (firstAndLastName == null ? "" : firstAndLastName[1]));
            // Twitter supplies no email, so email and password go out empty.
            dueDateScreenIntent.putExtra("Email", "");
            dueDateScreenIntent.putExtra("Pass", "");
            SignUpScreenActivity.this.mAppPrefs.putInt("LoginType", 3);

			/*
			 * Clear any stored opt-in data.
			 */
            if (SignUpScreenActivity.this.mAppPrefs.checkPrefKey("optIn")) {
                SignUpScreenActivity.this.mAppPrefs.remove("optIn");
                SignUpScreenActivity.this.mAppPrefs.remove("optInDate");
                SignUpScreenActivity.this.mAppPrefs.remove("optInText");
                SignUpScreenActivity.this.mAppPrefs.remove("optInTextDB");
            }

            dueDateScreenIntent.putExtra("LoginType", 3);
            // The picture task, not this method, starts RegistrationActivity and finishes the
            // screen.
            saveTwitterImageAsync(this.user, dueDateScreenIntent);


        }
    }

}
