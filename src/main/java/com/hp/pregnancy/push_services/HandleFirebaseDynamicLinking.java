/*
 * Turns a dynamic-link URL into in-app navigation. The constructor stores the URL and the
 * activity's fragment manager, then immediately runs handleScreenNavigation. That method splits
 * the URL on "/" and switches on the sixth segment to choose a screen. Most screens open through
 * PregnancyFragment.loadFragment together with a tab fragment and tab index, while two add-item
 * screens start their own activity on phones. An optional seventh segment selects a specific day
 * or week, whose number extractNumberFromEndOfString reads from the last characters of the URL; a
 * screen name with no matching case changes nothing.
 */
package com.hp.pregnancy.push_services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.baby.daily.DailyBlogPost;
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.size.SizeGuideScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;
import com.hp.pregnancy.lite.more.babynames.AddBabyNameScreen;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;
import com.hp.pregnancy.util.DateTimeUtils;

public class HandleFirebaseDynamicLinking implements PregnancyAppConstants {
    private String mURL;
    private Context mContext;
    /**
     * Taken from the activity in the constructor and used by every loadFragment call below.
     */
    private FragmentManager mFragmentManager;
    private PregnancyAppDataManager mPregnancyDataMangr;

    public HandleFirebaseDynamicLinking(String url, Context context) {
        this.mURL = url;
        this.mContext = context;
        // The cast throws ClassCastException unless the context passed in is a PregnancyActivity,
        // so an instance cannot be built from an application or service context.
        mFragmentManager = ((PregnancyActivity) mContext).getSupportFragmentManager();
        mPregnancyDataMangr = PregnancyAppDataManager.getSingleInstance(mContext);
        // Navigation runs inside the constructor, so creating an instance is what performs it; the
        // class exposes no other public method afterwards.
        handleScreenNavigation();
    }

