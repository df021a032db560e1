/*
 * Builds the tab's view from the layout and entry arrays a subclass passes to the constructor,
 * then fills the detail area through the child fragment manager. A list tap goes through
 * onItemClick to openEntry, which asks the subclass for a screen with newScreen and hands it to
 * showChild. Subclasses call showChild for a tagged screen and pushChild for a screen on top. The
 * header views are public fields set once in initUI, so initUI must run before any child is shown.
 */
package com.hp.pregnancy.lite_tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.base.SectionMenuScreen;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Tablet root of a section's tab (Me, More): the section's screens listed on the left (as the
 * phone's section screen lists them), the chosen one on the right in the detail area. The
 * children are added to this fragment's child manager and use the header views below instead of
 * their own. An argument "screen_tag" (deep links, shortcuts, daily cross links) opens the screen
 * it names, with the whole argument bundle.
 */
public abstract class SectionScreenTab extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemClickListener {

    public TextView mTitle;
    public TextView mRightText;
    public Toolbar topLayout;
    public ImageView mBack, mTopInfoBtn, mTopUnlockBtn, mIvRight;
    public ImageView mDrawerToggle;
    public BadgeView mBadgeView;
    private ListView mMenuList;
    private View mMainView;
    private PreferencesManager mAppPrefs;

    /**
     * Resource ids of the tab's layout, of the detail container inside it and of the heading text;
     * mDetail is the container every child screen is put into.
     */
    private final int mLayout, mDetail, mHeading;
    private final String mScreenName;
    /**
     * Parallel arrays: the list row at position i shows title i and icon i, and that same position
     * is passed to newScreen and childTag.
     */
    private final int[] mEntryTitles, mEntryIcons;

    /**
     * Package-private, so only subclasses in this package supply the tab's layout, texts and
     * entries.
     */
    SectionScreenTab(int layout, int detail, int heading, String screenName, int[] entryTitles, int[] entryIcons) {
        mLayout = layout;
        mDetail = detail;
        mHeading = heading;
        mScreenName = screenName;
        mEntryTitles = entryTitles;
        mEntryIcons = entryIcons;
    }

    /** The first screen of the entry at the position. */
    abstract Fragment newScreen(int position);

    /** Opens the screen a "screen_tag" names. */
    abstract void openTaggedScreen(String tag, Bundle args);

    /** The tag a child is put under (none by default). */
    String childTag(int position) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(mLayout, container, false);
        mAppPrefs = PreferencesManager.getInstance();
        // initUI runs first because showChild, reached below through openTaggedScreen or
        // openEntry, uses the list and header views it looks up.
        initUI();
        setupDrawer(mMainView);
        // The child manager keeps its screen when this view is rebuilt (back from another tab);
        // only a new tab opens its first screen.
        if (getChildFragmentManager().findFragmentById(mDetail) == null) {
            Bundle args = getArguments();
            if (args != null && args.getString("screen_tag") != null) {
                openTaggedScreen(args.getString("screen_tag"), args);
            } else {
                // Without a tag the tab starts on its first entry, position 0.
                openEntry(0);
            }
        }
        return mMainView;
    }

    private void initUI() {
        topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
        mBack = (ImageView) mMainView.findViewById(R.id.backButton);
        mDrawerToggle = (ImageView) mMainView.findViewById(R.id.iv_openDrawer);
        mTitle = (TextView) mMainView.findViewById(R.id.headingTitle);
        mRightText = (TextView) mMainView.findViewById(R.id.tv_right);
        mTopInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
        mIvRight = (ImageView) mMainView.findViewById(R.id.iv_right);
        // Its clicks go to PregnancyFragment.onClick (purchase dialog, or the share pop-up once paid).
        mTopUnlockBtn = (ImageView) mMainView.findViewById(R.id.unlockBtn);
        mTopUnlockBtn.setOnClickListener(this);
        setLockButton(mTopUnlockBtn);
        mTitle.setText(mHeading);

        mMenuList = (ListView) mMainView.findViewById(R.id.menuList);
        // This fragment is passed as the item-click listener, so taps on the rows arrive in
        // onItemClick with their position.
        SectionMenuScreen.showEntries(getActivity(), mMenuList, mEntryTitles, mEntryIcons, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen(mScreenName);
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
        // Same badge rule as the Baby tab: a guest, or an unpaid user past day 98, or anyone past
        // day 252.
        if (mBadgeView != null) {
            // Hidden first so a badge from an earlier resume goes away when the rule no longer
            // holds.
            mBadgeView.hide();
        }
        // Fallback for a missing due date: the current time in milliseconds as text, the form the
        // DueDate pref is stored in.
        String currentDate = System.currentTimeMillis() + "";
        // A missing LoginType counts as 4, so the first branch also holds before any login type is
        // stored.
        if ((mAppPrefs.getInt("LoginType", 4) == 4) || (!(PregnancyAppUtils.isAppPurchased()) && (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentDate)) > 98)) || (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentDate)) > 252)) {
            if (mBadgeView == null || !mBadgeView.isShown()) {
                mBadgeView = PregnancyAppUtils.showBadgeWithNumber(mMainView.findViewById(R.id.badge_layout), 2, 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openEntry(position);
    }

    /**
     * Opens an entry's first screen, dropping whatever the previous entry had opened.
     */
    void openEntry(int position) {
        showChild(position, newScreen(position), null);
    }

    /**
     * Shows the entry as chosen, resets the header to the tab's own and puts the screen in the
     * detail area with no way back inside the tab (back leaves the tab).
     */
    void showChild(int position, Fragment fragment, Bundle args) {
        mMenuList.setItemChecked(position, true);
        // Pushed screens share these header views, so the heading and buttons are set back to the
        // tab's own before the new entry appears.
        mTitle.setText(mHeading);
        mBack.setVisibility(View.GONE);
        mDrawerToggle.setVisibility(View.VISIBLE);
        mTopInfoBtn.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        FragmentManager childManager = getChildFragmentManager();
        // popBackStack only queues a pop, so the count stays the same while this loop runs and it
        // queues one pop per entry, emptying the child back stack before the replace below.
        for (int i = 0; i < childManager.getBackStackEntryCount(); i++) {
            childManager.popBackStack();
        }
        // The child gets its own Bundle holding the caller's entries, so changes on either side
        // don't reach the other; the tag is whatever childTag gives for this position.
        replaceFragment(childManager, fragment, mDetail, args != null ? new Bundle(args) : null, childTag(position), false);
    }

    /**
     * Puts a screen over the current one in the detail area; its back returns to that one.
     */
    void pushChild(Fragment fragment, Bundle args, String tag) {
        // Same container and bundle copy as showChild, but the header and list stay as they are
        // and the tag comes from the caller.
        replaceFragment(getChildFragmentManager(), fragment, mDetail, args != null ? new Bundle(args) : null, tag);
    }
}
