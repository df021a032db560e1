package com.hp.pregnancy.lite.more.hospitalbag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyConfiguration;

public class AddHospitalBagItemScreen extends PregnancyActivity implements View.OnClickListener, PregnancyAppConstants {
	private EditText mItemEditText;
	private LayoutInflater layoutInflater;
	private ImageView mCancelBtn, mSaveBtn;
	private LinearLayout listLinearLayout;
	private RelativeLayout mCategorySelectionLayout;
	private TextView mCategoryText;
	private View cells;
	private TextView cellNameTextView; 
	Typeface tfLight; 
	private PregnancyAppDataManager mPregnancyAppDataManager;
	private String category;
	/**
	 * Entries line up by index with R.array.hospitalBagCategories, since the picker's "which"
	 * index selects both the label shown and the key stored; reordering either array alone stores
	 * the wrong category.
	 */
	private String[] mDbTextArray={"mum","partner","baby"};
	int childLayoutTag=0;
	private long mLastClickTime=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.more.hospitalbag.AddHospitalBagItemScreen");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shopping_item);

		//keyboard is always on hide mode until user click
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//create  layout Inflator to inflate the UI view
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initDB();
		initUI();
		Intent i = getIntent();
		// The label and the stored key arrive as separate extras; without extras, category stays
		// unset until the picker is used.
		if(i.getExtras()!=null)
		{
			mCategoryText.setText(i.getExtras().getString("Category"));
			category = i.getExtras().getString("DbCategory"); 
		}
	}
	
	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.more.hospitalbag.AddHospitalBagItemScreen");
		super.onResume();
		AnalyticsManager.setScreen("Hospital Bag");
		// Resetting to 0 lets the first click after returning to the screen always pass the
		// debounce check.
		mLastClickTime=0;
	}
	
	//initialize db method
	private void initDB()
	{
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
	}
	private void initUI()
	{
		tfLight = PregnancyConfiguration.getHelviticaLight(this);
		//taking a linear layout as container in which every new item from edittext will be added
		listLinearLayout = (LinearLayout) findViewById(R.id.name_list);
		mCancelBtn = (ImageView)findViewById(R.id.backButton);
		mCancelBtn.setVisibility(View.VISIBLE);
		mCancelBtn.setOnClickListener(this);
		mSaveBtn =(ImageView)findViewById(R.id.iv_right);
		mSaveBtn.setImageResource(R.drawable.ic_done_white);
		mSaveBtn.setVisibility(View.VISIBLE);
		mSaveBtn.setOnClickListener(this);

		TextView heading = (TextView)findViewById(R.id.headingTitle);
		heading.setText(R.string.add_hospital_bag);

		//taking a text view for drop down
		mCategoryText=(TextView)findViewById(R.id.categoryName);
		mCategoryText.setTypeface(tfLight);
		mCategoryText.setPaintFlags(mCategoryText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);

		//taking edit text in view..where user enters item name
		mItemEditText=(EditText)findViewById(R.id.itemText);

		mItemEditText.setTypeface(tfLight,Typeface.ITALIC);
		mItemEditText.setPaintFlags(mItemEditText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
		//adds the entered item when the keyboard's done or enter key is pressed
		mItemEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) 
			{
				System.out.println("actionid - "+actionId);
				// The key code is read only when the action is neither DONE nor IME_NULL, because
				// the || checks stop at the first match, and only when there is a key event.
				if(actionId==EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_NULL||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					AddNewNameToList();
					return true;
				}
				return false;
			}
		});
		//add on click listener for category selection layout
		mCategorySelectionLayout=(RelativeLayout)findViewById(R.id.categorySelectionLayout);
		mCategorySelectionLayout.setOnClickListener(this); 	

	}

	protected void AddNewNameToList()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
		System.out.println("Keyboard gone.......");
		
		String name=mItemEditText.getText().toString();
		// check if name is not empty
		if(!name.trim().isEmpty())
		{
			cells=layoutInflater.inflate(R.layout.custom_add_name_list_item, null);

			//set an unique tag for every view to identify them later
			cells.setTag(childLayoutTag);
			// The counter only grows, so a tag is never reused after its row is deleted.
			childLayoutTag++;
			//display value on cell text view
			cellNameTextView=(TextView)cells.findViewById(R.id.favourite_name_title);

			//add name into to textview
			cellNameTextView.setText(name.trim());
			cellNameTextView.setTypeface(tfLight);
			cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
			
			//we do not need togglbtn for this page but xml been used is of baby name page we are hiding the toggle
			
			ToggleButton toggleBtnBabyGender =(ToggleButton)cells.findViewById(R.id.itemBoyOrGirl);
			// The row layout is shared with another list, so its gender toggle is hidden here.
			toggleBtnBabyGender.setVisibility(View.GONE);
				
			//setting onclick listener of cell views 
			cells.setOnClickListener(this);

			//add all views into the main layout
			listLinearLayout.addView(cells);

		}
		//make the etitText empty after entering value into it
		mItemEditText.setText("");
	}


	@Override
	public void onClick(View view) {
		// Clicks that arrive within CONST_LAST_CLICK_TIME of the last accepted click are ignored,
		// which stops a double tap from saving the rows twice.
		if (SystemClock.elapsedRealtime()-mLastClickTime > CONST_LAST_CLICK_TIME) {
			mLastClickTime = SystemClock.elapsedRealtime();
	
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);

			if(view==mSaveBtn)
			{
				// Text still in the field is added as a row first, so Save persists it without an
				// enter press.
				AddNewNameToList();
				// Every row still in the container is saved, in display order, as an active custom
				// item with a date of 0.
				if(listLinearLayout.getChildCount()>0)
				{
					for(int i=0;i<listLinearLayout.getChildCount();i++)
					{
						cells=listLinearLayout.getChildAt(i);
		
						cellNameTextView=(TextView)cells.findViewById(R.id.favourite_name_title);
						saveRecord(0, category, cellNameTextView.getText().toString(), 1, 1);
						// One analytics event is sent per saved row, not per Save press.
						AnalyticsManager.sendEvent("Hospital Bag","Added Item");
					}
				}
				// Finishes even with no rows, so Save on an empty screen just closes it.
				finish();
			}
			else if(view==mCancelBtn)
			{
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
				finish();
			}
	
			else if(view==mCategorySelectionLayout)
			{
				displayCategorySelection();
			}
	
			else
			{
				// Rows are the only other views registered with this listener, and each one
				// carries its counter tag.
				String tagName = view.getTag().toString();
				if(tagName!=null)
				{
					displayDialog(view,tagName);
				}
	
			}
		}
	}


	//Entering values into database  
	public void saveRecord(int dateInMilllis,String category,String itemName,int isActive, int IsCustomRecord)
	{
		// Call to SaveHosptialBagItem Database API
		HospitalBag hospitalBag = new HospitalBag(category,itemName,dateInMilllis,isActive,IsCustomRecord);
		mPregnancyAppDataManager.addItemHospitalBagList(hospitalBag);
	}

	// This method shows a dialog for choosing the category of the new items
	public void displayCategorySelection()
	{
		final String[] hospitalBagCategory = getResources().getStringArray(R.array.hospitalBagCategories);
		
		AlertDialogStub.displayRadioDialog(AddHospitalBagItemScreen.this,
				getResources().getString(R.string.babygendertitle), mCategoryText,
				hospitalBagCategory, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCategoryText.setText(hospitalBagCategory[which]);
							// Only the stored key comes from this array; the visible text comes
							// from the resource array at the same index.
							category = mDbTextArray[which];
					}
				}, getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

	}
	
	/*
	 * This method creates a dialog box which asks whether a row of the list should be deleted.
	 * @mView represents the row
	 */
	private void displayDialog(final View mView, String tag) {

		getResources().getStringArray(R.array.deleteOption);
		AlertDialogStub.getAlertDialogBuilder(
				AddHospitalBagItemScreen.this,
				null,
				getResources().getString(
						R.string.doYouWantToDelete),
						getResources().getString(
								R.string.delete),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Removing the row also drops it from what Save will
										// persist.
										listLinearLayout.removeView(mView);
										AlertDialogStub.dismiss();

									}
								},getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AlertDialogStub.dismiss();
									}
								}, true);
		AlertDialogStub.show();
	}
	
	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.more.hospitalbag.AddHospitalBagItemScreen");
		super.onStart();
	}
	
}
