/*
 * Account settings screen shown inside the landing activity. It displays the user's first and last
 * name, relation with the baby and country, and offers login, sign-up and logout entry points.
 * When the stored login type is 4 (also the default when unset), values come from encrypted
 * preferences; otherwise they come from the current Parse user, with relation and location falling
 * back to preferences when the Parse value is null. onCreateView builds a Google credentials
 * client and wires the views, and onResume calls setValues to refill the spinners, names and login
 * rows. The done button runs saveUserDetails, which writes to the Parse installation, the local
 * database and preferences, and for other login types also pushes to the Parse user when online.
 */
package com.hp.pregnancy.menudrawer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hp.pregnancy.R;
import com.hp.pregnancy.adapter.widgetadapter.SpinnerAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite.onboarding.LoginScreenActivity;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.LogoutUtils;
import com.hp.pregnancy.util.ParseHelper;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * onClick overrides a supertype method and handles every view registered with
 * setOnClickListener(this); the item-click callback serves the help topic list, and the Google
 * client callbacks are required by enableAutoManage.
 */
public class MyAccount extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private TextView mTvFirstName,mTvLastName;
	private View mView;
	private PregnancyAppDataManager mPregnancyAppDataManager;
	private PreferencesManager mAppPrefs;
    /**
     * Parse user captured in onCreateView; null when nobody is logged in to Parse, and onResume
     * looks it up again only while it is still null.
     */
    private ParseUser mCurrentUser;
	/**
	 * Created once per view creation and filled with name and relation only at save time, just
	 * before it is handed to the data manager.
	 */
	private User mUser;
	private Spinner mYouAreVal,mLocationVal;
	private ProgressDialog mDialog;
	private TextView mDbModifiedDate;
	/**
	 * Both flags are read from preferences in setValues and decide in manageViews whether the
	 * login and sign-up rows are shown.
	 */
	private boolean mIsLoggedIn,mIsSignedUp;
	private ImageView mDrawer;
	/**
	 * Hosting activity stored in onCreateView; onClick does nothing while it is null, and several
	 * methods cast it to LandingScreenPhoneActivity or PregnancyActivity.
	 */
	private FragmentActivity mContext;
	private TextView mTvLogin;
	private FragmentManager mFragmentManager;
	/**
	 * Auto-managed credentials client; logout uses it to disable auto sign-in, and it is
	 * disconnected before leaving for the login screen and in onDestroy.
	 */
	private GoogleApiClient mGoogleApiClient;
	private TableRow tableRowLocation;
    private ImageView mTopInfoBtn;
    private Toolbar mTopLayout;
    private ImageView mIvAccount;
    /**
	 * Creates the fragment's view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setClickable(true) makes the root consume touches on empty areas, so they do not reach
		// views behind the fragment.
		mView = inflater.inflate(R.layout.fragment_my_account, container, false);
        mView.setClickable(true);

        mAppPrefs = PreferencesManager.getInstance();
        mFragmentManager = getActivity().getSupportFragmentManager();
		mCurrentUser = ParseUser.getCurrentUser();

        // mContext must be set before initDB, which passes it to the data manager, and before
        // initUI, whose no-account dialog is built with it.
        mContext = getActivity();
        mUser = new User();
		 try {
			 // A new client is built only when none exists or the current one is disconnected;
			 // client id 0 ties connect and disconnect to the activity lifecycle. The catch
			 // absorbs the IllegalStateException enableAutoManage throws when the activity already
			 // manages a client under that id, leaving the field unchanged.
			 if ((mGoogleApiClient == null) || (!mGoogleApiClient.isConnected())) {
				 mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
						 .addConnectionCallbacks(this)
						 .enableAutoManage(getActivity() /* FragmentActivity */,0 /* clientId */, this)
						 .addApi(Auth.CREDENTIALS_API)
						 .build();
			 }
		 } catch (IllegalStateException e) {
			 e.printStackTrace();
		 }

		// The data manager is set up before the UI so later handlers can rely on it.
		initDB();
		initUI(mView);
		setupDrawer(mView);

		return mView;
	}

    /**
	 * Method to initialize the views
	 *
	 */
	private void initUI(View mView) {
        mTopLayout = (Toolbar) mView.findViewById(R.id.toolbar);
        mTopInfoBtn = (ImageView) mView.findViewById(R.id.topInfoBtn);
        // When the device language is Chinese the info button is hidden; the location row below is
        // hidden by the same check.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mTopInfoBtn.setVisibility(View.GONE);
        } else {
            mTopInfoBtn.setVisibility(View.VISIBLE);
        }
        mTopInfoBtn.setOnClickListener(this);
        TextView textView = (TextView) mView.findViewById(R.id.headingTitle);
        textView.setText(R.string.my_account);
        mDrawer = (ImageView)mView.findViewById(R.id.iv_openDrawer);
        mDrawer.setVisibility(View.VISIBLE);
        mDrawer.setOnClickListener(this);
		Button button =(Button)mView.findViewById(R.id.btn_done);
		button.setOnClickListener(this);
        mAppPrefs = PreferencesManager.getInstance();

        mTvLogin = (TextView)mView.findViewById(R.id.login);
        mView.findViewById(R.id.loginLayout).setOnClickListener(this);
        mView.findViewById(R.id.signUpLayout).setOnClickListener(this);
		mTvFirstName = (TextView) mView.findViewById(R.id.firstNameVal);
		mTvLastName = (TextView) mView.findViewById(R.id.lastNameVal);
		mYouAreVal= (Spinner) mView.findViewById(R.id.youAreVal);
		// The relation spinner and the restore loop in setValues both index R.array.relations, so
		// spinner positions line up with that array.
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(),R.layout.custom_spinner,
				getResources().getStringArray(R.array.relations));
		mYouAreVal.setAdapter(spinnerAdapter);
		mYouAreVal.setOnTouchListener(spinnerOnTouch);
		mYouAreVal.setOnItemSelectedListener(this);

		tableRowLocation = (TableRow) mView.findViewById(R.id.locationLayout);
		mLocationVal= (Spinner) mView.findViewById(R.id.locationVal);
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			tableRowLocation.setVisibility(View.GONE);
		}
		mLocationVal.setOnTouchListener(spinnerOnTouch);
		mLocationVal.setOnItemSelectedListener(this);

        mDbModifiedDate = (TextView) mView.findViewById(R.id.dbModifiedDate);

        mIvAccount = (ImageView)mView.findViewById(R.id.iv_account_img);

        mView.findViewById(R.id.logoutLayout).setOnClickListener(this);

		// The flag is written only when showNoAccountDialog actually shows the dialog (login type
		// 4), so for other login types the check runs again on each view creation.
		if(!mAppPrefs.getBoolean("is_Account_Dialog_Displayed", false)){
			showNoAccountDialog();
		}

        // An empty field gets the italic medium placeholder style and a filled one gets the light
        // typeface, matching the style getUserFirstAndLastName applies when no name is stored.
        mTvFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
				if (!s.toString().isEmpty()){
					mTvFirstName.setTypeface(PregnancyConfiguration.getHelviticaLight(getActivity()));
				}else {
					mTvFirstName.setTypeface(PregnancyConfiguration.getHelviticaMedium(getActivity()), Typeface.ITALIC);
				}
            }
        });

        mTvLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
				if (!s.toString().isEmpty()){
					mTvLastName.setTypeface(PregnancyConfiguration.getHelviticaLight(getActivity()));
				}else {
					mTvLastName.setTypeface(PregnancyConfiguration.getHelviticaMedium(getActivity()), Typeface.ITALIC);
				}
            }
        });
    }
	/**
	 * Method to initialize the Database
	 *
	 */
	private void initDB() {
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		((LandingScreenPhoneActivity)getActivity()).slideOutTabBar();
        // Keeps the user captured at creation and queries Parse only if none was found then, so a
        // login completed meanwhile is picked up on return.
        mCurrentUser= mCurrentUser == null ? ParseUser.getCurrentUser() : mCurrentUser ;
		AnalyticsManager.setScreen("Side Menu", "SubMenu", "My Account");
        // Refills every field on each resume, so values changed on the login screen show up when
        // the user comes back.
        setValues();
	}

    public void setValues(){
        mIsLoggedIn = mAppPrefs.getBoolean("isLoggedIn", false);
        mIsSignedUp = mAppPrefs.getBoolean("isSignedUp", false);

		String loginTxt = getString(R.string.capsLogin);
		String alreadyAccountTxt = getString(R.string.alreadyAccount);
		mTvLogin.setText(loginTxt + " " + "(" + alreadyAccountTxt + ")");

		//Restore Relation details
        String strRelation = getRelationWithBaby();
        // Compares the localized relation from getRelationWithBaby with each array entry, ignoring
        // case; if nothing matches, the spinner keeps its current selection.
        for (int i=0;i<getResources().getStringArray(R.array.relations).length;i++){
            if (strRelation.equalsIgnoreCase(getResources().getStringArray(R.array.relations)[i])){
                mYouAreVal.setSelection(i);
            }
        }
        getCountryNames();

		// Login type 4, also used when none is stored, hides the logout row and its divider; other
		// types re-attach the logout click handler.
		if (mAppPrefs.getInt("LoginType", 4) == 4){
			mView.findViewById(R.id.logoutLayout).setVisibility(View.GONE);
			mView.findViewById(R.id.table_row_divider1).setVisibility(View.GONE);
		}else{
			mView.findViewById(R.id.logoutLayout).setOnClickListener(this);
		}

        manageViews(mView);

        getUserFirstAndLastName();
		// Fallback for the last name: if the field is still empty after loading, for example
		// because the Parse user has no lastName, the encrypted preference is used when its key
		// exists.
		if (mAppPrefs.checkPrefEncryptedKey("Last Name") && mTvLastName.getText().length() < 1) {
			mTvLastName.setText(mAppPrefs.getEncryptedString("Last Name",""));
		}


    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (mContext == null) {
			return;
		}

		// The intent is prepared for every click but only the login and sign-up cases start it.
		Intent loginScreenIntent = new Intent();
		loginScreenIntent.setClassName(mContext,LoginScreenActivity.class.getName());
		switch (v.getId()) {

		case R.id.backButton:
				PregnancyAppUtils.closeKeyboard(getContext(), mTvFirstName.getWindowToken());
			if(mContext!=null){
				mContext.getSupportFragmentManager().popBackStack();
			}
			break;

		// Details are saved before the back stack is popped, so the save starts while the
		// fragment's views are still attached.
		case R.id.btn_done:
			saveUserDetails();
			PregnancyAppUtils.closeKeyboard(getContext(), mTvFirstName.getWindowToken());
			if(mContext!=null){
				mContext.getSupportFragmentManager().popBackStack();
			}
				break;

		// The credentials client is stopped and disconnected before the login screen opens; the
		// boolean extra is true here and false in the sign-up case, and that is the only
		// difference between the two paths.
		case R.id.loginLayout:
			if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())){
				mGoogleApiClient.stopAutoManage(getActivity());
				mGoogleApiClient.disconnect();
			}
			loginScreenIntent.putExtra("is_registered_user", true);
			startActivity(loginScreenIntent);

			break;

		case R.id.signUpLayout:
			if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())){
				mGoogleApiClient.stopAutoManage(getActivity());
				mGoogleApiClient.disconnect();
			}
			loginScreenIntent.putExtra("is_registered_user", false);
			startActivity(loginScreenIntent);

			break;
		case R.id.logoutLayout:
			if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())){
				// Auto sign-in is disabled only when the client is connected; LogoutUtils performs
				// the rest of the logout in both cases.
				Auth.CredentialsApi.disableAutoSignIn(mGoogleApiClient);
			}
			LogoutUtils logoutUtils = new LogoutUtils(mContext);
			logoutUtils.doLogoutOperation();
			break;
		case R.id.topInfoBtn:
			// Tablets show the help inline through the activity's popup and web view; phones open
			// HelpViewScreen with the file name in the extras, after clearing the activity's
			// backup flag.
			if (LandingScreenPhoneActivity.isTablet(mContext)) {
				showHelpPopUp();
			}
			else {
				Bundle infoBundle = new Bundle();
				infoBundle.putString("filename", "Info_Account_Settings.html");
				Intent infoIntent = new Intent(mContext, HelpViewScreen.class);
				infoIntent.putExtras(infoBundle);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				mContext.startActivity(infoIntent);
			}
			break;
		}
	}

    private void getUserFirstAndLastName(){
        // Login type 4 reads encrypted preferences, other types read the Parse user's fields. An
        // empty or missing value leaves the text as it is and only applies the italic placeholder
        // style. With another login type and no Parse user, neither field is touched.
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
			String fName = mAppPrefs.getEncryptedString("First Name","");
			if (fName.length() > 0) {
	            mTvFirstName.setText(fName);
			} else {
	            mTvFirstName.setTypeface(PregnancyConfiguration.getHelviticaMedium(mContext),Typeface.ITALIC);
			}
			String lName = mAppPrefs.getEncryptedString("Last Name","");
			if (lName.length() > 0) {
				mTvLastName.setText(lName);
			} else {
				mTvLastName.setTypeface(PregnancyConfiguration.getHelviticaMedium(mContext),Typeface.ITALIC);
			}

        } else if (mCurrentUser != null) {
            if (mCurrentUser.getString("firstName") != null && !mCurrentUser.getString("firstName").isEmpty()) {
                mTvFirstName.setText(mCurrentUser.getString("firstName"));
            } else {
                mTvFirstName.setTypeface(PregnancyConfiguration.getHelviticaMedium(mContext),Typeface.ITALIC);
            }

            if (mCurrentUser.getString("lastName") != null && !mCurrentUser.getString("lastName").isEmpty()) {
                mTvLastName.setText(mCurrentUser.getString("lastName"));
            } else {
                mTvLastName.setTypeface(PregnancyConfiguration.getHelviticaMedium(mContext),Typeface.ITALIC);
            }
        }
    }

    /**
     * Stored relations are generic English names that are mapped to localized strings. Any other
     * value, including "" or "Mother", falls to relMother. For example, a stored "Sibling" becomes
     * R.string.reluncleoraunt and "Partner" becomes R.string.relpartner.
     */
    private String getRelationWithBaby(){
        String strRelation = "";
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
			strRelation = mAppPrefs.getEncryptedString("Relation with baby","");
        } else {
        	if (mCurrentUser != null) {
	            strRelation = PregnancyAppUtils.updateUserRelation(mCurrentUser);
        	}
        }
        // A null coming from the Parse path falls back to the relation kept in encrypted
        // preferences.
        if (strRelation == null) {
			strRelation = mAppPrefs.getEncryptedString("Relation with baby","");
        }

		if(strRelation.equalsIgnoreCase("Father")){
			strRelation = getResources().getString(R.string.relfather);
		}else if(strRelation.equalsIgnoreCase("Grandparent")){
			strRelation = getResources().getString(R.string.relgrandparent);
		}else if(strRelation.equalsIgnoreCase("Sibling")){
			strRelation = getResources().getString(R.string.reluncleoraunt);
		}else if(strRelation.equalsIgnoreCase("Partner")){
			strRelation = getResources().getString(R.string.relpartner);
		}else if(strRelation.equalsIgnoreCase("Friend")){
			strRelation = getResources().getString(R.string.relfriend);
		}else if(strRelation.equalsIgnoreCase("Single mother")){
			strRelation = getResources().getString(R.string.single_mother);
		} else{
			strRelation = getResources().getString(R.string.relMother);
		}

		return strRelation;
    }

	/**
	 * Returns the stored location as login type 4 or the Parse user provides it; getCountryNames
	 * tries it as a country code first and then as a country name.
	 */
	private String getUserSelectedLocation(){
        String strLocation = null;
        if (mAppPrefs.getInt("LoginType", 4) == 4) {
			strLocation = mAppPrefs.getEncryptedString("Location","");
        } else {
        	if (mCurrentUser != null) {
	            strLocation = mCurrentUser.getString("location");
        	}
        }
        if (strLocation == null) {
			strLocation = mAppPrefs.getEncryptedString("Location","");
        }
        return strLocation;
    }

    private View.OnTouchListener spinnerOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
				// Closes the keyboard when the finger lifts off a spinner, so an open name field
				// does not stay focused behind the dropdown.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
				}
			// Returning false leaves the touch unconsumed, so the spinner still opens its
			// dropdown.
			return false;
        }
    };

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		TextView selectedText = null;
		switch (parent.getId()) {
			case R.id.youAreVal:
				// Child 0 of a spinner is the view showing the current selection, so its styling
				// changes what the user sees in the closed spinner.
				selectedText = (TextView) parent.getChildAt(0);
				if(selectedText != null && !isUserProfilePhotoExists()){
				}

				break;
			case R.id.locationVal:
				selectedText = (TextView) parent.getChildAt(0);
				break;
		}
		if (selectedText != null) {
			// The "select" placeholder entry is shown in italic medium; every selection,
			// placeholder or not, is coloured gray.
			if (selectedText.getText().toString().equalsIgnoreCase(getString(R.string.select))) {
				selectedText.setTypeface(PregnancyConfiguration.getHelviticaMedium(getContext()), Typeface.ITALIC);
			}
			selectedText.setTextColor(getResources().getColor(R.color.new_gray_color));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private boolean isUserProfilePhotoExists() {
		// Login type 4 checks the plain "Picture Url" preference and other types check the Parse
		// user's pictureURL; a null or empty value counts as no photo.
		if (mAppPrefs.getInt("LoginType", 4) == 4) {
			String pictureUrl = mAppPrefs.getString("Picture Url","");
			if (pictureUrl.length() > 0) {
				return true;
			}
		} else if (mCurrentUser != null) {
			if ((mCurrentUser.getString("pictureURL") != null) && !(mCurrentUser.getString("pictureURL")).equals("")) {
				return true;
			}
		}
		return false;
	}

	private void setPlaceholderUserImage(String relation){
		// Matches the localized relation text: father or partner gets the male placeholder, and
		// every other relation gets the female one. The image is written directly into the
		// activity's profile picture view.
		if(relation.equals(getResources().getString(R.string.relfather)) || relation.equals(getResources().getString(R.string.relpartner))){
			((LandingScreenPhoneActivity) mContext).mProfilePicture.setImageResource(R.drawable.male_without_border);
		}else{
			((LandingScreenPhoneActivity) mContext).mProfilePicture.setImageResource(R.drawable.female_without_border);
		}
	}

	private void saveUserDetails(){
		ParseHelper parseHelper = new ParseHelper(mContext);
		// Installation fields are derived from the spinners: the country name is converted to a
		// code, and gender comes from the generic relation name. The user entry is added only when
		// a Parse user exists.
		HashMap<String, Object> params = new HashMap<String, Object>() {{
			put("country", PregnancyAppUtils.getCountryCode(mLocationVal.getSelectedItem().toString(),getActivity()));
			if (mCurrentUser != null) {
				put("user", mCurrentUser);
			}
			put("gender", PregnancyAppUtils.getUserGender(PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString())));
			put("relationship", PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString()));
		}};
		parseHelper.saveToInstallation(params);

		if(!isUserProfilePhotoExists()){
			String relation = mYouAreVal.getSelectedItem().toString();
			setPlaceholderUserImage(relation);
		}
		// The local database is updated with the trimmed names and the generic relation whatever
		// the login type or network state.
		mUser.setmFirstName(mTvFirstName.getText().toString().trim());
		mUser.setmLastName(mTvLastName.getText().toString().trim());
		mUser.setmRelationWithBaby(PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString()));
		mPregnancyAppDataManager.updateMyAccountDetails(mUser);

		// Location is stored in preferences as a country code in both branches, which
		// getCountryNames later matches against the code array.
		mAppPrefs.putEncryptedString("Location",PregnancyAppUtils.getCountryCode(mLocationVal.getSelectedItem().toString(),getActivity()));

		if (mAppPrefs.getInt("LoginType", 4) == 4) {
			// An empty first name never overwrites the stored one, but the last name is always
			// written, so clearing it stores an empty string.
			if(mTvFirstName.getText().toString().trim().length() > 0){
				mAppPrefs.putEncryptedString("First Name",mTvFirstName.getText().toString().trim());
			}
			mAppPrefs.putEncryptedString("Last Name", mTvLastName.getText().toString().trim());
			mAppPrefs.putEncryptedString("Relation with baby",PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString()));

		}else {
			// For other login types, the Parse user is updated only when the network is available;
			// offline, an alert is shown and only the installation, database and preference writes
			// above have happened.
			if (PregnancyAppDelegate.isNetworkAvailable()) {
				HashMap<String, Object> userDetailsToSaveInDb = new HashMap<String, Object>();
				mDialog = ProgressDialog.show(mContext,null,getResources().getString(R.string.savingData));

				if(mTvFirstName.getText().toString().trim().length() > 0){
					userDetailsToSaveInDb.put("firstName", mTvFirstName.getText().toString());
				}
				userDetailsToSaveInDb.put("lastName", mTvLastName.getText().toString().trim());
				userDetailsToSaveInDb.put("location", PregnancyAppUtils.getCountryCode(mLocationVal.getSelectedItem().toString(), getActivity()));
				userDetailsToSaveInDb.put("relationship", PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString()));
				userDetailsToSaveInDb.put("gender",PregnancyAppUtils.getUserGender(PregnancyAppUtils.getGenericRelationName(getActivity(), mYouAreVal.getSelectedItem().toString())));
				// On success the callback dismisses the progress dialog if it is still showing;
				// onDestroy also dismisses it if it is open.
				parseHelper.saveUserData(userDetailsToSaveInDb, new ParseHelperCallback() {
					@Override
					public void onTaskCompleted(ParseException exception) {
						if(exception==null){
							if (mDialog != null) {
								if (mDialog.isShowing()) {
									mDialog.dismiss();
								}
							}
						}
					}
				});
		}else{
			PregnancyAppUtils.showNetworkAlertDialog(mContext);
		}
		}

	}

    private void manageViews(View view){

        // With neither flag set, the login and sign-up rows, the divider and the last-update view
        // are shown, and the account image gets a badge with value 2.
        if(!mIsLoggedIn && !mIsSignedUp){
            view.findViewById(R.id.loginLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.signUpLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.table_row_divider).setVisibility(View.VISIBLE);
            PregnancyAppUtils.showBadge(mContext, mIvAccount, 2);
            mDbModifiedDate.setVisibility(View.VISIBLE);
        }else{
            // Unlike the other checks, an unset login type defaults to -1 here, so a logged-in or
            // signed-up user with no stored type falls into the branch that hides the login rows.
            if (mAppPrefs.getInt("LoginType", -1) == 4){
                view.findViewById(R.id.loginLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.signUpLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.table_row_divider).setVisibility(View.VISIBLE);
                PregnancyAppUtils.showBadge(mContext, mIvAccount, 2);
            }else {
                view.findViewById(R.id.loginLayout).setVisibility(View.GONE);
                view.findViewById(R.id.signUpLayout).setVisibility(View.GONE);
                view.findViewById(R.id.table_row_divider).setVisibility(View.GONE);
            }
            // db_updated holds epoch milliseconds as a string and is parsed with Long.parseLong,
            // so a non-numeric value throws NumberFormatException. A valid value is formatted as
            // the last backup date, followed by the account info on a new line.
            if(mAppPrefs.getString("db_updated","").length()>0){
                long lastBackUpTime= Long.parseLong(mAppPrefs.getString("db_updated", ""));
                Calendar ct = Calendar.getInstance();
                ct.setTimeInMillis(lastBackUpTime);
                mDbModifiedDate.setText(getResources().getString(R.string.lastUpdate)+" "+ DateTimeUtils.getLastBackupDate(ct, getString(R.string.last_backupdate), getContext())+" \n"+PregnancyAppUtils.getAccountInfo(mContext));
            }
            else
                mDbModifiedDate.setText(PregnancyAppUtils.getAccountInfo(mContext));
        }
    }
	private void showNoAccountDialog(){
		AlertDialogStub.getAlertDialogBuilder(mContext, getString(R.string.alertDialogTitle), getString(R.string.no_account_text), getString(R.string.gotIt), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialogStub.dismiss();
			}
		});
		// The dialog is always built, but it is shown and the shown-flag recorded only for login
		// type 4.
		if(mAppPrefs.getInt("LoginType", 4) == 4){
			AlertDialogStub.show();
			mAppPrefs.putBoolean("is_Account_Dialog_Displayed",true);
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes a progress dialog left open by a save whose callback has not dismissed it.
		if(mDialog!=null){
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
		if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())){
			mGoogleApiClient.stopAutoManage(getActivity());
			mGoogleApiClient.disconnect();
		}

		((LandingScreenPhoneActivity) getActivity()).mHeaderTitle.setText(((LandingScreenPhoneActivity) getActivity()).getCurrentUserFullName());
		// If the drawer is open and the drawer fragment exists, its onResume is called by hand so
		// it refreshes alongside the header title set above; the cast assumes that fragment is a
		// MainScreen.
		if ((((LandingScreenPhoneActivity) getActivity()).drawerLayout.isDrawerOpen(GravityCompat.START) && ((getFragmentManager().findFragmentByTag("DrawerFragments")) != null))) {
			((MainScreen) getFragmentManager().findFragmentByTag("DrawerFragments")).onResume();
		}
	}

	/**
	 * The activity shows the help popup anchored to the toolbar and info button, with this
	 * fragment as its item-click listener, and the account settings page is loaded into it.
	 */
	private void showHelpPopUp(){
			((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyAppDataManager, mTopLayout, mTopInfoBtn, this);
			startWebView("Info_Account_Settings.html");
	}

	private void startWebView(String strFileName) {

				// The URL is the locale-specific help folder followed by the file name.
				String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + strFileName;
				((PregnancyActivity) mContext).mMainWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (url.startsWith("market://")) {
							view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} else if (url.startsWith("https://play.google.com/store/apps")) {
							if (url.contains("=")) {
								String packageName = url.split("=")[1];
								view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
							} else {

								view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						} else {
							// A mailto link goes to handleEmail and then is also passed to loadUrl
							// like any other link; other links load inside the same web view.
							if(url.startsWith("mailto:")){
								PregnancyAppUtils.handleEmail(view,url);
							}
							view.loadUrl(url);
						}
						// Returning true means the web view never loads a clicked URL on its own;
						// every case is handled above.
						return true;
					}

					// The activity's spinner image rotates while a page loads and is hidden again
					// in onPageFinished.
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						((PregnancyActivity) mContext).progressDialog.startAnimation(((PregnancyActivity) mContext).getRotateAnimation());
						((PregnancyActivity) mContext).progressDialog.setVisibility(View.VISIBLE);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						((PregnancyActivity) mContext).progressDialog.clearAnimation();
						((PregnancyActivity) mContext).progressDialog.setVisibility(View.GONE);
					}


				});

				((PregnancyActivity) mContext).mMainWebView.getSettings().setJavaScriptEnabled(true);
				((PregnancyActivity) mContext).mMainWebView.loadUrl(url);
			}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes the activity's help topic list; the help view is reset
		// before that topic's file is loaded.
		String strFileName = ((PregnancyActivity)mContext).lstInfo.get(position).getFileName();

		((PregnancyActivity) mContext).initHelpView( MyAccount.this);
		startWebView(strFileName);
	}

	/**
	 * The spinner lists country names, and the stored value is looked up first in the code array
	 * and then in the name array. A match at index 5 in the code array selects position 5 of the
	 * names, so the two arrays must be parallel.
	 */
	private void getCountryNames(){

        String locale = getResources().getConfiguration().locale.getCountry();
        String userSelectedLocation= getUserSelectedLocation();

		//set the default location text in the spinner

		ArrayAdapter adapter = new ArrayAdapter(getContext(),R.layout.custom_spinner,getResources().getStringArray(
				R.array.country_name_array));
		mLocationVal.setAdapter(adapter);

        if(!userSelectedLocation.isEmpty()){
            int index = Arrays.asList(getResources().getStringArray(
                    R.array.country_code_array)).indexOf(userSelectedLocation);
            if(index>=0)mLocationVal.setSelection(index);
			else{
				index = Arrays.asList(getResources().getStringArray(
						R.array.country_name_array)).indexOf(userSelectedLocation);
				if(index>=0)mLocationVal.setSelection(index);
			}
        }else if(!locale.isEmpty()){
            int index = Arrays.asList(getResources().getStringArray(
                    R.array.country_code_array)).indexOf(locale);
            if(index>=0)mLocationVal.setSelection(index);
        }else{
            mLocationVal.setSelection(0);
        }

	}

	/**
	 * The connection callbacks do nothing; the client's state is only checked through isConnected
	 * in onClick and onDestroy.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}
}
