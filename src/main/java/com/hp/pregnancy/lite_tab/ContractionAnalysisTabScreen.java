/*
 * Shows a contraction summary. It draws two rows of up to ten vertical bars, one for intervals and
 * one for durations, each scaled to the largest stored value. It also shows the average interval
 * and duration for the last 3, the last 5 or all contractions, plus a labor-stage text chosen from
 * the average interval. onCreateView loads the contraction history once and calls initUI, which
 * borrows the parent tab's toolbar widgets, binds and styles the views, then runs
 * setProgressBarVisibility, setIntervalDurationVals, initVals and initLaborInfo in that order. The
 * 3/5/all choice is stored in preferences under LastContractionButtonSelected and read back
 * whenever initUI builds the screen. onClick routes the help, segment, share and delete actions;
 * delete-all reloads the list and reruns initUI, and the Facebook share path ends in
 * onActivityResult.
 */
package com.hp.pregnancy.lite_tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.VerticalProgressBar;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite.more.contraction.ShareFBContractionScreen;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Besides its lifecycle role, the fragment handles clicks for its own buttons and for the parent's
 * toolbar icons. Through onItemClick it also serves as the item listener handed to the activity's
 * help popup.
 */
public class ContractionAnalysisTabScreen extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemClickListener, View.OnClickListener {


	/**
	 * Root view inflated in onCreateView; initUI finds every child view through it, so it must be
	 * set before initUI runs.
	 */
	private View view;
	private PregnancyAppDataManager mDataManager;
	private PreferencesManager mAppPrefs;
	private ImageView mBackImg;

	private TextView mTopHeading, mUpperLimitText, mMiddleLimitText, mUpperLimitD, mMiddleLimitD, mFirstI, mSecondI, mThirdI, mFourthI,
			mFifthI, mSixthI, mSeventhI, mEightI, mNinethI, mTenthI, mFirstD, mSecondD, mThirdD, mFourthD, mFifthD, mSixthD, mSeventhD,
			mEightD, mNinethD, mTenthD, mCinfo;
	private TextView mLaborInfo, mLaborInfo1, mLaborInfo2, mLaborInfo3, mTimeBetweenText, mDurationText, mShareText;
	/**
	 * Bars 1 to 10 in layout order; they are also collected into mIntervalBars and mDurationBars
	 * so initVals can reach them by index.
	 */
	private VerticalProgressBar mIntvP1, mIntvP2, mIntvP3, mIntvP4, mIntvP5, mIntvP6, mIntvP7, mIntvP8, mIntvP9, mIntvP10;
	private VerticalProgressBar mDurP1, mDurP2, mDurP3, mDurP4, mDurP5, mDurP6, mDurP7, mDurP8, mDurP9, mDurP10;
	private Button mListAllBtn, mList3Btn, mList5Btn;
	private Typeface tfLight;
	/**
	 * Shared chart maximums used as every bar's max. They start at 1 and setIntervalDurationVals
	 * resets them to 1 before scanning, so setMax never receives 0, even for an empty list or
	 * all-zero values.
	 */
	private int maxIntervalVal = 1, maxDurationVal = 1;
	private ImageView mInfoBtn, mTrashBtn;
	/**
	 * Loaded in onCreateView and reloaded only after delete-all is confirmed.
	 * setProgressBarVisibility, setIntervalDurationVals and initVals treat null like an empty
	 * list.
	 */
	private ArrayList<ContractionDao> mContractionsList;
	/**
	 * Index i holds bar i+1 of each chart; the createDS methods append to these lists when initUI
	 * runs.
	 */
	private ArrayList<VerticalProgressBar> mIntervalBars, mDurationBars;
	private TextView mAvgDurationText, mAvgIntervalText, mAvgDurationVal, mAvgIntervalVal;
	/**
	 * Request code for the Facebook share screen, checked in onActivityResult together with
	 * RESULT_OK.
	 */
	private static final int REQUEST_CODE = 1111;
	/**
	 * Used for the Facebook app presence check before sharing and for publishing the image once
	 * the share screen returns.
	 */
	private ShareUtils mfacShareUtils;
	/**
	 * The parent's toolbar, passed to the activity's showHelpPopUp on tablets.
	 */
	private Toolbar topLayout;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;


	public ContractionAnalysisTabScreen() {
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.setScreen("Contractions");
		mTrashBtn.setVisibility(View.VISIBLE);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		view = inflater.inflate(R.layout.contraction_ananlysis_screen, container, false);
		mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
		mAppPrefs = PreferencesManager.getInstance();
		// The image loader and its display options come from the application object, which must be
		// a PregnancyAppDelegate or these casts fail.
		mImageLoader = ((PregnancyAppDelegate) getActivity().getApplicationContext()).getImageLoader();
		mDisplayOptions = ((PregnancyAppDelegate) getActivity().getApplicationContext()).getImageOptions();
		tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
		mfacShareUtils = new ShareUtils(container.getContext());
		// History read once here; the bar visibility, chart scale and bar values all come from
		// this same list.
		mContractionsList = mDataManager.getAllContractionsHistory();
		// Start empty; initUI fills them through the createDS methods once the bar views have been
		// found.
		mIntervalBars = new ArrayList<>(0);
		mDurationBars = new ArrayList<>(0);
		// initUI depends on view, mDataManager, mAppPrefs, tfLight, the image loader and the two
		// bar lists, so it must run after all of them are set.
		initUI();
		return view;
	}

