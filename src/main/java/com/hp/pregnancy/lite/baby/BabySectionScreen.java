/*
 * Shared base for the baby section's screens. A subclass calls initHeader from onCreateView, which
 * binds the header fields either to its own layout or to the parent BabyScreenTab's views; onClick
 * then routes info, back and other taps. The openScreen helpers and tabContentFragment use the
 * same parent check to pick a container. todayDay, todayWeek and argument give subclasses their
 * start page, clamped to a range and overridable by arguments.
 */
package com.hp.pregnancy.lite.baby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Base of the baby section's screens (daily, weekly, images, size guide, timeline, kick counter).
 * On phones a screen has its own header (layout landing_toolbar); inside the tablet's BabyScreenTab
 * it hides that header and uses the tab's one, as KickHistoryScreen does. The info button opens
 * the screen's help page.
 */
public abstract class BabySectionScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    /**
     * Inside the tablet tab these point to the tab's own views, so visibility and listener changes
     * made here also act on the tab's header.
     */
    protected Toolbar mTopLayout;
    protected TextView mHeading;
    protected ImageView mInfoBtn, mRightBtn;
    /**
     * Set only on phones. On tablets it stays null, so the back branch of onClick never matches
     * there.
     */
    private ImageView mBackBtn;
    private String mInfoFile;

    /**
     * Binds the header of the screen's view (or of the parent tab) and sets its title.
     */
    protected void initHeader(View view, int title, String infoFile) {
        mInfoFile = infoFile;
        Fragment parent = getParentFragment();
        if (parent instanceof BabyScreenTab) {
            BabyScreenTab tab = (BabyScreenTab) parent;
            // The screen's own toolbar is hidden so that only the tab's header shows.
            view.findViewById(R.id.topLayout).setVisibility(View.GONE);
            mTopLayout = tab.topLayout;
            mHeading = tab.mTitle;
            mInfoBtn = tab.mTopInfoBtn;
            mRightBtn = tab.mIvRight;
        } else {
            mTopLayout = (Toolbar) view.findViewById(R.id.topLayout);
            mHeading = (TextView) view.findViewById(R.id.headingTitle);
            mInfoBtn = (ImageView) view.findViewById(R.id.topInfoBtn);
            mRightBtn = (ImageView) view.findViewById(R.id.iv_right);
            mBackBtn = (ImageView) view.findViewById(R.id.backButton);
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setOnClickListener(this);
            setupDrawer(view);
        }
        mHeading.setText(title);
        mRightBtn.setVisibility(View.GONE);
        mInfoBtn.setVisibility(View.VISIBLE);
        // This replaces the info button's listener, so on tablets the tab's button reports to
        // whichever screen called initHeader last.
        mInfoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            // On tablets the pop-up gets the header, the info button and this screen, and the
            // screen's own info file is then loaded with PregnancyAppUtils.startWebView.
            if (getParentFragment() instanceof BabyScreenTab) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(PregnancyAppDataManager.getSingleInstance(getActivity()), mTopLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), mInfoFile);
            } else {
                openInfoScreen(mInfoFile);
            }
        } else if (v == mBackBtn) {
            // mBackBtn is null on tablets, so back only pops the stack on phones.
            getFragmentManager().popBackStack();
        } else {
            super.onClick(v);
        }
    }

    /**
     * A topic chosen in the tablet help pop-up opens in the pop-up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PregnancyActivity activity = (PregnancyActivity) getActivity();
        // Taps from any other list are ignored. A chosen topic re-initialises the help view before
        // its file is loaded.
        if (parent == activity.helpListView) {
            String fileName = activity.lstInfo.get(position).getFileName();
            activity.initHelpView(this);
            PregnancyAppUtils.startWebView(activity, fileName);
        }
    }

    /**
     * Opens a screen over this one: in the tablet tab's detail area, or in the main screen's tab
     * content on phones; back returns here.
     */
    protected void openScreen(Fragment fragment, Bundle bundle) {
        openScreen(this, fragment, bundle);
    }

    public static void openScreen(Fragment from, Fragment fragment, Bundle bundle) {
        // Uses the same parent check as initHeader: detailFragmentBaby inside the tablet tab,
        // realtabcontent otherwise.
        int container = from.getParentFragment() instanceof BabyScreenTab ? R.id.detailFragmentBaby : R.id.realtabcontent;
        replaceFragment(from.getFragmentManager(), fragment, container, bundle, null);
    }

    /**
     * The fragment whose manager holds the main screen's tab content: the tablet tab when this
     * screen is inside it, else this screen. The cross links replace that content.
     */
    protected Fragment tabContentFragment() {
        return getParentFragment() instanceof BabyScreenTab ? getParentFragment() : this;
    }

    /**
     * Today's pregnancy day from the stored due date (as the Today tab counts it), within
     * first..last.
     */
    public static int todayDay(int first, int last) {
        // pastWeeksDays of the due date is clamped. For example, with first 22 and last 294, a
        // result of 10 gives 22 and a result of 300 gives 294.
        return Math.min(last, Math.max(first, PregnancyAppUtils.pastWeeksDays(PregnancyAppUtils.getDueDate())));
    }

    /**
     * The pregnancy week shown for today (completed weeks, or the week under way when the user
     * chose "Current" week mode), within first..last.
     */
    public static int todayWeek(int first, int last) {
        // For example, 20 completed weeks give 21 when the stored "Show week" preference is
        // "Current", and 20 for any other or missing value, before the clamp.
        int week = PregnancyAppUtils.pastWeeks(PregnancyAppUtils.getDueDate())
                + ("Current".equals(PreferencesManager.getInstance().getString("Show week", "")) ? 1 : 0);
        return Math.min(last, Math.max(first, week));
    }

    /**
     * The number under key in the arguments when it is above 0, else the fallback.
     */
    protected int argument(String key, int fallback) {
        Bundle args = getArguments();
        // Missing arguments, a missing key, zero and negative values all fall back, so 0 can never
        // be passed as a real value.
        int value = args != null ? args.getInt(key, 0) : 0;
        return value > 0 ? value : fallback;
    }
}
