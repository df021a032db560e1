/*
 * Shows the user's favourite baby names in a list grouped under a girls heading row and a boys
 * heading row, and lets the user reorder, delete, share and add names. onCreateView wires the DAO
 * and toolbar views, and onResume rebuilds the list from the database through initAdapter. Drag
 * and swipe callbacks change mFavoritesNamesList directly. A swipe delete is written to the
 * database only when its snackbar closes without undo, and onPause saves the list order back as
 * sequence numbers. On tablets, names are typed into a dialog whose rows are saved in bulk by
 * save(); on phones a separate activity adds them.
 */
package com.hp.pregnancy.lite.more.babynames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.more.babynames.FavoriteNamesAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class BabyFavoriteNamesScreen extends NestedBaseFragment implements
		PregnancyAppConstants, AdapterView.OnItemClickListener, ItemTouchHelperAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Counter used to tag each row added to the add-name dialog; it only increases for the life of
	 * the fragment.
	 */
	int childLayoutTag = 0;
	private ImageView mInfoBtn, createBtn;
	private View view, cells;
	private EditText nameText;
	private ToggleButton cellBabyGender;
	private TextView cellBabyName;
	private InputMethodManager imm;
	private LinearLayout babyNamesLinearLayout;
	/**
	 * Static, so the gender last picked in the dialog stays the default for later dialogs and
	 * other instances of this screen.
	 */
	private static boolean dialogBoySelected = true;
	private BabyNamesDao babyNamesDao;
	private Toolbar topLayout;
	/**
	 * Time of the last accepted tap, from SystemClock.elapsedRealtime; taps closer than the
	 * debounce interval to it are ignored.
	 */
	private long mLastClickTime = 0;
	private PregnancyAppDataManager mPregDataManager;

	/**
	 * Rows in display order: heading rows (third constructor argument -1) sit before the first
	 * girl name and the first boy name.
	 */
	private ArrayList<FavortieBabyName> mFavoritesNamesList;
	private FavoriteNamesAdapter mFavoriteNamesAdapter;
	private RecyclerView mFavoriteBabyNamesRecyclerView;
	private ItemTouchHelper mItemTouchHelper;
	private SimpleItemTouchHelperCallback callback;
	private ShareUtils mfacShareUtils;
	/**
	 * Holds the one swipe-deleted row whose database delete waits on the snackbar; swiping stays
	 * disabled meanwhile, so only one is pending.
	 */
	private FavortieBabyName mLastDeleted;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(
				R.layout.baby_name_favorite_screen, container, false);

		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mfacShareUtils = new ShareUtils(container.getContext());

		initDBDetails();
		initUI();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// createBtn is hidden in onStop and shown again here, which matters on tablets where the
		// button belongs to the parent fragment.
		createBtn.setVisibility(View.VISIBLE);
		AnalyticsManager.setScreen("Baby Names");
		// Resetting to 0 makes the first tap after returning pass the debounce check.
		mLastClickTime = 0;
		initAdapter();
	}

	/**
	 * Rebuilds the list from the database and adds heading rows. For example, [girl A, girl B, boy
	 * C] becomes [Girls, A, B, Boys, C]. If only boys exist, no girls heading is added and the
	 * boys heading lands at index 0. An empty result leaves the previous adapter in place.
	 */
	void initAdapter() {
		mFavoritesNamesList = babyNamesDao.getFavoriteNames();
		if (mFavoritesNamesList.size() > 0) {
			if (mFavoritesNamesList.get(0).getGender()
					.equalsIgnoreCase("girl")) {
				mFavoritesNamesList.add(0, new FavortieBabyName(getResources()
						.getString(R.string.girlNames), "girl", -1));
			}
			for (FavortieBabyName babyName : mFavoritesNamesList) {
				if (babyName.getGender().equalsIgnoreCase("boy")) {
					// Inserting at the boy's index puts the heading just before the first boy; the
					// break right after the add ends the loop before the changed list is iterated
					// again.
					mFavoritesNamesList.add(
							mFavoritesNamesList.indexOf(babyName),
							new FavortieBabyName(getResources().getString(
									R.string.boysNames), "boy", -1));
					break;
				}
			}

			mFavoriteNamesAdapter = new FavoriteNamesAdapter(this,
					mFavoritesNamesList);

			// The callback and touch helper are created once and reused when this method runs
			// again, so the helper is attached to the RecyclerView only once.
			if (callback == null)
				callback = new SimpleItemTouchHelperCallback(this);

			if (mItemTouchHelper == null) {
				mItemTouchHelper = new ItemTouchHelper(callback);
				mItemTouchHelper.attachToRecyclerView(mFavoriteBabyNamesRecyclerView);
			}

			mFavoriteBabyNamesRecyclerView.setAdapter(mFavoriteNamesAdapter);

		}
	}

	private void initDBDetails() {
		mPregDataManager = PregnancyAppDataManager
				.getSingleInstance(getActivity());
		babyNamesDao = new BabyNamesDao(getActivity());
	}

	private void initUI() {
		TextView headerText;
		// On tablets the toolbar views belong to the parent MoreScreenTab; on phones they come
		// from this fragment's own layout.
		if (LandingScreenPhoneActivity.isTablet(getActivity())) {
			MoreScreenTab parent = (MoreScreenTab) getParentFragment();
			mInfoBtn = parent.mTopInfoBtn;
			headerText = parent.mTitle;
			topLayout = parent.topLayout;
			createBtn = parent.mIvRight;
		} else {
			topLayout = (Toolbar) view.findViewById(R.id.topLayout);
			mInfoBtn = (ImageView) view.findViewById(R.id.topInfoBtn);
			headerText = (TextView) view.findViewById(R.id.headingTitle);
			createBtn = (ImageView) view.findViewById(R.id.iv_right);
		}

		// added to hide info/Help button for Chinese locale
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			mInfoBtn.setVisibility(View.GONE);
		} else {
			mInfoBtn.setVisibility(View.VISIBLE);
		}

		mFavoriteBabyNamesRecyclerView = (RecyclerView) view
				.findViewById(R.id.rv_favorite_baby_names);
		mFavoriteBabyNamesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mInfoBtn.setOnClickListener(this);
		
		headerText.setText(getResources().getString(
				R.string.babyNameFavoriteScreenTitle));
		layoutInflater = LayoutInflater.from(getActivity());
		createBtn.setImageResource(R.drawable.plus_icon);
		createBtn.setOnClickListener(this);

	}

	/**
	 * Builds an HTML body for one gender and passes it to the email share helper. Heading rows
	 * fall into the per-gender lists too, so a size above 1 means at least one real name exists in
	 * some gender. Any gender other than girl is counted as a boy.
	 */
	public void shareFavoriteNamesData(String namesToShare) {
		ArrayList<String> girlsNames = new ArrayList<String>();
		ArrayList<String> boysNames = new ArrayList<String>();
		StringBuilder stringBuffer = new StringBuilder();
		for (FavortieBabyName babyName : mFavoritesNamesList) {
			if (babyName.getGender().equalsIgnoreCase("girl")) {
				girlsNames.add(babyName.getName());
			} else {
				boysNames.add(babyName.getName());
			}
		}
		if (girlsNames.size() > 1 || boysNames.size() > 1) {

			if (namesToShare.equalsIgnoreCase("boy")) {
				stringBuffer.append("<b>")
						.append(getResources().getString(R.string.boysNames))
						.append("</b>")
						.append("<br/>");
				for (String boyName : boysNames) {
					// The heading row's own text is skipped, but its line break is still added,
					// giving a blank line under the bold title.
					if (!boyName.equalsIgnoreCase(getResources().getString(
							R.string.boysNames))) {
						stringBuffer.append(boyName);
					}
					stringBuffer.append("<br/>");
				}
			} else if (namesToShare.equalsIgnoreCase("girl")) {
				stringBuffer.append("<b>")
						.append(getResources().getString(R.string.girlNames))
						.append("</b>")
						.append("<br/>");
				for (String girlName : girlsNames) {
					if (!girlName.equalsIgnoreCase(getResources().getString(
							R.string.girlNames))) {
						stringBuffer.append(girlName);
					}
					stringBuffer.append("<br/>");
				}
			}

		} else {
			// If namesToShare is neither "boy" nor "girl" and names exist, the body stays empty;
			// this literal is used only when no real names exist.
			stringBuffer.append("No Record");
		}

		ShareUtils.shareDataViaEmail(
				getResources().getString(R.string.baby_name_email_sub),
				stringBuffer.toString(), null, true,
				getResources().getString(R.string.select));

	}

	@Override
	public void onClick(View view) {
		// Debounce: a tap is handled only when more than CONST_LAST_CLICK_TIME has passed since
		// the last accepted one.
		if (SystemClock.elapsedRealtime() - mLastClickTime > CONST_LAST_CLICK_TIME) {
			mLastClickTime = SystemClock.elapsedRealtime();
			switch (view.getId()) {
			case R.id.enter_name:
				imm.showSoftInputFromInputMethod(nameText.getWindowToken(), 0);

				break;
			case R.id.backButton:
				imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
				break;
			case R.id.iv_right:
				openAddNameScreen();
				break;
			case R.id.topInfoBtn:
				handleInfoClick();
				break;
			}
		}
	}

	/**
	 * Tablets open the add-name dialog in place; phones start AddBabyNameScreen.
	 */
	void openAddNameScreen() {
		if (LandingScreenPhoneActivity.isTablet(getActivity())) {
			showAddNameDialog();
		} else {
			Intent addBabyNameIntent = new Intent(getActivity(),
					AddBabyNameScreen.class);
			// Set before leaving for the add screen; the flag is a static on
			// LandingScreenPhoneActivity.
			LandingScreenPhoneActivity.isDbBackupNeeded = false;
			if (LandingScreenPhoneActivity.isTablet(getActivity()))
				getParentFragment().startActivityForResult(addBabyNameIntent,
						4);
			else
				startActivity(addBabyNameIntent);
		}
	}

	void handleInfoClick() {
		if (LandingScreenPhoneActivity.isTablet(getActivity())) {
			showHelpPopUp();
		} else {
			openInfoScreen("Info_baby_names.html");
		}

	}

	/**
	 * Commits any text still in the edit field as a row first, then walks every row of the dialog
	 * list. A checked toggle means boy. Each row is inserted into the database, and the list is
	 * reloaded after each successful insert.
	 */
	void save() {
		imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
		if (nameText != null && !nameText.getText().toString().isEmpty()) {
			AddNewNameToList();
		}
		if (babyNamesLinearLayout.getChildCount() > 0) {
			String babyName = "";
			String gender = "";
			for (int i = 0; i < babyNamesLinearLayout.getChildCount(); i++) {
				cells = babyNamesLinearLayout.getChildAt(i);
				cellBabyName = (TextView) cells
						.findViewById(R.id.favourite_name_title);
				cellBabyGender = (ToggleButton) cells
						.findViewById(R.id.itemBoyOrGirl);
				babyName = cellBabyName.getText().toString();
				gender = (cellBabyGender.isChecked()) ? "boy" : "girl";

				BabyNamesDao babyNamesDao = new BabyNamesDao(getActivity());
				if (babyNamesDao.addBabyNameToUserDB(babyName, gender)) {
					initAdapter();
					AnalyticsManager.sendEvent("Baby Names",
							"Added Favourite");
				}

			}
		}
	}

	// Handle Help/Info Button
	private void showHelpPopUp() {
		((PregnancyActivity) getActivity()).showHelpPopUp(mPregDataManager,
				topLayout, mInfoBtn, this);

		// The help popup is opened first and then its shared WebView loads the baby names page.
		startWebView("Info_baby_names.html");
	}

	private void startWebView(String fileName) {

		// The page is loaded from a folder that depends on the device locale, followed by the
		// given file name.
		String url = PregnancyAppUtils
				.getFolderAccordingToDeviceLocale(getContext()) + fileName;

		((PregnancyActivity) getActivity()).mMainWebView
				.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						/*
						 * Market and Play Store links are opened outside the
						 * WebView; other links load in the WebView.
						 */
						if (url.startsWith("market://")) {
							view.getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(url))
							);

						} else if (url.startsWith("https://play.google.com/store/apps")) {
							if (url.contains("=")) {
								String parseString = url.split("=")[1];
								view.getContext().startActivity(
										new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + parseString))
								);
							} else
								view.getContext().startActivity(
										new Intent(Intent.ACTION_VIEW, Uri.parse(url))
								);
						} else {
							if (url.startsWith("mailto:")) {
								// mailto links are passed to the email helper and then also given
								// to loadUrl.
								PregnancyAppUtils.handleEmail(view, url);
							}
							view.loadUrl(url);
						}
						// Returning true every time stops the WebView's default handling, since
						// each branch above has already dealt with the link.
						return true;
					}

					// The activity's progress spinner spins from page start to page finish.
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {

						((PregnancyActivity) getActivity()).progressDialog
								.startAnimation(((PregnancyActivity) getActivity())
										.getRotateAnimation());
						((PregnancyActivity) getActivity()).progressDialog
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onPageFinished(WebView view, String url) {

						((PregnancyActivity) getActivity()).progressDialog
								.clearAnimation();
						((PregnancyActivity) getActivity()).progressDialog
								.setVisibility(View.GONE);
					}
				});
		((PregnancyActivity) getActivity()).mMainWebView.getSettings()
				.setJavaScriptEnabled(true);
		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes the activity's list of help entries, whose file name is loaded into
		// the help view.
		String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(
				position).getFileName();
		((PregnancyActivity) getActivity()).initHelpView(this);
		startWebView(fileName);
	}

	private void showAddNameDialog() {
		showAddNameDialog(topLayout, createBtn, dialogBoySelected ? "boy" : "girl", new AddNameDialogActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent, EditText mItemEditText, LinearLayout listLinearLayout) {
				// The dialog's edit field and row container are kept in fields so AddNewNameToList
				// and save() can reach them.
				babyNamesLinearLayout = listLinearLayout;
				nameText = mItemEditText;
				// Done, IME_NULL or a hardware Enter adds the typed name as a row and consumes the
				// event; other actions return false and are left to the system.
				if ((i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_NULL || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (nameText != null) {
						imm.hideSoftInputFromWindow(nameText.getWindowToken(),
								0);
					}

					AddNewNameToList();
					return true;
				} else {
					return false;
				}

			}

			@Override
			public void onSaveClick(EditText mItemEditText, LinearLayout listLinearLayout) {
				nameText = mItemEditText;
				babyNamesLinearLayout = listLinearLayout;
				imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
				nameText = mItemEditText;
				babyNamesLinearLayout = listLinearLayout;
				save();
			}

			@Override
			public void onSelectionLayout(EditText name, final TextView selection1) {

			}

			@Override
			public void onCheckedChange(CompoundButton toggle1, boolean b) {
				// Uses the shorter debounce interval, and the chosen gender is remembered in the
				// static dialogBoySelected.
				if (SystemClock.elapsedRealtime() - mLastClickTime > PregnancyAppConstants.CONST_LAST_CLICK_TIME_MINI) {
					mLastClickTime = SystemClock.elapsedRealtime();
					if (b) {
						dialogBoySelected = true;
						toggle1.setBackgroundResource(R.drawable.switch_boy);
					} else {
						dialogBoySelected = false;
						toggle1.setBackgroundResource(R.drawable.switch_girl_pink);
					}
				}
			}

			@Override
			public void onCancelClick(EditText name) {

			}
		});
	}

	/**
	 * Adds one pending row to the dialog for the trimmed typed text, with its toggle preset from
	 * dialogBoySelected. Blank text adds nothing, but the field is cleared in both cases.
	 */
	protected void AddNewNameToList() {

		String textName = nameText.getText().toString().trim();

		if (!textName.isEmpty()) {
			cells = layoutInflater.inflate(R.layout.custom_add_name_list_item,
					null);
			cells.setTag(childLayoutTag);
			childLayoutTag++;

			cellBabyName = ((TextView) cells
					.findViewById(R.id.favourite_name_title));
			cellBabyName.setText(textName);
			cellBabyGender = ((ToggleButton) cells
					.findViewById(R.id.itemBoyOrGirl));
			if (dialogBoySelected) {
				cellBabyGender.setChecked(true);
				cellBabyGender.setBackgroundResource(R.drawable.switch_boy);
			} else {
				cellBabyGender.setChecked(false);
				cellBabyGender.setBackgroundResource(R.drawable.switch_girl_pink);
			}
			cellBabyGender
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton childCompoundButton,
								boolean isChecked) {
							if (SystemClock.elapsedRealtime() - mLastClickTime > PregnancyAppConstants.CONST_LAST_CLICK_TIME_MINI) {
								mLastClickTime = SystemClock.elapsedRealtime();
								if (isChecked)
									childCompoundButton
											.setBackgroundResource(R.drawable.switch_boy);
								else
									childCompoundButton
											.setBackgroundResource(R.drawable.switch_girl_pink);
							}

						}
					});
			// Tapping a pending row asks whether to delete it from the dialog.
			cells.setOnClickListener(dialogCellClickListner);
			babyNamesLinearLayout.addView(cells);
		}
		nameText.setText("");
	}

	/**
	 * Uses the longer CONST_LAST_CLICK_TIME debounce, shared through mLastClickTime with the other
	 * tap handlers.
	 */
	View.OnClickListener dialogCellClickListner = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			if (SystemClock.elapsedRealtime() - mLastClickTime > PregnancyAppConstants.CONST_LAST_CLICK_TIME) {
				mLastClickTime = SystemClock.elapsedRealtime();
				displayDialog(view);
			}
		}
	};

	private void displayDialog(final View view) {
		AlertDialogStub
				.getAlertDialogBuilder(
						getActivity(),
						null,
						getResources().getString(R.string.doYouWantToDelete),
						getResources().getString(R.string.delete),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// Removes the row from the dialog only; nothing has been written
								// to the database for it yet.
								babyNamesLinearLayout.removeView(view);
								AlertDialogStub.dismiss();
							}
						},
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface, int i) {
								AlertDialogStub.dismiss();
							}
						}, true);
		AlertDialogStub.show();
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Adapter positions are one higher than list indices, so position 1 is index 0. A move
		// happens only between rows of the same gender, which keeps names inside their own
		// section. Returning false tells the touch helper the move was refused.
		if ((mFavoritesNamesList.get(fromPosition - 1).getGender())
				.equalsIgnoreCase((mFavoritesNamesList.get(toPosition - 1)
						.getGender()))) {
			Collections.swap(mFavoritesNamesList, fromPosition - 1,
					toPosition - 1);
			mFavoriteNamesAdapter.notifyItemMoved(fromPosition,
					toPosition);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onItemDismiss(int position) {
	}

	@Override
	public void onItemDelete(int position) {
		if (mFavoritesNamesList.size() > 0) {
			// Swiping stays off until the snackbar closes, so mLastDeleted is never overwritten by
			// a second delete.
			callback.setSwipeEnabled(false);
			// Turns the adapter position into a list index, using the same one-row offset as
			// onItemMove.
			position = position-1;

			mLastDeleted = mFavoritesNamesList.get(position);
				// The row leaves the list now, but the database row stays until the snackbar
				// closes without undo.
				mFavoritesNamesList.remove(position);
				showSnackbar(view.findViewById(R.id.cl_recycler_view_parent), position);
				notifyData();

		}
	}

	/**
	 * Notifying Data set changed every time after deleting a name
	 * Removing Both boys/girls static header if no element present in recyclerView
	 */
	void notifyData(){
		Iterator<FavortieBabyName> iterator = mFavoritesNamesList.iterator();
		while (iterator.hasNext()) {
			FavortieBabyName row = iterator.next();
			if (row.getName().equalsIgnoreCase(getResources().getString(R.string.girlNames)) || row.getName().equalsIgnoreCase(getResources().getString(R.string.boysNames))) {

				// The count includes the heading itself, so 1 means no names of that gender
				// remain. For example, deleting the only girl leaves Girls with a count of 1, and
				// it is removed.
				int sameGenderCount = 0;
				for (FavortieBabyName otherRow : mFavoritesNamesList) {
					if (row.getGender().equalsIgnoreCase(otherRow.getGender())) {
						sameGenderCount = sameGenderCount + 1;
					}
				}

				if (sameGenderCount < 2) {
					iterator.remove();
				}
			}
		}
		mFavoriteNamesAdapter.notifyDataSetChanged();
	}

	public void showSnackbar(View view, final int position) {
		Snackbar snackbar = Snackbar.make(view, R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
				.setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						undoDelete();
					}
				})
				.setCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						LogUtils.e("Dismissed", "position : " + position);
						// Any close other than tapping undo, such as a timeout or a swipe away,
						// makes the delete permanent in the database.
						if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
							babyNamesDao.deleteFavoriteName(mLastDeleted.getName(), mLastDeleted.getGender());
						}
						super.onDismissed(snackbar, event);
						// Re-enabled on every close so swiping works again even after an undo.
						callback.setSwipeEnabled(true);
					}
				});

		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
		// When the bottom navigation is visible, the snackbar is set to 130dp high.
		if (BottomNavigationBehavior.bottomVisbility)
			params.height = PregnancyAppUtils.dpToPx(130);
		snackbar.getView().setLayoutParams(params);
		snackbar.show();

	}

	/**
	 * Undo only reloads from the database, which still holds the deleted row because the database
	 * delete happens only when the snackbar closes.
	 */
	private void undoDelete() {
		initAdapter();
		callback.setSwipeEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the current order on a background thread: every row, heading rows included, gets a
		// sequence number counting up from 0 in display order.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				int seqId = 0;
				for (FavortieBabyName babyName : mFavoritesNamesList) {
					mPregDataManager.updateFavoriteNameSeq(babyName, seqId++);
				}
				return null;
			}
		}.execute();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the add button while stopped; onResume shows it again.
		createBtn.setVisibility(View.GONE);
	}
}
