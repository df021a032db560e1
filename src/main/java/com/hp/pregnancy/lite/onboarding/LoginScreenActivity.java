/*
 * Runs the screen where a user either logs in or creates an account, using email and password
 * through Parse, or Facebook and Twitter through Parse's login helpers, or Google through a
 * separate activity. The boolean extra "is_registered_user" picks login mode or sign-up mode, and
 * that mode changes the labels, the validation and the path the email button takes. Returning
 * users go through manageSignupUserData and then downloadParseDb, which restores the newest server
 * backup before opening the landing screen. New users go through setUpDBForSignedUpUser, which
 * saves a default due date and then starts RegistrationActivity. One shared progress dialog and a
 * Credentials API client are used across these asynchronous callbacks.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.hp.pregnancy.analytics.AnalyticsHelpers;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DatabaseUtils;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ShareUtils;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Takes its own clicks and the GoogleApiClient connection callbacks, so several flows can start
 * from here. A credential-save resolution can finish in onActivityResult instead of in its
 * original callback, so a flow does not always end where it began.
 */
public class LoginScreenActivity extends PregnancyActivity implements PregnancyAppConstants, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * A progress dialog that several flows share and replace. onPause and onDestroy set it to
     * null, so every callback tests it before showing or dismissing it.
     */
    private ProgressDialog dialog;
    private static final String TAG = "LoginScreenActivity";
    private PreferencesManager mAppPrefs;
    private TextView mHeading, mForgotPasswordText, mTAndCText, mConsent2TextView;
    private EditText mLoginText, mPasswordText;
    private Button mLoginBtn;
    private Typeface tfLight;
    private String mDeepLink;
    /**
     * Read from the launch extras in onCreate. It stays false when no extras arrive, which puts
     * the screen in sign-up mode.
     */
    private boolean regiteredUser;
    /**
     * Becomes true once the Facebook flow starts. Only then does onActivityResult pass results on
     * to ParseFacebookUtils, and it stops onConnected from asking for saved credentials.
     */
    private Boolean isFacebookCalled = false;
    private static final String FACEBOOK = "Facebook";
    private static final String TWITTER = "Twitter";
    private static final String GOOGLE = "Google";
    /**
     * A boxed flag that stays null until a profile-picture download finishes. It is then copied
     * into the "PicSend" extra.
     */
    private Boolean isPicSelected;
    /**
     * The downloaded profile picture as JPEG bytes at quality 80. It is sent to
     * RegistrationActivity in the "ImageArray" extra.
     */
    private byte[] imageArray;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request codes for Credentials API resolutions. onActivityResult switches on them: RC_READ
     * logs in with the picked credential, RC_SAVE goes on to manageSignupUserData, and REGISTER
     * goes on to setUpDBForSignedUpUser.
     */
    private static final int RC_READ = 3;
    private static final int RC_SAVE = 1;
    private static final int REGISTER = 5;
    /**
     * Keeps resolveResult from starting a second resolution while one is open. It is cleared at
     * the end of every onActivityResult.
     */
    private boolean mIsResolving;
    private boolean mIsRequesting;
    /**
     * The singleton local data manager. downloadParseDb and the sign-up save callbacks use it to
     * reload or update local data.
     */
    private PregnancyAppDataManager mPregnancyAppDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records this activity's create time for Firebase Performance start-up tracing, before
        // the superclass does its own work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.LoginScreenActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen_activity);
        initDB();
        mAppPrefs = PreferencesManager.getInstance();
        Intent intent = getIntent();
        // getExtras() returns null when the intent has no extras, so both checks are needed. In
        // that case regiteredUser keeps its default of false.
        if (intent != null && intent.getExtras() != null) {
            regiteredUser = getIntent().getExtras().getBoolean("is_registered_user");
            if (intent.getExtras().get("deepLink") != null) {
                mDeepLink = getIntent().getExtras().get("deepLink").toString();
            }
            LogUtils.e("deepLink", "" + mDeepLink);
        }

        // Must run after regiteredUser is read, because toggleViews and the button labels depend
        // on it.
        initUI();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // Once connected, onConnected may ask for saved credentials, and connection failures go to
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, 0, this).addApi(Auth.CREDENTIALS_API)
                .build();
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
    }

    /**
     * Binds the views, sets fonts with subpixel text, connects click handlers and picks the labels
     * for the current mode. The mConsent2TextView field must be set here, because saveConsent2
     * later reads its text.
     */
    private void initUI() {
        findViewById(R.id.unlockBtn).setVisibility(View.GONE);
        findViewById(R.id.backButton).setVisibility(View.VISIBLE);

        tfLight = PregnancyConfiguration.getHelviticaLight(this);
        Typeface robotoMedium = PregnancyConfiguration.getRobotoMedium(this);

        ImageView mBackBtn = (ImageView) findViewById(R.id.backButton);
        mBackBtn.setOnClickListener(this);

        mHeading = (TextView) findViewById(R.id.headingTitle);
        // This heading is replaced straight away by toggleViews below, which sets it according to
        // the mode.
        mHeading.setText(getResources().getString(R.string.login_text).toLowerCase());

        mLoginText = (EditText) findViewById(R.id.loginEditText);
        mLoginText.setTypeface(tfLight, Typeface.ITALIC);
        mLoginText.setPaintFlags(mLoginText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        TextView mOrText = (TextView) findViewById(R.id.orText);
        mOrText.setText(getResources().getString(R.string.or).toLowerCase());
        mOrText.setTypeface(tfLight, Typeface.ITALIC);
        mOrText.setPaintFlags(mOrText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        mPasswordText = (EditText) findViewById(R.id.passEditText);
        mPasswordText.setTypeface(tfLight, Typeface.ITALIC);
        mPasswordText.setPaintFlags(mPasswordText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        mForgotPasswordText = (TextView) findViewById(R.id.forgotpassword);
        mForgotPasswordText.setOnClickListener(this);

        mLoginBtn = (Button) findViewById(R.id.dologinBtn);
        mLoginBtn.setOnClickListener(this);

        mLoginBtn.setTypeface(robotoMedium);
        mLoginBtn.setPaintFlags(mLoginBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        Button fbLinear = (Button) findViewById(R.id.fbLinear);
        fbLinear.setTypeface(robotoMedium);
        fbLinear.setPaintFlags(fbLinear.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        fbLinear.setOnClickListener(this);

        Button twLinear = (Button) findViewById(R.id.twLinear);
        twLinear.setTypeface(robotoMedium);
        twLinear.setPaintFlags(twLinear.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        twLinear.setOnClickListener(this);

        Button gpLinear = (Button) findViewById(R.id.withGplus);
        gpLinear.setTypeface(robotoMedium);
        gpLinear.setPaintFlags(gpLinear.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        gpLinear.setOnClickListener(this);

        ImageView mShowPassword = (ImageView) findViewById(R.id.showPassword);
        mShowPassword.setOnClickListener(this);

        mConsent2TextView = (TextView) findViewById(R.id.consent2TextView);

        // Called only after mForgotPasswordText and mHeading are bound, since toggleViews uses
        // both.
        toggleViews();
        // Login mode uses "continue" and "sign in" labels, and sign-up mode uses "create account"
        // and "sign up" labels. The format strings get the provider name constants.
        if (regiteredUser) {
            mLoginBtn.setText(R.string.continueText);
            fbLinear.setText(getResources().getString(R.string.continue_with, FACEBOOK));
            gpLinear.setText(getResources().getString(R.string.sign_in, GOOGLE));
            twLinear.setText(getResources().getString(R.string.sign_in, TWITTER));
        } else {
            mLoginBtn.setText(R.string.create_account);
            fbLinear.setText(getResources().getString(R.string.create_account_with, FACEBOOK));
            gpLinear.setText(getResources().getString(R.string.sign_up, GOOGLE));
            twLinear.setText(getResources().getString(R.string.sign_up, TWITTER));
        }

        // The local view here and the field bound earlier come from the same view id. So the
        // consent text set below is what saveConsent2 stores through the field.
        TextView mConsent2TextView = (TextView) findViewById(R.id.consent2TextView);
        Typeface tfLight = PregnancyConfiguration.getHelviticaLight(this);
        PregnancyAppUtils.setMovementMethod(mConsent2TextView, LinkMovementMethod.getInstance());
        // Fills the consent line with the heading text plus a clickable privacy part built by
        // PregnancyAppUtils. The LinkMovementMethod set just before lets a click on that span be
        // handled.
        mConsent2TextView.setText(PregnancyAppUtils.addClickablePart(this, getResources().getString(R.string.consent2_heading), R.string.privacy, R.string.privacy_link, R.color.light_black), TextView.BufferType.SPANNABLE);
        mConsent2TextView.setTypeface(tfLight, Typeface.NORMAL);
    }

    /**
     * Only login mode shows the forgot-password link. INVISIBLE rather than GONE keeps its space
     * in the layout in sign-up mode.
     */
    private void toggleViews() {
        if (regiteredUser) {
            mForgotPasswordText.setVisibility(View.VISIBLE);
            mHeading.setText(getString(R.string.login_text));
        } else {
            mForgotPasswordText.setVisibility(View.INVISIBLE);
            mHeading.setText(getString(R.string.join_us));
        }
    }

    /**
     * Sends each click on to its flow by view id. Ids that are not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dologinBtn:
                handleLoginClick();
                break;

            case R.id.fbLinear:
                handleFBLoginSignup();
                break;

            case R.id.twLinear:
                handleTwitterClick();
                break;

            case R.id.withGplus:
                handleGooglePlusClick();
                break;

            // Finishes this screen. If no "LoginType" has been stored (the default -1), it also
            // restarts LandingScreenActivity in a fresh task, clearing the back stack.
            case R.id.backButton:
                finish();
                if (mAppPrefs.getInt("LoginType", -1) == -1) {
                    Intent intent = new Intent(this, LandingScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;

            // A null transformation means the password is shown in plain text. Each click switches
            // between masked and plain.
            case R.id.showPassword:
                if (mPasswordText.getTransformationMethod() == null) {
                    mPasswordText.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    mPasswordText.setTransformationMethod(null);
                }
                break;
            case R.id.forgotpassword:
                startActivity(new Intent(this, RecoverPasswordActivity.class));
                break;

        }
    }

    /**
     * Stops the Credentials API client first, so a pending credential request cannot start a
     * second login. Checks run in this order: network, non-empty email, email pattern on the
     * trimmed text, non-empty password, then the mode. Login lowercases the email. Sign-up also
     * needs a password of at least 8 characters.
     */
    private void handleLoginClick() {
        unregisterSmartLock();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            if (mLoginText.getText().toString().length() > 0) {
                if (Patterns.EMAIL_ADDRESS.matcher(mLoginText.getText().toString().trim()).matches()) {
                    if (mPasswordText.getText().toString().length() > 0) {
                        if (regiteredUser) {
                            loginWithUserNameAndPassword(mLoginText.getText().toString().trim().toLowerCase(), mPasswordText.getText().toString().trim(), false);
                        } else {
                            // The length is measured on the untrimmed text, so surrounding spaces
                            // count toward the 8. The sign-up itself uses the trimmed password.
                            if (mPasswordText.getText().toString().length() >= 8) {
                                checkUserEmailOnParse();
                            } else {
                                displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(com.hp.pregnancy.lite.R.string.verifyPasswordNotLength), getResources().getString(R.string.ok));
                            }
                        }
                    } else {
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.passwordNotEmpty), getResources().getString(R.string.ok));
                    }
                } else {
                    displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.emailIdInvalid), getResources().getString(R.string.ok));
                }
            } else {
                displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.emailNotEmpty), getResources().getString(R.string.ok));
            }
        } else {
            PregnancyAppUtils.showNetworkAlertDialog(this);
        }
    }

    /**
     * Turns off the credential client, marks the Facebook flow as started and asks only for the
     * "email" read permission. The progress dialog is shown only when ShareUtils says Facebook is
     * not present. The callback dismisses the dialog before it branches.
     */
    private void handleFBLoginSignup() {
        unregisterSmartLock();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            isFacebookCalled = true;
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.pleaseWait));
            ShareUtils shareUtils = new ShareUtils(this);
            if (!shareUtils.isFacebookPresent()) {
                if (!isFinishing()) {
                    dialog.show();
                }
            }
            List<String> permissions = new ArrayList<String>();
            permissions.add("email");
            ParseFacebookUtils.logInWithReadPermissionsInBackground(this, permissions, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException err) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A null user and a non-null error both count as failure. The only result is a
                    // failure analytics event and a log line.
                    if (user == null || (err != null)) {
                        sendLoginSignupFailedEvent(FACEBOOK);
                        LogUtils.d(TAG, "USER cancelled the Facebook login.");
                    } else if (user.isNew()) {
                        PregnancyAppUtils.removePrefrenceFree_Premium();
                        AnalyticsHelpers.sendLoggedOnEvent("Signup", "Signup Method", FACEBOOK, user);

                        if (AccessToken.getCurrentAccessToken() != null) {
                            makeFBProfileRequest();
                        }
                    } else {
                        PregnancyAppUtils.removePrefrenceFree_Premium();
                        AnalyticsHelpers.sendLoggedOnEvent("Login", "Signup Method", FACEBOOK, user);

                        // LoginType 2 marks a Facebook login for a returning user.
                        mAppPrefs.putInt("LoginType", 2);

                        // When "optIn" is present, all six opt-in keys are removed together.
                        // saveConsent2, reached through manageSignupUserData, then writes the
                        // three DB keys again.
                        if (mAppPrefs.checkPrefKey("optIn")) {
                            mAppPrefs.remove("optIn");
                            mAppPrefs.remove("optInDate");
                            mAppPrefs.remove("optInText");
                            mAppPrefs.remove("optInDB");
                            mAppPrefs.remove("optInDateDB");
                            mAppPrefs.remove("optInTextDB");
                        }
                        manageSignupUserData(user);
                    }
                }
            });

        } else {
            sendLoginSignupFailedEvent(FACEBOOK);
            PregnancyAppUtils.showNetworkAlertDialog(this);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Checks the network and then hands off to the Parse Twitter login. With no network it logs a
     * failure event and shows the network alert.
     */
    private void handleTwitterClick() {
        unregisterSmartLock();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            handleTwitterLoginSignup();
        } else {
            sendLoginSignupFailedEvent(TWITTER);
            PregnancyAppUtils.showNetworkAlertDialog(this);
        }
    }

    /**
     * Passes this activity to GooglePlusSignIn through its static callingActivity field and
     * forwards the deep link. The Google flow then continues in that activity.
     */
    private void handleGooglePlusClick() {
        unregisterSmartLock();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            GooglePlusSignIn.callingActivity = this;
            Intent googlePlus = new Intent(this, GooglePlusSignIn.class);
            googlePlus.putExtra("deepLink", mDeepLink);
            startActivity(googlePlus);
        } else {
            sendLoginSignupFailedEvent("Google Plus");
            PregnancyAppUtils.showNetworkAlertDialog(this);
        }
    }

    /**
     * Asks the Graph API "me" endpoint for the fields set below. The callback reads the id, name,
     * email and picture URL from the raw response JSON, and builds a RegistrationActivity intent
     * with LoginType 2. It then downloads the picture in the background and passes the finished
     * intent to setUpDBForSignedUpUser.
     */
    private void makeFBProfileRequest() {
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object, GraphResponse response) {
                        JSONObject userProfile = new JSONObject();
                        try {

                            if (object != null && response != null) {
                                LogUtils.e(TAG, "FACEBOOK" + response);
                                JSONObject obj = response.getJSONObject();
                                // Reads picture.data.url. A missing "url" key throws
                                // JSONException, which the catch below handles by dismissing the
                                // dialog.
                                final String picture = obj.optJSONObject("picture")
                                        .optJSONObject("data").getString("url");
                                userProfile.put("facebookId", obj.optString("id"));

                                userProfile.put("name", obj.optString("name"));
                                userProfile.put("email", obj.optString("email"));

                                // Splits the name on spaces. The first token becomes the first
                                // name, cut to 15 characters, and the second token, if any,
                                // becomes the last name. For example, "Ana Maria Lopez" gives
                                // "Ana" and "Maria", and "Christopheralexander Smith" gives
                                // "Christopheralex" and "Smith".
                                final StringTokenizer tokens = new StringTokenizer(
                                        userProfile.get("name").toString(), " ");
                                String firstName = tokens.nextToken();
                                if (firstName.length() > 15) {
                                    firstName = firstName.substring(0, Math.min(firstName.length(), 15));
                                }
                                String lastName = tokens.hasMoreTokens() ? tokens.nextToken() : "";
                                final Intent dueDateScreenIntent = new Intent();
                                dueDateScreenIntent.setClassName(LoginScreenActivity.this, RegistrationActivity.class.getName());
                                dueDateScreenIntent.putExtra("First", firstName);
                                dueDateScreenIntent.putExtra("Last", lastName);
                                dueDateScreenIntent.putExtra("Email", userProfile.get("email").toString());
                                // Social sign-ups have no password, so an empty "Pass" is sent.
                                dueDateScreenIntent.putExtra("Pass", "");
                                dueDateScreenIntent.putExtra("deepLink", mDeepLink);
                                // navigateToFirstTimeScreen(Intent) copies this LoginType and the
                                // isSignedUp flag below into preferences.
                                dueDateScreenIntent.putExtra("LoginType", 2);
                                dueDateScreenIntent.putExtra("isSignedUp", true);

                                // Downloads the picture off the main thread. It is written to
                                // myImage.png in the app file directory and then decoded as an
                                // ARGB_8888 bitmap. Any IOException leaves the result null.
                                AsyncTask<Void, Void, Bitmap> t = new AsyncTask<Void, Void, Bitmap>() {
                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected Bitmap doInBackground(Void... params) {
                                        URL aURL = null;
                                        Bitmap bm = null;
                                        try {
                                            aURL = new URL("" + picture);
                                            InputStream input = FirebasePerfUrlConnection.openStream(aURL);
                                            File storagePath = PregnancyAppDelegate.getFileDirectory();
                                            OutputStream output = new FileOutputStream(storagePath + "/myImage.png");

                                            byte[] buffer = new byte[1024];
                                            int bytesRead = 0;
                                            // read returns -1 at the end of the stream, so the
                                            // test ">= 0" copies every chunk, including any
                                            // zero-length read.
                                            while ((bytesRead = input.read(buffer, 0,
                                                    buffer.length)) >= 0) {
                                                output.write(buffer, 0, bytesRead);
                                            }
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                            String path = PregnancyAppDelegate.getFileDirectory() + "/myImage.png";
                                            bm = BitmapFactory.decodeFile(path, options);
                                            output.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        return bm;
                                    }

                                    @Override
                                    protected void onPostExecute(Bitmap bm) {
                                        if (bm != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                            isPicSelected = true;
                                            imageArray = baos.toByteArray();
                                            dueDateScreenIntent.putExtra("PicSend", isPicSelected);
                                            dueDateScreenIntent.putExtra("ImageArray", imageArray);
                                        } else {
                                            isPicSelected = false;
                                            dueDateScreenIntent.putExtra("PicSend", isPicSelected);
                                        }
                                        // The image bytes are already in memory at this point, so
                                        // the temporary file can be deleted right after this call.
                                        setUpDBForSignedUpUser(dueDateScreenIntent);

                                        File f = new File(PregnancyAppDelegate.getFileDirectory() + "/myImage.png");
                                        if (f.exists()) {
                                            f.delete();
                                        }
                                        // Finishes the landing screen through its static
                                        // reference, if it is set, so that screen is not left
                                        // behind the registration flow.
                                        if (LandingScreenPhoneActivity.landingScreenContext != null) {
                                            LandingScreenPhoneActivity.landingScreenContext.finish();
                                        }
                                    }


                                };
                                t.execute();
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            LogUtils.d("Hello", e.toString());
                        }
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,picture.width(800).height(800),location"); // Parameters that we ask for the new user
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds the alert through the shared AlertDialogStub, whose button dismisses it. It is shown
     * only while the activity is not finishing, so no window is added to an activity that is
     * closing.
     */
    private void displayAlertDialog(String title, String msg, String positiveButtonText) {
        AlertDialogStub.getAlertDialogBuilder(this, title, msg, positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                AlertDialogStub.dismiss();
            }
        });
        if (!isFinishing()) {
            AlertDialogStub.show();
        }
    }

    /**
     * Restores the user's cloud backup. It fetches the newest "UserDB" row for the current user,
     * ordered by createdAt descending with a limit of 1. The row's updatedAt is compared with the
     * stored "db_updated" time. A newer backup is downloaded and unpacked, and the local data is
     * reloaded before the landing screen opens.
     */
    private void downloadParseDb() {
        ParseQuery<ParseObject> dbQuery = ParseQuery.getQuery("UserDB");
        dbQuery.orderByDescending("createdAt");
        dbQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        dbQuery.setLimit(1);
        dbQuery.findInBackground(new FindCallback<ParseObject>() {

            @Override
            public void done(List<ParseObject> parseObjs, ParseException pe) {
                if (pe == null) {
                    if (parseObjs != null && parseObjs.size() > 0) {
                        final ParseObject obj = parseObjs.get(0);
                        final long serverDate = obj.getUpdatedAt().getTime();
                        String tm = "0";
                        // An empty stored value would make Long.parseLong throw, so it falls back
                        // to "0". With "0", any server backup counts as newer.
                        if (mAppPrefs.getString("db_updated", "0").length() > 0) {
                            tm = mAppPrefs.getString("db_updated", "0");
                        }
                        long lastUpdateDate = Long.parseLong(tm);
                        // Only a strictly newer backup is downloaded. For example, server 5000
                        // against stored 5000 skips the download and goes straight to the landing
                        // screen.
                        if ((serverDate - lastUpdateDate) > 0) {
                            ParseFile dbFile = obj.getParseFile("database");
                            dbFile.getDataInBackground(new GetDataCallback() {

                                @Override
                                public void done(byte[] data, ParseException pe) {
                                    if (pe == null) {
                                        try {
                                            // The downloaded bytes are written to this .gz path
                                            // before DatabaseUtils.unpackZip is called.
                                            String destPath = PregnancyAppDelegate.getFileDirectory() + "//note/hppregnancy_v3.0.db.gz";
                                            FileOutputStream fos = new FileOutputStream(destPath);
                                            fos.write(data);
                                            fos.close();
                                            if (DatabaseUtils.unpackZip()) {
                                                // serverDate is recorded only after a successful
                                                // unpack, so a failed unpack is tried again on the
                                                // next login.
                                                mAppPrefs.putString("db_updated", "" + serverDate);
                                                // Switches to the database for the current locale,
                                                // then loads the profile and restores a running kick
                                                // counter or contraction session. Only after that
                                                // does it open the landing screen.
                                                mPregnancyAppDataManager.changeDBWithLocale();
                                                mPregnancyAppDataManager.setProfileInfoFromDb();
                                                mPregnancyAppDataManager.recoverKickCounterIfStarted();
                                                mPregnancyAppDataManager.recoverContractionIfStarted();
                                                launchLandingScreen();
                                            } else {
                                                // If the unpack fails, the activity closes without
                                                // opening the landing screen.
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    } else {
                                        // A connection failure during the download still opens the
                                        // landing screen with the existing local data. Other
                                        // errors only dismiss the dialog and leave the user here.
                                        if (pe.getCode() == ParseException.CONNECTION_FAILED) {
                                            launchLandingScreen();
                                        } else {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            System.out.println("Same Version restore not required");
                            launchLandingScreen();
                        }
                    } else {
                        // There is no backup for this user. When online, a default due date is
                        // stored in preferences and on the user. The landing screen opens once the
                        // save callback runs, whether or not the save failed.
                        if (PregnancyAppDelegate.isNetworkAvailable()) {
                            mAppPrefs.putString("DueDate", "" + PregnancyAppUtils.defaultDueDate().getTimeInMillis());
                            final ParseUser currentUser = ParseUser.getCurrentUser();
                            if (currentUser != null) {
                                currentUser.put("duedate", new Date(Long.valueOf("" + PregnancyAppUtils.defaultDueDate().getTimeInMillis())));
                                currentUser.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        mPregnancyAppDataManager.updateUserDueDate(currentUser.getDate("duedate"));
                                        launchLandingScreen();
                                    }
                                });
                            } else {
                                launchLandingScreen();
                            }
                        } else {
                            if (pe != null && pe.getCode() == ParseException.CONNECTION_FAILED) {
                                launchLandingScreen();
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                } else {
                    // A failed query only dismisses the dialog. No navigation happens.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Logs in with Parse. isFromCallback is true when the credentials came from the credential
     * picker, so they are not saved again and the flow goes straight to manageSignupUserData.
     * Otherwise saveCredential runs first and carries on to manageSignupUserData itself.
     */
    private void loginWithUserNameAndPassword(final String username, final String password, final boolean isFromCallback) {
        // Replaces the shared dialog. The callback below dismisses it through the field.
        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loggingup));
        ParseUser.logInInBackground(username, password, new LogInCallback() {
            @Override
            public void done(final ParseUser currentUser, ParseException e) {
                if (e == null) {
                    PregnancyAppUtils.removePrefrenceFree_Premium();
                    AnalyticsHelpers.sendLoggedOnEvent("Login", "Signup Method", "Email", currentUser);
                    // LoginType 1 marks an email login.
                    mAppPrefs.putInt("LoginType", 1);
                    if (mAppPrefs.checkPrefKey("optIn")) {
                        mAppPrefs.remove("optIn");
                        mAppPrefs.remove("optInDate");
                        mAppPrefs.remove("optInText");
                        mAppPrefs.remove("optInDB");
                        mAppPrefs.remove("optInDateDB");
                        mAppPrefs.remove("optInTextDB");
                    }
                    if (!isFromCallback) {
                        Credential credential = new Credential.Builder(username)
                                .setPassword(password)
                                .build();
                        saveCredential(credential, currentUser);
                    } else {
                        manageSignupUserData(currentUser);
                    }
                } else {
                    // Ordinary failures, meaning anything that is neither a connection failure nor
                    // a message containing "locked", show the generic login error and log "Login
                    // Failed". Connection failures and "locked" messages show the server's
                    // localized message instead.
                    if (e.getCode() != ParseException.CONNECTION_FAILED && !e.getMessage().contains("locked")) {
                        AnalyticsManager.sendEvent("Account", "Login Failed", "Signup Method", "Email");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.loginerror), getResources().getString(R.string.ok));
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        AlertDialogStub.getAlertDialogBuilder(LoginScreenActivity.this,
                                getResources().getString(R.string.ok),
                                e.getLocalizedMessage(),
                                getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }, true);
                        AlertDialogStub.show();
                    }
                }
            }
        });
    }

    /**
     * Results are passed to ParseFacebookUtils only after the Facebook flow has started, and the
     * superclass handler is called only in that case. The request codes below then finish any
     * Credentials API resolution.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isFacebookCalled) {
            super.onActivityResult(requestCode, resultCode, data);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        }

        // A credential picked from the read resolution logs in straight away. A cancelled pick
        // only logs, and the user stays on the form.
        if (requestCode == RC_READ) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                processRetrievedCredential(credential);
            } else {
                LogUtils.e(TAG, "Credential Read: NOT OK");
            }
        } else if (requestCode == RC_SAVE) {
            LogUtils.d(TAG, "Result code: " + resultCode);
            if (resultCode == RESULT_OK) {
                LogUtils.d(TAG, "Credential Save: OK");
            } else {
                LogUtils.e(TAG, "Credential Save Failed");
            }
            manageSignupUserData(ParseUser.getCurrentUser());
        } else if (requestCode == REGISTER) {
            setUpDBForSignedUpUser();
        }
        // Cleared on every result, so the next resolveResult call may start a new resolution.
        mIsResolving = false;
    }

    /**
     * Login path. A successful save, or a user who cancelled the save prompt, goes on to
     * manageSignupUserData. Any other failure starts a resolution with RC_SAVE, which continues in
     * onActivityResult. If the client is not connected, the flow goes on at once.
     */
    protected void saveCredential(Credential credential, final ParseUser currentUser) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            if (status.isSuccess() || status.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
                                LogUtils.d(TAG, "Credential saved");
                                manageSignupUserData(currentUser);
                            } else {
                                LogUtils.d(TAG, "Attempt to save credential failed " +
                                        status.getStatusMessage() + " " + status.getStatusCode());
                                resolveResult(status, RC_SAVE);
                            }
                        }
                    });
        } else {
            manageSignupUserData(currentUser);
        }
    }

    /**
     * Sign-up version of the method above. It continues with setUpDBForSignedUpUser, and its
     * resolution uses REGISTER, so onActivityResult can tell the two flows apart.
     */
    protected void saveCredential(Credential credential) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            if (status.isSuccess() || status.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
                                LogUtils.d(TAG, "Credential saved");
                                setUpDBForSignedUpUser();
                            } else {
                                LogUtils.d(TAG, "Attempt to save credential failed " +
                                        status.getStatusMessage() + " " + status.getStatusCode());
                                resolveResult(status, REGISTER);
                            }
                        }
                    });
        } else {
            setUpDBForSignedUpUser();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.LoginScreenActivity");
        // Reports the screen as "Login" or "Signup" according to the mode.
        AnalyticsManager.setScreen(regiteredUser ? "Login" : "Signup", true);
        super.onResume();

        // Compares the stored LOCALE (default "en-US") with the current configuration locale,
        // ignoring case. On a mismatch the stored value is written again, which also saves the
        // default when nothing was stored.
        String locale = mAppPrefs.getString("LOCALE", "en-US");
        if (!locale.equalsIgnoreCase(getResources().getConfiguration().locale.toString())) {
            mAppPrefs.putString("LOCALE", locale);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only a null user counts as failure; err is not looked at. A new Twitter user has the
     * purchase flag copied and goes through TwitFetchAsync to registration. A returning user is
     * marked LoginType 3 and goes through manageSignupUserData.
     */
    private void handleTwitterLoginSignup() {
        ParseTwitterUtils.logIn(this, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException err) {
                if (user == null) {
                    LogUtils.d(TAG, "Uh oh. The USER cancelled the Twitter login.");
                    sendLoginSignupFailedEvent(TWITTER);
                } else if (user.isNew()) {
                    PregnancyAppUtils.removePrefrenceFree_Premium();
                    AnalyticsHelpers.sendLoggedOnEvent("Signup", "Signup Method", TWITTER, user);
                    if (user.getBoolean("isAppPurchased")) {
                        PregnancyAppUtils.writeToPref("isAppPurchased", "true");
                        PregnancyAppUtils.savePurchaseDateOnParse(user);
                    }
                    new TwitFetchAsync().execute(null, null, null);

                } else {
                    dialog = new ProgressDialog(LoginScreenActivity.this);
                    dialog.setMessage(getResources().getString(R.string.pleaseWait));
                    dialog.show();
                    PregnancyAppUtils.removePrefrenceFree_Premium();
                    AnalyticsHelpers.sendLoggedOnEvent("Login", "Signup Method", TWITTER, user);

                    mAppPrefs.putInt("LoginType", 3);
                    if (mAppPrefs.checkPrefKey("optIn")) {
                        mAppPrefs.remove("optIn");
                        mAppPrefs.remove("optInDate");
                        mAppPrefs.remove("optInText");
                        mAppPrefs.remove("optInDB");
                        mAppPrefs.remove("optInDateDB");
                        mAppPrefs.remove("optInTextDB");
                    }
                    manageSignupUserData(user);
                }
            }
        });
    }

    private void sendLoginSignupFailedEvent(String method) {
        AnalyticsManager.sendEvent("Account", regiteredUser ? "Login Failed" : "Signup Failed", "Signup Method", method);
    }

    /**
     * Splits the trimmed Twitter display name on spaces. Exactly two tokens give a first and last
     * name, and one token gives only a first name. Zero tokens, or three or more, leave both
     * empty: "Mary Jane Watson" gives {"", ""}.
     */
    private String[] splitTwitterName(User user) throws TwitterException {
        String[] names = {"", ""};

        System.out.println("username" + user.getName());
        String userName = user.getName().trim();
        final StringTokenizer stringTokenizer = new StringTokenizer(userName, " ");
        int count = stringTokenizer.countTokens();
        if (count == 2) {
            names[0] = stringTokenizer.nextToken();
            names[1] = stringTokenizer.nextToken();
        } else if (count == 1) {
            names[0] = stringTokenizer.nextToken();
            names[1] = "";
        }

        return names;
    }

    /**
     * Asks for saved credentials only in login mode, only while connected, and only if Facebook
     * has not started. Once a button press has called unregisterSmartLock, this callback is no
     * longer delivered.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.e(TAG, "onConnected");
        if (regiteredUser && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (!isFacebookCalled) {
                requestCredentials();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtils.e(TAG, "onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.e(TAG, "onConnectionFailed: " + connectionResult);
    }

    /**
     * Twitter version of the picture download. It fetches the user's larger profile image into
     * myImage.png, decodes it and attaches JPEG bytes at quality 80. Registration goes on without
     * a picture if the fetch fails or user is null. Unlike the Facebook path, it finishes this
     * activity instead of the landing screen.
     */
    private void saveImage(final User user, final Intent dueDateScreenIntent) {
        AsyncTask<Void, Void, Bitmap> t = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                URL aURL = null;
                Bitmap bm = null;
                // A null user means the Twitter profile fetch failed: no picture to download.
                if (user == null) {
                    return null;
                }
                try {
                    aURL = new URL(user.getBiggerProfileImageURL());
                    InputStream input = FirebasePerfUrlConnection.openStream(aURL);
                    File storagePath = PregnancyAppDelegate.getFileDirectory();
                    OutputStream output = new FileOutputStream(storagePath + "/myImage.png");

                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = input.read(buffer, 0,
                            buffer.length)) >= 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    String path = PregnancyAppDelegate.getFileDirectory() + "/myImage.png";
                    bm = BitmapFactory.decodeFile(path, options);
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bm;
            }

            @Override
            protected void onPostExecute(Bitmap bm) {
                if (bm != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    imageArray = baos.toByteArray();
                    isPicSelected = true;
                    dueDateScreenIntent.putExtra("PicSend", isPicSelected);
                    dueDateScreenIntent.putExtra("ImageArray", imageArray);
                } else {
                    isPicSelected = false;
                    dueDateScreenIntent.putExtra("PicSend", isPicSelected);
                }

                setUpDBForSignedUpUser(dueDateScreenIntent);
                File f = new File(PregnancyAppDelegate.getFileDirectory() + "/myImage.png");
                if (f.exists()) {
                    f.delete();
                }
                finish();
            }
        };

        t.execute();
    }

    /**
     * Makes the text from the first "[" clickable. Link id 1 opens the terms in TAndCActivity, and
     * any other id opens the privacy policy. Online, the address comes from a string resource.
     * Offline, a bundled HTML file in the folder for the device locale is used.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        return addClickablePart(str, str.indexOf("["), new SpannableClickListener() {

            @Override
            public void onSpanClick(View v, int linkId) {
                Bundle bundle = new Bundle();
                if (linkId == 1) {
                    bundle.putString("Heading", getResources().getString(R.string.terms_of_use));
                    String fileName;
                    if (PregnancyAppDelegate.isNetworkAvailable()) {
                        fileName = getResources().getString(R.string.terms_link);
                    } else {
                        fileName = PregnancyAppUtils.getFolderAccordingToDeviceLocale(LoginScreenActivity.this) + "terms_of_use.html";
                    }
                    bundle.putString("Url", fileName);
                } else {
                    bundle.putString("Heading", getResources().getString(R.string.privacy_policy));
                    String fileName;
                    if (PregnancyAppDelegate.isNetworkAvailable()) {
                        fileName = getResources().getString(R.string.privacy_link);
                    } else {
                        fileName = PregnancyAppUtils.getFolderAccordingToDeviceLocale(LoginScreenActivity.this) + "privacy_policy.html";
                    }
                    bundle.putString("Url", fileName);
                }
                final Intent intent = new Intent(LoginScreenActivity.this, TAndCActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, R.color.light_black);
    }

    /**
     * Dismisses the shared dialog so its window does not outlive the activity, then shuts down the
     * credential client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        destroySmartLock();
    }

    /**
     * Stops the automatic lifecycle management set up in onCreate before disconnecting, so the
     * client is not connected again on a later onStart. Does nothing if the client is not
     * connected.
     */
    private void destroySmartLock() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Removes this activity's connection callbacks first, so a late onConnected cannot start
     * requestCredentials during a manual login. Then it shuts the client down.
     */
    private void unregisterSmartLock() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
        }
        destroySmartLock();
    }

    /**
     * Nulling the dialog makes later callbacks that test it skip showing or dismissing it. This
     * includes the show step in setUpDBForSignedUpUser.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns a constant address; no locale lookup happens.
     */
    private String getPPFileNameAccordingToDeviceLocale() {
        return "https://vendor.example/policy/Privacy_Policy.html";
    }

    /**
     * Returns a constant address; no locale lookup happens.
     */
    private String getTermsUseFileNameAccordingToDeviceLocale() {
        return "https://vendor.example/policy/EULA.html";
    }

    /**
     * Fetches the full Twitter profile with twitter4j, using the OAuth token and secret held by
     * ParseTwitterUtils, and splits the display name. The fetched user is kept in a field so
     * onPostExecute can pass it to saveImage for the picture.
     */
    private class TwitFetchAsync extends AsyncTask<Void, Void, String[]> {

        ProgressDialog progressDialog = null;
        User user = null;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(LoginScreenActivity.this);
            // Cannot be cancelled, so the user cannot leave mid-fetch by dismissing it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Twitter Details");
            if (!isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            String[] names = null;
            try {
                ConfigurationBuilder builder = new ConfigurationBuilder();
                builder.setOAuthConsumerKey(getString(R.string.twitter_consumer_key));
                builder.setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret));
                builder.setOAuthAccessToken(ParseTwitterUtils.getTwitter().getAuthToken());
                builder.setOAuthAccessTokenSecret(ParseTwitterUtils.getTwitter().getAuthTokenSecret());
                final Configuration configuration = builder.build();
                final TwitterFactory factory = new TwitterFactory(configuration);
                final Twitter twitter = factory.getInstance();
                // On TwitterException, names stays null. user also stays null if showUser itself
                // threw.
                user = twitter.showUser(ParseTwitterUtils.getTwitter().getScreenName());

                names = splitTwitterName(user);
            } catch (TwitterException ex) {
                ex.printStackTrace();
            }
            return names;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent dueDateScreenIntent = new Intent();
            dueDateScreenIntent.setClassName(LoginScreenActivity.this, RegistrationActivity.class.getName());
            // A null result gives empty names. The first name is cut to 15 characters, the same as
            // in the Facebook path.
            String firstName = result == null ? "" : result[0];
            if (firstName.length() > 15) {
                firstName = firstName.substring(0, Math.min(firstName.length(), 15));
            }
            dueDateScreenIntent.putExtra("First", firstName);
            dueDateScreenIntent.putExtra("Last", result == null ? "" : result[1]);
            // Twitter gives no email here. setUpDBForSignedUpUser(Intent) sets the user's email
            // only when the email field is not empty.
            dueDateScreenIntent.putExtra("Email", "");
            dueDateScreenIntent.putExtra("Pass", "");
            dueDateScreenIntent.putExtra("LoginType", 3);
            dueDateScreenIntent.putExtra("isSignedUp", true);
            dueDateScreenIntent.putExtra("deepLink", mDeepLink);
            // Registration goes on through saveImage even when the profile fetch failed, because
            // saveImage handles a null user.
            saveImage(user, dueDateScreenIntent);
        }

    }

    /**
     * Signs up a new Parse user, using the trimmed, lowercased email as both username and email.
     * On success it saves the credential, and saveCredential then goes on to
     * setUpDBForSignedUpUser. Failures log "Signup Failed". The alert shown is specific for a
     * taken username or email and for an invalid email, and generic otherwise.
     */
    private void checkUserEmailOnParse() {
        final ParseUser user = new ParseUser();
        user.setUsername(mLoginText.getText().toString().trim().toLowerCase());
        user.setPassword(mPasswordText.getText().toString().trim());
        user.setEmail(mLoginText.getText().toString().trim().toLowerCase());
        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.signingup));
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    PregnancyAppUtils.removePrefrenceFree_Premium();
                    AnalyticsHelpers.sendLoggedOnEvent("Signup", "Signup Method", "Email", user);
                    Credential credential = new Credential.Builder(mLoginText.getText().toString().trim())
                            .setPassword(mPasswordText.getText().toString().trim())
                            .build();
                    saveCredential(credential);
                } else {
                    AnalyticsManager.sendEvent("Account", "Signup Failed", "Signup Method", "Email");
                    if (e.getCode() == ParseException.USERNAME_TAKEN || e.getCode() == ParseException.EMAIL_TAKEN) {
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.signuperrormsg202_203), getResources().getString(R.string.ok));
                    } else if (e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.signuperrormsg125), getResources().getString(R.string.ok));
                    } else {
                        displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.signuperrormsg), getResources().getString(R.string.ok));
                    }
                }
            }

        });
    }

    /**
     * Opens the landing screen in a new task, clearing the old one so back does not return to
     * login. It passes Is_First_Time "0" and the deep link, and sets the app-wide account-setup
     * flag before finishing.
     */
    private void launchLandingScreen() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Intent todayScreenIntent = new Intent();
        todayScreenIntent.setClassName(this, LandingScreenPhoneActivity.class.getName());
        todayScreenIntent.putExtra("Is_First_Time", "0");
        todayScreenIntent.putExtra("deepLink", mDeepLink);
        todayScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PregnancyAppDelegate.isUserDoneWithAccountSetting = true;
        startActivity(todayScreenIntent);
        finish();
    }

    /**
     * Email sign-up version. It passes the typed email and password to RegistrationActivity with
     * empty names, and records LoginType 1 with isLoggedIn and isSignedUp set to true.
     */
    private void navigateToFirstTimeScreen() {
        Intent dueDateScreenIntent = new Intent();
        dueDateScreenIntent.setClassName(this, RegistrationActivity.class.getName());
        dueDateScreenIntent.putExtra("Email", mLoginText.getText().toString().trim().toLowerCase());
        dueDateScreenIntent.putExtra("Pass", mPasswordText.getText().toString().trim());
        dueDateScreenIntent.putExtra("First", "");
        dueDateScreenIntent.putExtra("Last", "");
        dueDateScreenIntent.putExtra("deepLink", mDeepLink);
        mAppPrefs.putInt("LoginType", 1);
        mAppPrefs.putBoolean("isLoggedIn", true);
        mAppPrefs.putBoolean("isSignedUp", true);
        // The old opt-in keys must be removed before saveConsent2 runs. The removal includes the
        // three DB keys, so doing it afterwards would erase the consent just recorded.
        if (mAppPrefs.checkPrefKey("optIn")) {
            mAppPrefs.remove("optIn");
            mAppPrefs.remove("optInDate");
            mAppPrefs.remove("optInText");
            mAppPrefs.remove("optInDB");
            mAppPrefs.remove("optInDateDB");
            mAppPrefs.remove("optInTextDB");
        }
        saveConsent2();
        dueDateScreenIntent.putExtra("LoginType", 1);
        startActivity(dueDateScreenIntent);
    }

    /**
     * Social sign-up version. The intent already holds the profile extras. LoginType (default 1)
     * and isSignedUp (default false) are copied from it into preferences. isLoggedIn is not set
     * here.
     */
    private void navigateToFirstTimeScreen(Intent dueDateScreenIntent) {
        mAppPrefs.putInt("LoginType", dueDateScreenIntent.getIntExtra("LoginType", 1));
        mAppPrefs.putBoolean("isSignedUp", dueDateScreenIntent.getBooleanExtra("isSignedUp", false));
        if (mAppPrefs.checkPrefKey("optIn")) {
            mAppPrefs.remove("optIn");
            mAppPrefs.remove("optInDate");
            mAppPrefs.remove("optInText");
            mAppPrefs.remove("optInDB");
            mAppPrefs.remove("optInDateDB");
            mAppPrefs.remove("optInTextDB");
        }
        saveConsent2();
        startActivity(dueDateScreenIntent);
    }

    /**
     * Online with a current user, it stores a default due date in preferences and on the user,
     * sets the email from the field and saves. Once the save callback runs, whatever its result,
     * it updates the local due date and user and opens registration. Offline or with no user, it
     * opens registration at once without storing a due date.
     */
    private void setUpDBForSignedUpUser() {
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            mAppPrefs.putString("DueDate", "" + PregnancyAppUtils.defaultDueDate().getTimeInMillis());
            final ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                // Shows progress only when a dialog object still exists and is hidden. A dialog
                // nulled by onPause means no dialog is shown.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.setMessage(getResources().getString(R.string.pleaseWait));
                    dialog.show();
                }
                currentUser.setEmail(mLoginText.getText().toString().trim().toLowerCase());
                currentUser.put("duedate", new Date(Long.valueOf("" + PregnancyAppUtils.defaultDueDate().getTimeInMillis())));
                currentUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPregnancyAppDataManager.updateUserDueDate(currentUser.getDate("duedate"));
                        mPregnancyAppDataManager.saveCurrentUser(currentUser);
                        navigateToFirstTimeScreen();
                    }
                });
            } else {
                navigateToFirstTimeScreen();
            }
        } else {
            navigateToFirstTimeScreen();
        }
    }

    /**
     * Intent version used by the social flows. The email is set only when the field is not empty,
     * because social sign-ups leave it blank. The dialog is shown only while the activity is not
     * finishing, and a BadTokenException from a window that is gone is caught.
     */
    private void setUpDBForSignedUpUser(final Intent dueDateScreenIntent) {
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            mAppPrefs.putString("DueDate", "" + PregnancyAppUtils.defaultDueDate().getTimeInMillis());
            final ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                if (!isFinishing() && dialog != null && !dialog.isShowing()) {
                    dialog.setMessage(getResources().getString(R.string.pleaseWait));
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException tokenE) {
                        tokenE.printStackTrace();
                    }
                }
                String email = mLoginText.getText().toString().trim().toLowerCase();
                if (email.length() > 0) {
                    currentUser.setEmail(email);
                }
                currentUser.put("duedate", new Date(Long.valueOf("" + PregnancyAppUtils.defaultDueDate().getTimeInMillis())));
                currentUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPregnancyAppDataManager.updateUserDueDate(currentUser.getDate("duedate"));
                        mPregnancyAppDataManager.saveCurrentUser(currentUser);
                        navigateToFirstTimeScreen(dueDateScreenIntent);
                    }
                });
            } else {
                navigateToFirstTimeScreen(dueDateScreenIntent);
            }
        } else {
            navigateToFirstTimeScreen(dueDateScreenIntent);
        }
    }

    /**
     * Loads a returning user's state into preferences and then starts the backup restore. A null
     * user does nothing, so no navigation follows. The order matters: due date, purchase flag,
     * login flags, consent, and then downloadParseDb, which opens the next screen.
     */
    private void manageSignupUserData(ParseUser currentUser) {
        if (currentUser != null) {
            PregnancyConfiguration.mCurrentUser = currentUser;
            // "android_duedate" takes priority for the stored DueDate. If the user has no
            // "duedate", one is filled in from the local due date when that is set, or else from
            // android_duedate parsed as milliseconds, and then saved.
            if (currentUser.has("android_duedate")) {
                mAppPrefs.putString("DueDate", currentUser.getString("android_duedate"));
                if (!currentUser.has("duedate")) {
                    if (PregnancyAppUtils.getDueDate().equalsIgnoreCase("")) {
                        currentUser.put("duedate", new Date(Long.valueOf(currentUser.getString("android_duedate"))));
                    } else {
                        currentUser.put("duedate", new Date(Long.valueOf(PregnancyAppUtils.getDueDate())));
                    }
                    // Navigation does not wait for this save: downloadParseDb is called straight
                    // after. The callback only shows the dialog again if it exists, is hidden and
                    // the activity is still alive.
                    currentUser.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (dialog != null && !dialog.isShowing() && !isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
            } else if (currentUser.has("duedate")) {
                Date dueDate = currentUser.getDate("duedate");
                if (dueDate != null) {
                    // Stored as the start of the due date's day, so a time-of-day part does not
                    // move it.
                    mAppPrefs.putString("DueDate", "" + DateTimeUtils.getDayStartTimeStamp(dueDate.getTime()));
                }
            }
            if (currentUser.getBoolean("isAppPurchased")) {
                PregnancyAppUtils.writeToPref("isAppPurchased", "true");
                PregnancyAppUtils.savePurchaseDateOnParse(currentUser);
            }
            mAppPrefs.putBoolean("isLoggedIn", true);
            mAppPrefs.putInt("NotificationPresent", 0);
            // "isDueDate" is set to "Yes" only when a non-empty due date ended up in preferences.
            if (PregnancyAppUtils.getDueDate().length() > 0) {
                mAppPrefs.putString("isDueDate", "Yes");
            }
            // Both running sessions are marked stopped here. After a restore, downloadParseDb's
            // recover calls can bring them back from the database.
            mAppPrefs.putBoolean("isContractionStarted", false);
            mAppPrefs.putBoolean("is_kick_counter_started", false);
            saveConsent2();
            downloadParseDb();
        }
    }

    /**
     * Asks for a saved password credential or one tied to a Google, Twitter or Facebook account.
     * Success logs in directly. RESOLUTION_REQUIRED opens the picker through resolveResult, which
     * continues in onActivityResult. Every other status only turns the login button on again.
     */
    private void requestCredentials() {
        mIsRequesting = true;

        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE, IdentityProviders.TWITTER, IdentityProviders.FACEBOOK)
                .build();
        Auth.CredentialsApi.request(mGoogleApiClient, request).setResultCallback(
                new ResultCallback<CredentialRequestResult>() {
                    @Override
                    public void onResult(CredentialRequestResult credentialRequestResult) {
                        Status status = credentialRequestResult.getStatus();
                        if (credentialRequestResult.getStatus().isSuccess()) {
                            Credential credential = credentialRequestResult.getCredential();
                            processRetrievedCredential(credential);
                        } else {
                            // Handle unsuccessful results
                            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                                resolveResult(status, RC_READ);
                            } else if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                                LogUtils.d(TAG, "Sign in required");
                                mLoginBtn.setEnabled(true);
                            } else {
                                // The user must create an account or sign in manually.
                                LogUtils.w(TAG, "Unrecognized status code: " + status.getStatusCode());
                                mLoginBtn.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Only password credentials, which have no account type, trigger a login. Provider credentials
     * are ignored. The fields are filled first, and isFromCallback=true stops the same credential
     * from being saved again.
     */
    private void processRetrievedCredential(@NonNull Credential credential) {
        String accountType = credential.getAccountType();
        if (accountType == null) {
            mLoginText.setText(credential.getId());
            mPasswordText.setText(credential.getPassword());
            loginWithUserNameAndPassword(credential.getId(), credential.getPassword(), true);
        }
    }

    /**
     * Asks the Credentials API to delete the credential and logs the outcome; nothing else depends
     * on the result.
     */
    private void deleteCredential(final Credential credential) {
        Auth.CredentialsApi.delete(mGoogleApiClient, credential).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {

                if (status.isSuccess()) {
                    LogUtils.d(TAG, "Credential successfully deleted.");
                } else {
                    // This may be due to the credential not existing, possibly
                    // because it was already deleted during a previous attempt.
                    LogUtils.d(TAG, "Credential not deleted successfully.");
                }
            }
        });
    }

    private void resolveResult(Status status, int requestCode) {
        // We don't want to fire multiple resolutions at once since that can
        // result
        // in stacked dialogs after rotation or another similar event.
        if (mIsResolving) {
            LogUtils.w(TAG, "resolveResult: already resolving.");
            return;
        }

        LogUtils.d(TAG, "Resolving: " + status);
        // If the status has no resolution, nothing happens and mIsResolving stays false. The flag
        // is set only after startResolutionForResult succeeds, so a send failure does not block
        // later attempts.
        if (status.hasResolution()) {
            LogUtils.d(TAG, "STATUS: RESOLVING");
            try {
                status.startResolutionForResult(this, requestCode);
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                LogUtils.e(TAG, "STATUS: Failed to send resolution. " + e);
            }
        }
    }

    /**
     * Records consent in the three DB opt-in keys: true, the current date, and the consent text as
     * shown. It depends on mConsent2TextView having been bound in initUI.
     */
    private void saveConsent2() {
        mAppPrefs.putBoolean("optInDB", true);
        mAppPrefs.putLong("optInDateDB", DateTimeUtils.getCurrentDate());
        mAppPrefs.putString("optInTextDB", mConsent2TextView.getText().toString());
    }

    @Override
    protected void onStart() {
        // Records this activity's start time for Firebase Performance start-up tracing, before the
        // superclass runs.
        AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.LoginScreenActivity");
        super.onStart();
    }
}
