/*
 * Lists the device contacts that have a phone number, sorted by name, with a header row before
 * each first letter. The list also has a search box that filters it and a side strip of letters
 * for jumping to a section. Once read-contacts permission is granted, the contacts are fetched,
 * sorted ignoring case, interleaved with header rows and given to a new adapter. Each time the
 * window gains focus, letter ranges are rebuilt from the adapter and drawn on the strip; touches
 * and scrolls on the strip store a Y position that displayListItem maps to a list row. The strip
 * is hidden while the keyboard is up or the search text is non-empty, and tapping a contact passes
 * its name and number on.
 */
package com.hp.pregnancy.lite.more.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aress.permission.handler.PermissionHandlerBaseAppCompatActivity;
import com.aress.permission.handler.PermissionResultListener;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.adapter.more.phone.PhoneContactAdapter;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ImportContactActivity extends PermissionHandlerBaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button cancelButton;
	private EditText searchText;
	/**
	 * Last touch position on the side strip. The strip's touch listener writes it,
	 * SideIndexGestureListener moves it by scroll distances, and displayListItem reads it. Being
	 * static, it is shared by every instance of this activity.
	 */
	private static float sideIndexX;
	private static float sideIndexY;
	public PhoneContactAdapter adapter;
	ListView listColleagues;
	public LinearLayout sideIndex;
	/**
	 * Contacts with header rows, in display order. onItemClick looks up rows here by list
	 * position, so it is replaced together with the adapter.
	 */
	public static ArrayList<Phone> indexedColleagueData;
	private GestureDetector mGestureDetector;
	private int sideIndexHeight;
	/**
	 * Each entry is {letter, first row, last row} for one first letter, as built by createIndex.
	 */
	private ArrayList<Object[]> indexList = null;
	/**
	 * Number of letter ranges; stays 0 until createIndex has produced a non-null list.
	 */
	private int indexListSize;
	private int width;
	private InputMethodManager imm;
	private LinearLayout topLinear;
	private LinearLayout bottomLinear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.more.phone.ImportContactActivity");
		super.onCreate(savedInstanceState);
		// initUI looks up views by id, so the layout inflated by MainSearchLayout must be set as
		// content first.
		MainSearchLayout searchLayout = new MainSearchLayout(this, null);
		setContentView(searchLayout);
		// Needed before initUI, which sizes the buttons from it: a 1080 px screen gives a 248 px
		// cancel button and an 810 px search field.
		width = getResources().getDisplayMetrics().widthPixels;
		initUI();
		sideIndex.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initUI() {
		((TextView) findViewById(R.id.headingTitle)).setText(R.string.importPhoneScreen);
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		findViewById(R.id.backButton).setOnClickListener(this);
		topLinear = (LinearLayout) findViewById(R.id.topLinearLayout);
		topLinear.setOnClickListener(this);
		bottomLinear = (LinearLayout) findViewById(R.id.bottomLinearLayout);
		listColleagues = (ListView) findViewById(R.id.list_colleagues);
		listColleagues.setTextFilterEnabled(true);
		listColleagues.setOnItemClickListener(this);
		sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		sideIndex.setBackgroundColor(0x00000000);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		cancelButton.getLayoutParams().width = (int) (this.width * .23);
		searchText = (EditText) findViewById(R.id.edit_search_colleagues);
		searchText.setPaintFlags(searchText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		searchText.getLayoutParams().width = (int) (this.width * .75);
		searchText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// When user changed the Text
				if (count < before) {
					// We're deleting char so we need to reset the adapter data
					adapter.resetData();
				}
				// The side strip is hidden whenever the text changes, because its letter ranges
				// describe the unfiltered list.
				adapter.getFilter().filter(s.toString());
				sideIndex.setVisibility(View.GONE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
				if (s.length() == 0) {
					sideIndex.setVisibility(View.GONE);
				}
			}

			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					sideIndex.setVisibility(View.GONE);
				} else if (s.length() == 0) {
					sideIndex.setVisibility(View.GONE);
				}
			}
		});

		final View activityRootView = findViewById(R.id.androidRootLayout);
		// With the keyboard closed, the strip returns only when the trimmed search text is empty,
		// so text made only of spaces still shows it.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// a large gap between the root view and this layout means the keyboard is opened
				if (activityRootView.getRootView().getHeight() - activityRootView.getHeight() > 100) {
					if (sideIndex.isShown()) {
						sideIndex.setVisibility(View.GONE);
					}
				} else {
					// keyboard is closed
					String search_Text = searchText.getText().toString().trim();
					if (search_Text.length() > 0) {
						sideIndex.setVisibility(View.GONE);
					} else {
						sideIndex.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Built before the permission answer so that adapter is non-null for the text watcher and
		// onWindowFocusChanged even if access is denied.
		indexedColleagueData = new ArrayList<Phone>();
		adapter = new PhoneContactAdapter(this, indexedColleagueData);
		mGestureDetector = new GestureDetector(this, new SideIndexGestureListener());
		requestReadContactsPermission(7, new PermissionResultListener() {
			@Override
			public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
				ArrayList<Phone> phoneContactList = fetchContacts();
				// createIndexedAdapter and createIndex both expect names grouped by first letter,
				// which this case-insensitive sort provides.
				Collections.sort(phoneContactList, new Comparator<Phone>() {
					@Override
					public int compare(Phone lhs, Phone rhs) {
						return lhs.getName().compareToIgnoreCase(rhs.getName());
					}
				});

				indexedColleagueData = createIndexedAdapter(phoneContactList);

				// Replaced together with indexedColleagueData so that item-click positions keep
				// matching the rows shown.
				adapter = new PhoneContactAdapter(ImportContactActivity.this, indexedColleagueData);
				listColleagues.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
				final String contacts_permission = getString(R.string.contacts_permission);
				PregnancyAppUtils.displayCustomPermissionMessage(ImportContactActivity.this, new String[]{contacts_permission}, "activity");
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Saved for displayListItem; old letter views are removed so that repeated focus changes
		// do not stack duplicates.
		sideIndexHeight = sideIndex.getHeight();
		sideIndex.removeAllViews();
// create a list for creating the index
		if (adapter != null && adapter.getPhoneContactList() != null) {
			// Ranges are built from the rows the adapter holds, so their positions are list-view
			// row numbers, header rows included.
			indexList = createIndex(adapter.getPhoneContactList());
		}

		if (indexList != null) {
			indexListSize = indexList.size();
		} else {
			// When no index was built, the loop below reads an empty list and indexListSize keeps
			// its last value.
			indexList = new ArrayList<Object[]>(0);
		}
// and populate it with data
//This will depend on size of side index view
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		// Halves the letter count until it fits one letter per 20 px. Example: a 520 px strip
		// allows 26; 30 ranges halve to 15, delta is 2, and every second letter is drawn. A strip
		// with zero height draws none.
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		if (tmpIndexListSize > 0) {
			// The division is done on ints before widening, so 27 ranges over 13 slots step by 2,
			// not by about 2.08.
			double delta = indexListSize / tmpIndexListSize;

// now we have delta which will give us index Items to display
			for (double i = 1; i <= indexListSize; i = i + delta) {
				// The loop counter is 1-based, so one is subtracted to get the list index.
				Object[] tmpIndexItem = indexList.get((int) i - 1);
				String tmpLetter = tmpIndexItem[0].toString();

				TextView tmpTV = new TextView(this);
				tmpTV.setText(tmpLetter);
				tmpTV.setGravity(Gravity.CENTER);
				tmpTV.setTextSize(14);
				tmpTV.setTextColor(Color.parseColor("#4b4b4b"));

				// Weight 1 makes the drawn letters share the strip height equally.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				tmpTV.setLayoutParams(params);
				sideIndex.addView(tmpTV);
			}
		}

// set on touch listener for side index view

		sideIndex.setOnTouchListener(new View.OnTouchListener() {
			// Returning false leaves the event unconsumed after the jump has been made.
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexX = event.getX();
				sideIndexY = event.getY();
				displayListItem();
				return false;
			}
		});
	}

	/**
	 * Puts a header Phone before each run of names with the same first letter, ignoring case. The
	 * header's name is the uppercase letter and its number is "abc", which onItemClick uses to
	 * ignore taps on it. Example: adam, Alice, bob becomes A, adam, Alice, B, bob. Null input
	 * gives an empty list.
	 */
	private ArrayList<Phone> createIndexedAdapter(ArrayList<Phone> data) {
		char lastAlphabetAdded = 0;
		ArrayList<Phone> tempData = new ArrayList<>();
		if (data != null)
			for (int i = 0; i < data.size(); i++) {
				// lastAlphabetAdded starts as char 0, so the first name always gets its own header
				// here.
				if (i == 0) {
					lastAlphabetAdded = data.get(i).getName().charAt(0);
					Phone c = new Phone();
					c.setName(String.valueOf(lastAlphabetAdded).toUpperCase());
					c.setNumber("abc");
					tempData.add(c);
				}
				char startingChar = data.get(i).getName().charAt(0);
				if ((String.valueOf(startingChar)).equalsIgnoreCase(String.valueOf(lastAlphabetAdded))) {
					tempData.add(data.get(i));
				}
				if (!((String.valueOf(startingChar)).equalsIgnoreCase(String.valueOf(lastAlphabetAdded)))) {
					Phone cm = new Phone();
					cm.setName(String.valueOf(startingChar).toUpperCase());
					cm.setNumber("abc");
					tempData.add(cm);
					lastAlphabetAdded = startingChar;
					tempData.add(data.get(i));
				}

			}
		return tempData;
	}

	/**
	 * Example: rows A, adam, Alice, B, bob give {"", -1, -1}, {A, 0, 2} and {B, 3, 4}, and the
	 * first entry is then dropped. Each range starts at its header row. An empty list yields only
	 * the placeholder, which is removed, leaving an empty index.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<Phone> phoneContactList) {
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
// first of all we take the sublist with data to fill the index
// of course this works only with alphabetized lists!

		int tmpPos = 0;
		String tmpLetter = "";
		String tmpLetter2;
		for (int j = 0; j < phoneContactList.size(); j++) {
			Phone colleague = phoneContactList.get(j);
			String strItem = colleague.getName();
			tmpLetter2 = strItem.substring(0, 1);
			tmpLetter2 = tmpLetter2.toUpperCase();
			// check if it starts with the same letter as
// the previous one
			if (!tmpLetter2.equalsIgnoreCase(tmpLetter)) {
				// close the range of the previous letter: letter, start position, end position
				Object[] tmpIndexItem = new Object[]{tmpLetter, tmpPos - 1, j - 1};
				// the currently selected letter
				tmpLetter = tmpLetter2;
				// Holds j + 1, so tmpPos - 1 at the moment a range closes is the row where it
				// began.
				tmpPos = j + 1;
				tmpIndexList.add(tmpIndexItem);
			}

		}
// Add at the end
		// mark the last element
		Object[] tmpIndexItem = new Object[]{tmpLetter, tmpPos - 1, phoneContactList.size() - 1};
		tmpIndexList.add(tmpIndexItem);
		// Delete the first entry, which belongs to the empty starting letter
		if (tmpIndexList != null && tmpIndexList.size() > 0) {
			// The first row always closes a range for the empty starting letter; this drops that
			// entry.
			tmpIndexList.remove(0);
		}
		return tmpIndexList;
	}


	/**
	 * The strip height is split evenly across all ranges, not just the letters drawn. Example:
	 * height 400 and 2 ranges give 200 px each. Y = 250 picks range 1 {B, 3, 4}, 50 px into it, so
	 * the row is 3 + 50 / 200 = 3.25, cut to 3. Math.min keeps touches at or below the bottom on
	 * the last range.
	 */
	public void displayListItem() {

// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

// compute the item index for given event position belongs to
		int itemPosition = Math.min((int) (sideIndexY / pixelPerIndexItem), indexListSize - 1);

// top pixel of that index item
		int minPosition = (int) (itemPosition*pixelPerIndexItem);
		// get the item (we can do it since we know item index)
		if (indexList != null && indexList.size() > 0) {
			Object[] indexItem = indexList.get(itemPosition);
			int indexMin = Integer.parseInt(indexItem[1].toString());
			// The floor of 1 keeps the divisor non-zero for a range of a single row.
			int indexDelta = Math.max(1, Integer.parseInt(indexItem[2].toString()) - indexMin);
			double pixelPerSubitem = pixelPerIndexItem / indexDelta;
			int subitemPosition = (int) (indexMin + (sideIndexY - minPosition) / pixelPerSubitem);

			ListView listView = (ListView) findViewById(R.id.list_colleagues);
			listView.setSelection(subitemPosition);
		}
	}

	/**
	 * A scroll distance is the previous position minus the current one, so subtracting it moves
	 * the stored point with the finger. Points with a negative coordinate do not trigger a jump.
	 * Events arrive through the activity's onTouchEvent.
	 */
	class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;
			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Queries every contact, then makes one more query per contact that reports a phone number and
	 * keeps only its first number. A contact with no phone rows is added without a number. Results
	 * are unsorted, and the list is empty when the query returns no rows.
	 */
	public ArrayList<Phone> fetchContacts() {
		ArrayList<Phone> phoneContactList = new ArrayList<>();
		Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
		String _ID = ContactsContract.Contacts._ID;
		String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
		Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
		String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
		StringBuffer output = new StringBuffer();
		ContentResolver contentResolver = getContentResolver();
		Cursor cursor = contentResolver
				.query(CONTENT_URI, null, null, null, null);
// Loop for every contact in the phone
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				String contact_id = cursor.getString(cursor.getColumnIndex(_ID));
				String name = cursor.getString(cursor
						.getColumnIndex(DISPLAY_NAME));
				// The flag is read as a string and parsed to decide whether to look up numbers.
				int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER)));
				if (hasPhoneNumber > 0) {
					Phone phone = new Phone();
					phone.setName(name);
// Query the first phone number of the contact
					Cursor phoneCursor = contentResolver.query(PhoneCONTENT_URI, null, Phone_CONTACT_ID
							+ " = ?", new String[] { contact_id }, null);
					if (phoneCursor.moveToFirst()) {
						String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(NUMBER));
						phone.setNumber(phoneNumber);
					}
					phoneCursor.close();
					phoneContactList.add(phone);

				}
			}
			cursor.close();
		}
		return phoneContactList;
	}

	/**
	 * Sends activity-level touches to the gesture detector, which calls SideIndexGestureListener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Switches from the header bar to the search bar and opens the keyboard. Clearing the text
		// fires the watcher, which hides the side strip.
		if (v == topLinear) {
			topLinear.setVisibility(View.GONE);
			bottomLinear.setVisibility(View.VISIBLE);
			searchText.requestFocus();
			/** SHOW KEYBOARD FOR CONTACTS SEARCH */
			imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
			searchText.setText("");
		} else if (v == cancelButton) {
			topLinear.setVisibility(View.VISIBLE);
			bottomLinear.setVisibility(View.GONE);
			/** HIDE KEYBOARD FOR CONTACTS SEARCH */
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			searchText.setText("");
		} else if (v.getId() == R.id.backButton) {
			finish();
			/** HIDE KEYBOARD FOR CONTACTS SEARCH */
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows that have a one-letter name and the number "abc" are headers from
		// createIndexedAdapter and are ignored.
		Phone phone = indexedColleagueData.get(position);
		if (!((phone.getName()).length() == 1 && phone.getNumber().equals("abc"))) {
			if (LandingScreenPhoneActivity.isTablet(this)) {

				// On tablets the choice goes back through a static bundle on PhoneScreen, and its
				// live instance, if any, is notified after this activity finishes.
				PhoneScreen.bundle = new Bundle();
				PhoneScreen.bundle.putString("name", phone.getName());
				PhoneScreen.bundle.putString("number", phone.getNumber());
				finish();
				if (PhoneScreen.phoneScreen != null) {
					PhoneScreen.phoneScreen.onContactSelect();
				}
			} else {
				// On phones the choice is sent as extras to AddPhoneNumberScreenActivity, with
				// CLEAR_TOP reusing an existing instance lower in the stack.
				Intent i = new Intent(this, AddPhoneNumberScreenActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("name", phone.getName());
				i.putExtra("number", phone.getNumber());
				startActivity(i);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Root view that inflates the contacts layout into itself. Each measure pass compares its
	 * current height with the proposed one; a smaller proposal is treated as the keyboard
	 * shrinking the window, and the side strip is hidden.
	 */
	public class MainSearchLayout extends LinearLayout {
		public MainSearchLayout(Context context,
		                        AttributeSet attrs) {
			super(context, attrs);

			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(R.layout.phone_contacts_layout, this);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			LogUtils.d("Search Layout", "Handling Keyboard Window shown");

			final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
			final int actualHeight = getHeight();

			// if our actual activity layout height is more than proposed height then it
			// is the case of keyboard shown.
			if (actualHeight > proposedheight) {
				sideIndex.setVisibility(View.GONE);
			} else {
				sideIndex.setVisibility(View.VISIBLE);
			}

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	public  interface OnContactSelectListener{
		void updatePhoneFragmentWithImportedContact();
	}
	@Override
	protected void onResume() {
		// Records resume timing for Firebase app start tracing before the normal resume.
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.more.phone.ImportContactActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.more.phone.ImportContactActivity");
		super.onStart();
	}
}
