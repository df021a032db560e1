/*
 * Lets the user type birth plan wishes, show each one as a row in a list, pick a category, and
 * save every row to the database when the done button is tapped. Wishes are typed into a text
 * field. Pressing Enter or Done on the keyboard, or tapping save, calls AddNewNameToList, which
 * inflates a row. Save then walks all rows and writes each through saveRecord under the current
 * category. The category comes from the launching intent or from the category dialog. Tapping a
 * row asks before removing it, and every click passes through a shared debounce timestamp.
 */
package com.hp.pregnancy.lite.me.birthplan;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.Locale;

public class AddWishScreen extends PregnancyActivity implements View.OnClickListener, PregnancyAppConstants {

	private LinearLayout listLinearLayout;
	private LayoutInflater layoutInflater;
	private View cells;
	private TextView cellNameTextView;
	private EditText mItemEditText;
	Typeface tfLight;
	private RelativeLayout mCategorySelectionLayout;
	private TextView mCategoryText;
	/**
	 * Incremented once per added row, so each row gets its own Integer tag; a view with a tag is
	 * what onClick treats as a list row.
	 */
	int childLayoutTag = 0;
	/**
	 * Elapsed-realtime millis of the last accepted click; starting at 0 lets the first click
	 * through.
	 */
	private long mLastClickTime = 0;

	private PregnancyAppDataManager mPregnancyAppDataManager;

	private ImageView mCancelBtn;
	private ImageView mSaveBtn;

	/**
	 * Database value stored with every saved row, kept separately from the localized label shown
	 * in mCategoryText.
	 */
	private String category;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.me.birthplan.AddWishScreen");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shopping_item);

		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// init all db operations
		initDB();
		// init all the views
		initUI();

