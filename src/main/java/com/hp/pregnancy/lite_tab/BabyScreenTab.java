/*
 * Hosts the baby section, a bar of six tabs (Daily, Weekly, Images, Size Guide, Timeline, Kick
 * Counter) that each swap a different child fragment into the detailFragmentBaby container. On
 * creation initUI finds the views and picks the first tab from argument booleans or from static
 * flags that remember the last tab chosen. On every resume, a week number stored in preferences by
 * a local notification and then a "screen_tag" argument can each switch to another tab and screen.
 * Tab highlighting is done by clearSelection followed by initSelectedTab, or by onClick
 * recolouring all six tabs itself. Activity results are passed on to the child fragments.
 */
package com.hp.pregnancy.lite_tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.baby.daily.DailyBlogPost;
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.size.SizeGuideScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.SponsorHelpers;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

public class BabyScreenTab extends PregnancyFragment implements PregnancyAppConstants, View.OnClickListener {

    /**
     * Static, so they outlive this fragment and are shared by every instance; initUI reads them to
     * reopen the last tab. changeFlagStatus sets exactly one of them true, and before its first
     * call all are false. initUI does not test isDailySelected, because Daily is its fallback
     * branch.
     */
    public static boolean isDailySelected = false, isWeekSelected = false, isImageSelected = false, isSizeSelected = false, isTimelineSelected = false, isKickCounterSelected = false;
    /**
     * Points at the most recent instance whose view was created, set in onCreateView; it stays
     * null until then.
     */
    public static BabyScreenTab Babyscreen;
    /**
     * Tab indexes passed to initSelectedTab and changeFlagStatus. changeFlagStatus tests the
     * literals 0 to 4, so these values must keep matching those literals.
     */
    private static final int DAILY = 0, WEEKLY = 1, IMAGES = 2, SIZE_GUIDE = 3, TIMELINE = 4, KICK_COUNTER = 5;
    public TextView mTitle;
    public TextView mRightText;
    public Toolbar topLayout;
    public ImageView mBack, mTopInfoBtn, mTopUnlockBtn, mIvRight;
    public ImageView mDrawerToggle;
    private RelativeLayout mDailyTab, mWeeklyTab, mImagesTab,mSizeTab,mTimeLineTab,mKickCounterTab;
    private TextView tvDailyTitle,tvWeekTitle,tvSizTitle,tvImageTitle,tvTimelineTitle,tvKCounterTitle;
    private ImageView ivDaily,ivWeek,ivSiz,ivImage,ivTimeline,ivKCounter;
    private BadgeView mBadgeView;
    private PreferencesManager mAppPrefs;
    private Typeface tfLight;
    private View mMainView;
    /**
     * elapsedRealtime, in milliseconds, of the last click onClick accepted. onResume resets it to
     * 0 so the first click after returning to the screen is never swallowed.
     */
    private long mLastClickTime = 0L;

    public BabyScreenTab() {
    }


    /**
     * Returns the static Babyscreen, which is null if no view has been created yet.
     */
    public static Fragment getInstance() {
        return Babyscreen;
    }


