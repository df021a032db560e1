/*
 * Shows the hospital bag category list and handles the toolbar's help, unlock and share actions.
 * On tablets it borrows the toolbar views of the parent MoreScreenTab, and on phones it finds them
 * in its own layout, so every later visibility change acts on whichever set was chosen. Choosing a
 * category opens HospitalBagCategoryListScreen with a heading and a category key. Sharing reads
 * each category from PregnancyAppDataManager and emails an HTML list of the items marked to take.
 * On tablets, help opens in the host activity's web view through showHelpPopUp and startWebView,
 * and help list clicks come back through onItemClick.
 */
package com.hp.pregnancy.lite.more.hospitalbag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.more.hospitalbag.HospitalBagCategoryAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.model.Info;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HospitalBagCategoryScreen extends PaidContentFragment implements
		AdapterView.OnItemClickListener, PregnancyAppConstants {

	private View mMainView;
	private ListView lv;
	private ImageView mShareButton, mUnlockBtn, mInfoButton, mShareIcon;
	
	private Typeface tfLight;
	private Button mBuyNowBtn;
	private TextView mFreeTrail;
	private HospitalBagCategoryAdapter categoryAdapter;
	private Toolbar topLayout;
	private Animation mAnimScale;
	private WebView mMainWebView;
	private ImageView progressDialog;
	private Dialog helpDialog;
	private ListView helpListView;
	private ArrayList<Info> lstInfo;
	private TextView headingText;
	/**
	 * Database category keys, in the same order as the mother, partner and baby titles used by
	 * shareData and onItemClick(int).
	 */
	private String[] mDbTextArray = { 
			"mum", 
			"partner", 
			"baby" };
	private PregnancyAppDataManager mPregnancyDataManager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(
				R.layout.hospitalbag_category_screen, container, false);
		initUI();
		// Fetched after initUI; nothing in initUI reads the data manager, so only later clicks and
		// shareData use it.
		mPregnancyDataManager=PregnancyAppDataManager.getSingleInstance(getActivity());
		return mMainView;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// On tablets this icon belongs to the parent's toolbar, so it is hidden here so it does
		// not stay visible once this screen stops; onResume shows it again when needed.
		mShareIcon.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		AnalyticsManager.setScreen("Hospital Bag");		
		// Purchased users get the share icon and no unlock button; other users get the reverse, so
		// the two are never shown together.
		if (PregnancyAppUtils.isAppPurchased()) {
			mShareIcon.setVisibility(View.VISIBLE);
			mUnlockBtn.setVisibility(View.GONE);
		} else {
			mUnlockBtn.setVisibility(View.VISIBLE);
			mShareIcon.setVisibility(View.GONE);
		}
	}

	private void initUI() {
		// The tablet branch casts the parent fragment, so on tablets this screen must be hosted
		// inside MoreScreenTab.
		if(LandingScreenPhoneActivity.isTablet(getActivity())){
			MoreScreenTab parentFragment = (MoreScreenTab) getParentFragment();
			mInfoButton =parentFragment.mTopInfoBtn;
			headingText  = parentFragment.mTitle;
			topLayout=parentFragment.topLayout ;
			mShareIcon=parentFragment.mIvRight;
			mUnlockBtn	=parentFragment.mTopUnlockBtn;
		}else{
		topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
		mInfoButton = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
		headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
		mShareIcon=(ImageView)mMainView.findViewById(R.id.iv_right);
		mUnlockBtn=(ImageView) mMainView.findViewById(R.id.unlockBtn);
		}
		headingText.setText(getResources().getString(
				R.string.hospital_bag));
		// Italian locales replace the heading with the alternate hospital_bag1 string.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("it")){
			headingText.setText(getResources().getString(R.string.hospital_bag1));
		}
		mInfoButton.setVisibility(View.VISIBLE);
		mInfoButton.setOnClickListener(this);
		
		mShareIcon.setImageResource(R.drawable.share_icon_white);
		mShareIcon.setOnClickListener(this);
		
		mUnlockBtn.setOnClickListener(this);
		
		/** Initializing GUI **/
		lv = (ListView) mMainView
				.findViewById(R.id.categoryList);
		categoryAdapter = new HospitalBagCategoryAdapter(this);
		lv.setAdapter(categoryAdapter);
		lv.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == mShareButton) {
			shareData();
		}
		else if (v == mInfoButton) {
			// Tablets show help in a popup inside the current activity, while phones start
			// HelpViewScreen with the HTML file name in the "filename" extra.
			if (LandingScreenPhoneActivity.isTablet(getActivity())) {
				showHelpPopUp();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("filename",
						"Info_hospital_bag.html");
				Intent in = new Intent(getActivity(),
						HelpViewScreen.class);
				in.putExtras(bundle);
				LandingScreenPhoneActivity.isDbBackupNeeded=false;
				getActivity().startActivity(in);
			}
		}
		else if(v == mUnlockBtn || v==mBuyNowBtn || v== mFreeTrail){
			// The purchase screen opens only when a network is available; otherwise the user sees
			// the network alert.
			if(!PregnancyAppDelegate.isNetworkAvailable()){
				PregnancyAppUtils.showNetworkAlertDialog(getActivity());	
			}else{
				displayPurchaseDialog();	
			}
		}

		else if (v == mShareIcon) {
			shareData();
		}
	}
	
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		
		// Only clicks from the host activity's help list are handled here; clicks on this screen's
		// category list do nothing in this method.
		if(av == ((PregnancyActivity) getActivity()).helpListView){
			// The file name is read before initHelpView runs, since that call may rebuild the help
			// views and list.
			String mFileName= ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
			mMainWebView=null;
			progressDialog=null;
			helpListView=null;
			lstInfo=null;
			((PregnancyActivity) getActivity()).initHelpView(this);
			startWebView(mFileName);
		}
		
	}
	

	/**
	 * Position 0 opens nothing. For positions 1 to 3 the heading comes from mTextArray at the same
	 * index and the category key sits one index lower in mDbTextArray, so position 2 gives the
	 * partnersBag heading and the key "partner".
	 */
	public void onItemClick(int listPosition) {
		if (listPosition > 0) {
			HospitalBagCategoryListScreen hospitalBagListViewFrag = new HospitalBagCategoryListScreen();
			String[] mTextArray = { 
					getResources().getString(R.string.share),
					getResources().getString(R.string.mothersBag), 
					getResources().getString(R.string.partnersBag),
					getResources().getString(R.string.babysBag) };
			Bundle bundle = new Bundle();
			bundle.putString("Heading", mTextArray[listPosition]);
			bundle.putString("Category",
					mDbTextArray[listPosition - 1]);
			// Tablets put the list into the detail pane; phones replace the main tab content.
			if(LandingScreenPhoneActivity.isTablet(getActivity())){
				replaceFragmentWithDelay(getFragmentManager(),hospitalBagListViewFrag,R.id.detailFragmentMore, bundle,null);
			} else {
				replaceFragmentWithDelay(getFragmentManager(),hospitalBagListViewFrag,R.id.realtabcontent, bundle,null);
			}
		}
	}

	private void displayPurchaseDialog() {
		Intent iAPScreenIntent = new Intent();
		iAPScreenIntent.setClassName(getActivity(), UpgradeScreen.class.getName());
		iAPScreenIntent.putExtra("IAPSource", "Hospital Bag");
		iAPScreenIntent.putExtra("calling-activity", "hospitalbag");
		LandingScreenPhoneActivity.isDbBackupNeeded=false;
		startActivity(iAPScreenIntent);
	}
	
	/**
	 * Builds an HTML body: a bold short-list title, then a bold header for each category with at
	 * least one item whose toTake is 1, followed by one "- detail" line per item. For example, no
	 * mother items and two partner items give the title, the partner header and two lines. If no
	 * item is marked, the noRecords text is appended instead. Any exception is printed and nothing
	 * is shared.
	 */
	public void shareData() {
		try {
			String[] mTextArray = { 
					getResources().getString(R.string.mothersBag),
					getResources().getString(R.string.partnersBag),
					getResources().getString(R.string.babysBag) };

			Boolean isItemPresent = false;
			String titleText = "";
			ArrayList<HospitalBag> tempArray;
			StringBuilder builder = new StringBuilder();
			builder.append("<b>"+getResources().getString(R.string.myShortList)+"</b><br/>");
			for (int j = 0; j < mDbTextArray.length; j++) {
				tempArray = mPregnancyDataManager.getAllHospitalBagData(mDbTextArray[j]);

				for (int i = 0; i < tempArray.size(); i++) {

					if (tempArray.get(i).getToTake() == 1) {
						
						// Items arrive grouped by category, so the header is written only when the
						// category changes, and a blank line separates it from the previous group.
						if (!titleText.equals(mTextArray[j])) {
							if (titleText.length() > 0)
								builder.append("<br/>");
							titleText = mTextArray[j];
							builder.append("<b>" + titleText + "</b><br/>");
						}

						builder.append("- " + tempArray.get(i).getDetail()+ "<br/>");
						isItemPresent = true;
					}

				}
			}
			if(!isItemPresent) {
				builder.append(getResources().getString(R.string.noRecords));
			}
		
			ShareUtils.shareDataViaEmail(
					getResources().getString(R.string.myHospitalBag),
					builder.toString(), null,true,getResources().getString(R.string.select));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void showHelpPopUp(){
		((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoButton, this);
		mMainWebView = ((PregnancyActivity) getActivity()).mMainWebView;
		progressDialog = ((PregnancyActivity) getActivity()).progressDialog;
		startWebView("Info_hospital_bag.html");
	}
	private void startWebView(String mFileName){
		// The help file is loaded from a folder chosen by the device locale.
		String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + mFileName;
		((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Store links open outside the web view.
				if (url.startsWith("market://")) {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				else if (url.startsWith("https://play.google.com/store/apps")) {
				    if (url.contains("=")) {
				      String packageName = url.split("=")[1];
				      Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
				      view.getContext().startActivity(viewIntent);
				    } else {
				      Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				      view.getContext().startActivity(viewIntent);
				    }
				}
				else {
					// Mail links go to PregnancyAppUtils.handleEmail, and the URL is then still
					// loaded in the web view like any other link.
					if (url.startsWith("mailto:")) {
						PregnancyAppUtils.handleEmail(view,url);
					}
					view.loadUrl(url);
				}				
				// Returning true stops the web view from loading the URL itself; only the else
				// branch loads it, explicitly.
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity()).getRotateAnimation());
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
			}
		});
		((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
	}
}