	private void initUI() {
		// The parent must be a MoreScreenTab or this cast fails. Its title, info icon, toolbar and
		// right icon are reused instead of views from this layout. The right icon becomes the
		// trash button, with this fragment as its click listener.
		MoreScreenTab moreScreenTab = (MoreScreenTab) this.getParentFragment();
		mInfoBtn = moreScreenTab.mTopInfoBtn;
		mTopHeading = moreScreenTab.mTitle;
		topLayout = moreScreenTab.topLayout;
		moreScreenTab.mIvRight.setVisibility(View.VISIBLE);
		mTrashBtn = moreScreenTab.mIvRight;

		// Each initUI run rewrites the shared toolbar title, including the rerun after delete-all.
		mTopHeading.setText(getResources().getString(R.string.overviewTxt));

		mTrashBtn.setImageResource(R.drawable.ic_delete_white);
		mTrashBtn.setOnClickListener(this);

		mInfoBtn.setVisibility(View.VISIBLE);
		mInfoBtn.setOnClickListener(this);

		// The background image is loaded through the shared image loader with the delegate's
		// display options rather than being set directly on the view.
		mBackImg = (ImageView) view.findViewById(R.id.backImg);

		//Lazy loading approach file path
		mImageLoader.displayImage(getString(R.string.drawable_path) + "2131231783", mBackImg, mDisplayOptions);


		mIntvP1 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI1);
		mIntvP2 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI2);
		mIntvP3 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI3);
		mIntvP4 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI4);
		mIntvP5 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI5);
		mIntvP6 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI6);
		mIntvP7 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI7);
		mIntvP8 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI8);
		mIntvP9 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI9);
		mIntvP10 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressI10);
		// Must follow the ten findViewById calls above, because it adds the fields as they are at
		// that moment; calling it earlier would add nulls.
		createDSForIntervalProgressBars();

		mDurP1 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD1);
		mDurP2 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD2);
		mDurP3 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD3);
		mDurP4 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD4);
		mDurP5 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD5);
		mDurP6 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD6);
		mDurP7 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD7);
		mDurP8 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD8);
		mDurP9 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD9);
		mDurP10 = (VerticalProgressBar) view.findViewById(R.id.whiteProgressD10);
		// Same rule as for the interval bars: the ten duration fields must be bound before they
		// are collected.
		createDSForDurationProgressBars();

		// The whole secondLayout area acts as the share button; onClick matches it by id, not by a
		// stored field.
		view.findViewById(R.id.secondLayout).setOnClickListener(this);
		mShareText = (TextView) view.findViewById(R.id.shareBtn);
		mShareText.setTypeface(tfLight);
		// Each label below follows the same pattern: the light typeface, then SUBPIXEL_TEXT_FLAG
		// OR'ed onto the existing paint flags so any flags already set are kept.
		mShareText.setPaintFlags(mShareText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mTimeBetweenText = (TextView) view.findViewById(R.id.timeBetweenText);
		mTimeBetweenText.setTypeface(tfLight);
		mTimeBetweenText.setPaintFlags(mTimeBetweenText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mUpperLimitText = (TextView) view.findViewById(R.id.upperLimit);
		mUpperLimitText.setTypeface(tfLight);
		mUpperLimitText.setPaintFlags(mUpperLimitText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mMiddleLimitText = (TextView) view.findViewById(R.id.middleLimit);
		mMiddleLimitText.setTypeface(tfLight);
		mMiddleLimitText.setPaintFlags(mMiddleLimitText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		mDurationText = (TextView) view.findViewById(R.id.durationText);
		mDurationText.setTypeface(tfLight);
		mDurationText.setPaintFlags(mDurationText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		mFirstI = (TextView) view.findViewById(R.id.firstI);
		mFirstI.setTypeface(tfLight);
		mFirstI.setPaintFlags(mFirstI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSecondI = (TextView) view.findViewById(R.id.secondI);
		mSecondI.setTypeface(tfLight);
		mSecondI.setPaintFlags(mSecondI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mThirdI = (TextView) view.findViewById(R.id.thirdI);
		mThirdI.setTypeface(tfLight);
		mThirdI.setPaintFlags(mThirdI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mFourthI = (TextView) view.findViewById(R.id.forthI);
		mFourthI.setTypeface(tfLight);
		mFourthI.setPaintFlags(mFourthI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mFifthI = (TextView) view.findViewById(R.id.fifthI);
		mFifthI.setTypeface(tfLight);
		mFifthI.setPaintFlags(mFifthI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSixthI = (TextView) view.findViewById(R.id.sixthI);
		mSixthI.setTypeface(tfLight);
		mSixthI.setPaintFlags(mSixthI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSeventhI = (TextView) view.findViewById(R.id.seventhI);
		mSeventhI.setTypeface(tfLight);
		mSeventhI.setPaintFlags(mSeventhI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mEightI = (TextView) view.findViewById(R.id.eighthI);
		mEightI.setTypeface(tfLight);
		mEightI.setPaintFlags(mEightI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mNinethI = (TextView) view.findViewById(R.id.ninethI);
		mNinethI.setTypeface(tfLight);
		mNinethI.setPaintFlags(mNinethI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mTenthI = (TextView) view.findViewById(R.id.tenthI);
		mTenthI.setTypeface(tfLight);
		mTenthI.setPaintFlags(mTenthI.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mFirstD = (TextView) view.findViewById(R.id.firstd);
		mFirstD.setTypeface(tfLight);
		mFirstD.setPaintFlags(mFirstD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSecondD = (TextView) view.findViewById(R.id.secondd);
		mSecondD.setTypeface(tfLight);
		mSecondD.setPaintFlags(mSecondD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mThirdD = (TextView) view.findViewById(R.id.thirdd);
		mThirdD.setTypeface(tfLight);
		mThirdD.setPaintFlags(mThirdD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mFourthD = (TextView) view.findViewById(R.id.forthd);
		mFourthD.setTypeface(tfLight);
		mFourthD.setPaintFlags(mFourthD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mFifthD = (TextView) view.findViewById(R.id.fifthd);
		mFifthD.setTypeface(tfLight);
		mFifthD.setPaintFlags(mFifthD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSixthD = (TextView) view.findViewById(R.id.sixthd);
		mSixthD.setTypeface(tfLight);
		mSixthD.setPaintFlags(mSixthD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mSeventhD = (TextView) view.findViewById(R.id.seventhd);
		mSeventhD.setTypeface(tfLight);
		mSeventhD.setPaintFlags(mSeventhD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mEightD = (TextView) view.findViewById(R.id.eighthd);
		mEightD.setTypeface(tfLight);
		mEightD.setPaintFlags(mEightD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mNinethD = (TextView) view.findViewById(R.id.ninethd);
		mNinethD.setTypeface(tfLight);
		mNinethD.setPaintFlags(mNinethD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mTenthD = (TextView) view.findViewById(R.id.tenthd);
		mTenthD.setTypeface(tfLight);
		mTenthD.setPaintFlags(mTenthD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mUpperLimitD = (TextView) view.findViewById(R.id.upperLimitI);
		mUpperLimitD.setTypeface(tfLight);
		mUpperLimitD.setPaintFlags(mUpperLimitD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mMiddleLimitD = (TextView) view.findViewById(R.id.middleLimitI);
		mMiddleLimitD.setTypeface(tfLight);
		mMiddleLimitD.setPaintFlags(mMiddleLimitD.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		mCinfo = (TextView) view.findViewById(R.id.cinfo);
		mCinfo.setTypeface(tfLight);
		mCinfo.setPaintFlags(mCinfo.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		// Maps the stored choice to a label suffix tp and a row count lastRows for the averaging
		// queries: 3 gives "3" and 3, 5 gives "5" and 5, and 6 gives "all" and 6. With no stored
		// value the default 3 applies. Any other stored value leaves tp empty and lastRows at 0.
		String tp = "";
		int lastRows = 0;
		if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 3) {
			tp = "3";
			lastRows = 3;
		} else if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 5) {
			tp = "5";
			lastRows = 5;
		}
		// This is a separate if rather than an else-if, but the three values are distinct, so at
		// most one branch sets tp.
		if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 6) {
			tp = "all";
			lastRows = 6;
		}
		mAvgDurationText = (TextView) view.findViewById(R.id.avgDurationText);
		mAvgDurationText.setTypeface(tfLight);
		mAvgDurationText.setPaintFlags(mAvgDurationText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		// For "all" a fixed string is used. Otherwise the heading has two lines: avgdurationtext1,
		// then lastcontractiontext formatted with tp, so tp "5" fills in 5. For Chinese, single
		// prebuilt strings replace that form. With an empty tp neither Chinese branch matches, so
		// the two-line form stays.
		if (tp.equals("all")) {
			mAvgDurationText.setText(getResources().getString(R.string.avgDurationAllContractions));

			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mAvgDurationText.setText(getResources().getString(R.string.avgduration_all));
			}

		} else {
			mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, tp));

			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				if (tp.equals("3")) {
					mAvgDurationText.setText(getResources().getString(R.string.avgduration_3));
				}
				if (tp.equals("5")) {
					mAvgDurationText.setText(getResources().getString(R.string.avgduration_5));
				}

			}


		}

		mAvgDurationVal = (TextView) view.findViewById(R.id.avgDurationVal);
		mAvgDurationVal.setTypeface(tfLight);
		mAvgDurationVal.setPaintFlags(mAvgDurationVal.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		mAvgIntervalText = (TextView) view.findViewById(R.id.avgintevalText);
		mAvgIntervalText.setTypeface(tfLight);
		mAvgIntervalText.setPaintFlags(mAvgIntervalText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		// Same choice as for the duration heading, using the interval strings and the same Chinese
		// override.
		if (tp.equals("all")) {
			mAvgIntervalText.setText(getResources().getString(R.string.avgDurationAllInvertals));
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mAvgIntervalText.setText(getResources().getString(R.string.avginterval_all));
			}
		} else {
			mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, tp));
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				if (tp.equals("3")) {
					mAvgIntervalText.setText(getResources().getString(R.string.avginterval_3));
				}
				if (tp.equals("5")) {
					mAvgIntervalText.setText(getResources().getString(R.string.avginterval_5));
				}

			}

		}


		mAvgIntervalVal = (TextView) view.findViewById(R.id.avgintervalVal);
		mAvgIntervalVal.setTypeface(tfLight);
		mAvgIntervalVal.setPaintFlags(mAvgIntervalVal.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mLaborInfo = (TextView) view.findViewById(R.id.laborInfo);
		mLaborInfo.setTypeface(tfLight);
		mLaborInfo.setPaintFlags(mLaborInfo.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mLaborInfo1 = (TextView) view.findViewById(R.id.laborInfo1);
		mLaborInfo1.setTypeface(tfLight);
		mLaborInfo1.setPaintFlags(mLaborInfo1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		mLaborInfo2 = (TextView) view.findViewById(R.id.laborInfo2);
		mLaborInfo2.setTypeface(tfLight);
		mLaborInfo2.setPaintFlags(mLaborInfo2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mLaborInfo3 = (TextView) view.findViewById(R.id.laborInfo3);
		mLaborInfo3.setTypeface(tfLight);
		mLaborInfo3.setPaintFlags(mLaborInfo3.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		// Only the listeners are attached here. The filled or outlined segment backgrounds and
		// text colors are set in onClick, not from the stored choice when the screen is built.
		mList3Btn = (Button) view.findViewById(R.id.lst3);
		mList3Btn.setTypeface(tfLight);
		mList3Btn.setPaintFlags(mList3Btn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mList3Btn.setOnClickListener(this);
		mList5Btn = (Button) view.findViewById(R.id.lst5);
		mList5Btn.setTypeface(tfLight);
		mList5Btn.setPaintFlags(mList5Btn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mList5Btn.setOnClickListener(this);
		mListAllBtn = (Button) view.findViewById(R.id.allBtn);
		mListAllBtn.setTypeface(tfLight);
		mListAllBtn.setPaintFlags(mListAllBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		mListAllBtn.setOnClickListener(this);

		// Order matters: setIntervalDurationVals computes maxIntervalVal and maxDurationVal, which
		// initVals then uses as every bar's maximum.
		setProgressBarVisibility();
		setIntervalDurationVals();
		initVals();

		// These run after initVals, so with an empty list the average texts that initVals cleared
		// are written again here from the data manager. initLaborInfo leaves its labels unchanged
		// when the average interval is 0.
		initLaborInfo(lastRows);
		// The data manager averages over lastRows, and calculateContractionTime formats the
		// returned number for display.
		mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(lastRows), getActivity()));
		mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(lastRows), getActivity()));
	}


	/**
	 * List order matches layout order: index 0 is whiteProgressI1 and is paired with list element
	 * 0 in initVals.
	 */
	private void createDSForIntervalProgressBars() {
		mIntervalBars.add(mIntvP1);
		mIntervalBars.add(mIntvP2);
		mIntervalBars.add(mIntvP3);
		mIntervalBars.add(mIntvP4);
		mIntervalBars.add(mIntvP5);
		mIntervalBars.add(mIntvP6);
		mIntervalBars.add(mIntvP7);
		mIntervalBars.add(mIntvP8);
		mIntervalBars.add(mIntvP9);
		mIntervalBars.add(mIntvP10);
	}

	/**
	 * Same layout-order pairing for the duration bars, whiteProgressD1 at index 0.
	 */
	private void createDSForDurationProgressBars() {
		mDurationBars.add(mDurP1);
		mDurationBars.add(mDurP2);
		mDurationBars.add(mDurP3);
		mDurationBars.add(mDurP4);
		mDurationBars.add(mDurP5);
		mDurationBars.add(mDurP6);
		mDurationBars.add(mDurP7);
		mDurationBars.add(mDurP8);
		mDurationBars.add(mDurP9);
		mDurationBars.add(mDurP10);
	}

	/**
	 * A null list counts as 0. For n contractions the interval chart shows n-1 bars as VISIBLE and
	 * keeps the rest INVISIBLE, so they still hold their space; for example, 4 contractions show
	 * bars 1 to 3. For 0 or 1 contraction all ten are GONE, and 11 or more show all ten.
	 */
	private void setProgressBarVisibility() {
		int contractionSize = 0;
		if (mContractionsList != null && mContractionsList.size() > 0) {
			contractionSize = mContractionsList.size();
		}
		switch (contractionSize) {
			case 0:
			case 1: {
				mIntvP1.setVisibility(View.GONE);
				mIntvP2.setVisibility(View.GONE);
				mIntvP3.setVisibility(View.GONE);
				mIntvP4.setVisibility(View.GONE);
				mIntvP5.setVisibility(View.GONE);
				mIntvP6.setVisibility(View.GONE);
				mIntvP7.setVisibility(View.GONE);
				mIntvP8.setVisibility(View.GONE);
				mIntvP9.setVisibility(View.GONE);
				mIntvP10.setVisibility(View.GONE);
				break;
			}

			case 2: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.INVISIBLE);
				mIntvP3.setVisibility(View.INVISIBLE);
				mIntvP4.setVisibility(View.INVISIBLE);
				mIntvP5.setVisibility(View.INVISIBLE);
				mIntvP6.setVisibility(View.INVISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 3: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.INVISIBLE);
				mIntvP4.setVisibility(View.INVISIBLE);
				mIntvP5.setVisibility(View.INVISIBLE);
				mIntvP6.setVisibility(View.INVISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 4: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.INVISIBLE);
				mIntvP5.setVisibility(View.INVISIBLE);
				mIntvP6.setVisibility(View.INVISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 5: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.INVISIBLE);
				mIntvP6.setVisibility(View.INVISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 6: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.INVISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 7: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.INVISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 8: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.VISIBLE);
				mIntvP8.setVisibility(View.INVISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 9: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.VISIBLE);
				mIntvP8.setVisibility(View.VISIBLE);
				mIntvP9.setVisibility(View.INVISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 10: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.VISIBLE);
				mIntvP8.setVisibility(View.VISIBLE);
				mIntvP9.setVisibility(View.VISIBLE);
				mIntvP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 11: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.VISIBLE);
				mIntvP8.setVisibility(View.VISIBLE);
				mIntvP9.setVisibility(View.VISIBLE);
				mIntvP10.setVisibility(View.VISIBLE);
				break;
			}

			default: {
				mIntvP1.setVisibility(View.VISIBLE);
				mIntvP2.setVisibility(View.VISIBLE);
				mIntvP3.setVisibility(View.VISIBLE);
				mIntvP4.setVisibility(View.VISIBLE);
				mIntvP5.setVisibility(View.VISIBLE);
				mIntvP6.setVisibility(View.VISIBLE);
				mIntvP7.setVisibility(View.VISIBLE);
				mIntvP8.setVisibility(View.VISIBLE);
				mIntvP9.setVisibility(View.VISIBLE);
				mIntvP10.setVisibility(View.VISIBLE);
				break;
			}
		}

		// The duration chart shows one bar per contraction: n shows bars 1 to n and hides the rest
		// as INVISIBLE, so 4 shows bars 1 to 4. For 0 all ten are GONE, and 10 or more show all
		// ten.
		switch (contractionSize) {
			case 0:
				mDurP1.setVisibility(View.GONE);
				mDurP2.setVisibility(View.GONE);
				mDurP3.setVisibility(View.GONE);
				mDurP4.setVisibility(View.GONE);
				mDurP5.setVisibility(View.GONE);
				mDurP6.setVisibility(View.GONE);
				mDurP7.setVisibility(View.GONE);
				mDurP8.setVisibility(View.GONE);
				mDurP9.setVisibility(View.GONE);
				mDurP10.setVisibility(View.GONE);
				break;
			case 1: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.INVISIBLE);
				mDurP3.setVisibility(View.INVISIBLE);
				mDurP4.setVisibility(View.INVISIBLE);
				mDurP5.setVisibility(View.INVISIBLE);
				mDurP6.setVisibility(View.INVISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}

			case 2: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.INVISIBLE);
				mDurP4.setVisibility(View.INVISIBLE);
				mDurP5.setVisibility(View.INVISIBLE);
				mDurP6.setVisibility(View.INVISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 3: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.INVISIBLE);
				mDurP5.setVisibility(View.INVISIBLE);
				mDurP6.setVisibility(View.INVISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 4: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.INVISIBLE);
				mDurP6.setVisibility(View.INVISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 5: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.INVISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 6: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.INVISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 7: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.VISIBLE);
				mDurP8.setVisibility(View.INVISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 8: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.VISIBLE);
				mDurP8.setVisibility(View.VISIBLE);
				mDurP9.setVisibility(View.INVISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 9: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.VISIBLE);
				mDurP8.setVisibility(View.VISIBLE);
				mDurP9.setVisibility(View.VISIBLE);
				mDurP10.setVisibility(View.INVISIBLE);
				break;
			}
			case 10: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.VISIBLE);
				mDurP8.setVisibility(View.VISIBLE);
				mDurP9.setVisibility(View.VISIBLE);
				mDurP10.setVisibility(View.VISIBLE);
				break;
			}

			default: {
				mDurP1.setVisibility(View.VISIBLE);
				mDurP2.setVisibility(View.VISIBLE);
				mDurP3.setVisibility(View.VISIBLE);
				mDurP4.setVisibility(View.VISIBLE);
				mDurP5.setVisibility(View.VISIBLE);
				mDurP6.setVisibility(View.VISIBLE);
				mDurP7.setVisibility(View.VISIBLE);
				mDurP8.setVisibility(View.VISIBLE);
				mDurP9.setVisibility(View.VISIBLE);
				mDurP10.setVisibility(View.VISIBLE);
				break;
			}
		}


	}

	/**
	 * Fills at most the first ten list entries, bar i taking element i. Every bar shares the same
	 * chart maximum, so heights are relative: with maxIntervalVal 300, an interval of 150 fills
	 * half its bar.
	 */
	private void initVals() {
		if (mContractionsList != null && mContractionsList.size() > 0) {
			// Caps the loop at ten because each chart has only ten bars; a shorter list uses its
			// own size.
			int size = 10;
			if (mContractionsList.size() < 10) {
				size = mContractionsList.size();
			}
			for (int i = 0; i < size; i++) {
				ContractionDao mObj = mContractionsList.get(i);
				VerticalProgressBar whiteprogressH = mIntervalBars.get(i);
				whiteprogressH.setMax(maxIntervalVal);
				whiteprogressH.setProgress(mObj.getInterval());
				// The bar for list element 0 uses a darker drawable and every other bar a lighter
				// one. The duration chart follows the same rule with its own pair of drawables.
				if (i == 0) {
					whiteprogressH.setProgressDrawable(getResources().getDrawable(R.drawable.round_progress_bar_blue_dark));
				} else {
					whiteprogressH.setProgressDrawable(getResources().getDrawable(R.drawable.round_progress_blue_light));

				}

			}
			// Uses the same size as the interval loop, so both charts read the same entries in the
			// same order.
			for (int i = 0; i < size; i++) {
				ContractionDao mObj = mContractionsList.get(i);
				VerticalProgressBar whiteprogressD = mDurationBars.get(i);
				whiteprogressD.setMax(maxDurationVal);
				whiteprogressD.setProgress(mObj.getDuration());
				if (i == 0) {
					whiteprogressD.setProgressDrawable(getResources().getDrawable(R.drawable.round_progress_bar));
				} else {
					whiteprogressD.setProgressDrawable(getResources().getDrawable(R.drawable.round_progress_bar_light));

				}

			}
		}
		// Only a non-null empty list clears the average and labor texts; a null list leaves them
		// as they were.
		if (mContractionsList != null && mContractionsList.size() == 0) {
			mAvgDurationVal.setText("");
			mAvgIntervalVal.setText("");
			mLaborInfo1.setText("");
			mLaborInfo2.setText("");
			mLaborInfo3.setText("");
		}
	}

	/**
	 * Scans the whole list, not only the first ten entries that get bars, for the largest interval
	 * and duration. Both start at 1, so a maximum is never below 1.
	 */
	private void setIntervalDurationVals() {
		maxIntervalVal = 1;
		maxDurationVal = 1;
		if (mContractionsList != null && mContractionsList.size() > 0) {
			for (ContractionDao mObj : mContractionsList) {
				if (mObj.getInterval() > maxIntervalVal) {
					maxIntervalVal = mObj.getInterval();
				}
				if (mObj.getDuration() > maxDurationVal) {
					maxDurationVal = mObj.getDuration();
				}
			}
		}
		// The stored values are seconds, formatted as elapsed time. Example: a largest interval of
		// 330 gives 05:30 for the top label and 02:45 for the middle label.
		mUpperLimitText.setText(DateTimeUtils.calculateElapsedTime(maxIntervalVal));
		// A top label of "00:00" is shown as "00:01" instead. The middle label gets no such change
		// and can still read zero.
		if (mUpperLimitText.getText().toString().equals("00:00")) {
			mUpperLimitText.setText("00:01");
		}
		// The middle label uses integer division, so an odd maximum rounds down: 7 seconds gives a
		// half of 3.
		mMiddleLimitText.setText(DateTimeUtils.calculateElapsedTime(maxIntervalVal / 2));
		// The duration labels repeat the interval steps with maxDurationVal, including the "00:00"
		// to "00:01" change for the top label only.
		mUpperLimitD.setText(DateTimeUtils.calculateElapsedTime(maxDurationVal));
		if (mUpperLimitD.getText().toString().equals("00:00")) {
			mUpperLimitD.setText("00:01");
		}
		mMiddleLimitD.setText(DateTimeUtils.calculateElapsedTime(maxDurationVal / 2));
	}

	/**
	 * Picks one of three text sets from the average interval over lastRows. An average of 300 or
	 * more uses lbinfo7 to 9, 180 to 299 uses lbinfo4 to 6, and 1 to 179 uses lbinfo1 to 3. Zero
	 * or less writes nothing, so the labels keep their earlier text. For example, an average of
	 * 240 selects the middle set.
	 */
	private void initLaborInfo(int lastRows) {
		int avgInterval = mDataManager.getAverageContractionInterval(lastRows);
		if (avgInterval >= 300) {
			String dialationLength = "";
			// The dilation range appended to the third line depends on the Unit preference. The
			// default LB/IN gives a range followed by an inch mark, KG/CM gives centimetres, and
			// any other unit value appends nothing.
			if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
				dialationLength = " 0 - 1.5 " + "\"";
			} else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
				dialationLength = " 0 - 3 cm";
			}
			mLaborInfo1.setText(getResources().getString(R.string.lbinfo7));
			mLaborInfo2.setText(getResources().getString(R.string.lbinfo8));
			mLaborInfo3.setText(getResources().getString(R.string.lbinfo9) + dialationLength);

		} else if (avgInterval >= 180) {
			String dialationLength = "";
			if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
				dialationLength = " 1.5 - 3 " + "\"";
			} else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
				dialationLength = " 4 - 7 cm";
			}
			mLaborInfo1.setText(getResources().getString(R.string.lbinfo4));
			mLaborInfo2.setText(getResources().getString(R.string.lbinfo5));
			mLaborInfo3.setText(getResources().getString(R.string.lbinfo6) + dialationLength);

		} else if (avgInterval > 0) {
			String dialationLength = "";
			if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
				dialationLength = " 3 - 4 " + "\"";
			} else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
				dialationLength = " 8 - 10 cm";
			}
			mLaborInfo1.setText(getResources().getString(R.string.lbinfo1));
			mLaborInfo2.setText(getResources().getString(R.string.lbinfo2));
			mLaborInfo3.setText(getResources().getString(R.string.lbinfo3) + dialationLength);
		}
	}

	/**
	 * Compares the clicked view by identity with the stored fields, except for the share area,
	 * which is matched by its id.
	 */
	@Override
	public void onClick(View v) {
		if (v == mInfoBtn) {
			// Tablets show help in the activity's embedded web view, while phones open
			// HelpViewScreen with the page name passed under the filename key.
			if (LandingScreenPhoneActivity.isTablet(getActivity())) {
				showHelpPopUp();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("filename", "Info_contraction_counter.html");
				Intent intent = new Intent(getActivity(), HelpViewScreen.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else if (v == mList3Btn) {
			// Each segment button first stores its choice, so the next initUI restores it. It then
			// fills only the tapped button with white text, rewrites both headings, and recomputes
			// the averages and labor text for 3, 5 or 6. The bar charts are not touched and keep
			// showing the first ten loaded contractions.
			mAppPrefs.putInt("LastContractionButtonSelected", 3);
			mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_fill_c);
			mList5Btn.setBackgroundResource(R.drawable.segment_bt_middel_c);
			mList3Btn.setTextColor(Color.WHITE);
			mList5Btn.setTextColor(Color.parseColor("#5DCBDA"));
			mListAllBtn.setTextColor(Color.parseColor("#5DCBDA"));
			mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_c);
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mAvgIntervalText.setText(getResources().getString(R.string.avginterval_3));
				mAvgDurationText.setText(getResources().getString(R.string.avgduration_3));

			} else {
				mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "3"));
				mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "3"));

			}
			mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(3), getActivity()));
			mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(3), getActivity()));
			initLaborInfo(3);
		} else if (v == mList5Btn) {
			// Same steps as the 3 button, with 5 as the stored value, the heading number and the
			// row count.
			mAppPrefs.putInt("LastContractionButtonSelected", 5);
			mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_c);
			mList5Btn.setBackgroundResource(R.drawable.segment_bt_middelfill_c);
			mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_c);
			mList3Btn.setTextColor(Color.parseColor("#5DCBDA"));
			mList5Btn.setTextColor(Color.WHITE);
			mListAllBtn.setTextColor(Color.parseColor("#5DCBDA"));
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mAvgDurationText.setText(getResources().getString(R.string.avgduration_5));
				mAvgIntervalText.setText(getResources().getString(R.string.avginterval_5));
			} else {
				mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "5"));
				mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "5"));
			}
			mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(5), getActivity()));
			mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(5), getActivity()));
			initLaborInfo(5);
		} else if (v == mListAllBtn) {
			// 6 is the value stored for the all choice and the row count passed to the averaging
			// calls. The all headings are set first, then replaced by the Chinese strings when
			// that language is active.
			mAppPrefs.putInt("LastContractionButtonSelected", 6);
			mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_c);
			mList5Btn.setBackgroundResource(R.drawable.segment_bt_middel_c);
			mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_fill_c);
			mList3Btn.setTextColor(Color.parseColor("#5DCBDA"));
			mList5Btn.setTextColor(Color.parseColor("#5DCBDA"));
			mListAllBtn.setTextColor(Color.WHITE);
			mAvgDurationText.setText(getResources().getString(R.string.avgDurationAllContractions));
			mAvgIntervalText.setText(getResources().getString(R.string.avgDurationAllInvertals));
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
				mAvgDurationText.setText(getResources().getString(R.string.avgduration_all));
				mAvgIntervalText.setText(getResources().getString(R.string.avginterval_all));
			}
			mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(6), getActivity()));
			mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(6), getActivity()));
			initLaborInfo(6);
		} else if (v.getId() == R.id.secondLayout) {
			if (mContractionsList.size() > 0) {
				displayDialogWithShareChoice();

			} else {
				displayNoDataDialog();
			}
		} else if (v == mTrashBtn) {
			// The confirmation comes first; nothing is deleted until the user accepts.
			deleteAllRecordedSessionsDialog();
		}
	}

	/**
	 * Yes deletes every contraction through the data manager, sets the isContractionStarted
	 * preference to false, then shows the success dialog. No only dismisses.
	 */
	private void deleteAllRecordedSessionsDialog() {
		AlertDialogStub.getAlertDialogBuilder(getActivity(), getResources().getString(R.string.alert),
				getResources().getString(R.string.deleteAllContractions),
				getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
						mDataManager.deleteAllContractions();
						mAppPrefs.putBoolean("isContractionStarted", false);
						deleteAllRecordedSessionsSuccessDialog();
					}
				},
				getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
					}
				},
				false);
		AlertDialogStub.show();
	}

	/**
	 * The list is reloaded and initUI rerun only when OK is pressed on the success message, so the
	 * charts keep showing the old data until then.
	 */
	private void deleteAllRecordedSessionsSuccessDialog() {
		AlertDialogStub.getAlertDialogBuilder(getActivity(), getResources().getString(R.string.alert),
				getResources().getString(R.string.deletedAllContractions),
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
						mContractionsList = mDataManager.getAllContractionsHistory();
						initUI();
					}
				});
		AlertDialogStub.show();
	}

	/**
	 * A single OK dismisses the no-data alert; nothing else changes.
	 */
	private void displayNoDataDialog() {
		AlertDialogStub.getAlertDialogBuilder(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.nocontractionsdata),
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialogStub.dismiss();
					}
				});
		AlertDialogStub.show();
	}

	/**
	 * Option 0 builds an HTML email from the texts currently on screen, so its averages and labor
	 * info follow the selected segment. Option 1 goes to the Facebook share flow, and any other
	 * index does nothing.
	 */
	private void displayDialogWithShareChoice() {
		String[] shareOptions = getResources().getStringArray(R.array.shareOptions);
		AlertDialogStub.getSocialShareDialog(getActivity(),
				getResources().getString(R.string.shareDialogTitle),
				shareOptions,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0: {
								StringBuilder build = new StringBuilder();
								build.append(getResources().getString(R.string.contractionemailmsg1)).append("<br><br>");
								build.append("<b>").append(getResources().getString(R.string.contractionemailmsg3)).append("</b><br><br>");
								build.append(getResources().getString(R.string.contractionemailmsg4)).append(mAvgIntervalVal.getText().toString()).append("<br>");
								build.append(getResources().getString(R.string.contractionemailmsg5)).append(mAvgDurationVal.getText().toString()).append("<br>");
								build.append(getResources().getString(R.string.contractionemailmsg6)).append(mLaborInfo1.getText().toString()).append(mLaborInfo2.getText().toString()).append(mLaborInfo3.getText().toString()).append("<br><br>");
								build.append("<br><br>");

								// The closing paragraph is formatted with two link pairs: one
								// around the app URL from the delegate and one around a fixed site
								// address.
								build.append(getResources().getString(R.string.contractionemailmsg7, "<a href=\"" + PregnancyAppDelegate.getInstance().getmAppUrl() + "\">", "</a>", "<a href=\"https://www.health-and-parenting.com/\">", "</a>"));
								ShareUtils.shareDataViaEmail(getResources().getString(R.string.contractionemailtitle), build.toString(), null, true, getResources().getString(R.string.select));
								break;
							}
							case 1:
								// The Facebook path needs a network and an installed Facebook app;
								// each failed check dismisses the dialog and shows its own alert.
								// On success the share screen is started from the parent fragment
								// with REQUEST_CODE.
								if (PregnancyAppDelegate.isNetworkAvailable()) {
									if (mfacShareUtils.isFacebookPresent()) {
										Intent shareFbContractions = new Intent();
										shareFbContractions.setClassName(getActivity(), ShareFBContractionScreen.class.getName());
										getParentFragment().startActivityForResult(shareFbContractions, REQUEST_CODE);
										dialog.dismiss();
									} else {
										dialog.dismiss();
										ShareUtils.displayAppNotInstallDialog("Facebook", getActivity());
									}
								} else {
									dialog.dismiss();
									PregnancyAppUtils.showNetworkAlertDialog(getActivity());
								}
								break;

							default:
								break;
						}
					}
				},
				getResources().getString(R.string.backCancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, true);
		AlertDialogStub.show();
	}

	/**
	 * Only RESULT_OK together with REQUEST_CODE triggers publishing. The image path is
	 * PregContractionImg.jpg in the external cache directory, and any exception is printed and
	 * swallowed, so a failed publish leaves the screen as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
			try {
				mfacShareUtils.publishStoryToFacebook(getActivity().getExternalCacheDir() + "/PregContractionImg.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tablet help: the activity shows its popup with the data manager, toolbar, info icon and this
	 * fragment as item listener, then the contraction help page is loaded into the activity's web
	 * view.
	 */
	private void showHelpPopUp() {

		((PregnancyActivity) getActivity()).showHelpPopUp(mDataManager, topLayout, mInfoBtn, this);
		startWebView("Info_contraction_counter.html");
	}

	/**
	 * Prefixes the device-locale folder to the page name, installs a client, enables JavaScript
	 * and loads the result into the activity's shared web view, replacing any client set there
	 * before.
	 */
	private void startWebView(String url) {
		url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + url;
		((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Market links open through an external view intent. Store web links containing
				// "=" are rewritten to a market link using the text after the first "=", up to any
				// next "=", so details?id=abc gives abc. Mailto links are passed to handleEmail
				// and then loaded like any other link. The method always returns true, so the web
				// view loads nothing on its own.
				if (url.startsWith("market://")) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					view.getContext().startActivity(i);
				} else if (url.startsWith("https://play.google.com/store/apps")) {
					if (url.contains("=")) {
						String packageName = url.split("=")[1];
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
						view.getContext().startActivity(i);
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(i);
					}

				} else {
					if (url.startsWith("mailto:")) {
						PregnancyAppUtils.handleEmail(view, url);
					}
					view.loadUrl(url);
				}
				return true;
			}

			// The activity's progress indicator spins while a page loads; onPageFinished stops the
			// animation and hides it.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity()).getRotateAnimation());
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
			}
		});

		((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
	}

	/**
	 * For a help list row, takes the page name at that position from the activity's lstInfo,
	 * resets the help view through initHelpView, then loads the page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
		((PregnancyActivity) getActivity()).initHelpView(this);
		startWebView(name);
	}
}
