/*
 * A fragment that shows the birth plan menu and reacts to its toolbar buttons and list rows.
 * onCreateView inflates the layout and calls initUI before the data manager is fetched, so initUI
 * must not use mPregnancyDataManager. initUI takes the toolbar views from the fragment's own
 * layout on phones, or from the parent MeScreenTab on tablets, and registers this fragment as
 * their click listener. onResume and onStop show or hide the unlock and share buttons based on
 * purchase state. Clicks lead to shareData, to help, to the purchase flow, or through onItemClick
 * to content, plan or wish-list screens; help pages load through startWebView.
 */
package com.hp.pregnancy.lite.me.birthplan;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.me.birthplan.BirthPlanAdapterNew;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for its toolbar buttons and as the item-click listener for the
 * activity's help list, which showHelpPopUp passes it to.
 */
public class BirthPlanListScreen extends PaidContentFragment implements  View.OnClickListener, AdapterView.OnItemClickListener, PregnancyAppConstants {

	private ImageView mInfoButton;
	private PregnancyAppDataManager mPregnancyDataManager;
	private PregnancyAppDataManager mPregDataManager;
	private TextView headingText;
	private View mMainView;
	private ImageView mShareButton;
	private ImageView mUnlockBtn;
	private Toolbar topLayout;
	/**
	 * Indexed by list position in onItemClick and kept aligned with mTextArray there, e.g.
	 * position 5 gives DBCategory "Fetal monitoring" with the fetalMonitoring string as Category;
	 * entries 0 to 2 are never read as categories because those positions take other branches.
	 */
	String mDbTextArray[] = { "What is a birth plan?", "My birth plan",
            "Select birth wishes...",  "Environment",
            "Companions", "Fetal monitoring", "Photos & videos", "Induction", "Pain relief",
            "Tearing & episiotomy", "During labour", "Caesarean birth",  "Delivery", "Birthing equipment",
            "After delivery", "Umbilical cord", "Feeding", "Other" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.birth_plan_list_screen, container, false);
		initUI();
		mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.setScreen("Birth Plan");
		// Re-checked on every resume so that the share button appears as soon as a purchase has
		// gone through, with no need to recreate the fragment.
		if (PregnancyAppUtils.isAppPurchased()) {
			mUnlockBtn.setVisibility(View.GONE);
			mShareButton.setVisibility(View.VISIBLE);
		} else {
			mUnlockBtn.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// On tablets these are the parent tab's shared toolbar views, so both are hidden when this
		// screen stops and do not stay visible for whatever screen uses that toolbar next.
		mUnlockBtn.setVisibility(View.GONE);
		mShareButton.setVisibility(View.GONE);
	}

	private void initUI() {
		// The tablet branch casts getParentFragment to MeScreenTab, so on tablets this fragment
		// must be hosted by that tab or the cast throws.
		if(LandingScreenPhoneActivity.isTablet(getActivity())){
			MeScreenTab parent = (MeScreenTab)getParentFragment();
			mInfoButton = parent.mTopInfoBtn;
			headingText = parent.mTitle;
			topLayout = parent.topLayout;
			mShareButton = parent.mIvRight;
			mUnlockBtn = parent.mTopUnlockBtn;
			parent.mDrawerToggle.setVisibility(View.VISIBLE);
		}else {
			topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
			mInfoButton = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
			headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
			mShareButton = (ImageView) mMainView.findViewById(R.id.iv_right);
			mUnlockBtn = (ImageView) mMainView.findViewById(R.id.unlockBtn);
		}
		headingText.setText(getResources().getString(R.string.birthPlanTitle));
		mShareButton.setImageResource(R.drawable.share_icon_white);
		mInfoButton.setVisibility(View.VISIBLE);
		mShareButton.setOnClickListener(this);
		mInfoButton.setOnClickListener(this);
		mUnlockBtn.setOnClickListener(this);

		RecyclerView mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.birthPlanList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		BirthPlanAdapterNew myBirthPlanAdapterNew = new BirthPlanAdapterNew(getActivity(), getFragmentManager());
		mRecyclerView.setAdapter(myBirthPlanAdapterNew);
	}

