/*
 * Activity screen where the user types shopping item names, stages each one as a row in an
 * on-screen list, picks a category, and then saves every staged row as a to-buy item. The
 * keyboard's Enter/Done action or the done icon passes the typed text to AddNewNameToList, which
 * inflates a row. Tapping a row opens a delete confirmation. The category layout opens a radio
 * dialog that sets both the visible label and the database key. Only the done icon writes to the
 * database: it goes through each remaining row via saveRecord and then closes the screen. All
 * clicks share one debounce timestamp.
 */
package com.hp.pregnancy.lite.more.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.AlertDialogStub;

public class AddShoppingItemScreen extends PregnancyActivity implements
        View.OnClickListener,PregnancyAppConstants {

	// Database category keys, in the same order as R.array.categoryNames
	private String[] mDbTextArray = { "baby care", "bottle feeding",
			"breast feeding", "changing", "clothing", "furniture", "safety",
			"sleeping", "toys", "travel", "other" };

	private EditText mItemEditText;

	private LinearLayout listLinearLayout;
	private View cells;
	private TextView mCategoryText;

	private LayoutInflater layoutInflater;
	/**
	 * Counter used as the tag of each inflated row. It only increases, so after deletions the
	 * remaining tags can have gaps; onClick only needs the tag to be present.
	 */
	int childLayoutTag = 0;
	private TextView cellNameTextView;
	/**
	 * Database category key passed to saveRecord. It comes from the DbCategory extra or from the
	 * dialog choice, and stays null if neither has set it.
	 */
	private String category ;

	private RelativeLayout mCategorySelectionLayout;
	private PregnancyAppDataManager mPregnancyAppDataManager;
	
	/**
	 * Time of the last accepted click, from SystemClock.elapsedRealtime(), in milliseconds.
	 * Starting at 0 lets the first click through.
	 */
	private long mLastClickTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.more.shopping.AddShoppingItemScreen");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shopping_item);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initDB();
		initUI();
		
		final Intent intent =  getIntent();
		// Both extras are read only when the intent carries extras. Otherwise the label keeps its
		// layout text and category is not set here.
		if(intent.getExtras() != null){
			String categoryName = intent.getExtras().get("Category").toString();
			mCategoryText.setText(categoryName);
			category = intent.getExtras().getString("DbCategory");
		}
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.more.shopping.AddShoppingItemScreen");
		super.onResume();
		AnalyticsManager.setScreen("Shopping");
		// Reset so that the first click after returning to this screen is not discarded by the
		// debounce in onClick.
		mLastClickTime = 0;
	}

	private void initDB() {
		mPregnancyAppDataManager = PregnancyAppDataManager
				.getSingleInstance(this);
	}

	private void initUI() {

		listLinearLayout = (LinearLayout) findViewById(R.id.name_list);
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		findViewById(R.id.backButton).setOnClickListener(this);
		ImageView ivDone = (ImageView) findViewById(R.id.iv_right);
		ivDone.setVisibility(View.VISIBLE);
		ivDone.setImageResource(R.drawable.ic_done_white);
		ivDone.setOnClickListener(this);
		((TextView) findViewById(R.id.headingTitle)).setText(R.string.additem);

		mCategoryText = (TextView) findViewById(R.id.categoryName);
		mItemEditText = (EditText) findViewById(R.id.itemText);
		mItemEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {

						System.out.println("actionid - " + actionId);

						// Done, IME_NULL and a hardware Enter key all stage the text. Returning
						// true consumes the action, so the IME does not handle it further.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_NULL
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							AddNewNameToList();
							return true;
						}
						return false;
					}
				});

		mCategorySelectionLayout = (RelativeLayout) findViewById(R.id.categorySelectionLayout);
		mCategorySelectionLayout.setOnClickListener(this);

	}

	/**
	 * Hides the keyboard and trims the input, for example "  bib " becomes "bib". It adds a row
	 * only when the trimmed text is non-empty, but it always clears the field.
	 */
	protected void AddNewNameToList() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
		System.out.println("Keyboard gone.......");

		  String name =mItemEditText.getText().toString().trim();
		if(!name.isEmpty()) {
			cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
			cells.setTag(childLayoutTag);
			childLayoutTag++;

			cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
			cellNameTextView.setText(name);
			final ToggleButton boyOrGirl = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
			// The row layout includes a toggle that this screen does not use, so it is hidden.
			boyOrGirl.setVisibility(View.GONE);
			// Row clicks fall through to the final else branch of onClick, which offers deletion.
			cells.setOnClickListener(this);
			listLinearLayout.addView(cells);
		}

		mItemEditText.setText("");

	}


	@Override
	public void onClick(View v) {
		// A click within CONST_LAST_CLICK_TIME milliseconds of the last accepted one is ignored
		// entirely, including the keyboard hiding.
		if((SystemClock.elapsedRealtime()-mLastClickTime)>CONST_LAST_CLICK_TIME) {
			mLastClickTime = SystemClock.elapsedRealtime();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
			if (v.getId() == R.id.iv_right) {
				// Staging the pending text first means that a name typed without pressing Enter is
				// still saved.
				AddNewNameToList();

				if (listLinearLayout.getChildCount() > 0) {

					for (int i = 0; i < listLinearLayout.getChildCount(); i++) {

						cells = listLinearLayout.getChildAt(i);
						cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);

						// Each row becomes its own record with key 0, isSelected 0, toBuy 1 and
						// isCustom 0. One analytics event is sent per saved row.
						saveRecord(0, category, cellNameTextView.getText().toString(), 0, 1, 0);
						AnalyticsManager.sendEvent("Shopping", "Added To Buy");
					}
				}

				// The screen closes even when no rows were staged, in which case nothing is saved.
				finish();

			} else if (v.getId() == R.id.backButton) {
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
				finish();

			} else if (v == mCategorySelectionLayout) {
				displayCategorySelection();
			} else {
				// Any other clickable view here is a staged row, whose tag is its counter value.
				String tag = v.getTag().toString();
				if (tag != null) {
					displayDialog(v, tag);
				}
			}
		}
	}


	/**
	 * The constructor takes toBuy before isSelected, so the arguments are reordered when they are
	 * passed on. A call such as saveRecord(0, c, d, 0, 1, 0) stores toBuy=1.
	 */
	public void saveRecord(int key, String category, String details, int isSelected, int toBuy, int isCustom) {
		Shopping obj = new Shopping(key, category, details, toBuy, isSelected, isCustom);
		mPregnancyAppDataManager.addItemShoppingList(obj);

	}

	public void displayCategorySelection() {

		final String[] relations = getResources().getStringArray(
				R.array.categoryNames);

		AlertDialogStub.displayRadioDialog(AddShoppingItemScreen.this,
				getResources().getString(R.string.babygendertitle),
				mCategoryText, relations,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The index "which" selects from both arrays, so R.array.categoryNames and
						// mDbTextArray must keep the same order and length. The choice takes
						// effect on tap, before OK is pressed.
						mCategoryText.setText(relations[which]);
						category = mDbTextArray[which];
					}
				},getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
	}

	private void displayDialog(final View view, String TagName) {
		AlertDialogStub.getAlertDialogBuilder(this, null,
				getResources().getString(R.string.doYouWantToDelete),
				getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramDialogInterface,
										int paramInt) {
						// Removing the row from the layout is enough to drop it, because the done
						// handler saves only the rows still present.
						listLinearLayout.removeView(view);
						AlertDialogStub.dismiss();
					}
				}, getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
					}
				}, true);
		AlertDialogStub.show();

	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.more.shopping.AddShoppingItemScreen");
		super.onStart();
	}

}