    /**
     * Empties the container before inflating, and inflates with attachToRoot false so that the
     * framework adds the returned view. mMainView must be assigned before initUI, because initUI
     * looks up every view inside it and may already load a child fragment. Babyscreen is published
     * only after initUI has finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Removing the view hirerchy
        container.removeAllViews();
        mMainView = inflater.inflate(R.layout.baby_screen_tab, container, false);
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        Babyscreen = this;
        setupDrawer(mMainView);

        return mMainView;
    }




    /**
     * Maps a notification week to a tab and a screen. Any positive value first clears the tab
     * highlighting. Values without a case, including the stored default of -1, load nothing. A
     * positive value with no case, for example 7, therefore leaves every tab unhighlighted.
     * Example: 28 highlights Weekly and opens the weekly screen with WEEK=20. The preference is
     * then set back to -1 whatever the value was, so each stored week is acted on only once.
     */
    private void handleDeepLinks(int notificationWeek) {
        if (notificationWeek > 0)
            clearSelection();

        switch (notificationWeek) {
            case 6:
                initSelectedTab(SIZE_GUIDE);
                // The overload with the extra int hands this fragment's own arguments to the new
                // child. The plain two-argument form used for case 41 hands none.
                loadChildFragmentClearingPrevious(new SizeGuideScreen(), null, 0);
                break;
            case 9:
                initSelectedTab(WEEKLY);
                // Week 9 opens the weekly screen on week 9, while weeks 13 and 28 open it with 0
                // and 20.
                gotoWeeklyScreen(9);
                break;
            case 12:
                initSelectedTab(IMAGES);
                // The TYPE string picks the image set inside the images screen: "3D_SCAN" here and
                // "IMAGE" for week 24.
                gotoImagesScreen("3D_SCAN");
                break;
            case 13:
                initSelectedTab(WEEKLY);
                //Move to weekly screen
                gotoWeeklyScreen(0);
                break;
            case 20:
                initSelectedTab(TIMELINE);
                loadChildFragmentClearingPrevious(new TimeLineTabScreen(), null, 0);
                break;
            case 24:
                initSelectedTab(IMAGES);
                gotoImagesScreen("IMAGE");
                break;
            case 28:
                //Move to weekly screen
                initSelectedTab(WEEKLY);
                gotoWeeklyScreen(20);
                break;
            case 30:
                initSelectedTab(DAILY);
                // Daily screen, day 163
                gotoDailyScreen(163);
                break;
            case 36:
                initSelectedTab(DAILY);
                // Daily screen, day 274
                gotoDailyScreen(274);
                break;
            case 41:
                initSelectedTab(KICK_COUNTER);
                loadChildFragmentClearingPrevious(new KickCounterScreen(), null);
                break;
            default:
                break;
        }

        // Resetting the week number
        mAppPrefs.putInt("localNotificationWeek", -1);
    }

    /**
     * Wraps the week in a fresh bundle under the key "WEEK" and loads the weekly container tagged
     * "Weekly", clearing the tablet back stack first. It is public, so it can be called from
     * outside as well as by handleDeepLinks.
     */
    public void gotoWeeklyScreen(int week) {
        WeeklyInfoContainerScreen weeklyScreen = new WeeklyInfoContainerScreen();
        Bundle bundle = new Bundle();
        bundle.putInt("WEEK", week);
        weeklyScreen.setArguments(bundle);
        loadChildFragmentClearingPrevious(weeklyScreen, "Weekly");
    }

    /**
     * Same pattern as gotoWeeklyScreen, but it passes a "TYPE" string and loads without a tag.
     */
    private void gotoImagesScreen(String type) {
        WeeklyImagesContainerScreen weeklyImagesScreen = new WeeklyImagesContainerScreen();
        Bundle bundle1 = new Bundle();
        bundle1.putString("TYPE", type);
        weeklyImagesScreen.setArguments(bundle1);
        loadChildFragmentClearingPrevious(weeklyImagesScreen, null);
    }

    /**
     * Passes the day number under "DAY" to the daily container. The deep links use 163 and 274.
     */
    private void gotoDailyScreen(int day) {
        DailyInfoContainerScreen dailyScreen = new DailyInfoContainerScreen();
        Bundle bundle = new Bundle();
        bundle.putInt("DAY", day);
        dailyScreen.setArguments(bundle);
        loadChildFragmentClearingPrevious(dailyScreen, null);
    }

