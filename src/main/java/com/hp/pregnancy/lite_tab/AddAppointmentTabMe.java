/*
 * A form for creating or editing one appointment record, hosted as a child of MeScreenTab and
 * using the parent's toolbar for its done and back buttons. onCreateView runs initDB, then initUI,
 * which loads the appointment passed in the arguments, then fills the value views either from
 * those fields or from a static snapshot. The snapshot is taken by updateWeightStatus before
 * SelectWeightFragment replaces this screen, so the form survives its own view being rebuilt.
 * Pickers and dialogs write display strings into the value views. The done handler parses those
 * strings back into a MyAppointment, stores it, and adds or removes a device calendar event once
 * calendar permission is granted.
 */
package com.hp.pregnancy.lite_tab;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aress.permission.handler.PermissionResultListener;
import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.AppShortcuts_Navigation;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.readystatesoftware.viewbadger.BadgeView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddAppointmentTabMe extends PregnancyFragment implements CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener, View.OnClickListener {
	
	/**
	 * Singleton data manager set by initDB; initUI needs it for the weight unit and onClick uses
	 * it to store the appointment.
	 */
	private PregnancyAppDataManager mPregnancyAppDataManager;
	private PreferencesManager mAppPrefs;
	//Me page
	private TextView mName,mProfession,mDate,mTime,mMyWeight,mBP,mBabyHeart,mSyncCalendar;
	/**
	 * The value views hold the form's state as display strings, and onClick parses them back on
	 * save, so what the pickers write must stay parseable (for example "120/80" for blood
	 * pressure).
	 */
	private TextView mProfessionText,mDateText,mTimeText,mMyWeightText,mBPText,mBabyHeartText;
	private EditText  mNameText, mNotesText;
	private RelativeLayout  mProfessionTextLayout,mDateTextLayout,mTimeTextLayout,mMyWeightTextLayout, mBPTextLayout, mBabyHeartTextLayout;
	private ToggleButton mSyncSwitch;
	private ImageView mBackBtn, mAddItem, mDrawarToggle;
	private TextView  mHeadingText;
	
	//Appointment being edited
	private int heartRate,key;
	/**
	 * Values of the appointment being edited: date holds epoch seconds as text and is multiplied
	 * by 1000 before use, weight holds kilograms as text with "0.0" meaning none, and bp holds
	 * "high/low" with "0/0" meaning none.
	 */
	private String name,profession,date,weight,bp;
	private String notes;
	/**
	 * Normalised in initUI to lowercase "lb", "kg" or "st"; any other value is kept as returned,
	 * and setTexts then draws no weight.
	 */
	private String wtUnit;
	/**
	 * Mirrors the sync switch; it changes only through onCheckedChanged or setStaticTexts, and the
	 * switch background is always set by hand to match it.
	 */
	boolean sync;
	
	private boolean alreadyLoaded=false;
	
	//Weight selection page static strings
	private static String appName;
	private static String appProfession;
	private static String appWeight;
	private static String appBp;
	private static int appHeartRate;
	private static String appNotes;
	private static String appDate;
	private static String appTime;
	private static boolean wtFlag=true;
	private static boolean appSync=false;
	/**
	 * Set by updateWeightStatus and cleared by the next onCreateView, so the snapshot is applied
	 * to exactly one view rebuild.
	 */
	private static boolean isWeightSelected=false;
	private View view;
	/**
	 * Shared by both the blood-pressure and heart-rate dialogs; each dialog reassigns them, and
	 * its listeners read whichever pickers were assigned last.
	 */
	private NumberPicker np1, np2;
	private Typeface tfLight;
	private BadgeView mBadgeView;
	private InputMethodManager imm;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		
		// The layout is kept in a field because initUI looks up every child view through it.
		view = inflater.inflate(R.layout.add_appointment_screen, container,false);
		
		mAppPrefs = PreferencesManager.getInstance();
		
		// Keeps the soft keyboard closed when the form opens, even though the name field is
		// editable.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The order matters: initUI reads the weight unit through the data manager, and both
		// setTexts and setStaticTexts need the views and fields that initUI sets.
		initDB();
		initUI();
		// After a weight is chosen, the rebuilt view is filled from the snapshot; otherwise it is
		// filled from the appointment loaded in initUI.
		if(isWeightSelected){
			setStaticTexts();
			isWeightSelected=false;
		}
		else
			setTexts();
		
		return view;	
	}
	
	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
	
		super.onViewCreated(view, savedInstanceState);
		if(savedInstanceState==null)
		{
		if (!alreadyLoaded){
			alreadyLoaded=true;
			
		}
		}
	};
	
	private void initDB(){
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-shows the borrowed toolbar buttons each time the form becomes visible, since onStop
		// hides the back button while another screen is shown.
		mAddItem.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		mBackBtn.setVisibility(View.GONE);
	}
	
	private void initUI(){
		// Requires the parent fragment to be a MeScreenTab; the cast fails for any other parent.
		final MeScreenTab parentFrag = (MeScreenTab) getParentFragment();
		parentFrag.mTopInfoBtn.setVisibility(View.GONE);
		mHeadingText = parentFrag.mTitle;
		mAddItem = parentFrag.mIvRight;
		mBackBtn = parentFrag.mBack;
		mBadgeView = parentFrag.mBadgeView;
		parentFrag.mTopUnlockBtn.setVisibility(View.GONE);
		mDrawarToggle = parentFrag.mDrawerToggle;
		mDrawarToggle.setVisibility(View.GONE);
		if(null != mBadgeView){
			mBadgeView.hide();
		}
		// The parent's right toolbar icon becomes the done checkmark, and its clicks reach
		// onClick, which tells the buttons apart by identity.
		mAddItem.setImageResource(R.drawable.ic_done_white);
		mAddItem.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		alreadyLoaded=true;
		// Every creation starts from these blank defaults; the arguments below overwrite them only
		// when an appointment is being edited.
		bp="";
		notes="";
		date="";
		profession="";
		name="";
		// "0.0" is the value setTexts checks to leave the weight view empty.
		weight="0.0";
		key=0;
		heartRate=0;
		sync=false;
		tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
		mHeadingText.setText(this.getResources().getString(R.string.appCard));

		mName = (TextView)view.findViewById(R.id.name);
		mName.setTypeface(tfLight);
		mName.setPaintFlags(mName.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mProfession = (TextView)view.findViewById(R.id.profession);
		mProfession.setTypeface(tfLight);
		mProfession.setPaintFlags(mProfession.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mDate = (TextView)view.findViewById(R.id.date);
		mDate.setTypeface(tfLight);
		mDate.setPaintFlags(mDate.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mTime = (TextView)view.findViewById(R.id.time);
		mTime.setTypeface(tfLight);
		mTime.setPaintFlags(mTime.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mMyWeight = (TextView)view.findViewById(R.id.myWeight);
		mMyWeight.setTypeface(tfLight);
		mMyWeight.setPaintFlags(mMyWeight.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mBP = (TextView)view.findViewById(R.id.bp);
		mBP.setTypeface(tfLight);
		mBP.setPaintFlags(mBP.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mBabyHeart = (TextView)view.findViewById(R.id.babysHeart);
		mBabyHeart.setTypeface(tfLight);
		mBabyHeart.setPaintFlags(mBabyHeart.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mSyncCalendar = (TextView)view.findViewById(R.id.sync);
		mSyncCalendar.setTypeface(tfLight);
		mSyncCalendar.setPaintFlags(mSyncCalendar.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mProfessionText = (TextView)view.findViewById(R.id.professionText);
		mProfessionText.setTypeface(tfLight);
		mProfessionText.setPaintFlags(mProfessionText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);


		mDateText = (TextView)view.findViewById(R.id.dateText);
		mDateText.setTypeface(tfLight);
		mDateText.setPaintFlags(mDateText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mTimeText = (TextView)view.findViewById(R.id.timeText);
		mTimeText.setTypeface(tfLight);
		mTimeText.setPaintFlags(mTimeText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mMyWeightText = (TextView)view.findViewById(R.id.myWeightText);
		mMyWeightText.setTypeface(tfLight);
		mMyWeightText.setPaintFlags(mMyWeightText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mBPText = (TextView)view.findViewById(R.id.bpTxt);
		mBPText.setTypeface(tfLight);
		mBPText.setPaintFlags(mBPText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mBabyHeartText = (TextView)view.findViewById(R.id.babysHeartTxt);
		mBabyHeartText.setTypeface(tfLight);
		mBabyHeartText.setPaintFlags(mBabyHeartText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		
		mNameText = (EditText)view.findViewById(R.id.nameEditText);
		mNameText.setTypeface(tfLight);
		mNameText.setPaintFlags(mNameText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		mNotesText = (EditText)view.findViewById(R.id.notesEditText);
		mNotesText.setTypeface(tfLight);
		mNotesText.setPaintFlags(mNotesText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		
		mProfessionTextLayout = (RelativeLayout)view.findViewById(R.id.secondAddAppointmentLayout);
		mProfessionTextLayout.setOnClickListener(this);
		
		mDateTextLayout = (RelativeLayout)view.findViewById(R.id.thirdAddAppointmentLayout);
		mDateTextLayout.setOnClickListener(this);
		
		mTimeTextLayout = (RelativeLayout)view.findViewById(R.id.fourthAddAppointmentLayout);
		mTimeTextLayout.setOnClickListener(this);
		
		mMyWeightTextLayout = (RelativeLayout)view.findViewById(R.id.fifthAddAppointmentLayout);
		mMyWeightTextLayout.setOnClickListener(this);
		
		mBPTextLayout = (RelativeLayout)view.findViewById(R.id.sixthAddAppointmentLayout);
		mBPTextLayout.setOnClickListener(this);
		
		mBabyHeartTextLayout = (RelativeLayout)view.findViewById(R.id.seventhAddAppointmentLayout);
		mBabyHeartTextLayout.setOnClickListener(this);
		
		mSyncSwitch = (ToggleButton)view.findViewById(R.id.syncSwitch);
		mSyncSwitch.setOnCheckedChangeListener(this);
		wtUnit=PregnancyAppUtils.getWeightUnit(mPregnancyAppDataManager);
		// Lowercases the stored unit so the later switch and equalsIgnoreCase checks compare
		// against fixed strings.
		switch(wtUnit.toLowerCase()){
		case "lb": wtUnit="lb";break;
		case "kg": wtUnit="kg";break;
		case "st": wtUnit="st";break;
		}
		Bundle bundle = getArguments();
		// A non-empty arguments bundle is taken to hold the appointment being edited under
		// "MY_APPOINTMENTS_MODEL".
		if(bundle != null && !bundle.isEmpty()){
			MyAppointment listItem = (MyAppointment) bundle.getSerializable("MY_APPOINTMENTS_MODEL");
			name=listItem.getName();
			profession=listItem.getProfession();
			date=listItem.getDate();
			notes= listItem.getNote();
			// Builds the "high/low" form that the save path splits on "/"; a stored 0 and 0 give
			// "0/0", which setTexts leaves undisplayed.
			bp=listItem.getBloodHigh()+"/"+listItem.getBloodLow();
			heartRate=listItem.getHeartRate();
			// Weight is kept in kilograms as text, for example 72.5 becomes "72.5", and converted
			// for display in setTexts.
			weight=String.valueOf(listItem.getWeightKg());
			sync=listItem.getSync();
			key=listItem.getKey();
		}
	}
	
	private void setStaticTexts(){
			// Restores each value view exactly as captured, including empty ones, so defaults from
			// setTexts are not reapplied.
			mNameText.setText(appName);
			mProfessionText.setText(appProfession);
			mMyWeightText.setText(appWeight);
			mBPText.setText(appBp);
			mBabyHeartText.setText(appHeartRate==0 ? "" : String.valueOf(appHeartRate));
			if (appSync) {//sync with calendar
				mSyncSwitch.setBackgroundResource(R.drawable.switchyes);
			}else{
				mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
			}
			// The sync flag is reassigned because the rebuilt fragment starts with sync false from
			// initUI; the switch background above is set to match it.
			sync=appSync;
			mDateText.setText(appDate);
			mTimeText.setText(appTime);
			mNotesText.setText(appNotes);
	
	}

	public void setTexts(){

			// An empty name leaves the name field blank for a new appointment.
			if(name.length() != 0){
				mNameText.setText(name);
			}
			// A new appointment without a profession shows the default doctor label.
			if(profession.length() == 0){
				mProfessionText.setText(getResources().getString(R.string.doctor));
			}else{
				mProfessionText.setText(profession);
			}

			if(!weight.equals("0.0")){
				// Converts the stored kilograms for display. For kg the text is cut to five
				// characters, for example "72.123456" becomes "72.12", and its dot is shown as a
				// comma. For lb the value goes through kgToLbs, and for st through kgToStones.
				switch (wtUnit) {
					case "lb":
						mMyWeightText.setText(PregnancyAppUtils.replaceDotWithComma(PregnancyAppUtils.kgToLbs(weight)) + " " + getResources().getString(R.string.unit_lbs));
						break;
					case "kg":
						if (weight.length() > 5)
							weight=weight.substring(0,5);
					mMyWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weight) + " " + getResources().getString(R.string.kg));
					break;
				case "st":
					mMyWeightText.setText(PregnancyAppUtils.kgToStones(weight) + " " + getResources().getString(R.string.unit_lbs));
					break;
				}
			}
			
			if(!bp.equals("0/0")){
				mBPText.setText(String.valueOf(bp));
			}
			if(heartRate != 0){
				mBabyHeartText.setText(String.valueOf(heartRate));
			}
			if(sync){
				mSyncSwitch.setBackgroundResource(R.drawable.switchyes);
			}else{
				mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
			}

			// A new appointment defaults to the current date and time.
			if(date.length() == 0){
				SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault());
				String currentDateandTime = sdf.format(new Date());
				mDateText.setText(currentDateandTime);

				String locale = "";
				try {
					locale = this.getResources().getConfiguration().locale.toString();
				} catch (Exception ex) {
					locale = Locale.getDefault().toString();
				}
				SimpleDateFormat sdfTime;
				// Uses a 12-hour clock unless the device uses 24-hour time or the locale string
				// starts with "fi". onClick, addEvent and displayTimePicker repeat the same rule
				// so the time text they parse matches the text written here.
				if (!DateFormat.is24HourFormat(getActivity()) && !locale.startsWith("fi"))
					sdfTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
				else
					sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
				mTimeText.setText(sdfTime.format(new Date()));

			}else{

			Calendar cal = Calendar.getInstance();
			// The stored date is in seconds, so "1500000000" becomes 1500000000000 milliseconds.
			cal.setTimeInMillis(Long.parseLong(date) * 1000);

				SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault());
				mDateText.setText(sdf.format(cal.getTime()));

				String locale = "";
				try {
					locale = this.getResources().getConfiguration().locale.toString();
				} catch (Exception ex) {
					locale = Locale.getDefault().toString();
				}
				SimpleDateFormat sdfTime;
				if (!DateFormat.is24HourFormat(getActivity()) && !locale.startsWith("fi"))
					sdfTime = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
				else
					sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
				mTimeText.setText(sdfTime.format(cal.getTime()));
			}

			if(notes.length() > 0){
				mNotesText.setText(notes);
			}

	}

	@Override
	public void onClick(final View v) {
		// Done button: validates, converts the value views back to stored units, saves, handles
		// the calendar, then leaves the screen.
		if(v == mAddItem){
			imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
			// A name that is empty or only whitespace shows an alert and saves nothing.
			if(mNameText.getText().toString().trim().length() == 0){
				displayAlertDialog(getResources().getString(R.string.alertDialogTitle),getResources().getString(R.string.appointmentName),getResources().getString(R.string.ok));
			}else{
				final String dbDate = mDateText.getText().toString();
				// The shown date is parsed with the localized pattern and rebuilt as yyyy-MM-dd
				// for storage.
				Calendar cal = PregnancyAppUtils.getCalendarFromLocalDate(dbDate, getString(R.string.dd_mm_yyyy_dash));
				String dbDateStr = PregnancyAppUtils.ConstructDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), "yyyy-MM-dd");
				SimpleDateFormat formatter;
				String locale = "";
				try {
					locale = this.getResources().getConfiguration().locale.toString();
				} catch (Exception e) {
					locale = Locale.getDefault().toString();
				}
				if (!DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) && !locale.startsWith("fi"))
					formatter = new SimpleDateFormat("hh:mm a");
				else 
					formatter = new SimpleDateFormat("HH:mm");
				
				Date date = null;
				SimpleDateFormat sfm = new SimpleDateFormat("HH:mm");
				// Falls back to the raw time text. When parsing succeeds the time is normalised to
				// 24-hour form, so "02:30 PM" becomes "14:30" and the stored value is the
				// yyyy-MM-dd date, "_", then "14:30".
				String insertdate = dbDateStr+"_"+mTimeText.getText();
				try {
					
					date=formatter.parse(mTimeText.getText()+"");
					insertdate = dbDateStr+"_"+sfm.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				int insertBloodLow = 0;
				int insertBloodHigh =0;
				int insertHeartRate =0;
				Double insertWeight=0.0;

				// The text comes from the picker or from the loaded record as "high/low", so index
				// 0 is the high value and index 1 is the low value.
				if(mBPText.getText().toString().length()>0){
					String[] split = mBPText.getText().toString().split("/");
					insertBloodHigh=Integer.valueOf(split[0]);
					insertBloodLow=Integer.valueOf(split[1]);
				}
				// Weight is turned back into kilograms by unit. For lb the whole text is passed to
				// lbsToKgConversionWithoutRound. For kg the first space-separated token is used.
				// Otherwise the tokens at index 0 and index 2 are passed to stonesToLbs and then
				// converted.
				String weight = PregnancyAppUtils.replaceCommaWithDot(mMyWeightText.getText().toString());
				if(weight.length()>0){
					if(wtUnit.equalsIgnoreCase("lb")) {
						insertWeight = Double.valueOf(PregnancyAppUtils.lbsToKgConversionWithoutRound(weight));
					}else{
						if(wtUnit.equalsIgnoreCase("kg")) {
							String[] split = weight.split(" ");
							insertWeight = Double.valueOf(split[0]);
						}
						else{
							String[] split = weight.split(" ");
							insertWeight = Double.valueOf(PregnancyAppUtils.lbsToKgConversionWithoutRound(PregnancyAppUtils.stonesToLbs(split[0], Integer.parseInt(split[2]))));
						}
					}
				}
				if (mBabyHeartText.getText().toString().length() > 0) {
					insertHeartRate = Integer.valueOf(mBabyHeartText.getText().toString());
				}

				// A key of 0 is used for a new appointment, because initUI sets it; an edited
				// appointment keeps its loaded key.
				final MyAppointment appointment = new MyAppointment(key,
						mNameText.getText().toString(),
						mProfessionText.getText().toString(),
						insertdate,
						insertBloodLow,
						insertBloodHigh,
						insertHeartRate,
						insertWeight,
						mNotesText.getText().toString(),
						sync,0);

				// The record is stored before any calendar work, so a denied permission still
				// leaves the appointment saved.
				mPregnancyAppDataManager.addAppointment(appointment);
					// With sync on, the calendar event is written only after both calendar
					// permissions are granted; a denial does nothing more.
					if(sync){
						((LandingScreenPhoneActivity) getActivity()).requestListOfPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5, new PermissionResultListener() {
							@Override
							public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
								addEvent();
							}
							@Override
							public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {}
						});
					} else {
						// name is non-empty only when an existing appointment was loaded from the
						// arguments. Turning sync off then deletes the device calendar event with
						// the originally loaded name and start time, not the edited ones.
						if(name.length() > 0) {
							((LandingScreenPhoneActivity) getActivity()).requestListOfPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5, new PermissionResultListener() {
								@Override
								public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
									// Checks for a detached fragment, since the permission result
									// can arrive after this screen has been popped.
									if(getActivity() != null) {
										getActivity().getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "title=? AND dtstart=?", new String[]{name, String.valueOf(Long.parseLong(AddAppointmentTabMe.this.date) * 1000)});
									}
								}
								@Override
								public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {}
							});
						}
					}
					// When the shortcut navigation flag is set, it is cleared and the activity
					// handles back; otherwise this screen is popped from its fragment back stack.
					if(AppShortcuts_Navigation.getInstance().isHandleTabNavigation()) {
						AppShortcuts_Navigation.getInstance().setHandleTabNavigation(false);
						((LandingScreenPhoneActivity) getActivity()).onBackPressed();
					}

					else
						getFragmentManager().popBackStack();//return to appointments screen

			}

		}else if(v == mBackBtn){
			imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
			// Leaves without saving, by the same two routes as the done button. The plain pop also
			// restores the drawer toggle and badge that initUI hid.
			if(AppShortcuts_Navigation.getInstance().isHandleTabNavigation()) {
				AppShortcuts_Navigation.getInstance().setHandleTabNavigation(false);
				((LandingScreenPhoneActivity) getActivity()).onBackPressed();
			}
			else {
				getParentFragment().getChildFragmentManager().popBackStack();
                mDrawarToggle.setVisibility(View.VISIBLE);
				if(null != mBadgeView){
					mBadgeView.show();
				}
			}
		}else if(v == mProfessionTextLayout){
			imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
			displayProfessions();

		}else if(v == mDateTextLayout){
			displayDatePicker();
		}else if(v == mTimeTextLayout){
			displayTimePicker();
		}else if(v == mMyWeightTextLayout){
			imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);

			// Opens the weight chooser. For lb and kg only the number before the first space is
			// passed, so "72,5 kg" becomes "72,5"; other units pass the whole text. The replace
			// transaction destroys this view, so the form is carried across by updateWeightStatus
			// and the static snapshot.
			SelectWeightFragment selectWeightFragment = new SelectWeightFragment();
			Bundle bundle=new Bundle();
			String weight=mMyWeightText.getText().toString();
			if(weight.length()==0)
				weight="";
			else{
				if(wtUnit.equalsIgnoreCase("lb") || wtUnit.equalsIgnoreCase("kg")) {
						String[] split = weight.split(" ");
						weight = split[0];
				}
			}
			bundle.putString("Weight", weight);
			selectWeightFragment.setArguments(bundle);
			FragmentTransaction fragTransaction = getFragmentManager()
					.beginTransaction();
			fragTransaction.replace(R.id.detailFragmentMe, selectWeightFragment,
					"Select Weight");
			fragTransaction.addToBackStack("Select Weight");// add to backstack
			fragTransaction.commit();
					
		}else if(v == mBPTextLayout){
			showBpPicker();
		
		}else if(v == mBabyHeartTextLayout){
			heartRatePicker();
			
		}
	}

	/**
	 * Needs calendar permission and the date and time views. It picks the first calendar row
	 * returned, builds a one-hour event from the shown date and time, and adds an alert reminder
	 * to it.
	 */
	public void addEvent(){
		// The event with the originally loaded name and start time is deleted before the insert.
		// Re-saving with sync on therefore replaces it rather than adding a second one.
		if(name.length() > 0){
			getActivity().getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "title=? AND dtstart=?", new String[]{name, String.valueOf(Long.parseLong(date) * 1000)});
		}
		// Run query
		Cursor cur;
		ContentResolver cr = getActivity().getContentResolver();
		Uri uri = CalendarContract.Calendars.CONTENT_URI ;
		String selection = null;
		String[] selectionArgs = null;
		String[] projection = null;
		// With no projection or selection, all calendars are returned; if there are none,
		// moveToFirst fails and no event is written.
		cur = cr.query(uri, projection, selection, selectionArgs, null);

		Calendar calFrom = Calendar.getInstance();
		// The localized date is rewritten as dd-MM-yyyy and joined to the shown time, so it
		// matches one of the two fixed patterns chosen below.
		String calendarDate = stringToText(mDateText.getText().toString()) + " " + mTimeText.getText().toString();

	 	String locale = "";
    	try{
    		locale = this.getResources().getConfiguration().locale.toString();
    	}catch(Exception ex){
    		locale = Locale.getDefault().toString();
    	}
    	String dateFormat;
        if (DateFormat.is24HourFormat(getActivity()) || locale.startsWith("fi"))
        	dateFormat = "dd-MM-yyyy HH:mm";
        else
        	dateFormat = "dd-MM-yyyy hh:mm aa"; 

    	long startMillis = DateTimeUtils.getCalendarFromLocalDate(getActivity(), calendarDate, dateFormat).getTimeInMillis();

		// One hour is 60 * 60 * 1000 = 3,600,000 milliseconds after the start.
		long endMillis = (startMillis + (60 * 60 * 1000));


		if (cur.moveToFirst()) {
			long calendarID = cur.getLong(cur
					.getColumnIndex(CalendarContract.Calendars._ID));
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, calendarID);
			values.put(CalendarContract.Events.TITLE, mNameText.getText()
					.toString());

			// The description is built from the calendarDesc string resource, filled with the
			// profession and notes.
			values.put(CalendarContract.Events.DESCRIPTION, this
					.getResources().getString(R.string.calendarDesc,
							mProfessionText.getText().toString(),mNotesText.getText().toString()));

			values.put(CalendarContract.Events.DTSTART, startMillis);

			values.put(CalendarContract.Events.DTEND, endMillis);

			Calendar cal = Calendar.getInstance();

			values.put(CalendarContract.Events.EVENT_TIMEZONE, cal.getTimeZone()
					.getID());
			values.put(CalendarContract.Events.HAS_ALARM, 1); // 0 for false, 1 for true

			Uri uri1 = getActivity().getContentResolver().insert(
					CalendarContract.Events.CONTENT_URI, values);
			uri_base = uri1;
			// The new event's row id is read from the URI the insert returned, to link the
			// reminder row to it.
			long eventID = ContentUris.parseId(uri1);
			ContentValues reminders = new ContentValues();
			reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
			reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			// A reminder of zero minutes uses an alert that fires at the event's start time.
			reminders.put(CalendarContract.Reminders.MINUTES, 0);
			uri1 = getActivity().getContentResolver().insert(
					CalendarContract.Reminders.CONTENT_URI, reminders);

		}// end of default calendar
	}
	
	private Uri uri_base ;
	
	/*
	 * Common Alert Dialog For All
	 */
	private void displayAlertDialog(String title,String msg,String positiveButtonText){
		// Builds and shows a single-button alert through AlertDialogStub's shared dialog; the
		// button only dismisses it.
		AlertDialogStub.getAlertDialogBuilder(getActivity(), title, msg, positiveButtonText,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialogStub.dismiss();
			}
		});
		AlertDialogStub.show();
	}
	
	/*
	 * Professions
	 */
	private void displayProfessions(){
		
    	// Each radio tap writes its profession into the view at once, and OK only closes the
    	// dialog, so no step reverts a choice.
    	final String[] professions = getResources().getStringArray(R.array.professionNames);
		
    	DialogInterface.OnClickListener radioButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mProfessionText.setText(professions[which]);
			}
		};
		
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		AlertDialogStub.displayRadioDialog(getActivity(), this.getResources().getString(R.string.babygendertitle), mProfessionText, professions, radioButtonListener,
				this.getResources().getString(R.string.ok),positiveListener);
		
		AlertDialogStub.show();
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The decision is based on the sync field, not on isChecked. When sync is off, it turns on
		// only after both calendar permissions are granted, and a denial shows the permission
		// message and keeps it off. When sync is on, it turns off at once without asking.
		if(!sync){
			((LandingScreenPhoneActivity) getActivity()).requestListOfPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5, new PermissionResultListener() {
				@Override
				public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
					sync=true;
					mSyncSwitch.setBackgroundResource(R.drawable.switchyes);
				}
				@Override
				public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
					PregnancyAppUtils.displayCustomPermissionMessage(getActivity(), new String[]{getActivity().getResources().getString(R.string.calendar_permission)}, "fragment");
					mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
					sync=false;
				}
			});
		}else{
			mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
			sync=false;
		}
	}

	
	private void displayDatePicker(){
		// The picker opens at the shown date, or at today if the view is empty. Months are
		// zero-based both from Calendar and in onDateSet, so they pass straight through to
		// ConstructDate.
		String selectedDate  =mDateText.getText().toString();
		int mYear;
		int mMonth;
		int mDay;
		if(selectedDate.length() == 0){//set date to current date if date's never set
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		}else{
			Calendar cal = DateTimeUtils.getCalendarFromLocalDate(selectedDate, getString(R.string.dd_mm_yyyy_dash));
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DAY_OF_MONTH);
			mYear = cal.get(Calendar.YEAR);
		}

		// The dialog is kept in the application delegate's dpDate field instead of in this
		// fragment.
		PregnancyAppDelegate.getInstance().dpDate = new DatePickerDialog();
		PregnancyAppDelegate.getInstance().dpDate.initialize(new  DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, monthOfYear, dayOfMonth, 0, 0,0);
				mDateText.setText(DateTimeUtils.ConstructDate(dayOfMonth, monthOfYear, year, getString(R.string.dd_mm_yyyy_dash)));
			}
		},mYear, mMonth, mDay);
		PregnancyAppDelegate.getInstance().dpDate.show(getActivity().getFragmentManager(), "datepicker");
	}
	
	private void displayTimePicker(){
		// The current time text is parsed with the same 12/24-hour rule used to write it. On a
		// parse failure the hour and minute stay 0, so the picker opens at 00:00.
		String selectedTime  =mTimeText.getText().toString();
		int hour,minute;
		hour=minute=0;
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
		String locale = "";
    	try{
    		locale = this.getResources().getConfiguration().locale.toString();
    	}catch(Exception ex){
    		locale = Locale.getDefault().toString();
    	}
        
       if(DateFormat.is24HourFormat(getActivity())||locale.startsWith("fi"))
			sdf = new SimpleDateFormat("HH:mm");
		try {
			Date dt=sdf.parse(selectedTime);
			Calendar cal=Calendar.getInstance();
			cal.setTime(dt);
			hour=cal.get(Calendar.HOUR_OF_DAY);
			minute=cal.get(Calendar.MINUTE);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Boolean is24=false;
		if(DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance())||locale.startsWith("fi"))
			is24=true;
		TimePickerDialog tp=new TimePickerDialog();
		tp.initialize(new  TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePickerDialog timePickerView, int hourOfDay, int minute, int second) {
				Calendar c=Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, hourOfDay);
				c.set(Calendar.MINUTE, minute);
				SimpleDateFormat formatter;
				String locale = "";
		    	try{
		    		locale = AddAppointmentTabMe.this.getResources().getConfiguration().locale.toString();
		    	}catch(Exception ex){
		    		locale = Locale.getDefault().toString();
		    	}
		    	 
		       // The picked time is written back in the display format that the save path and
		       // addEvent parse.
		       if(DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance())||locale.startsWith("fi"))
					formatter = new SimpleDateFormat("HH:mm");
				else
					formatter = new SimpleDateFormat("hh:mm a");
				mTimeText.setText(formatter.format(c.getTime()));
			}
			
		}, hour, minute, 0,is24);
		tp.show(getActivity().getFragmentManager(), "timepicker");
	}
	
	public void showBpPicker(){
		LayoutInflater li = LayoutInflater.from(getActivity());
		View view = li.inflate(R.layout.bloodpressure_picker,null);
		String title = getResources().getString(R.string.bp);
		np1=(NumberPicker)view.findViewById(R.id.numberPicker1);
		// Both values are limited to 1..299 without wrapping; the dialog opens at the current
		// "high/low" text or at 120/80.
		np1.setMaxValue(299);
		np1.setMinValue(1);
		np1.setWrapSelectorWheel(false);
		np1.setOnValueChangedListener(this);
			 
		np2=(NumberPicker)view.findViewById(R.id.numberPicker2);
		np2.setMaxValue(299);
		np2.setMinValue(1);
		np2.setWrapSelectorWheel(false);
		np2.setOnValueChangedListener(this);
		if(mBPText.getText().toString().length()>0){	
			String[] split = mBPText.getText().toString().split("/");
			np1.setValue(Integer.valueOf(split[0]));
			np2.setValue(Integer.valueOf(split[1]));
		}else{
			np1.setValue(120);
			np2.setValue(80);
		}
		
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Focus is cleared before reading, so a value typed into a picker's text field is
				// committed first. Done writes "high/low"; cancel leaves the text unchanged.
				np1.clearFocus();
				np2.clearFocus();
				mBPText.setText(String.valueOf(np1.getValue())+"/"+String.valueOf(np2.getValue()));
				AlertDialogStub.dismiss();
			}
		};
		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				np1.clearFocus();
				np2.clearFocus();
				AlertDialogStub.dismiss();
			}
		};
		AlertDialogStub.numberPickerDialog(getActivity(), title,view,getResources().getString(R.string.done),positiveListener,getResources().getString(R.string.backCancel),negativeListener,false).show();
		
	}
		
	public void heartRatePicker(){
		LayoutInflater li = LayoutInflater.from(getActivity());
		View view = li.inflate(R.layout.heartrate_picker,null);
		Button button = (Button)view.findViewById(R.id.done);
		String title = getResources().getString(R.string.babysHeart);
		np1=(NumberPicker)view.findViewById(R.id.numberPicker1);
		// A single picker limited to 1..299, opening at the shown heart rate or at 130.
		np1.setMaxValue(299);
		np1.setMinValue(1);
		np1.setWrapSelectorWheel(false);
		np1.setOnValueChangedListener(this);
		
		if(mBabyHeartText.getText().toString().length()>0){
			np1.setValue(Integer.valueOf(mBabyHeartText.getText().toString()));
		}else{
			np1.setValue(130);
		}
		
		np1=(NumberPicker)view.findViewById(R.id.numberPicker1);
		np1.setMaxValue(299);
		np1.setMinValue(1);
		np1.setWrapSelectorWheel(false);
		np1.setOnValueChangedListener(this);
		if(mBabyHeartText.getText().toString().length()>0){
			np1.setValue(Integer.valueOf(mBabyHeartText.getText().toString()));
		}else{
			np1.setValue(130);
		}
		
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				np1.clearFocus();
				// Done writes the picked value as plain digits, which is the form onClick and
				// updateWeightStatus parse as an integer.
				mBabyHeartText.setText(String.valueOf(np1.getValue()));
				AlertDialogStub.dismiss();
			}
		};
		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				np1.clearFocus();
				AlertDialogStub.dismiss();		
			}
		};
		AlertDialogStub.numberPickerDialog(getActivity(), title,view,getResources().getString(R.string.done),positiveListener,getResources().getString(R.string.backCancel),negativeListener,false).show();
		
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

	}

	public void updateWeightStatus(final String weightTextData){
		// Captures every value view plus the newly chosen weight text into the static snapshot and
		// sets the flag, so the next onCreateView restores the form. An empty heart rate is stored
		// as 0, which setStaticTexts shows as blank.
		isWeightSelected = true;	
		appName=mNameText.getText().toString();
		appProfession=mProfessionText.getText().toString();
		appWeight=weightTextData;
		appBp=mBPText.getText().toString();
		appHeartRate=(mBabyHeartText.getText().toString().trim().length() == 0 ? 0 :Integer.parseInt(mBabyHeartText.getText().toString()));
		appNotes=mNotesText.getText().toString();
		appDate=mDateText.getText().toString();
		appTime=mTimeText.getText().toString();
		appSync=sync;
	}

	/**
	 * Contract for handing the chosen weight text back to the add-appointment screen;
	 * updateWeightStatus takes the same kind of string.
	 */
	public interface OnClickUpdateInterface {

		void updateAddAppointmentFragment(String weightText);
	}

	/**
	 * Converts a date shown in the localized dd_mm_yyyy_dash format
	 * to dd-MM-yyyy
	 * @param time
	 *date string in the localized dd_mm_yyyy_dash format
	 */
	private String stringToText(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		Date localTime = null;
		try {
			localTime = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The output always uses the fixed dd-MM-yyyy pattern that addEvent expects, whatever the
		// localized pattern is.
		return sdf.format(localTime.getTime());
	}
	
}
