/*
 * Shows the saved phone contacts from PhoneDao in a RecyclerView backed by PhoneAdapter, and lets
 * the user add, edit, call and swipe-delete them. On tablets the header controls are borrowed from
 * the parent MoreScreenTab and adding or editing happens in a reusable in-screen Dialog. On phones
 * the same actions start AddPhoneNumberScreenActivity instead. A swiped entry leaves the list at
 * once but is only removed from the database once its undo Snackbar closes without the undo
 * action. Contact-import data arrives through the static bundle, which onResume uses to reopen the
 * add dialog prefilled.
 */
package com.hp.pregnancy.lite.more.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aress.permission.handler.PermissionResultListener;
import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.more.phone.PhoneAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.PhoneScreenListEventListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Locale;

public class PhoneScreen extends NestedBaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ImportContactActivity.OnContactSelectListener, PregnancyAppConstants, ItemTouchHelperAdapter, PhoneScreenListEventListener {
	private EditText nameVal;
	private TextView nameText;
	private TextView numberText;
	private TextView professionText;
	private TextView professionVal;
	private ImageView cancelBtn;
	private ImageView saveBtn;
	private TextView numberVal;
	private Dialog dialog;
	public static boolean isAddOperationDone = false;
	private View view;
	Toolbar topLayout;
	private String[] professionArray;
	private RelativeLayout importLayout;
	/**
	 * Holds the name, profession and number of an imported contact. onResume, showAddPhoneDialog
	 * (add mode) and onContactSelect copy these values into the dialog and then set the field to
	 * null, so each import is applied once.
	 */
	public static Bundle bundle;
	private ImageView progressDialog;
	private WebView mMainWebView;
	/**
	 * Empty-state note; initContactList shows it only while phoneList is empty.
	 */
	public static RelativeLayout noteTextLayout;
	private ImageView addPhoneNumberBtn;
	private RecyclerView mPhoneNumberRecyclerView;
	private PhoneAdapter phoneAdapter;
	private SimpleItemTouchHelperCallback callback;
	/**
	 * Set in initUI by looking up the fragment tagged "PhoneScreenTag", so it is null if this
	 * fragment was added under another tag.
	 */
	public static PhoneScreen phoneScreen;
	/**
	 * Index in phoneList of the entry the dialog edits. Save updates that entry when the index is
	 * in range and inserts a new contact otherwise, for example -1 in add mode.
	 */
	private int currentPhoneDialogPosition;
	private PregnancyAppDataManager mPregnancyAppDataManager;
	/**
	 * Shared with PhoneAdapter as its backing list, so it is changed in place with
	 * clear/addAll/remove rather than replaced.
	 */
	private ArrayList<Phone> phoneList = new ArrayList<Phone>();
	private ImageView mInfoBtn;
	private InputMethodManager imm;
	private PhoneDao phoneDao;
	/**
	 * The one entry removed by a swipe and waiting on its Snackbar. Swiping is disabled until the
	 * Snackbar resolves, so only one entry is pending at a time.
	 */
	private Phone mLastDeleted;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.phone_screen_layout, container, false);
		// One Dialog is built per view creation and reused; showAddPhoneDialog swaps its content
		// view each time it opens. The no-title feature must be requested before any content is
		// set.
		dialog = new Dialog(getActivity());
		// hide title bar of alert dialog
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
		phoneDao = new PhoneDao(getActivity());
		imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		PregnancyAppUtils.closeKeyboard(getActivity(), view.getWindowToken());
		// initUI reads the inflated view, so it must run after inflate.
		initUI();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}



	/**
	 * Reloads the list from the database into the adapter's list. This discards in-memory edits,
	 * so the database is the source of truth after every reload.
	 */
	void getData() {
        phoneList.clear();
        phoneList.addAll(phoneDao.getPhoneNumberList());
		phoneAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		addPhoneNumberBtn.setVisibility(View.VISIBLE);
		AnalyticsManager.setScreen("Phone");
		// Reloads on every resume so contacts saved by AddPhoneNumberScreenActivity or
		// ImportContactActivity appear. If an import left data in bundle, the add dialog reopens
		// with position -1, so saving inserts.
		getData();
		initContactList();
		if (null != bundle && !bundle.isEmpty())
			showAddPhoneDialog(0, -1);
	}

	@Override
	public void onStop() {
		super.onStop();
		// On tablets this button is the parent MoreScreenTab's header view, so hiding it here also
		// affects the parent's header.
		addPhoneNumberBtn.setVisibility(View.GONE);

	}

	/**
	 * method that adds all the required listener to the UI
	 */
	private void initUI() {
		// On tablets the header widgets belong to the parent fragment, so this fragment must be
		// nested inside MoreScreenTab for the cast to succeed.
		if (LandingScreenPhoneActivity.isTablet(getActivity())) {

			MoreScreenTab parentScreen = (MoreScreenTab) getParentFragment();
			mInfoBtn = parentScreen.mTopInfoBtn;
			TextView headingText = parentScreen.mTitle;
			topLayout = parentScreen.topLayout;
			addPhoneNumberBtn = parentScreen.mIvRight;
			parentScreen.mDrawerToggle.setVisibility(View.VISIBLE);
			parentScreen.mTopUnlockBtn.setVisibility(View.GONE);

			// The help button is hidden when the device language is Chinese; both branches apply
			// the same rule.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mInfoBtn.setVisibility(View.GONE);
			} else {
				mInfoBtn.setVisibility(View.VISIBLE);
			}

			addPhoneNumberBtn.setVisibility(View.VISIBLE);

			headingText.setText(getResources().getString(R.string.phoneScreenTitle));
			addPhoneNumberBtn.setImageResource(R.drawable.plus_icon);
			addPhoneNumberBtn.setOnClickListener(this);
			mInfoBtn.setOnClickListener(this);
		} else {
			topLayout = (Toolbar) view.findViewById(R.id.topLayout);

			mInfoBtn = (ImageView) view.findViewById(R.id.topInfoBtn);
			TextView headingText = (TextView) view.findViewById(R.id.headingTitle);
			addPhoneNumberBtn = (ImageView) view.findViewById(R.id.iv_right);

			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mInfoBtn.setVisibility(View.GONE);
			} else {
				mInfoBtn.setVisibility(View.VISIBLE);
			}

			addPhoneNumberBtn.setVisibility(View.VISIBLE);

			headingText.setText(getResources().getString(R.string.phoneScreenTitle));
			addPhoneNumberBtn.setImageResource(R.drawable.plus_icon);
			addPhoneNumberBtn.setOnClickListener(this);
			mInfoBtn.setOnClickListener(this);
		}
		noteTextLayout = (RelativeLayout) view.findViewById(R.id.noteLayout);
		mPhoneNumberRecyclerView = (RecyclerView) view.findViewById(R.id.phoneListId);
		mPhoneNumberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mPhoneNumberRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Shortens the item-change animation to 100 ms.
		mPhoneNumberRecyclerView.getItemAnimator().setChangeDuration(100);
		phoneAdapter = new PhoneAdapter(getActivity(), phoneList, this);
		callback = new SimpleItemTouchHelperCallback(this);
		// Drag reordering is off, and onItemMove declines moves anyway. Swipes reported by the
		// callback come back to this fragment through ItemTouchHelperAdapter and end in
		// onItemDelete.
		callback.setLongPressDragEnabled(false);
		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(mPhoneNumberRecyclerView);
		mPhoneNumberRecyclerView.setAdapter(phoneAdapter);
		phoneScreen = (PhoneScreen) getFragmentManager().findFragmentByTag("PhoneScreenTag");
	}

	/**
	 * Fills the currently open dialog from bundle. The dialog fields must already exist, from
	 * showAddPhoneDialog, and bundle must be non-null. Profession falls back to the first
	 * lower-cased profession.
	 */
	public void onContactSelect() {
		nameVal.setText(bundle.getString("name", ""));
		professionVal.setText(bundle.getString("profession",
				professionArray[0]));
		numberVal.setText(bundle.getString("number", ""));
		bundle = null;
	}

	@Override
	public void onClick(View v) {
		// Add opens the in-screen dialog only on a tablet whose navigation drawer is closed. On
		// phones, or when the drawer is open, it starts AddPhoneNumberScreenActivity.
		if (v == addPhoneNumberBtn) {
			currentPhoneDialogPosition = 0;
			if (LandingScreenPhoneActivity.isTablet(getActivity()) && !((LandingScreenPhoneActivity)(getActivity())).drawerLayout.isDrawerOpen(GravityCompat.START)) {
				showAddPhoneDialog(0, -1);
				imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
						.getApplicationWindowToken(), 0);
			} else {
				Intent intent = new Intent(getActivity(),
						AddPhoneNumberScreenActivity.class);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				startActivity(intent);
			}
		} else if (v == nameText) {
			nameVal.requestFocus();
			imm.showSoftInput(nameVal, InputMethodManager.SHOW_IMPLICIT);
		} else if (v == numberText) {
			numberVal.requestFocus();
			imm.showSoftInput(numberVal, InputMethodManager.SHOW_IMPLICIT);
		} else if (v == cancelBtn) {
			imm.hideSoftInputFromWindow(numberVal.getApplicationWindowToken(),
					0);
			imm.hideSoftInputFromWindow(nameVal.getApplicationWindowToken(), 0);
			dialog.dismiss();
		} else if (v == professionVal || v == professionText) {
			imm.hideSoftInputFromWindow(numberVal.getApplicationWindowToken(),
					0);
			imm.hideSoftInputFromWindow(nameVal.getApplicationWindowToken(), 0);
			showAvailableProfessionTypeList();
		} else if (v == saveBtn) {
			// Name and number are trimmed before validation; profession is taken as shown. The
			// name is checked first, so only one alert appears per tap.
			String name = nameVal.getText().toString().trim();
			String profession = professionVal.getText().toString();
			String number = numberVal.getText().toString().trim();
			if (name.isEmpty()) {
				showAlertMessage(getActivity().getResources().getString(R.string.contactNameCannotBeEmpty));
			} else if (number.isEmpty()) {
				showAlertMessage(getActivity().getResources().getString(R.string.phoneNumberEmpty));
			} else {
				// Edit versus insert: with 5 entries, position 2 updates entry 2 and passes its
				// existing key to addPhoneNumber. Position -1 fails the check and passes an empty
				// key, adding a new record. The returned value is stored as the key string.
				if ((phoneList.size() > currentPhoneDialogPosition) && currentPhoneDialogPosition >= 0) {
					Phone phone = phoneList.get(currentPhoneDialogPosition);
					phone.setName(name);
					phone.setProfession(profession);
					phone.setNumber(number);
					phone.setKey(""+mPregnancyAppDataManager.addPhoneNumber(phone.getKey(), name, profession, number));
					phoneList.set(currentPhoneDialogPosition, phone);
				}
				else {
					Phone temp = new Phone();
					temp.setName(name);
					temp.setProfession(profession);
					temp.setNumber(number);
					temp.setKey(""+mPregnancyAppDataManager.addPhoneNumber("", name, profession, number));
					phoneList.add(temp);
				}
				imm.hideSoftInputFromWindow(numberVal.getApplicationWindowToken(), 0);
				imm.hideSoftInputFromWindow(nameVal.getApplicationWindowToken(), 0);
				// After the write the list is reloaded from the database, replacing the in-memory
				// set or add just made. initContactList then updates the empty note.
				getData();
				initContactList();
				dialog.dismiss();
			}
		} else if (v == importLayout) {
			LandingScreenPhoneActivity activity = ((LandingScreenPhoneActivity)getActivity());
			// Request code 7; the import screen starts only when contacts permission is granted.
			// On denial, a permission explanation is shown instead.
			activity.requestReadContactsPermission(7, new PermissionResultListener() {
				@Override
				public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
					Intent intent = new Intent(getActivity(),
							ImportContactActivity.class);
					LandingScreenPhoneActivity.isDbBackupNeeded = false;
					startActivity(intent);
				}

				@Override
				public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
					PregnancyAppUtils.displayCustomPermissionMessage(getActivity(),
							new String[]{getActivity().getResources().getString(R.string.contacts_permission)}, "activity");
				}
			});
		} else if (v == mInfoBtn) {
			// Tablets show help in the activity's popup WebView; phones open HelpViewScreen with
			// the phone-numbers help file.
			if (LandingScreenPhoneActivity.isTablet(getActivity())) {
				showHelpPopUp();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("filename", "Info_phone_numbers.html");
				Intent intent = new Intent(getActivity(), HelpViewScreen.class);
				intent.putExtras(bundle);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				getActivity().startActivity(intent);
			}

		}
	}

	/**
	 * Radio list of professions: tapping an item writes it straight into professionVal, and OK
	 * only closes the list.
	 */
	private void showAvailableProfessionTypeList() {
		AlertDialogStub.displayRadioDialog(getActivity(), getResources()
				.getString(R.string.babygendertitle), professionVal, professionArray, new
				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						professionVal.setText(professionArray[which]);

					}
				}, getResources().getString(R.string.ok), new DialogInterface
				.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});
		AlertDialogStub.show();

	}

	/**
	 * Single-button alert used for validation errors.
	 */
	private void showAlertMessage(String message) {
		AlertDialogStub.getAlertDialogBuilder(getActivity(), getResources()
						.getString(R.string.alert),
				message, getResources()
				.getString(R.string.ok), new
				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						AlertDialogStub.dismiss();
						return;
					}
				});
		AlertDialogStub.show();

	}

	/**
	 * Option 0 opens the dialog in add mode; any other option edits phoneList[position]. The
	 * window takes 55% of the screen width and 60% of the height, for example 704x480 on a
	 * 1280x800 screen. It is anchored top-right, 20 px above the bottom edge of the toolbar.
	 */
	private void showAddPhoneDialog(int option, int position) {
		android.view.WindowManager.LayoutParams windowParams;
		currentPhoneDialogPosition = position;
		DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View contentView = mInflater.inflate(R.layout.add_phone_number_screen, null);
		dialog.setContentView(contentView);
		dialog.setCancelable(false);
		dialog.getWindow().setLayout((int) (width * 0.55), (int) (height * 0.6));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int offset = 20;
		windowParams = dialog.getWindow().getAttributes();
		windowParams.gravity = Gravity.RIGHT | Gravity.TOP;

		windowParams.y = topLayout.getHeight() - offset;
		windowParams.x = addPhoneNumberBtn.getLeft() / 3 - 12;
		dialog.getWindow().setAttributes(windowParams);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		importLayout = (RelativeLayout) dialog
				.findViewById(R.id.exportToEmail);
		importLayout.setOnClickListener(this);
		// Profession names are reloaded and lower-cased on every opening, and the first one is the
		// default shown.
		professionArray = getResources().getStringArray(R.array.professionNames);
		for (int i=0; i< professionArray.length; i++) {
			professionArray[i] = professionArray[i].toLowerCase();
		}
		nameText = (TextView) dialog.findViewById(R.id.addNameLable);
		nameText.setOnClickListener(this);
		professionText = (TextView) dialog.findViewById(R.id.professionLable);
		professionText.setOnClickListener(this);
		numberText = (TextView) dialog.findViewById(R.id.addNumberLable);
		numberText.setOnClickListener(this);
		nameVal = (EditText) dialog.findViewById(R.id.nameValue);
		professionVal = (TextView) dialog.findViewById(R.id.professionValue);
		professionVal.setText(professionArray[0]);
		professionVal.setOnClickListener(this);
		numberVal = (TextView) dialog.findViewById(R.id.numberValue);
		TextView headerTitle = (TextView) dialog.findViewById(R.id.headingTitle);
		headerTitle.setText(R.string.addPhoneNumber);
		cancelBtn = (ImageView) dialog.findViewById(R.id.backButton);
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(this);
		saveBtn = (ImageView) dialog.findViewById(R.id.iv_right);
		saveBtn.setImageResource(R.drawable.ic_done_white);
		saveBtn.setOnClickListener(this);
		saveBtn.setVisibility(View.VISIBLE);
		if (option == 0) {
			// In add mode, pending imported values prefill the fields once and are then cleared.
			if (null != bundle && !bundle.isEmpty()) {
				nameVal.setText(bundle.getString("name", ""));
				professionVal.setText(bundle.getString("profession",
						professionArray[0]));
				numberVal.setText(bundle.getString("number", ""));
				bundle = null;
			}
		} else {
			windowParams.gravity = Gravity.CENTER;
			windowParams.x = 70;
			nameVal.setText(phoneList.get(position).getName());
			professionVal.setText(phoneList.get(position).getProfession());
			numberVal.setText(phoneList.get(position).getNumber());
		}

		// If the dialog is already visible, only its content is replaced and show is not called
		// again.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Clicks from the activity's help list load the chosen help file into the help WebView.
		// Other clicks edit the contact at that position.
		if (l == ((PregnancyActivity)getActivity()).helpListView) {

			String filename = ((PregnancyActivity)getActivity()).lstInfo.get(position).getFileName();
			mMainWebView = null;
			progressDialog = null;
			((PregnancyActivity)getActivity()).initHelpView(this);
			startWebView(filename);
		} else if (LandingScreenPhoneActivity.isTablet(getActivity())) {
			showAddPhoneDialog(1, position);
		} else {
			Intent intent = new Intent(getActivity(),
					AddPhoneNumberScreenActivity.class);
			intent.putExtra("name", phoneList.get(position).getName());
			intent.putExtra("number", phoneList.get(position).getNumber());
			intent.putExtra("profession", phoneList.get(position).getProfession());
			LandingScreenPhoneActivity.isDbBackupNeeded = false;
			startActivity(intent);
		}
	}

	@Override
	public void updatePhoneFragmentWithImportedContact() {

	}

	private void showHelpPopUp() {

		((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyAppDataManager, topLayout, mInfoBtn,
				this);
		mMainWebView = ((PregnancyActivity)getActivity()).mMainWebView;
		progressDialog = ((PregnancyActivity)getActivity()).progressDialog;
		startWebView("Info_phone_numbers.html");
	}

	private void startWebView(String filename) {
		// The help URL is the locale-specific folder from PregnancyAppUtils followed by the file
		// name.
		String folderName = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext());
		String url = folderName + filename;
		((PregnancyActivity)getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("market://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (url.startsWith("https://play.google.com/store/apps")) {
					if (url.contains("=")) {
						String splittedUrl[] = url.split("=");
						String value = splittedUrl[1];
						view.getContext()
								.startActivity(
										new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ value)));
					} else {
						view.getContext()
								.startActivity(
										new Intent(Intent.ACTION_VIEW,
												Uri.parse(url)));
					}
				} else {
					// mailto links are passed to handleEmail and are then still loaded in the
					// WebView.
					if(url.startsWith("mailto:")) {
						PregnancyAppUtils.handleEmail(view, url);
					}
					view.loadUrl(url);
				}
				return true;

			}

			// The activity's spinner rotates and shows from page start until onPageFinished hides
			// it.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((PregnancyActivity)getActivity()).progressDialog.startAnimation(((PregnancyActivity)getActivity())
						.getRotateAnimation());
				((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity)getActivity()).progressDialog.clearAnimation();
				((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.GONE);
			}
		});

		((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity)getActivity()).mMainWebView.loadUrl(url);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		return false;
	}

	@Override
	public void onItemDismiss(int position) {

	}

	@Override
	public void onItemDelete(int position) {
		// Swiping is paused so a second delete cannot overwrite mLastDeleted. The entry leaves
		// only the in-memory list here, and the database delete waits for the Snackbar.
		callback.setSwipeEnabled(false);
		mLastDeleted = phoneList.get(position);
		phoneList.remove(position);
		showSnackBar(position);
		phoneAdapter.notifyDataSetChanged();
	}

	private void showSnackBar(final int position) {
		Snackbar snackbar = Snackbar
				.make(view.findViewById(R.id.cl_todo_list_parent),
						R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
				.setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
					public void onClick(View view) {
						// Undo puts the entry back at its original index and rechecks the empty
						// note; the database record was never touched.
						phoneList.add(position, mLastDeleted);
						initContactList();
						phoneAdapter.notifyItemInserted(position);
						phoneAdapter.notifyDataSetChanged();
						callback.setSwipeEnabled(true);
					}
				})
				.setCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						// Any close other than the undo action, such as a timeout or swipe-away,
						// deletes the record by number, name and key. Swiping is re-enabled in
						// every case.
						if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
							phoneDao.removeContact(mLastDeleted.getNumber(), mLastDeleted.getName(), mLastDeleted.getKey());
						}
						if (phoneList.isEmpty()) {
							initContactList();
						}
						super.onDismissed(snackbar, event);
						callback.setSwipeEnabled(true);
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
		// Makes the Snackbar 130 dp tall while the bottom navigation is visible.
		if (BottomNavigationBehavior.bottomVisbility) {
			params.height = PregnancyAppUtils.dpToPx(130);
		}
		snackbar.getView().setLayoutParams(params);
		snackbar.show();

	}


	/**
	 * Toggles the empty-state note to match phoneList; call it after every change to the list's
	 * size.
	 */
	private void initContactList() {
		if (phoneList.size()>0) {
			noteTextLayout.setVisibility(View.GONE);
		} else {
			noteTextLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPhoneClick(View view, int position) {
		// Tablets edit in the dialog. Phones pass the key ("pk") and fields to
		// AddPhoneNumberScreenActivity, and the change appears after onResume reloads the list.
		if (LandingScreenPhoneActivity.isTablet(getActivity())) {
			showAddPhoneDialog(1, position);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
					.getApplicationWindowToken(), 0);
		} else {
			Intent intent = new Intent(getActivity(), AddPhoneNumberScreenActivity.class);
			intent.putExtra("pk", phoneList.get(position).getKey());
			intent.putExtra("name", phoneList.get(position).getName());
			intent.putExtra("number", phoneList.get(position).getNumber());
			intent.putExtra("profession", phoneList.get(position).getProfession());
			LandingScreenPhoneActivity.isDbBackupNeeded = false;
			startActivity(intent);
			phoneAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCallClick(View view, final int position) {
		// Confirmation dialog titled with the number, with Cancel and Call buttons; the final
		// false is passed to AlertDialogStub.
		AlertDialogStub.getAlertDialogBuilder(getActivity(), null ,phoneList.get(position).getNumber(),  getActivity().getResources()
						.getString(R.string.phone_cancel)
				, new
				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						AlertDialogStub.dismiss();
						return;
					}
				}, getActivity().getResources().getString(R.string.phone_call),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        LandingScreenPhoneActivity activity = ((LandingScreenPhoneActivity) getActivity());
                        // Request code 13. ACTION_CALL dials the number directly, so it runs only
                        // after call permission is granted. On denial, the dialog closes and a
                        // permission explanation is shown.
                        activity.requestCallPhonePermission(13, new PermissionResultListener() {
							/**
							 * Override this method to receive the list of permissions and also their result granted /denied in arrays
							 *
							 * @param requestCode  the request code passed for making this request
							 * @param permissions  the list of permissions requested by the request
							 * @param grantResults the result corresponding to each permission passed.
							 */
							@Override
							public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri
										.parse("tel:"
												+ phoneList.get(position).getNumber()));
								startActivity(intent);
								AlertDialogStub.dismiss();
							}

							/**
							 * Override this method to receive the list of permissions and also their result granted /denied in arrays
							 *
							 * @param requestCode  the request code passed for making this request
							 * @param permissions  the list of permissions requested by the request
							 * @param grantResults the result corresponding to each permission passed.
							 */
							@Override
							public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
								AlertDialogStub.dismiss();
								PregnancyAppUtils.displayCustomPermissionMessage(getActivity(),
										new String[]{getActivity().getResources().getString(R.string.telephone_permission)}, "fragment");
							}
						});
					}
				}, false);
		AlertDialogStub.show();
	}
}