	@Override
	public void onClick(View v) {
		// Compares references against the views stored by initUI, which on tablets are the
		// parent's views.
		if (v == mShareButton) {
			shareData();
		} else if (v == mInfoButton) {
			if(LandingScreenPhoneActivity.isTablet(getActivity())) {
				showHelpPopUp();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("filename", "Info_birth_plan.html");
				Intent intent = new Intent(getActivity(), HelpViewScreen.class);
				intent.putExtras(bundle);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				getActivity().startActivity(intent);
			}
		} else if (v == mUnlockBtn) {
			// The network check comes first, so the purchase dialog is offered only when a
			// connection is available.
			if (!PregnancyAppDelegate.isNetworkAvailable()) {
				PregnancyAppUtils.showNetworkAlertDialog(getActivity());
			} else {
				PregnancyAppUtils.displayPurchaseDialog("birthplan",
						"Birth Plan", getActivity());
			}
		}
	}

	public void shareData() {
        // Headings printed in the email; this array must stay index-aligned with
        // mBirthPlanDbTextArray and the local mDbTextArray below.
        String mBirthPlanTextArray[] = {
				getActivity().getResources().getString(R.string.environment),
				getActivity().getResources().getString(R.string.companions),
				getActivity().getResources().getString(R.string.fetalMonitoring),
				getActivity().getResources().getString(R.string.photosAndVideos),
				getActivity().getResources().getString(R.string.induction),
				getActivity().getResources().getString(R.string.painRelief),
				getActivity().getResources().getString(R.string.tearingAndEpisiotomy),
				getActivity().getResources().getString(R.string.duringLabor),
				getActivity().getResources().getString(R.string.cesareanBirth),
				getActivity().getResources().getString(R.string.delivery),
				getActivity().getResources().getString(R.string.birthingEquipment),
				getActivity().getResources().getString(R.string.afterDelivery),
				getActivity().getResources().getString(R.string.umbilicalCord),
				getActivity().getResources().getString(R.string.feeding),
				getActivity().getResources().getString(R.string.other)};

        // Same order as the heading array, but fetal monitoring and caesarean use their
        // db-specific strings; these values, not the headings, are passed to the data query.
        String mBirthPlanDbTextArray[] = {
				getActivity().getResources().getString(R.string.environment),
				getActivity().getResources().getString(R.string.companions),
				getActivity().getResources().getString(	R.string.dbFetalMonitoring),
				getActivity().getResources().getString(R.string.photosAndVideos),
				getActivity().getResources().getString(R.string.induction),
				getActivity().getResources().getString(R.string.painRelief),
				getActivity().getResources().getString(R.string.tearingAndEpisiotomy),
				getActivity().getResources().getString(R.string.duringLabor),
				getActivity().getResources().getString(R.string.dbCesareanBirth),
				getActivity().getResources().getString(R.string.delivery),
				getActivity().getResources().getString(R.string.birthingEquipment),
				getActivity().getResources().getString(R.string.afterDelivery),
				getActivity().getResources().getString(R.string.umbilicalCord),
				getActivity().getResources().getString(R.string.feeding),
				getActivity().getResources().getString(R.string.other)};

		// Shadows the field of the same name; it holds 17 entries but the first loop reads only
		// indices 0 to 14, pairing each with a query name (index 14 pairs with the other string).
		String mDbTextArray[] = { "Environment", "Companions", "Fetal monitoring", "Photos & videos", "Induction", "Pain relief", "Tearing & episiotomy", "During labour", "Caesarean birth", "Delivery", "Birthing equipment", "After delivery", "Umbilical cord", "Feeding", "My Birth Plan", "Foetal monitoring", "Caesarean birth" };
		// Set when at least one selected row is written, to decide whether the noRecords text is
		// appended.
		Boolean isItemPresent = false;
		// Holds the last heading written, so a run of selected rows from one category gets a
		// single heading, and a blank line goes before every heading except the first.
		String titleText = "";
		try {
			StringBuilder textStr = new StringBuilder();
			textStr.append("<b>");
			textStr.append(getResources().getString(R.string.myBirthPlan));
			textStr.append("</b><br/>");


			// Example: two selected Environment rows A and B, then Companions row C, produce
			// "<b>Environment</b><br/>- A<br/>- B<br/><br/><b>Companions</b><br/>- C<br/>" after
			// the title.
			for (int index = 0; index < mBirthPlanDbTextArray.length; index++) {
				ArrayList<BirthPlan> tempArray = mPregnancyDataManager.getAllBirthPlanData(mBirthPlanDbTextArray[index],mDbTextArray[index]);
                for (int i = 0; i < tempArray.size(); i++) {
                    // Only rows whose selected flag equals 1 go into the email; other values are
                    // skipped.
                    if (tempArray.get(i).getSelected() == 1) {
						if(!titleText.equals(mBirthPlanTextArray[index])) {
							if (titleText.length() > 0) {
								textStr.append("<br/>");
							}
							titleText = mBirthPlanTextArray[index];
							textStr.append("<b>");
							textStr.append(titleText);
							textStr.append("</b><br/>");
						}
						textStr.append("- ");
						textStr.append(tempArray.get(i).getDetails());
						textStr.append("<br/>");
						isItemPresent = true;
                    }
                }
            }

			// A second pass queries fetal monitoring and other with the alternate names "Foetal
			// monitoring" and "Other"; titleText carries over from the first loop, so a heading
			// just written there is not repeated.
			String mBirthPlanDbOtherTextArray[] = {
					getActivity().getResources().getString(	R.string.dbFetalMonitoring),
					getActivity().getResources().getString(R.string.other)};

			String mDbOtherTextArray[] = { "Foetal monitoring", "Other"};

			String mBirthPlanOtherTextArray[] = {
					getActivity().getResources().getString(R.string.fetalMonitoring),
					getActivity().getResources().getString(R.string.other)};

			for (int index = 0; index < mBirthPlanDbOtherTextArray.length; index++) {
				ArrayList<BirthPlan> tempArray = mPregnancyDataManager.getAllBirthPlanData(mBirthPlanDbOtherTextArray[index],mDbOtherTextArray[index]);
				for (int i = 0; i < tempArray.size(); i++) {
					if (tempArray.get(i).getSelected() == 1) {
						if(!titleText.equals(mBirthPlanOtherTextArray[index])) {
							if (titleText.length()>0) {
								textStr.append("<br/>");
							}
							titleText = mBirthPlanOtherTextArray[index];
							textStr.append("<b>" + titleText + "</b><br/>");
						}
						textStr.append("- " + tempArray.get(i).getDetails()+ "<br/>");
						isItemPresent = true;
					}
				}
			}

			// With no selected rows in either pass the body is the title followed by the noRecords
			// text.
			if (!isItemPresent)
				textStr.append(getResources().getString(R.string.noRecords));

			// The myBirthPlan string is passed along with the HTML body and the select string to
			// the shared email helper.
			ShareUtils.shareDataViaEmail(getResources().getString(R.string.myBirthPlan), textStr.toString(), null, true, getResources().getString(R.string.select));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Clicks from the help pop-up list are told apart from menu clicks by comparing the parent
		// with the activity's helpListView; the file at that position in lstInfo is loaded into
		// the web view.
		if (parent == ((PregnancyActivity) getActivity()).helpListView) {
			String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
			((PregnancyActivity) getActivity()).initHelpView(this);
			startWebView(fileName);
			return;
		} else if (position == 0) {
			Bundle oBundle = new Bundle();
			oBundle.putString("Heading", getActivity().getResources().getString(R.string.whatIsBirthPlan));
			// The page path is the locale-specific folder prefix joined with the page file name,
			// read by ContentViewScreen through the "Url" key.
			oBundle.putString("Url", PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + "Me_Birthplan.html");
			oBundle.putString("Info_Key", "BirthPlanInfo");
			if (LandingScreenPhoneActivity.isTablet(getActivity())) {
				// Tablets show content in the Me tab's detail pane and phones in the main tab
				// content, the same split as used for every screen opened here.
				replaceFragment(getFragmentManager(), new ContentViewScreen(), R.id.detailFragmentMe, oBundle, null);
			} else {
				replaceFragment(getFragmentManager(), new ContentViewScreen(), R.id.realtabcontent, oBundle, null);
			}

		} else if (position == 1) {

			// The wish count is read before the purchase check, although it is used only once the
			// app is purchased.
			int iCount = mPregnancyDataManager.getCountOfBirthPlanWishes();
			// Unpurchased users go to the network alert or the purchase dialog; purchased users
			// with no selected wishes get an alert instead of the plan screen.
			if (!PregnancyAppUtils.isAppPurchased()) {
				if (!PregnancyAppDelegate.isNetworkAvailable()) {
					PregnancyAppUtils.showNetworkAlertDialog(getActivity());
				} else {
					PregnancyAppUtils.displayPurchaseDialog("birthplan",
							"Birth Plan", getActivity());
				}
			} else if (iCount > 0) {
				if (LandingScreenPhoneActivity.isTablet(getActivity())) {
					replaceFragment(getFragmentManager(), new MyBirthPlanScreen(), R.id.detailFragmentMe, null, null);
				} else {
					replaceFragment(getFragmentManager(), new MyBirthPlanScreen(), R.id.realtabcontent, null, null);
				}
            } else {
                displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.firstSelectBirthWishes), getResources().getString(R.string.ok));
			}

		} else if (position != 2) {
			// Built on each click in the same order as the mDbTextArray field, so one position
			// selects the matching database name and display name; a position above 17 would
			// throw.
			String mTextArray[] = {
					getResources().getString(R.string.whatIsBirthPlan),
					getResources().getString(R.string.myBirthPlan),
					getResources().getString(R.string.selectBirthWishes),
					getResources().getString(R.string.environment),
					getResources().getString(R.string.companions),
					getResources().getString(R.string.fetalMonitoring),
					getResources().getString(R.string.photosAndVideos),
					getResources().getString(R.string.induction),
					getResources().getString(R.string.painRelief),
					getResources().getString(R.string.tearingAndEpisiotomy),
					getResources().getString(R.string.duringLabor),
					getResources().getString(R.string.cesareanBirth),
					getResources().getString(R.string.delivery),
					getResources().getString(R.string.birthingEquipment),
					getResources().getString(R.string.afterDelivery),
					getResources().getString(R.string.umbilicalCord),
					getResources().getString(R.string.feeding),
					getResources().getString(R.string.other) };
			Bundle oBundle = new Bundle();
			oBundle.putString("DBCategory", mDbTextArray[position]);
			oBundle.putString("Category", mTextArray[position]);
			if (LandingScreenPhoneActivity.isTablet(getActivity())) {
				// On tablets the wish list goes in the Me tab's detail pane, on phones in the tab
				// content.
				replaceFragment(getFragmentManager(), new BirthPlanWishListScreen(), R.id.detailFragmentMe, oBundle, null);
			}else {
				replaceFragment(getFragmentManager(), new BirthPlanWishListScreen(), R.id.realtabcontent, oBundle, null);
			}

		}
	}

	/**
	 * Uses the static AlertDialogStub builder, whose single button just dismisses the dialog that
	 * show then displays.
	 */
	private void displayAlertDialog(String title, String msg, String positiveButtonText) {
		AlertDialogStub.getAlertDialogBuilder(getActivity(), title, msg, positiveButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialogStub.dismiss();
			}
		});
		AlertDialogStub.show();
	}


	private void showHelpPopUp() {
		((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoButton, this);
		startWebView("Info_birth_plan.html");
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void startWebView(String fileName) {
		// The file name is resolved inside the locale-specific help folder returned by
		// PregnancyAppUtils.
		String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext())+ fileName;
		((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Store links are handed to an activity instead of loading in the web view.
				if(url.startsWith("market://")){
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}else if(url.startsWith("https://play.google.com/store/apps")){
					if(url.contains("=")){
						String str = url.split("=")[1];
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+str)));
					}else{
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}else {
					// mailto links are passed to the email handler before loading
					if (url.startsWith("mailto:")) {
						// The mailto URL is still passed to loadUrl after the email handler runs.
						PregnancyAppUtils.handleEmail(view, url);
					}
					view.loadUrl(url);
				}
				// Returning true means the web view never navigates by itself; every load in this
				// client goes through the explicit calls above.
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
		((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
	}
}