		// Must run after initUI because mCategoryText is assigned there; extras give the shown
		// label under "Category" and the stored value under "DbCategory", otherwise the
		// Environment pair is used.
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			mCategoryText.setText(intent.getExtras().getString("Category"));
			category = intent.getExtras().getString("DbCategory");

		} else {
			mCategoryText.setText(getResources().getString(R.string.environment));
			category = "Environment";
		}

	}

	@Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.me.birthplan.AddWishScreen");
        super.onResume();


        AnalyticsManager.setScreen("Birth Plan");
    }

	/**
	 * create instance of DataBaseManager/PregnancyAppDataManager and database
	 * that will used to to the database operations
	 */
	private void initDB() {
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
	}

	/**
	 * Initialise all the views
	 */
	private void initUI() {
		tfLight = PregnancyConfiguration.getHelviticaLight(this);
		listLinearLayout = (LinearLayout) findViewById(R.id.name_list);
		TextView mHeadingText = (TextView) findViewById(R.id.headingTitle);

		// Chinese locales get a separate heading string; all others use the default one.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			mHeadingText.setText(getResources().getString(R.string.addWishnew));
		} else {
			mHeadingText.setText(getResources().getString(R.string.addWish));
		}

		mCancelBtn = (ImageView) findViewById(R.id.backButton);
		mCancelBtn.setVisibility(View.VISIBLE);
		mCancelBtn.setOnClickListener(this);

		mSaveBtn = (ImageView) findViewById(R.id.iv_right);
		mSaveBtn.setImageResource(R.drawable.ic_done_white);
		mSaveBtn.setVisibility(View.VISIBLE);
		mSaveBtn.setOnClickListener(this);

		mCategoryText = (TextView) findViewById(R.id.categoryName);

		mItemEditText = (EditText) findViewById(R.id.itemText);
		mItemEditText.setTypeface(tfLight, Typeface.ITALIC);
		mItemEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				System.out.println("actionid - " + actionId);
				boolean handled = false;
				// Done, an unspecified action or an Enter key event all add the row; returning
				// true consumes the action so the keyboard's default handling does not also run.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

					AddNewNameToList();
					handled = true;
				}
				return handled;
			}
		});

		mCategorySelectionLayout = (RelativeLayout) findViewById(R.id.categorySelectionLayout);
		mCategorySelectionLayout.setOnClickListener(this);

		ImageView mBackgroundImage = (ImageView) findViewById(R.id.backImg);
		mBackgroundImage.setImageResource(R.drawable.all_bg_blur);
	}

	/**
	 * Adds the entered text as a new row in the wish list layout.
	 */
	@SuppressLint("InflateParams")
	protected void AddNewNameToList() {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
		System.out.println("Keyboard gone.......");

		// Trimmed, so input made only of spaces adds no row, yet the field is still cleared below.
		String name = mItemEditText.getText().toString().trim();

		if (!name.isEmpty()) {

			cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
			cells.setTag(childLayoutTag);
			childLayoutTag++;
			cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
			cellNameTextView.setText(name);
			cellNameTextView.setTypeface(tfLight);
			// OR-ing keeps the paint flags already set and adds subpixel text positioning.
			cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

			ToggleButton boyGirlButton = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
			// The row layout carries a toggle that wishes do not use, so it is hidden.
			boyGirlButton.setVisibility(View.GONE);

			// Row clicks fall through to the last branch of onClick, which opens the delete
			// confirmation.
			cells.setOnClickListener(this);

			listLinearLayout.addView(cells);
		}

		mItemEditText.setText("");
	}

	@Override
	public void onClick(View v) {
		String tag;

		// Debounce: a click counts only if more than CONST_LAST_CLICK_TIME ms passed since the
		// last accepted one. With a value of 1000, clicks at 5000 and 5600 ms give one accepted
		// and one ignored, and a click at 6100 ms is accepted again.
		if ((SystemClock.elapsedRealtime() - mLastClickTime) > CONST_LAST_CLICK_TIME) {
			mLastClickTime = SystemClock.elapsedRealtime();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
			if (v == mSaveBtn) {

				// Text still in the field is turned into a row first, so a wish typed but never
				// confirmed is saved too.
				AddNewNameToList();
				if (listLinearLayout.getChildCount() > 0) {

					for (int i = 0; i < listLinearLayout.getChildCount(); i++) {
						cells = listLinearLayout.getChildAt(i);
						cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
						// Every row is saved with key 0, selected 1 and customRecord 0 under the
						// category current at save time. Rows added before a category change are
						// therefore stored under the new category as well.
						saveRecord(0, category, cellNameTextView.getText().toString(), 1, 0);

						// One analytics event is sent per saved row.
						AnalyticsManager.sendEvent("Birth Plan", "Added Plan");
					}

				}

				// The screen closes even when there were no rows to save.
				finish();
			} else if (v == mCancelBtn) {
				finish();
			} else if (v == mCategorySelectionLayout) {

				displayCategorySelection();
			} else {
				tag = v.getTag().toString();
				if (tag != null)
					displayDialog(v);
			}
		}
	}

	/**
	 * @param key
	 * @param category
	 * @param detail
	 * @param selected
	 * @param customRecord
	 * 
	 *            Method which will create the object of BirthPlan Class and add
	 *            the record to database
	 */
	public void saveRecord(int key, String category, String detail, int selected, int customRecord) {
		// The BirthPlan constructor takes category and detail first, then key, selected and
		// customRecord, an order unlike this method's parameters.
		mPregnancyAppDataManager.addBirthPlanWishList(new BirthPlan(category, detail, key, selected, customRecord));
	}

	public void displayCategorySelection() {
	    // Both arrays are read by the same index, so they must have equal length and matching
	    // order. The first holds the labels shown to the user and the second holds the values
	    // stored in the database.
	    final String []relations = getResources().getStringArray(R.array.birthPlanCategories);
	    final String []mDbTextArray = getResources().getStringArray(R.array.wish_list);
		DialogInterface.OnClickListener okListener;
		DialogInterface.OnClickListener cancelListener;

		okListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which indexes both arrays, keeping the shown label and the stored category in
				// step.
				mCategoryText.setText(relations[which]);
				category=mDbTextArray[which];

			}
		};
		cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		};

		// Shows the labels as radio choices; cancelling only dismisses, leaving the category as it
		// was.
		AlertDialogStub.displayRadioDialog(AddWishScreen.this, getResources().getString(R.string.babygendertitle), mCategoryText, relations, okListener,
				getResources().getString(R.string.ok), cancelListener);

	}

	/**
	 * Asks before deleting a row. Rows reach the database only on save, so removing one here
	 * changes only the on-screen list.
	 */
	private void displayDialog(final View view) {
		DialogInterface.OnClickListener okListener;
		DialogInterface.OnClickListener cancelListener;

		okListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				listLinearLayout.removeView(view);
				AlertDialogStub.dismiss();

			}
		};
		cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialogStub.dismiss();
			}
		};

		AlertDialogStub.getAlertDialogBuilder(AddWishScreen.this, null,
				getResources().getString(R.string.doYouWantToDelete), getResources().getString(R.string.delete),
				okListener, getResources().getString(R.string.cancel), cancelListener, true);
		AlertDialogStub.show();
	}

	@Override
	protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.me.birthplan.AddWishScreen");
        super.onStart();
	}

}
