/*
 * Keeps no timer state of its own: each tick of mTick calls showContraction, which reads the
 * running state, start time, count and last values from PregnancyAppDataManager and redraws them.
 * onResume restarts the tick and onPause cancels it, and the tick reposts itself once a second
 * only while a contraction is running. The start/stop button hands the current epoch second to the
 * data manager, mirrors the state into the preference, then restarts the tick so the display
 * changes at once. Header views come from MoreScreenTab on tablets and from this layout on phones.
 */
package com.hp.pregnancy.lite.more.contraction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.ContractionAnalysisTabScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Contraction timer: start marks the start of a contraction, stop its end. A contraction is a row
 * of the contractions table (start in epoch seconds, duration -1 while it lasts, interval since
 * the start of the one before), so a running one goes on after the app restarts; the preference
 * "isContractionStarted" follows it. Shows the running time, the last contraction's duration and
 * interval and the count, and opens the history (ContractionHistoryScreen) and the analysis
 * (ContractionsAnalysisScreen on phones, ContractionAnalysisTabScreen in MoreScreenTab on tablets).
 */
public class ContractionsScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener {

    private PregnancyAppDataManager mDataManager;
    private PreferencesManager mAppPrefs;
    private Toolbar topLayout;
    private ImageView mInfoBtn;
    private TextView mTimerText, mLastDurationText, mLastIntervalText, mCountText;
    private Button mStartStopBtn, mHistoryBtn, mAnalysisBtn;
    /**
     * Shared by onResume, onPause and onClick, which each cancel pending ticks on it before
     * starting anew.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showContraction();
            // When stopped, the tick draws the state once and does not repost, so no callbacks run
            // while idle.
            if (isStarted()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contractions_screen, container, false);
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        mAppPrefs = PreferencesManager.getInstance();
        TextView heading;
        // On tablets the toolbar, info button and heading are MoreScreenTab's, so the parent must
        // be a MoreScreenTab.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MoreScreenTab parent = (MoreScreenTab) getParentFragment();
            topLayout = parent.topLayout;
            mInfoBtn = parent.mTopInfoBtn;
            heading = parent.mTitle;
            // The analysis leaves its delete button in the tab's header.
            parent.mIvRight.setVisibility(View.GONE);
        } else {
            topLayout = (Toolbar) view.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) view.findViewById(R.id.topInfoBtn);
            heading = (TextView) view.findViewById(R.id.headingTitle);
        }
        heading.setText(R.string.contractionTimerTitle);
        mInfoBtn.setVisibility(View.VISIBLE);
        mInfoBtn.setOnClickListener(this);

        mTimerText = (TextView) view.findViewById(R.id.contractionTimerText);
        mLastDurationText = (TextView) view.findViewById(R.id.lastDurationVal);
        mLastIntervalText = (TextView) view.findViewById(R.id.lastIntervalVal);
        mCountText = (TextView) view.findViewById(R.id.contractionCountText);
        mStartStopBtn = (Button) view.findViewById(R.id.contractionStartStopBtn);
        mHistoryBtn = (Button) view.findViewById(R.id.contractionHistoryBtn);
        mAnalysisBtn = (Button) view.findViewById(R.id.contractionAnalysisBtn);
        mStartStopBtn.setOnClickListener(this);
        mHistoryBtn.setOnClickListener(this);
        mAnalysisBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Contractions");
        // Removing pending ticks first means only one chain of ticks runs; without it, every
        // resume would start another once-a-second loop.
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is lost while paused, because the elapsed time is recomputed from the stored
        // start on the next tick.
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartStopBtn) {
            // The running state is read from the database, not from the preference, which is only
            // written here.
            if (isStarted()) {
                // The time goes to the data manager as a string of whole epoch seconds.
                mDataManager.stopContraction(nowSeconds() + "");
                mAppPrefs.putBoolean("isContractionStarted", false);
            } else {
                mDataManager.startCOntraction(nowSeconds() + "");
                mAppPrefs.putBoolean("isContractionStarted", true);
            }
            // Same restart as in onResume, so the button text and timer switch at once and the
            // loop starts or stops with the new state.
            mHandler.removeCallbacks(mTick);
            mTick.run();
        } else if (v == mHistoryBtn) {
            openScreen(new ContractionHistoryScreen());
        } else if (v == mAnalysisBtn) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                openScreen(new ContractionAnalysisTabScreen());
            } else {
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                startActivity(new Intent(getActivity(), ContractionsAnalysisScreen.class));
            }
        } else if (v == mInfoBtn) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(mDataManager, topLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_contraction_counter.html");
            } else {
                openInfoScreen("Info_contraction_counter.html");
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens a screen over this one: in the tablet tab's detail area, or in the tab content on
     * phones; back returns here.
     */
    private void openScreen(Fragment fragment) {
        // Bundle and tag are passed as null, so the opened screen gets no arguments.
        int container = LandingScreenPhoneActivity.isTablet(getActivity()) ? R.id.detailFragmentMore : R.id.realtabcontent;
        replaceFragment(getFragmentManager(), fragment, container, null, null);
    }

    /**
     * A topic of the tablet help pop-up opens in the pop-up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PregnancyActivity activity = (PregnancyActivity) getActivity();
        // Clicks from any list other than the help list are ignored.
        if (parent == activity.helpListView) {
            String fileName = activity.lstInfo.get(position).getFileName();
            activity.initHelpView(this);
            PregnancyAppUtils.startWebView(activity, fileName);
        }
    }

    /** A contraction is under way while the table holds one with no duration yet. */
    private boolean isStarted() {
        // Any value other than 1 counts as stopped.
        return mDataManager.isContractionStarted() == 1;
    }

    private static long nowSeconds() {
        // Integer division drops the milliseconds, so 12,999 ms gives 12 seconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The running contraction's time (or zero), the last finished one's duration and interval
     * since the one before, and how many have been timed.
     */
    private void showContraction() {
        boolean started = isStarted();
        // Elapsed time is now minus the stored start, clamped at 0 so a start later than the
        // device clock shows 0 rather than a negative time. For example, a start at 100 and now at
        // 165 give 65 seconds.
        int elapsed = started ? (int) Math.max(0, nowSeconds() - mDataManager.getContractionStartTime()) : 0;
        mTimerText.setText(DateTimeUtils.calculateElapsedTime(elapsed));
        mStartStopBtn.setText(started ? R.string.contractionStop : R.string.contractionStart);
        int count = mDataManager.getContractionsCount();
        // The count both picks the plural form and fills its format argument.
        mCountText.setText(getResources().getQuantityString(R.plurals.contractionCount, count, count));
        // The last duration and interval are queried only when at least one contraction exists;
        // otherwise both show the none text.
        if (count > 0) {
            mLastDurationText.setText(DateTimeUtils.calculateElapsedTime(mDataManager.getLastContractionDuration(false)));
            mLastIntervalText.setText(DateTimeUtils.calculateElapsedTime(mDataManager.getLastContractionInterval(true)));
        } else {
            mLastDurationText.setText(R.string.contractionNone);
            mLastIntervalText.setText(R.string.contractionNone);
        }
    }
}
