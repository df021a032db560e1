/*
 * Hosts the registration fragments and holds the user being registered. onCreate binds the layout
 * and stores the application context in PregnancyAppUtils. It then builds the static mCurrentUser
 * from intent extras and shows RegistrationFirstScreenFragment under the tag "Registration". Back
 * presses pop fragments until that first fragment is on top; only then do they close the activity,
 * deleting the current Parse user for sign-up types 2 and 3. It also overrides addClickablePart to
 * turn bracketed words into clickable spans, and offers a one-button alert.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.databinding.ActivityRegistrationnBinding;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.parse.ParseUser;

public class RegistrationActivity extends PregnancyActivity implements
		View.OnClickListener{
	/**
	 * Rebuilt by setIntentValues on every onCreate, with either the intent extras or an empty
	 * User.
	 */
	public static User mCurrentUser;

	/**
	 * Login type from the LoginType extra; stays 0 when the intent has no extras.
	 */
	private int signUpType;
	private ActivityRegistrationnBinding activityRegistrationBinding;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.RegistrationActivity");
		super.onCreate(savedInstanceState);
		activityRegistrationBinding = DataBindingUtil.setContentView(this, R.layout.activity_registrationn);
		PregnancyAppUtils.setmAppContext(getApplicationContext());
		setIntentValues();
		initUI();
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.RegistrationActivity");
		super.onResume();
		AnalyticsManager.setScreen("User Detail", true);
	}

	@Override
	public void onBackPressed() {

		// Compares the class of the fragment tagged "Registration" with the first screen; any
		// other fragment is popped instead of closing the activity.
		if( !(getSupportFragmentManager()
				.findFragmentByTag("Registration").getClass().getSimpleName())
				.equals(RegistrationFirstScreenFragment.class.getSimpleName())){
			getSupportFragmentManager().popBackStack();
			return;
		}
		else{
			// Login types 2 and 3 are social sign-ups; drop the half-created user
			if ((signUpType == 2 || signUpType == 3) &&
					ParseUser.getCurrentUser() != null) {
				ParseUser.getCurrentUser().deleteInBackground();

			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.backButton:
				onBackPressed();
				break;
		}
	}

	private void setIntentValues() {
		final Intent intent = getIntent();
		if (null != intent && null != intent.getExtras()) {
			mCurrentUser = new User();
			mCurrentUser.setmEmail(intent.getExtras().getString("Email"));
			mCurrentUser.setmFirstName(intent.getExtras().getString("First"));
			// A missing last name becomes an empty string. Email, first name and password are set
			// as read, null if absent.
			if(intent.getExtras().getString("Last")!=null)
				mCurrentUser.setmLastName(intent.getExtras().getString("Last"));
			else
				mCurrentUser.setmLastName("");
			mCurrentUser.setmPassword(intent.getExtras().getString("Pass"));

			// getInt returns 0 when LoginType is absent from the extras.
			signUpType = intent.getExtras().getInt("LoginType");
		} else
			mCurrentUser = new User();

	}

	private void initUI() {

		activityRegistrationBinding.toolbarLayout.headingTitle.setText(getResources().getString(R.string.my_setting));
		activityRegistrationBinding.toolbarLayout.unlockBtn.setVisibility(View.GONE);
		activityRegistrationBinding.toolbarLayout.backButton.setVisibility(View.VISIBLE);
		activityRegistrationBinding.toolbarLayout.backButton.setOnClickListener(this);
		// Shows the first screen under the "Registration" tag that onBackPressed looks up.
		replaceFragment(getSupportFragmentManager(), new RegistrationFirstScreenFragment(),
				R.id.registration_fragment_container,
				null, "Registration");
	}

	/**
	 * Removes each bracket pair, starting at idx1, and gives the text between them a click span, a
	 * normal style, an underline and the given color; a click reports the pair's 1-based position.
	 * Example: "Read [terms] and [privacy]" with idx1 5 gives "Read terms and privacy", with spans
	 * 5..10 (count 1) and 15..22 (count 2). Each "[" needs a later "]". An idx1 of -1 returns the
	 * text unchanged.
	 */
	@Override
	public SpannableStringBuilder addClickablePart(String str, int idx1, final SpannableClickListener spannableClickListener, int textcolor) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int count = 0;
		while (idx1 != -1) {
			final int subCount = ++count;
			ssb.replace(idx1, idx1 + 1, "");
			int idx2 = ssb.toString().indexOf("]", idx1);
			ssb.replace(idx2, idx2 + 1, "");
			// str is refreshed after both brackets are removed, so the next "[" search uses the
			// shortened text's indices.
			str = ssb.toString();
			StyleSpan bss = new StyleSpan(Typeface.NORMAL);

			ssb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					spannableClickListener.onSpanClick(widget, subCount);
				}
			}, idx1, idx2, 0);
			ssb.setSpan(bss, idx1, idx2, 0);
			ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(textcolor)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			idx1 = str.indexOf("[", idx2);
		}

		return ssb;
	}


	/**
	 * Dispalys alert dialog with custom message and title
	 * @param title
	 * @param msg
	 * @param positiveButtonText
	 */
	public void displayAlertDialog(String title, String msg, String positiveButtonText) {
		// Any exception while building or showing the alert is printed and swallowed.
		try {
			AlertDialogStub.getAlertDialogBuilder(this, title, msg,
					positiveButtonText, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AlertDialogStub.dismiss();
						}
					});
			AlertDialogStub.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the inherited dialog field only when it exists and is showing.
	 */
	public void closeDialog(){
		if( dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.RegistrationActivity");
		super.onStart();
	}
}
