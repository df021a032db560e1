/*
 * Shows the first onboarding screen with sign-up, login and join-later controls. Each control logs
 * an analytics event and starts the next activity, forwarding the static deep link as the
 * "deepLink" extra. onCreate loads preferences, inflates the layout and wires the controls in
 * initUI. It then runs upgradeOldToNewDB, which sends a user already stored with login type 4
 * straight on to LandingScreenPhoneActivity. The start, create and resume callbacks report their
 * times to AppStartTrace before calling super.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.Calendar;

public class LandingScreenActivity extends PregnancyActivity implements
		PregnancyAppConstants, View.OnClickListener {

	private static final String TAG = LandingScreenActivity.class.getName();
	/**
	 * Static deep link that onCreate logs and that every outgoing intent from onClick carries; it
	 * stays null until something assigns it.
	 */
	public static String mDeepLinkStatic = null;
	private PreferencesManager mAppPrefs;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.LandingScreenActivity");
		super.onCreate(savedInstanceState);
		// Preferences must be loaded before upgradeOldToNewDB and the join-later click, because
		// both read or write through mAppPrefs.
		mAppPrefs = PreferencesManager.getInstance();
		setContentView(R.layout.sign_up_activity_common);

		LogUtils.e("deepLink",""+mDeepLinkStatic);
		initUI();

		// Runs after initUI, so the landing screen is already built when a stored join-later user
		// is redirected; the redirect does not finish this activity.
		upgradeOldToNewDB();
	}

	private void upgradeOldToNewDB() {
		// Defaults to -1 when no login type was ever stored, which skips the redirect.
		int loginType = mAppPrefs.getInt("LoginType", -1);
		// Login type 4 is the "join later" type
		if (loginType == 4) {
			mAppPrefs.putInt("NotificationPresent", 0);
			Intent intent = new Intent();
			intent.setClassName(this, LandingScreenPhoneActivity.class.getName());
			startActivity(intent);
		}
	}

	private void initUI() {

		Typeface tfLight = PregnancyConfiguration
				.getHelviticaLight(LandingScreenActivity.this);
		Button mSignUp = (Button)  findViewById(R.id.signUpBtn);
		mSignUp.setTypeface(tfLight);
		// ORs in subpixel text rendering while keeping the button's existing paint flags.
		mSignUp.setPaintFlags(mSignUp.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		mSignUp.setOnClickListener(this);

		TextView mLogin = (TextView)  findViewById(R.id.loginBtn);
		mLogin.setTypeface(tfLight);
		mLogin.setPaintFlags(mLogin.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		mLogin.setOnClickListener(this);

		TextView mTvSubscribe = (TextView) findViewById(R.id.subscribePolicy);
		// LinkMovementMethod lets the clickable privacy span added just below receive taps.
		PregnancyAppUtils.setMovementMethod(mTvSubscribe, LinkMovementMethod.getInstance());
		mTvSubscribe.setText(
				PregnancyAppUtils.addClickablePart(this, getResources().getString(R.string.subscribe_text), R.string.privacy, R.string.privacy_link, R.color.white),
				TextView.BufferType.SPANNABLE);
		mTvSubscribe.setTypeface(tfLight, Typeface.ITALIC);

		TextView mSkipBtn = (TextView)  findViewById(R.id.joinLater);
		mSkipBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.signUpBtn:
			AnalyticsManager.sendEvent("Landing", "Signup Pressed");
			intent.setClassName(this, LoginScreenActivity.class.getName());
			// Sign-up and login both open LoginScreenActivity; only is_registered_user (false
			// here, true for login) tells it which flow to show.
			intent.putExtra("deepLink",mDeepLinkStatic);
			intent.putExtra("is_registered_user", false);
			startActivity(intent);
			break;

		case R.id.loginBtn:
			AnalyticsManager.sendEvent("Landing", "Login Pressed");
			intent.setClassName(this, LoginScreenActivity.class.getName());
			intent.putExtra("is_registered_user", true);
			intent.putExtra("deepLink",mDeepLinkStatic);
			startActivity(intent);
			break;

		case R.id.joinLater:
			AnalyticsManager.sendEvent("Landing", "Skip Pressed");
			intent.setClassName(this,
					RegistrationActivity.class.getName());
			intent.putExtra("deepLink",mDeepLinkStatic);
			// Join later passes login type 4 to RegistrationActivity and stores the install date
			// as the text of the current Date.
			intent.putExtra("LoginType", 4);
			mAppPrefs.putString("app_install_date",
					String.valueOf(Calendar.getInstance().getTime()));
			startActivity(intent);
			break;

		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.LandingScreenActivity");
		super.onResume();
		AnalyticsManager.setScreen("Landing", true);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish() after the default back handling keeps this screen closed even if the superclass
		// does not finish it.
		finish();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.LandingScreenActivity");
		super.onStart();
	}
}