    @Override
    public void onResume() {
        // Deep links run before the cross-links. When both a pending notification week and a
        // screen_tag argument exist, the screen_tag tab is loaded last and is the one left
        // showing.
        super.onResume();

        // Opens the screen requested by a local notification, if any
        handleDeepLinks(mAppPrefs.getInt("localNotificationWeek", -1));

        handleDailyCrossLinks();
        // The badge is hidden first, so it reappears only if the condition below still holds on
        // this resume.
        if (mBadgeView != null) {
            mBadgeView.hide();
        }
        String mCurrentDate = System.currentTimeMillis() + "";
        // The badge is shown when LoginType is 4 (also the default when it is unset), or when the
        // app is not purchased and pastWeeksDays of the due date is over 98, or when pastWeeksDays
        // is over 252 regardless of purchase. Example: unpurchased at 120 shows it; purchased at
        // 120 with another login type does not. A missing DueDate falls back to the current time
        // in milliseconds as a string.
        if (((mAppPrefs.getInt("LoginType", 4) == 4)) || (!(PregnancyAppUtils.isAppPurchased()) && (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", mCurrentDate)) > 98)) || (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", mCurrentDate)) > 252)) {
            // An existing visible badge is left alone; otherwise showBadgeWithNumber builds one on
            // badge_layout.
            if (mBadgeView == null || !mBadgeView.isShown()) {
                mBadgeView = PregnancyAppUtils.showBadgeWithNumber(mMainView.findViewById(R.id.badge_layout), 2, 1);
            }
        }
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
        mLastClickTime = 0;
    }

    /**
     * Fragment arguments are not cleared here, so a screen_tag keeps reloading its tab on every
     * resume for as long as the arguments hold it. An unknown tag still runs clearSelection, which
     * leaves no tab highlighted and loads no new child.
     */
    private void handleDailyCrossLinks() {
        // Opens the tab requested through the arguments' screen tag

        Bundle appData = getArguments();
        if (appData != null && appData.getString("screen_tag") != null) {
            clearSelection();
            // getString is called again, and it is non-null because the same bundle was just
            // checked. A null here would throw in the String switch.
            switch (appData.getString("screen_tag")) {
                case "timeline":
                    initSelectedTab(TIMELINE);
                    changeFlagStatus(TIMELINE);
                    loadChildFragmentClearingPrevious(new TimeLineTabScreen(), null,0);
                    break;
                case "SizeGuide":
                    initSelectedTab(SIZE_GUIDE);
                    changeFlagStatus(SIZE_GUIDE);
                    loadChildFragmentClearingPrevious(new SizeGuideScreen(), null,0);
                    break;
                case "Daily":
                    initSelectedTab(DAILY);
                    changeFlagStatus(DAILY);
                    // Daily and Weekly pass the whole argument bundle to the child and do not
                    // clear the back stack first. Images and Blog call clearChildBackStack before
                    // doing the same.
                    changeFragmentTab(getChildFragmentManager(), new DailyInfoContainerScreen(), R.id.detailFragmentBaby, appData, null);
                    break;
                case "Weekly":
                    initSelectedTab(WEEKLY);
                    changeFlagStatus(WEEKLY);
                    changeFragmentTab(getChildFragmentManager(), new WeeklyInfoContainerScreen(), R.id.detailFragmentBaby, appData, null);
                    break;
                case "Images":
                    initSelectedTab(IMAGES);
                    changeFlagStatus(IMAGES);
                    clearChildBackStack();
                    changeFragmentTab(getChildFragmentManager(), new WeeklyImagesContainerScreen(), R.id.detailFragmentBaby, appData, null);
                    break;
                case "Kick Counter":
                    initSelectedTab(KICK_COUNTER);
                    changeFlagStatus(KICK_COUNTER);
                    loadChildFragmentClearingPrevious(new KickCounterScreen(), null);
                    break;
                case "Blog":

                    // Blog highlights the Daily tab and flags Daily, but the child it shows is a
                    // DailyBlogPost rather than the daily container.
                    initSelectedTab(DAILY);
                    changeFlagStatus(DAILY);
                    clearChildBackStack();
                    changeFragmentTab(getChildFragmentManager(), new DailyBlogPost(), R.id.detailFragmentBaby, appData, null);
                    break;

            }
        }
    }


    /**
     * Binds the toolbar and the tab views, then opens one starting tab. The order of the checks
     * sets the priority: Weekly, Images, Size Guide, Timeline, Kick Counter, the product page, and
     * finally Daily. Each of the first three fires on either its argument flag or the static flag.
     * Daily loads only when no notification week is pending. Otherwise nothing is loaded here, and
     * onResume's handleDeepLinks chooses the screen.
     */
    public void initUI() {
        topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
        mBack = (ImageView) mMainView.findViewById(R.id.backButton);
        mDrawerToggle = (ImageView) mMainView.findViewById(R.id.iv_openDrawer);
        mTitle = (TextView) mMainView.findViewById(R.id.headingTitle);
        mRightText = (TextView) mMainView.findViewById(R.id.tv_right);
        mTopInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
        mIvRight = (ImageView) mMainView.findViewById(R.id.iv_right);
        mTitle.setText(R.string.babyScreenTitle);
        mDrawerToggle.setVisibility(View.VISIBLE);
        tfLight = PregnancyConfiguration.getHelviticaRegular(getActivity());
        mTopUnlockBtn = (ImageView) mMainView.findViewById(R.id.unlockBtn);
        // Taps on the unlock icon go to the mTopUnlockBtn branch of onClick.
        mTopUnlockBtn.setOnClickListener(this);
        setLockButton(mTopUnlockBtn);


        mDailyTab = (RelativeLayout)mMainView.findViewById(R.id.dailyLayoutTab);
        mDailyTab.setOnClickListener(this);
        mWeeklyTab = (RelativeLayout)mMainView.findViewById(R.id.weeklyLayoutTab);
        mWeeklyTab.setOnClickListener(this);
        mImagesTab = (RelativeLayout)mMainView.findViewById(R.id.imagesLayoutTab);
        mImagesTab.setOnClickListener(this);
        mSizeTab = (RelativeLayout)mMainView.findViewById(R.id.sizeLayoutTab);
        mSizeTab.setOnClickListener(this);
        mTimeLineTab  = (RelativeLayout)mMainView.findViewById(R.id.timelineLayoutTab);
        mTimeLineTab.setOnClickListener(this);
        mKickCounterTab = (RelativeLayout)mMainView.findViewById(R.id.kickCounterLayoutTab);
        mKickCounterTab.setOnClickListener(this);


        tvDailyTitle = (TextView)mMainView.findViewById(R.id.dailyTitleTab);
        tvDailyTitle.setTypeface(tfLight);
        // The subpixel flag is OR-ed into the existing paint flags so the other flags are kept.
        // The five titles below get the same treatment.
        tvDailyTitle.setPaintFlags(tvDailyTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        tvWeekTitle = (TextView)mMainView.findViewById(R.id.weekTitleTab);
        tvWeekTitle.setTypeface(tfLight);
        tvWeekTitle.setPaintFlags(tvWeekTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        tvSizTitle = (TextView)mMainView.findViewById(R.id.sizTitleTab);
        tvSizTitle.setTypeface(tfLight);
        tvSizTitle.setPaintFlags(tvSizTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        tvImageTitle = (TextView)mMainView.findViewById(R.id.imageTitleTab);
        tvImageTitle.setTypeface(tfLight);
        tvImageTitle.setPaintFlags(tvImageTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        tvTimelineTitle = (TextView)mMainView.findViewById(R.id.timelineTitleTab);
        tvTimelineTitle.setTypeface(tfLight);
        tvTimelineTitle.setPaintFlags(tvTimelineTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        tvKCounterTitle = (TextView)mMainView.findViewById(R.id.kCounterTitleTab);
        tvKCounterTitle.setTypeface(tfLight);
        tvKCounterTitle.setPaintFlags(tvKCounterTitle.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);



        ivWeek = (ImageView)mMainView.findViewById(R.id.weeklyIconTab);
        ivDaily = (ImageView)mMainView.findViewById(R.id.dailyIconTab);
        ivImage = (ImageView)mMainView.findViewById(R.id.imagesIconTab);

        ivKCounter = (ImageView)mMainView.findViewById(R.id.kickCounterIconTab);
        ivSiz = (ImageView)mMainView.findViewById(R.id.sizeIconTab);
        ivTimeline = (ImageView)mMainView.findViewById(R.id.timelineIconTab);

        // All flags default to false, and both a null bundle and an empty bundle skip the reads.
        Bundle bundle = getArguments();
        boolean isWeekRequest = false;
        boolean isPicture = false;
        boolean isDailyFromToday = false;
        boolean isSize = false;
        boolean isProduct = false;
        if (bundle != null && !bundle.isEmpty()) {
            isWeekRequest = bundle.getBoolean("WEEK_TAB", false);
            isPicture = bundle.getBoolean("IMAGE_TAB", false);
            isDailyFromToday = bundle.getBoolean("DailyInfo", false);
            isSize = bundle.getBoolean("SIZE_GUIDE_TAB", false);
            isProduct = bundle.getBoolean("isProduct", false);
        }

        if (isWeekRequest || isWeekSelected) {
            initSelectedTab(WEEKLY);
            changeFlagStatus(WEEKLY);
            loadChildFragmentClearingPrevious(new WeeklyInfoContainerScreen(), "Weekly");
        }
        else if (isPicture || isImageSelected) {
            initSelectedTab(IMAGES);
            changeFlagStatus(IMAGES);
            loadChildFragmentClearingPrevious(new WeeklyImagesContainerScreen(), null);
        }
        else if(isSize || isSizeSelected){
            initSelectedTab(SIZE_GUIDE);
            changeFlagStatus(SIZE_GUIDE);
            loadChildFragmentClearingPrevious(new SizeGuideScreen(), null,0);
        }
        else if (isTimelineSelected) {
            initSelectedTab(TIMELINE);
            changeFlagStatus(TIMELINE);
            loadChildFragmentClearingPrevious(new TimeLineTabScreen(), null,0);
        }
        else if (isKickCounterSelected) {
            initSelectedTab(KICK_COUNTER);
            changeFlagStatus(KICK_COUNTER);
            loadChildFragmentClearingPrevious(new KickCounterScreen(), null);
        }
        else if (isProduct) {
            initSelectedTab(TIMELINE);
            changeFlagStatus(TIMELINE);
            FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();

            ContentViewScreen contentViewFrag = new ContentViewScreen();
            Bundle bundle1 = new Bundle();
            bundle1.putString("Url", SponsorHelpers.getFemibionAdvertURL(0));
            contentViewFrag.setArguments(bundle1);

            fragTransaction.replace(R.id.detailFragmentBaby, contentViewFrag);
            fragTransaction.commitAllowingStateLoss();
        }
        else if(mAppPrefs.getInt("localNotificationWeek", -1) == -1){
            initSelectedTab(DAILY);
            changeFlagStatus(DAILY);
            if (isDailyFromToday) {
                // With DailyInfo set, the daily blog post is shown instead, and it receives the
                // whole argument bundle.
                replaceFragment(getChildFragmentManager(), new DailyBlogPost(), R.id.detailFragmentBaby, bundle, null);
            } else {
                try {
                    DailyInfoContainerScreen dailyScreen = new DailyInfoContainerScreen();
                    FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
                    // The tag "Daily" is the same tag gotoWeeklyScreen uses for "Weekly". An
                    // IllegalStateException from the commit is caught and printed, so the tab
                    // still opens but without a child.
                    fragTransaction.replace(R.id.detailFragmentBaby, dailyScreen, "Daily");
                    fragTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Turns only the given tab on, with baby_tab_pink text and the red icon, and never resets the
     * others. handleDeepLinks and handleDailyCrossLinks call clearSelection before it. An index
     * outside 0 to 5 highlights Daily.
     */
    void initSelectedTab(int tab){

        switch (tab){
            case DAILY:
                tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivDaily.setImageResource(R.drawable.tab_daily_icon_red);
                break;
            case WEEKLY:
                tvWeekTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivWeek.setImageResource(R.drawable.tab_weekly_icon_red);
                break;
            case IMAGES:
                tvImageTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivImage.setImageResource(R.drawable.tab_images_icon_red);
                break;
            case SIZE_GUIDE:
                tvSizTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivSiz.setImageResource(R.drawable.tab_size_icon_red);
                break;
            case TIMELINE:
                tvTimelineTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon_red);
                break;
            case KICK_COUNTER:
                tvKCounterTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivKCounter.setImageResource(R.drawable.tab_kick_icon_red);
                break;
            default:
                tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.baby_tab_pink));
                ivDaily.setImageResource(R.drawable.tab_daily_icon_red);
                break;

        }
    }

    /**
     * Resets all six tabs to text_blue text and plain icons. Callers then mark one tab with
     * initSelectedTab.
     */
    void clearSelection(){
        tvKCounterTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
        tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
        tvImageTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
        tvSizTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
        tvTimelineTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
        tvWeekTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));

        ivDaily.setImageResource(R.drawable.tab_daily_icon);
        ivKCounter.setImageResource(R.drawable.tab_kick_icon);
        ivImage.setImageResource(R.drawable.tab_images_icon);
        ivSiz.setImageResource(R.drawable.tab_size_icon);
        ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
        ivWeek.setImageResource(R.drawable.tab_weekly_icon);

    }
    /**
     * Acts only on tablets, so on phones the child back stack is kept when tabs change.
     * popBackStack is asynchronous, so the entry count does not drop during the loop. The loop
     * therefore queues one pop for each entry present when it started.
     */
    private void clearChildBackStack() {

        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
                getChildFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Fetched again on each accepted click rather than once.
     */
    private InputMethodManager imm;

    @Override
    public void onClick(View v) {

        // Debounce: a click within CONST_LAST_CLICK_TIME milliseconds of the last accepted click
        // is ignored entirely, the unlock button included.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) > CONST_LAST_CLICK_TIME) {
            mLastClickTime = SystemClock.elapsedRealtime();

            // If either the activity's tab bar or BottomNavigationBehavior reports the bar hidden,
            // it is slid back in and the shared flag is set to visible, so the two stay in step.
            if (!(LandingScreenPhoneActivity.isTabBarVisible()) || !(BottomNavigationBehavior.bottomVisbility)) {
                ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
                BottomNavigationBehavior.bottomVisbility = true;
            }

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when some view has focus, because its window token is
            // what hideSoftInputFromWindow needs.
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
            // Each tab branch sets the static flag, recolours all six titles with text_pink for
            // the chosen tab and text_blue for the rest, swaps the icons, and loads that tab's
            // screen with no arguments. The Timeline branch skips the explicit back stack clear,
            // but loadChildFragmentClearingPrevious clears it in every branch.
            if(v == mDailyTab) {

                changeFlagStatus(DAILY);
                clearChildBackStack();
                tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_pink));
                tvKCounterTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvImageTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvSizTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvTimelineTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvWeekTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));

                ivDaily.setImageResource(R.drawable.tab_daily_icon_red);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon);
                ivImage.setImageResource(R.drawable.tab_images_icon);
                ivSiz.setImageResource(R.drawable.tab_size_icon);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon);

                // The daily container gets no bundle here, unlike gotoDailyScreen, which passes a
                // DAY.
                loadChildFragmentClearingPrevious(new DailyInfoContainerScreen(),null);
            }
            else if(v == mWeeklyTab){

                changeFlagStatus(WEEKLY);
                clearChildBackStack();
                tvWeekTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_pink));
                tvKCounterTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvImageTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvSizTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvTimelineTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));

                ivDaily.setImageResource(R.drawable.tab_daily_icon);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon);
                ivImage.setImageResource(R.drawable.tab_images_icon);
                ivSiz.setImageResource(R.drawable.tab_size_icon);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon_red);

                loadChildFragmentClearingPrevious(new WeeklyInfoContainerScreen(),null);
            }
            else if(v == mImagesTab){

                changeFlagStatus(IMAGES);
                clearChildBackStack();
                tvImageTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_pink));
                tvKCounterTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvDailyTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvSizTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvTimelineTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));
                tvWeekTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_blue));;

                ivDaily.setImageResource(R.drawable.tab_daily_icon);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon);
                ivImage.setImageResource(R.drawable.tab_images_icon_red);
                ivSiz.setImageResource(R.drawable.tab_size_icon);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon);
                loadChildFragmentClearingPrevious(new WeeklyImagesContainerScreen(), null);
            }
            else if(v == mSizeTab){

                changeFlagStatus(SIZE_GUIDE);
                clearChildBackStack();
                // From here on, colours are read through getResources().getColor instead of
                // ContextCompat. The colour resources are the same ones.
                tvSizTitle.setTextColor(getResources().getColor(R.color.text_pink));
                tvKCounterTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvDailyTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvImageTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvTimelineTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvWeekTitle.setTextColor(getResources().getColor(R.color.text_blue));

                ivDaily.setImageResource(R.drawable.tab_daily_icon);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon);
                ivImage.setImageResource(R.drawable.tab_images_icon);
                ivSiz.setImageResource(R.drawable.tab_size_icon_red);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon);

                // Size Guide and Timeline use the int overload, so they receive this fragment's
                // arguments, while the other tabs receive none.
                loadChildFragmentClearingPrevious(new SizeGuideScreen(), null,0);
            }
            else if(v == mTimeLineTab){

                changeFlagStatus(TIMELINE);
                tvTimelineTitle.setTextColor(getResources().getColor(R.color.text_pink));
                tvKCounterTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvDailyTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvImageTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvSizTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvWeekTitle.setTextColor(getResources().getColor(R.color.text_blue));

                ivDaily.setImageResource(R.drawable.tab_daily_icon);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon);
                ivImage.setImageResource(R.drawable.tab_images_icon);
                ivSiz.setImageResource(R.drawable.tab_size_icon);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon_red);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon);

                loadChildFragmentClearingPrevious(new TimeLineTabScreen(),null,0);
            }
            else if(v == mKickCounterTab){

                changeFlagStatus(KICK_COUNTER);
                clearChildBackStack();
                tvKCounterTitle.setTextColor(getResources().getColor(R.color.text_pink));
                tvDailyTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvImageTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvSizTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvTimelineTitle.setTextColor(getResources().getColor(R.color.text_blue));
                tvWeekTitle.setTextColor(getResources().getColor(R.color.text_blue));

                ivDaily.setImageResource(R.drawable.tab_daily_icon);
                ivKCounter.setImageResource(R.drawable.tab_kick_icon_red);
                ivImage.setImageResource(R.drawable.tab_images_icon);
                ivSiz.setImageResource(R.drawable.tab_size_icon);
                ivTimeline.setImageResource(R.drawable.tab_timeline_icon);
                ivWeek.setImageResource(R.drawable.tab_weekly_icon);
                loadChildFragmentClearingPrevious(new KickCounterScreen(),null);
            }
            else if(v == mTopUnlockBtn){
                if (!(PregnancyAppUtils.isAppPurchased())) {
                    if (!(PregnancyAppDelegate.isNetworkAvailable())) {
                        PregnancyAppUtils.showNetworkAlertDialog(getActivity());
                    } else {
                        PregnancyAppUtils.displayPurchaseDialog("", "Unlock Icon", getActivity());
                    }
                }else{
                    PregnancyAppUtils.displayTellFriendPopUp(getActivity(), "Share Button");
                }
            }

        }

    }

    /**
     * Clears the child back stack (on tablets only), then puts the fragment into
     * detailFragmentBaby with no arguments under the given tag, which may be null. An
     * IllegalStateException is caught and printed, leaving the previous child in place.
     */
    public void loadChildFragmentClearingPrevious(PregnancyFragment fragment, String tag) {
        try {
            clearChildBackStack();
            changeFragmentTab(getChildFragmentManager(), fragment, R.id.detailFragmentBaby, null, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Same as above, but passes this fragment's arguments on; the int only selects this overload
    public void loadChildFragmentClearingPrevious(PregnancyFragment fragment, String tag, int ignored) {
        try {
            clearChildBackStack();
            changeFragmentTab(getChildFragmentManager(), fragment, R.id.detailFragmentBaby, getArguments(), tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }




    /**
     * Static, so the chosen tab persists after this fragment is destroyed and initUI can restore
     * it. Exactly one flag ends up true. Any value other than 0 to 4, negatives included, selects
     * Kick Counter. Example: 3 sets only isSizeSelected.
     */
    public static void changeFlagStatus(int moduleNo){

        if (moduleNo == 0) {
            isDailySelected = true;
            isWeekSelected = false;
            isImageSelected = false;
            isSizeSelected = false;
            isTimelineSelected = false;
            isKickCounterSelected = false;
        } else if (moduleNo == 1) {
            isDailySelected = false;
            isWeekSelected = true;
            isImageSelected = false;
            isSizeSelected = false;
            isTimelineSelected = false;
            isKickCounterSelected = false;
        } else if (moduleNo == 2) {
            isDailySelected = false;
            isWeekSelected = false;
            isImageSelected = true;
            isSizeSelected = false;
            isTimelineSelected = false;
            isKickCounterSelected = false;
        } else if (moduleNo == 3) {
            isDailySelected = false;
            isWeekSelected = false;
            isImageSelected = false;
            isSizeSelected = true;
            isTimelineSelected = false;
            isKickCounterSelected = false;
        } else if (moduleNo == 4) {
            isDailySelected = false;
            isWeekSelected = false;
            isImageSelected = false;
            isSizeSelected = false;
            isTimelineSelected = true;
            isKickCounterSelected = false;
        } else{
            isDailySelected = false;
            isWeekSelected = false;
            isImageSelected = false;
            isSizeSelected = false;
            isTimelineSelected = false;
            isKickCounterSelected = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-null child fragment receives every result, whatever the request code, so each
        // child must ignore codes it did not start.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("In Parent Container class...");
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The fragment list and its entries are both null-checked before the result is passed on.
        if (fragments != null) {
            for (Fragment fg : fragments) {
                if (fg != null) {
                    fg.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

}
