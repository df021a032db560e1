/*
 * Shows the user's birth plan as a RecyclerView list loaded from PregnancyAppDataManager, and lets
 * them add, delete and share wishes. myBirthPlanDetails is handed to the adapter when it is built,
 * and getData refills that same list in place and then notifies the adapter. getData runs on every
 * onResume, so entries written elsewhere appear when the screen returns. On tablets new wishes are
 * collected in a floating dialog and saved in one batch under a chosen category; on phones the add
 * button starts AddWishScreen. Swipe deletions leave the list at once, but the database delete
 * waits until the undo snackbar is dismissed without its action.
 */
package com.hp.pregnancy.lite.me.birthplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ToggleButton;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.me.birthplan.MyBirthPlanAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.BirthPlanActionListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles clicks for its own buttons, row actions from MyBirthPlanAdapter and swipe events from
 * the touch helper, so all of them route back into this fragment.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class MyBirthPlanScreen extends PaidContentFragment implements PregnancyAppConstants,
		AdapterView.OnItemClickListener,BirthPlanActionListener,ItemTouchHelperAdapter{
	
	// Tablet-only add dialog. It is built in showAddItemDialog and set to null after Save or
	// Cancel. The fields below that point into it are only meaningful while it is open.
	private Dialog babyBirthDialog;
	private TextView mCategoryText;
	private ImageView mUnlockBtn;
	private Button mSaveBtn,mCancelBtn;
	private EditText mItemEditText;
	private RelativeLayout mCategorySelectionLayout;
	// Holds the pending entry rows typed into the add dialog; they reach the database only when
	// Save is pressed.
	private LinearLayout listLinearLayout;
	private LayoutInflater layoutInflater;
	private Typeface tfLight;
	private InputMethodManager imm;
	private View mMainView,cells;
	private Toolbar topLayout;
	private ImageView mAddButton,mInfoButton;
	private MyBirthPlanAdapter myBirthPlanAdapter;
	// Backing list for the adapter, cleared and refilled in place rather than replaced.
	private ArrayList<BirthPlan> myBirthPlanDetails;
	private PregnancyAppDataManager mPregDataManager;
	// English category key for new wishes. It is reset to "Environment" each time the dialog opens
	// and changed by displayCategorySelection.
	private String createCategory;
	private RecyclerView mRecyclerView;
	// Localized display names and English keys, paired by index, 15 each; getData passes both to
	// the data manager.
	String[] mTextArray, mDbTextArray;

	// The one swiped-away item waiting for its snackbar to decide whether the database row is
	// deleted.
	private BirthPlan mLastDeleted;
	// Swipe is switched off while a deletion is pending, so mLastDeleted never holds more than one
	// item.
	private SimpleItemTouchHelperCallback callback;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must exist before initUI looks views up in it, and initDBDetails must run
		// before initUI because the adapter is built with myBirthPlanDetails.
		mMainView = inflater.inflate(R.layout.birth_plan_list, container, false);
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		initDBDetails();
		initUI();
		return mMainView;
	}

	private void initDBDetails() {
		myBirthPlanDetails = new ArrayList<>();
		mPregDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();		
		// On tablets mAddButton is the parent tab's view, so hiding it here and showing it in
		// onResume ties its visibility to this fragment being started.
		mAddButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.setScreen("Birth Plan");
		if(PregnancyAppUtils.isAppPurchased())
			mUnlockBtn.setVisibility(View.GONE);
		else
			mUnlockBtn.setVisibility(View.VISIBLE);
		mAddButton.setVisibility(View.VISIBLE);
		// Reloading on every resume picks up wishes saved by AddWishScreen on phones.
		getData();
	}

	private void initUI() {		
		TextView headingText;
		// On tablets the toolbar controls come from the parent fragment, which must be a
		// MeScreenTab or the cast fails.
		if(LandingScreenPhoneActivity.isTablet(getActivity())){
			MeScreenTab parent = (MeScreenTab) getParentFragment();
			mInfoButton=parent.mTopInfoBtn;
			headingText=parent.mTitle;
			topLayout=parent.topLayout;
			mAddButton=parent.mIvRight;
			mUnlockBtn = parent.mTopUnlockBtn;
		} else {
			topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
			mInfoButton = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
			headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
			mAddButton = (ImageView) mMainView.findViewById(R.id.iv_right);
			mUnlockBtn = (ImageView)mMainView.findViewById(R.id.unlockBtn);
		}			
		mAddButton.setImageResource(R.drawable.plus_icon);
		// Both buttons report to onClick below, which tells views apart by identity.
		mAddButton.setOnClickListener(this);
		mInfoButton.setOnClickListener(this);
		mInfoButton.setVisibility(View.VISIBLE);
		headingText.setText(getResources().getString(R.string.capsMyBirthPlan));
		tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
		layoutInflater = LayoutInflater.from(getActivity());
		mTextArray = new String[] {
			getResources().getString(R.string.environment),
			getResources().getString(R.string.companions) ,
			getResources().getString(R.string.fetalMonitoring) ,
			getResources().getString(R.string.photosAndVideos) ,
			getResources().getString(R.string.induction) ,
			getResources().getString(R.string.painRelief) ,
			getResources().getString(R.string.tearingAndEpisiotomy) ,
			getResources().getString(R.string.duringLabor) ,
			getResources().getString(R.string.cesareanBirth) ,
			getResources().getString(R.string.delivery) ,
			getResources().getString(R.string.birthingEquipment) ,
			getResources().getString(R.string.afterDelivery),
			getResources().getString(R.string.umbilicalCord),
			getResources().getString(R.string.feeding),
			getResources().getString(R.string.other)};
		
		mDbTextArray = new String[] {
				  "Environment",
				  "Companions",
				  "Fetal monitoring",
				  "Photos & videos",
				  "Induction",
				  "Pain relief",
				  "Tearing & episiotomy",
				  "During labour",
				  "Caesarean birth",
				  "Delivery",
				  "Birthing equipment",
				  "After delivery",
				  "Umbilical cord",
				  "Feeding",
				  "Other"};
		
		mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.birthPlanList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		myBirthPlanAdapter = new MyBirthPlanAdapter(getActivity(), myBirthPlanDetails, this);

		// Long-press drag is off and onItemMove returns false, so the helper is used only for
		// swipe deletion through onItemDelete.
		callback = new SimpleItemTouchHelperCallback(this);
		callback.setLongPressDragEnabled(false);
		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(myBirthPlanAdapter);
	}

	// Increasing tag given to each pending row in the add dialog. It is never reset, so tags keep
	// rising across dialogs. A tagged view reaching the final else branch of onClick asks to
	// remove that row.
	int childLayoutTag=0;
	@Override
	public void onClick(View v) {
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before any click is handled, whichever view was clicked (when a
		// view has the focus).
		View focusedView = getActivity().getCurrentFocus();
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
		}
		// Tablets add wishes in place through the dialog; phones open a separate activity and pick
		// up its results in onResume.
		if(v==mAddButton){
			if(LandingScreenPhoneActivity.isTablet(getActivity()))
				showAddItemDialog();
			else {
				Intent intent;
				intent=new Intent(getActivity(),AddWishScreen.class);
				LandingScreenPhoneActivity.isDbBackupNeeded =false;
				getActivity().startActivity(intent);				
			}
		}else if(v==mInfoButton){
			if(LandingScreenPhoneActivity.isTablet(getActivity()))
		        showHelpPopUp();	
			else {
				Intent intent;
				Bundle bundle=new Bundle();
				// The help screen reads the page name from the "filename" extra.
				bundle.putString("filename", "Info_birth_plan.html");
				intent=new Intent(getActivity(),HelpViewScreen.class);
				intent.putExtras(bundle);
				LandingScreenPhoneActivity.isDbBackupNeeded =false;
				getActivity().startActivity(intent);
			}
		}else if(v==mSaveBtn){
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
			// Text still in the edit field is first turned into a pending row. For example, typing
			// "Dim lights" and pressing Save without Enter still saves it.
			AddNewNameToList();
			if(listLinearLayout.getChildCount()>0){
				for(int i=0;i<listLinearLayout.getChildCount();i++){
					cells = listLinearLayout.getChildAt(i);
					cellNameTextView =(TextView)cells.findViewById(R.id.favourite_name_title);
					AnalyticsManager.sendEvent("Birth Plan", "Added Plan");
					// Each pending row is stored under the current createCategory with key 0,
					// selected 1 and customRecord 0. One analytics event is sent per row.
					saveRecord(0,createCategory,cellNameTextView.getText().toString(),1,0);
				}
			}
			// The adapter is rebuilt on the same list and the data reloaded, so the new rows
			// appear before the dialog closes.
			myBirthPlanAdapter = new MyBirthPlanAdapter(getActivity(), myBirthPlanDetails, this);
			mRecyclerView.setAdapter(myBirthPlanAdapter);
			getData();
			babyBirthDialog.dismiss();
			babyBirthDialog=null;		
		}else if(v==mCancelBtn){
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
			// The pending rows live only in the dialog, so dismissing it discards them without
			// writing anything.
			babyBirthDialog.dismiss();
			babyBirthDialog=null;
		}else if(v==mCategorySelectionLayout){
			imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
			displayCategorySelection();
		}else if(v==mUnlockBtn){
			super.onClick(v);
		}else{
			// Only the dialog's pending rows carry tags here, so this branch opens the
			// confirmation that removes one of them.
			String tag = v.getTag().toString();
			if(tag != null){							
		        displayDialog(v);		        
	    	}
		}
		
	}
	
	// The display names and stored keys come from two resource arrays matched by index. The local
	// mDbTextArray shadows the field. A radio tap applies the choice at once; OK only closes the
	// dialog.
	public void displayCategorySelection() {
		final String relations[] = getResources().getStringArray(R.array.birthPlanCategories);
		final String mDbTextArray[] = getResources().getStringArray(R.array.wish_list);
		AlertDialogStub.displayRadioDialog(getActivity(),
				getResources().getString(R.string.babygendertitle),
				mCategoryText, relations, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						mCategoryText.setText(relations[position]);
						createCategory=mDbTextArray[position];
					}
				}, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}
	private TextView cellNameTextView;
	@SuppressLint("InflateParams")
	protected void AddNewNameToList() {
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
		System.out.println("Keyboard gone.......");
		String name=mItemEditText.getText().toString().trim();
		if(!name.isEmpty()){
			cells=layoutInflater.inflate(R.layout.custom_add_name_list_item,null);
			cells.setTag(childLayoutTag);
			childLayoutTag++;
			cellNameTextView = (TextView)cells.findViewById(R.id.favourite_name_title);
			cellNameTextView.setText(name);
			cellNameTextView.setTypeface(tfLight);
			cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG); 
			ToggleButton toggleBtn = (ToggleButton)cells.findViewById(R.id.itemBoyOrGirl);
			toggleBtn.setVisibility(View.GONE);
			cells.setOnClickListener(this);
			listLinearLayout.addView(cells);
		}
		mItemEditText.setText("");
	}

	// The parameter order differs from the BirthPlan constructor, which takes category, detail,
	// key, selected, customRecord.
	public void saveRecord(final int key,final String category,final String detail,final int selected,final int customRecord) {

		mPregDataManager.addBirthPlanWishList(new BirthPlan(category, detail, key,selected,customRecord));
	}
	
	@SuppressLint("InflateParams")
	private void showAddItemDialog() {
		babyBirthDialog = new Dialog(getActivity());		
		final DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;
        babyBirthDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        babyBirthDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.add_shopping_item, null));
        babyBirthDialog.setCancelable(false);
        babyBirthDialog.getWindow().setLayout((int) (width * 0.55),(int) (height * 0.6));
        // Remove background dim
        babyBirthDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        babyBirthDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams winManager = babyBirthDialog.getWindow().getAttributes();
        // With END gravity, x counts from the right edge. y sits 23 px above the toolbar's bottom,
        // so a 112 px toolbar gives y = 89.
        winManager.gravity = Gravity.TOP|Gravity.END;
        winManager.y = topLayout.getHeight()-23;
        winManager.x = mAddButton.getLeft();
        babyBirthDialog.getWindow().setAttributes(winManager);
        babyBirthDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listLinearLayout = (LinearLayout) babyBirthDialog.findViewById(R.id.name_list);
		TextView mHeadingText = (TextView) babyBirthDialog.findViewById(R.id.topHeading);
		mHeadingText.setTypeface(tfLight);
		mHeadingText.setPaintFlags(mHeadingText.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
		mHeadingText.setText(getResources().getString(R.string.addWish));		
		mCancelBtn = (Button) babyBirthDialog.findViewById(R.id.cancelBtn);
		mCancelBtn.setOnClickListener(this);
		mSaveBtn = (Button) babyBirthDialog.findViewById(R.id.saveBtn);
		mSaveBtn.setOnClickListener(this);
		mCategoryText = (TextView)babyBirthDialog.findViewById(R.id.categoryName);
		mItemEditText = (EditText)babyBirthDialog.findViewById(R.id.itemText);
		mItemEditText.setTypeface(tfLight,Typeface.ITALIC);		
		// Done, IME_NULL or Enter adds the typed text as a pending row and consumes the event;
		// other actions return false and get default handling.
		mItemEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				System.out.println("actionid - "+actionId);
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					AddNewNameToList();
					return true;
				}

				return false;
			}
		});
		mCategorySelectionLayout = (RelativeLayout) babyBirthDialog.findViewById(R.id.categorySelectionLayout);
		mCategorySelectionLayout.setOnClickListener(this);

		ImageView blurImage = (ImageView) babyBirthDialog.findViewById(R.id.backImg);
		blurImage.setImageResource(R.drawable.all_bg_blur);
		mCategoryText.setText(getResources().getString(R.string.environment));
		// Matches the Environment label set just above, so saving without picking a category
		// stores "Environment".
		createCategory="Environment";
		babyBirthDialog.show();
		
	}
	
	// Removes a pending row from the dialog list only; it has not been saved yet.
	private void displayDialog(final View view) {
		AlertDialogStub
				.getAlertDialogBuilder(getActivity(),
						null,
						getResources().getString(R.string.doYouWantToDelete),
						getResources().getString(R.string.delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listLinearLayout.removeView(view);
								AlertDialogStub.dismiss();
							}
						},
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {									
								AlertDialogStub.dismiss();
							}
						}, true);
		AlertDialogStub.show();
	}
	
	// The activity opens its help popup, and then the page is loaded into the activity's shared
	// web view.
	private void showHelpPopUp() {
		((PregnancyActivity)getActivity()).showHelpPopUp(mPregDataManager,topLayout,mInfoButton, this);
		startWebView("Info_birth_plan.html");
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void startWebView(final String fileName) {		
		String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
		((PregnancyActivity)getActivity()).mMainWebView.
		setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        Intent intent = null;
				if (url.startsWith("market://")) {
		            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		            view.getContext().startActivity(intent);
		        } else if (url.startsWith("https://play.google.com/store/apps")){
		        	if(url.contains("="))
		        	{
		        		String newUrl = url.split("=")[1];
		        		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + newUrl));
		        		view.getContext().startActivity(intent);
		        	}
		        	else
		        	{
		        		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        		view.getContext().startActivity(intent);
		        	}
		        } else {
		        	// A mailto link goes to handleEmail and is then also passed to loadUrl.
		        	if(url.startsWith("mailto:"))
		            	PregnancyAppUtils.handleEmail(view, url);		        	 
		            view.loadUrl(url);
		        }
		        return true;
		    }				
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {			
				((PregnancyActivity)getActivity()).progressDialog.startAnimation(((PregnancyActivity)getActivity()).getRotateAnimation());
				((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity)getActivity()).progressDialog.clearAnimation();
				((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.GONE);
			}
		});
		((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity)getActivity()).mMainWebView.loadUrl(url);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {		
		// position indexes the activity's lstInfo help topics, whose file name is then loaded into
		// the help view.
		String fileName = ((PregnancyActivity)getActivity()).lstInfo.get(position).getFileName();
		((PregnancyActivity)getActivity()).initHelpView(this);
		startWebView(fileName);
	}
	
	@Override
	public void onFirstLayoutClick(View view, int position) {
		// The tapped position is ignored; this always shares the whole plan.
		shareData();
	}
	
	// Builds an HTML email body containing only wishes with selected == 1. A bold category heading
	// is written when the category changes, with a blank line before every heading except the
	// first. Example: Environment items A and B plus Feeding item C give "<b>Environment</b><br/>-
	// A<br/>- B<br/><br/><b>Feeding</b><br/>- C<br/>" after the title line.
	public void shareData() {

		final String[] mBirthPlanTextArray =   {getActivity().getResources().getString(R.string.environment),
			getActivity().getResources().getString(R.string.companions) ,
			getActivity().getResources().getString(R.string.fetalMonitoring) ,
			getActivity().getResources().getString(R.string.photosAndVideos) ,
			getActivity().getResources().getString(R.string.induction) ,
			getActivity().getResources().getString(R.string.painRelief) ,
			getActivity().getResources().getString(R.string.tearingAndEpisiotomy) ,
			getActivity().getResources().getString(R.string.duringLabor) ,
			getActivity().getResources().getString(R.string.cesareanBirth) ,
			getActivity().getResources().getString(R.string.delivery) ,
			getActivity().getResources().getString(R.string.birthingEquipment) ,
			getActivity().getResources().getString(R.string.afterDelivery),
			getActivity().getResources().getString(R.string.umbilicalCord),
			getActivity().getResources().getString(R.string.feeding),
			getActivity().getResources().getString(R.string.other)};

		// Database-side names for the query; fetal monitoring and caesarean use their db-specific
		// strings.
		final String[] mBirthPlanDbTextArray =   {getActivity().getResources().getString(R.string.environment),
			getActivity().getResources().getString(R.string.companions) ,
			getActivity().getResources().getString(R.string.dbFetalMonitoring) ,
			getActivity().getResources().getString(R.string.photosAndVideos) ,
			getActivity().getResources().getString(R.string.induction) ,
			getActivity().getResources().getString(R.string.painRelief) ,
			getActivity().getResources().getString(R.string.tearingAndEpisiotomy) ,
			getActivity().getResources().getString(R.string.duringLabor) ,
			getActivity().getResources().getString(R.string.dbCesareanBirth) ,
			getActivity().getResources().getString(R.string.delivery) ,
			getActivity().getResources().getString(R.string.birthingEquipment) ,
			getActivity().getResources().getString(R.string.afterDelivery),
			getActivity().getResources().getString(R.string.umbilicalCord),
			getActivity().getResources().getString(R.string.feeding),
			getActivity().getResources().getString(R.string.other)};

		final String[] mDbTextArray = { "Environment", "Companions",
				"Fetal monitoring", "Photos & videos","Induction", "Pain relief", "Tearing & episiotomy",
				"During labour","Caesarean birth", "Delivery", "Birthing equipment",
				"After delivery", "Umbilical cord", "Feeding", "My Birth Plan", "Foetal monitoring","Caesarean birth" };

		try {
			boolean isItemPresent = false;
			String titleText = "";
			StringBuilder builder = new StringBuilder();

			builder.append("<b>"
					+ getResources().getString(R.string.myBirthPlan) + "</b><br/>");
			
			// The loop runs over the 15 entries of mBirthPlanDbTextArray, so only the first 15 of
			// the 17 mDbTextArray entries are paired with it.
			for (int i = 0; i < mBirthPlanDbTextArray.length; i++) {

				final ArrayList<BirthPlan> tempArray = mPregDataManager
						.getAllBirthPlanData(mBirthPlanDbTextArray[i],
								mDbTextArray[i]);
				for (int j = 0; j < tempArray.size(); j++) {
					if (tempArray.get(j).getSelected() == 1) {
						if (!titleText.equals(mBirthPlanTextArray[i])) {
							if (titleText.length() > 0)
								builder.append("<br/>");
							titleText = mBirthPlanTextArray[i];
							builder.append("<b>" + titleText + "</b><br/>");
						}
						builder.append("- " + tempArray.get(j).getDetails() + "<br/>");
						isItemPresent = true;
					}
				}
			}
			final String[] mBirthPlanDbOtherTextArray =   {getActivity().getResources().getString(R.string.dbFetalMonitoring),
				getActivity().getResources().getString(R.string.other)};

			final String[] mDbOtherTextArray = { "Foetal monitoring", "Other" };
			
			final String[] mBirthPlanOtherTextArray =   {getActivity().getResources().getString(R.string.fetalMonitoring),
				getActivity().getResources().getString(R.string.other)};
			
			// A second pass queries "Foetal monitoring" and "Other". Because a heading is written
			// only when titleText changes, Other items that follow Other items from the first pass
			// add no second heading.
			for (int i = 0; i < mBirthPlanDbOtherTextArray.length; i++) {

				final ArrayList<BirthPlan> tempArray = mPregDataManager
						.getAllBirthPlanData(mBirthPlanDbOtherTextArray[i],
								mDbOtherTextArray[i]);
				for (int j = 0; j < tempArray.size(); j++) {
					if (tempArray.get(j).getSelected() == 1) {
						if (!titleText.equals(mBirthPlanOtherTextArray[i])) {
							if (titleText.length() > 0)
								builder.append("<br/>");
							titleText = mBirthPlanOtherTextArray[i];
							builder.append("<b>" + titleText + "</b><br/>");
						}
						builder.append("- " + tempArray.get(j).getDetails() + "<br/>");
						isItemPresent = true;
					}
				}
			}					
			// With no selected wish at all, the noRecords text is sent after the title.
			if (!isItemPresent)
				builder.append(getResources().getString(R.string.noRecords));

			
			ShareUtils.shareDataViaEmail(getResources().getString(R.string.myBirthPlan), builder.toString(), null, true,
					getResources().getString(R.string.select));


		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	@Override
	public boolean onThirdLayoutLongClick(View view, int position) {
		// Adapter positions are one ahead of list indices, so position 1 maps to element 0.
		// Returning false leaves the long press unconsumed.
		displayDialog(myBirthPlanDetails.get(position - 1).getPrimaryKey(),
				myBirthPlanDetails.get(position - 1).getCustomRecord());
		return false;
	}
	
	private void displayDialog(final int key,final int customRecord) {
		AlertDialogStub
				.getAlertDialogBuilder(getActivity(),
						null,
						getResources().getString(R.string.doYouWantToDelete),
						getResources().getString(R.string.delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								BirthPlan myBirthPlan;
								// Confirming saves a record with empty title and details and
								// selected 0 for this key, then reloads the list from the
								// database.
								myBirthPlan = new BirthPlan("",
										"", key, 0,customRecord);
								mPregDataManager.saveBirthPlanList(myBirthPlan);
								AlertDialogStub.dismiss();
								getData();
							}
						},
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {									
								AlertDialogStub.dismiss();
		}
		}, true);
		AlertDialogStub.show();
	}


	public void getData() {
		// Refilled in place because the adapter was built with this list object.
		myBirthPlanDetails.clear();
		myBirthPlanDetails.addAll(mPregDataManager.getAllBirthPlanDetails(getActivity(), mTextArray, mDbTextArray));
		myBirthPlanAdapter.notifyDataSetChanged();
	}

	// After a removal, an entry with empty details is kept only while another entry shares its
	// title. Example: if a title has that entry plus one detail and the detail is swiped away,
	// titleCount is 1 and the entry is dropped. The outer Iterator allows removal while the inner
	// loop only reads, and the count includes the entry itself.
	void notifyData() {
		for (Iterator<BirthPlan> it = myBirthPlanDetails.iterator(); it.hasNext();){
			BirthPlan birthPlan = it.next();
			if(birthPlan.getDetails().equalsIgnoreCase("")) {
				int titleCount = 0;
				for (BirthPlan birthPlan1 : myBirthPlanDetails) {
					if (birthPlan.getTitle().equalsIgnoreCase(birthPlan1.getTitle())) {
						titleCount+=1;
					}
				}
				if (titleCount < 2)
					it.remove();
			}
		}
		myBirthPlanAdapter.notifyDataSetChanged();
	}


	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Returning false refuses every move, so rows cannot be reordered.
		return false;
	}

	@Override
	public void onItemDismiss(int position) {

	}

	@Override
	public void onItemDelete(final int position) {
		// The item leaves only the in-memory list here; the database delete waits for the
		// snackbar. Position is shifted by one as in onThirdLayoutLongClick.
		callback.setSwipeEnabled(false);
		mLastDeleted = myBirthPlanDetails.get(position-1);
		myBirthPlanDetails.remove(position-1);
		showSnackbar(position-1);
		notifyData();
	}

	// Undo reloads from the database, which still holds the item, so it reappears. Any other
	// dismissal deletes mLastDeleted from the database, passing whether it is a custom record.
	// Swipe is re-enabled in both cases, and position is only logged.
	public void showSnackbar(final int position) {
		Snackbar snackbar = Snackbar
				.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
				.setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						undoDelete();
					}
				}).setCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						LogUtils.e("Dismissed", "position : "+position);
						if(event != DISMISS_EVENT_ACTION) {
							mPregDataManager.deleteBirthPlanWish(mLastDeleted.getPrimaryKey(), mLastDeleted.getCustomRecord()==1);
						}
						super.onDismissed(snackbar, event);
						callback.setSwipeEnabled(true);
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)snackbar.getView().getLayoutParams();
		// The snackbar is made 130 dp tall while the bottom navigation is showing.
		if(BottomNavigationBehavior.bottomVisbility)
			params.height = PregnancyAppUtils.dpToPx(130); //Height you need in dp
		snackbar.getView().setLayoutParams(params);
		snackbar.show();
	}

	private void undoDelete() {
		// No database write is needed to undo: getData restores the row, because the delete had
		// not yet been applied.
		getData();
		callback.setSwipeEnabled(true);
	}
}
