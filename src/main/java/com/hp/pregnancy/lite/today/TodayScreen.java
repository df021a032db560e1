/*
 * The layout is inflated and clicks are wired once in onCreateView. All values are recomputed from
 * the prefs on every onResume, so a due date changed elsewhere shows when the tab returns. The day
 * number drives both the labels and, clamped to the daily range, the lookup of the day's text in
 * the Room database. The info button opens help as a pop-up on tablets and as a separate screen on
 * phones.
 */
package com.hp.pregnancy.lite.today;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.room_database.entity.Daily;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The Today tab: the week and day of the pregnancy, the days to go, the due date and the text of
 * the day. "More about your baby" opens the Baby tab.
 */
public class TodayScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    /** The daily texts run from day 1 to day 294 (42 weeks). */
    static final int FIRST_DAY = 1, LAST_DAY = 294;

    /**
     * Set in onCreateView and reused by showToday and onClick.
     */
    private View mMainView;
    private Toolbar mTopLayout;
    private ImageView mTopInfoBtn;
    private TextView mWeekText, mDayText, mDaysToGoText, mDueDateText, mDailyText, mReadMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.today_screen, container, false);
        mTopLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
        ((TextView) mMainView.findViewById(R.id.headingTitle)).setText(R.string.today_title);
        mTopInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
        mTopInfoBtn.setOnClickListener(this);
        setupDrawer(mMainView);

        mWeekText = (TextView) mMainView.findViewById(R.id.todayWeekText);
        mDayText = (TextView) mMainView.findViewById(R.id.todayDayText);
        mDaysToGoText = (TextView) mMainView.findViewById(R.id.todayDaysToGoText);
        mDueDateText = (TextView) mMainView.findViewById(R.id.todayDueDateText);
        mDailyText = (TextView) mMainView.findViewById(R.id.todayDailyText);
        mReadMore = (TextView) mMainView.findViewById(R.id.todayReadMore);
        mReadMore.setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Today");
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
        showToday();
    }

    /**
     * Fills the texts from the stored due date (pref "DueDate", milliseconds); without one only
     * the hint to set it is shown.
     */
    private void showToday() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        String dueDate = prefs.getString("DueDate", "");
        // An empty string means no due date was ever stored, for example before registration saved
        // one.
        if (dueDate.length() == 0) {
            mWeekText.setText(R.string.today_title);
            mDayText.setText(R.string.today_no_due_date);
            mDaysToGoText.setVisibility(View.GONE);
            mDueDateText.setVisibility(View.GONE);
            mDailyText.setVisibility(View.GONE);
            return;
        }
        int day = PregnancyAppUtils.pastWeeksDays(dueDate);
        // "Current" counts the week under way, the default counts completed weeks.
        int week = PregnancyAppUtils.pastWeeks(dueDate) + ("Current".equals(prefs.getString("Show week", "")) ? 1 : 0);
        mWeekText.setText(getString(R.string.today_week, week));
        mDayText.setText(getString(R.string.today_day, day));
        // Clamped so the count shows 0 rather than a negative number once the due date has passed.
        mDaysToGoText.setText(getString(R.string.today_days_to_go, Math.max(0, PregnancyAppUtils.remainDays(dueDate))));
        mDaysToGoText.setVisibility(View.VISIBLE);
        mDueDateText.setText(getString(R.string.today_due_date,
                PregnancyAppUtils.getFormattedDueDate(PregnancyAppUtils.getCalValue(dueDate))));
        mDueDateText.setVisibility(View.VISIBLE);

        Daily daily = PregnancyAppDelegate.getInstance().getRoomDB().dailyDao()
                .getDailyDetailsForDay(Math.min(LAST_DAY, Math.max(FIRST_DAY, day)));
        if (daily != null && daily.getText1() != null) {
            // Strips brackets and braces but keeps the text inside them: "see [link] {x}" becomes
            // "see link x".
            mDailyText.setText(daily.getText1().replaceAll("[\\[\\]{}]", ""));
            mDailyText.setVisibility(View.VISIBLE);
        } else {
            mDailyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mReadMore) {
            ((LandingScreenPhoneActivity) getActivity()).openTab(LandingScreenPhoneActivity.TAB_BABY);
        } else if (v == mTopInfoBtn) {
            // On a tablet the help pop-up is shown and the page loads into it; a phone opens a
            // separate info screen.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(PregnancyAppDataManager.getSingleInstance(getActivity()), mTopLayout, mTopInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_today.html");
            } else {
                openInfoScreen("Info_today.html");
            }
        }
    }

    /**
     * A topic chosen in the tablet help pop-up opens in the pop-up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PregnancyActivity activity = (PregnancyActivity) getActivity();
        // Only clicks in the activity's help list count. lstInfo is read by the same position, and
        // initHelpView runs before the page is loaded.
        if (parent == activity.helpListView) {
            String fileName = activity.lstInfo.get(position).getFileName();
            activity.initHelpView(this);
            PregnancyAppUtils.startWebView(activity, fileName);
        }
    }
}