    private void handleScreenNavigation() {
        Bundle bundle = null;
        String[] URLArray = mURL.split("/");
        String screenName = URLArray[5];//screen name will be always at 5th index

        // Matching is exact and case-sensitive, and there is no default branch. The index passed
        // to loadFragment follows the tab fragment: 2 with BabyScreenTab, 3 with MeScreenTab, 4
        // with MoreScreenTab, and 1 with no tab for Play.
        switch (screenName) {
            case "Daily":
                // A seventh segment other than "Current" (in any case) asks for a specific day.
                // The number comes from the URL's tail rather than from URLArray[6], so
                // ".../Daily/45" sets DAY to 45; with no seventh segment, or with "Current", no
                // bundle is passed.
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle = new Bundle();
                    bundle.putInt("DAY", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, "Daily", new DailyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "Daily", new DailyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, null);
                }

                break;
            case "Weekly":
                // Same rule as Daily, with the number stored under WEEK instead.
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle = new Bundle();
                    bundle.putInt("WEEK", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, "Weekly", new WeeklyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "Weekly", new WeeklyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, null);
                }
                break;
            case "SizeGuide":
                PregnancyFragment.loadFragment(mContext, null, "SizeGuide", new SizeGuideScreen(), mFragmentManager, new BabyScreenTab(), 2, null);
                break;
            case "Timeline":
                PregnancyFragment.loadFragment(mContext, null, "timeline", new TimeLineTabScreen(), mFragmentManager, new BabyScreenTab(), 2, null);
                break;
            case "Appointments":
                PregnancyFragment.loadFragment(mContext, null, "Appointments", new MyAppointmentsListScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "MyWeight":
                PregnancyFragment.loadFragment(mContext, null, "My Weight", new MyWeightScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "MyBelly":
                PregnancyFragment.loadFragment(mContext, null, "my_belly", new MyBellyImageContainer(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "GuideFile":
                // The seventh segment is a guide key: it looks up the page title through the Room
                // guide DAO and is also passed as loadFragment's third argument. Without it,
                // GuideSubConentScreen opens under the name "food".
                if (URLArray.length > 6) {
                    String pageTitle = PregnancyAppDelegate.getInstance().getRoomDB().guideDao().getGuidesPageTitle(URLArray[6]);
                    PregnancyFragment.loadFragment(mContext, pageTitle, URLArray[6], new ContentViewScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "food", new GuideSubConentScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                }
                break;
            case "MyQuestion":
                PregnancyFragment.loadFragment(mContext, null, "MyQuestion", new MyQuestionsScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "BabyNames":
                PregnancyFragment.loadFragment(mContext, null, "baby_names", new BabyNamesScreen(), mFragmentManager, new MoreScreenTab(), 4, null);
                break;
            case "Shopping":
                PregnancyFragment.loadFragment(mContext, null, "shopping", new ShoppingCategoryScreen(), mFragmentManager, new MoreScreenTab(), 4, null);
                break;
            case "BirthPlan":
                PregnancyFragment.loadFragment(mContext, null, "birth_plan", new BirthPlanListScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "KickCounter":
                PregnancyFragment.loadFragment(mContext, null, "Kick Counter", new KickCounterScreen(), mFragmentManager, new BabyScreenTab(), 2, null);
                break;
            case "Contraction":
                PregnancyFragment.loadFragment(mContext, null, "Contractions", new ContractionsScreen(), mFragmentManager, new MoreScreenTab(), 4, null);
                break;
            case "Blog"://blog opens at the current pregnancy day, but never before day 22
                int day = DateTimeUtils.pastWeeksDays();
                bundle = new Bundle();
                bundle.putInt("dayNo", day);
                // This second putInt overwrites the value stored above, so day 10 becomes 22 while
                // day 30 stays 30.
                if (day < 22) {
                    bundle.putInt("dayNo", 22);
                }
                PregnancyFragment.loadFragment(mContext, null, "Blog", new DailyBlogPost(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                break;
            case "Images":
                // Images, 2DScans and 3DScans share WeeklyImagesContainerScreen and differ only in
                // TYPE. Their bundle is always passed, and WEEK_NO is added only for a specific
                // week, so ".../Images/8" gives WEEK_NO 8.
                bundle = new Bundle();
                bundle.putString("TYPE", "IMAGE");
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle.putInt("WEEK_NO", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                }
                break;
            case "2DScans":
                bundle = new Bundle();
                bundle.putString("TYPE", "2D_SCAN");
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle.putInt("WEEK_NO", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                }
                break;
            case "3DScans":
                bundle = new Bundle();
                bundle.putString("TYPE", "3D_SCAN");
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle.putInt("WEEK_NO", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, "Images", new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(), 2, bundle);
                }
                break;
            case "AddWeight":
                PregnancyFragment.loadFragment(mContext, null, "AddWeight", new AddMyWeightScreenFragment(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "AddAppointment":
                // On tablets the add screen loads as a fragment in the Me tab; on phones it starts
                // as a separate activity from mContext.
                if (LandingScreenPhoneActivity.isTablet(mContext)) {
                    PregnancyFragment.loadFragment(mContext, null, "AddAppointment", new AddAppointmentTabMe(), mFragmentManager, new MeScreenTab(), 3, null);
                } else {
                    mContext.startActivity(new Intent(mContext, AddAppointmentScreen.class));
                }
                break;
            case "AddBabyName":
                // On tablets this loads the baby-names list in the More tab rather than an add
                // screen; phones start AddBabyNameScreen as an activity.
                if (LandingScreenPhoneActivity.isTablet(mContext)) {
                    PregnancyFragment.loadFragment(mContext, null, "baby_names", new BabyNamesScreen(), mFragmentManager, new MoreScreenTab(), 4, null);
                } else {
                    mContext.startActivity(new Intent(mContext, AddBabyNameScreen.class));
                }
                break;
            case "ShowToDo":
                PregnancyFragment.loadFragment(mContext, null, "To Do", new ToDoListScreen(), mFragmentManager, new MeScreenTab(), 3, null);
                break;
            case "Play":
                bundle = new Bundle();
                // Unlike the image cases, the bundle is passed only when a week is given.
                // BabyViewScreen loads with null for both name arguments, no tab fragment and
                // index 1.
                if (URLArray.length > 6 && !URLArray[6].equalsIgnoreCase("Current")) {
                    bundle.putInt("WEEK_NO", extractNumberFromEndOfString(mURL));
                    PregnancyFragment.loadFragment(mContext, null, null, new BabyViewScreen(), mFragmentManager, null, 1, bundle);
                } else {
                    PregnancyFragment.loadFragment(mContext, null, null, new BabyViewScreen(), mFragmentManager, null, 1, null);
                }
                break;
            case "HospitalBag":
                PregnancyFragment.loadFragment(mContext, null, "hospital_bag", new HospitalBagCategoryScreen(), mFragmentManager, new MoreScreenTab(), 4, null);
                break;
        }
    }

    /**
     * Reads only the last three characters and strips every non-digit, so ".../Weekly/7" gives
     * "y/7", which becomes 7, and ".../Daily/145" gives 145. At most three digits are read, and if
     * those characters hold no digit Integer.parseInt throws NumberFormatException.
     */
    private int extractNumberFromEndOfString(String url) {
        String strNum = url.substring(url.length() - 3);
        strNum = strNum.replaceAll("[^0-9]", "");
        return Integer.parseInt(strNum);
    }
}
