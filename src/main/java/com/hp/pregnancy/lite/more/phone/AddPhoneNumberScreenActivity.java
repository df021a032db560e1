/*
 * Provides a form to add or edit a phone contact with a name, a profession and a number. Intent
 * extras "pk", "name", "profession" and "number" prefill the form. On save, the key and values go
 * to PregnancyAppDataManager.addPhoneNumber, and PhoneScreen.isAddOperationDone is set before the
 * activity finishes. The import row asks for the contacts permission and then opens
 * ImportContactActivity.
 */
package com.hp.pregnancy.lite.more.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aress.permission.handler.PermissionResultListener;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;

public class AddPhoneNumberScreenActivity extends PregnancyActivity implements
		View.OnClickListener {

	private EditText nameVal;
	private TextView numberVal, professionVal;
	private TextView nameText;
	private TextView professionText, numberText;
	private String key;
	private String[] professionArray;
	private PregnancyAppDataManager mPregnancyAppDataManager;
	private Context mContext;
	private Bundle bundle;
	private RelativeLayout importLayout;

	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle method reports its time to the Firebase performance AppStartTrace before
		// calling super.
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.more.phone.AddPhoneNumberScreenActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_phone_number_screen);
		// Read before initUI, which uses these extras to prefill the fields.
		bundle = getIntent().getExtras();
		initUI();
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.more.phone.AddPhoneNumberScreenActivity");
		super.onResume();
		AnalyticsManager.setScreen("Phone");
	}

	private void initUI() {
		mContext = this;
		mPregnancyAppDataManager = PregnancyAppDataManager
				.getSingleInstance(this);
		
		
		importLayout = (RelativeLayout) findViewById(R.id.exportToEmail);
		importLayout.setOnClickListener(this);
		
		// Profession names are lowercased in place, so the dialog options, the default value and
		// the saved profession are all lowercase.
		professionArray = getResources().getStringArray(R.array.professionNames);
		for(int i=0; i< professionArray.length;i++){
			professionArray[i] = professionArray[i].toLowerCase();
		}
		nameText = (TextView) findViewById(R.id.addNameLable);
		nameText.setOnClickListener(this);
		professionText = (TextView) findViewById(R.id.professionLable);
		professionText.setOnClickListener(this);
		numberText = (TextView) findViewById(R.id.addNumberLable);
		numberText.setOnClickListener(this);
		nameVal = (EditText) findViewById(R.id.nameValue);
		professionVal = (TextView) findViewById(R.id.professionValue);
		professionVal
				.setText(professionArray[0]);
		professionVal.setOnClickListener(this);
		numberVal = (TextView) findViewById(R.id.numberValue);

		if (bundle != null) {
			// When extras exist but have no "pk", the key becomes an empty string; without extras
			// it stays null.
			key = bundle.getString("pk","");
			nameVal.setText(bundle.getString("name",""));
			// A missing profession extra falls back to the first entry in the list.
			professionVal.setText(bundle.getString("profession",professionArray[0]));
			numberVal.setText(bundle.getString("number",""));
		}
		TextView headerText = (TextView) findViewById(R.id.headingTitle);
		headerText
				.setText(getResources().getString(R.string.addPhoneNumber));
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		findViewById(R.id.backButton).setOnClickListener(this);
		ImageView ivDone = (ImageView) findViewById(R.id.iv_right);
		ivDone.setVisibility(View.VISIBLE);
		ivDone.setImageResource(R.drawable.ic_done_white);
		ivDone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		
		// The keyboard is hidden before every click is handled; the name and number label branches
		// then show it again for their own field.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
		if (v.getId() == R.id.backButton) {
			InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm1.hideSoftInputFromWindow(nameVal.getWindowToken(), 0);
			finish();
		} else if (v == nameText) {
			nameVal.requestFocus();
			imm.showSoftInput(nameVal, InputMethodManager.SHOW_IMPLICIT);
		} else if (v == numberText) {
			numberVal.requestFocus();
			imm.showSoftInput(numberVal, InputMethodManager.SHOW_IMPLICIT);
		} else if (v == professionVal || v == professionText) {
			showAvailableProfessionTypeList();
		} else if (v.getId() == R.id.iv_right) {
			InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm1.hideSoftInputFromWindow(nameVal.getWindowToken(), 0);
			String name = nameVal.getText().toString().trim();
			String profession = professionVal.getText().toString();
			String number = numberVal.getText().toString().trim();
			// The name is checked before the number, so if both are empty only the name alert
			// appears. The profession needs no check because it always holds a value from the
			// list.
			if (name.isEmpty()) {
				showAlertMessage(getResources().getString(R.string.contactNameCannotBeEmpty));
			} else if (number.isEmpty()) {
				showAlertMessage(getResources().getString(R.string.phoneNumberEmpty));
			} else {
				mPregnancyAppDataManager.addPhoneNumber(key, name, profession,
						number);
				// The static flag is set before finishing so the phone list screen can tell that
				// data changed.
				PhoneScreen.isAddOperationDone = true;
				finish();
			}
		}else if(v == importLayout){
			
			// Request code 7 marks this contacts request; the import screen opens only when all
			// requested permissions are granted, and a denial shows the app's custom explanation
			// instead.
			requestReadContactsPermission(7, new PermissionResultListener() {
				@Override
				public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
					Intent importContactIntent = new Intent(AddPhoneNumberScreenActivity.this,ImportContactActivity.class);
					LandingScreenPhoneActivity.isDbBackupNeeded=false;
					startActivity(importContactIntent);
				}

				@Override
				public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
					PregnancyAppUtils.displayCustomPermissionMessage(mContext, new String[]{mContext.getResources().getString(R.string.contacts_permission)}, "activity");
				}
			});
			
		}
	}

	/**
	 * Shows the available profession types in a radio dialog.
	 */
	private void showAvailableProfessionTypeList() {
		// Selecting a radio option updates the profession text right away; the OK button only
		// closes the dialog.
		AlertDialogStub.displayRadioDialog(this,
				getResources().getString(R.string.babygendertitle),professionVal,professionArray,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						professionVal.setText(professionArray[which]);
					}
				},getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				});
	}

	/**
	 * Shows an alert dialog with the given message.
	 * 
	 * @param message
	 */
	private void showAlertMessage(String message) {
		// AlertDialogStub keeps the dialog in static state: the builder is set up first, show
		// displays it, and the OK handler closes it through the static dismiss call.
		AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(R.string.alert),
								message, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AlertDialogStub.dismiss();
									}
								});
		
		AlertDialogStub.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.more.phone.AddPhoneNumberScreenActivity");
		super.onStart();
	}
}
