/*
 * Turns the parameters of a Branch deep link into analytics and navigation, and the constructor
 * runs both. First an event records the link's marketing title and referring URL, then the
 * screen_key value picks which fragment or activity to open. Most cases load a fragment with
 * PregnancyFragment.loadFragment into a numbered tab: 2 with BabyScreenTab, 3 with MeScreenTab, 4
 * with MoreScreenTab, and 1 with no tab object for Play. A Bundle is passed when the link carries
 * a screen index. Two add screens open as separate activities on phones and as fragments on
 * tablets, and a null parameter object does nothing.
 */
package com.hp.pregnancy.push_services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hp.pregnancy.analytics.AnalyticsManager;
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

import org.json.JSONObject;

public class HandleBranchIODynamicLinking implements PregnancyAppConstants {

	private Activity mActivity;
	private FragmentManager mFragmentManager;
	private final PregnancyAppDataManager mPregnancyDataMangr;
	private JSONObject referringParams = null;

	public HandleBranchIODynamicLinking(JSONObject referringParams, Activity activity) {

		this.referringParams = referringParams;
		this.mActivity      = activity;
		// Throws ClassCastException unless the activity is a PregnancyActivity; the AddBabyName
		// phone path further needs a LandingScreenPhoneActivity.
		this.mFragmentManager = ((PregnancyActivity) mActivity)
				.getSupportFragmentManager();
		mPregnancyDataMangr = PregnancyAppDataManager.getSingleInstance(mActivity);
		// The event is sent before navigation, so it is recorded even when screen_key matches no
		// case.
		sendAnalyticsEvent(referringParams);
		handleScreenNavigation();
	}

	private void sendAnalyticsEvent(JSONObject referringParams) {
		if(referringParams != null) {
			// Missing keys are reported as empty strings through the "" defaults given to
			// optString.
			AnalyticsManager.sendEvent("App",
					"Opened Branch Deeplink",
					"Title", referringParams.optString("$marketing_title",""),
					"URL", referringParams.optString("~referring_link",""));
		}
	}

	private void handleScreenNavigation() {
		if (referringParams != null){
			// optString and optInt return "" and 0 for absent keys, so a link without screen_key
			// falls through the switch, and one without screen_index carries index 0.
			String screenName = referringParams.optString("screen_key");
			int screenIndex=referringParams.optInt("screen_index");
			// openDefault is true only when open_default holds the text false in any letter case;
			// an absent key gives "" and so false. When it is true, screen_index goes into the
			// bundle for the screens that take one.
			boolean openDefault =referringParams.optString("open_default").equalsIgnoreCase("false");
			String guideScreenName=referringParams.optString("guide_screen_key");
			// Values not listed here, including the empty string, leave the current screen
			// unchanged.
			switch (screenName) {
				case "Daily":
					if (openDefault){
						// The day index travels under "DAY"; without it the daily container is
						// loaded with no arguments.
						Bundle bundle=new Bundle();
						bundle.putInt("DAY", screenIndex);
						PregnancyFragment.loadFragment(mActivity, null,	"Daily",
								new DailyInfoContainerScreen(), mFragmentManager,
								new BabyScreenTab(), 2, bundle);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "Daily",
								new DailyInfoContainerScreen(), mFragmentManager,
								new BabyScreenTab(), 2, null);
					}
					break;
				case "Weekly":
					if (openDefault){
						Bundle bundle=new Bundle();
						bundle.putInt("WEEK", screenIndex);
						PregnancyFragment.loadFragment(mActivity, null, "Weekly",
								new WeeklyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, bundle);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "Weekly",
								new WeeklyInfoContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, null);
					}
					break;
				case "SizeGuide":

					// Unlike Daily and Weekly, the bundle is always passed, and it stays empty
					// when openDefault is false; Timeline below works the same way.
					Bundle mBundle = new Bundle();
					if (openDefault){
						mBundle.putInt("WEEK_NO", screenIndex);
					}
					PregnancyFragment.loadFragment(mActivity, null, "SizeGuide",
							new SizeGuideScreen(), mFragmentManager, new BabyScreenTab(),
							2, mBundle);
					break;
				case "Timeline":
					Bundle mBundleNew = new Bundle();
					if (openDefault){
						mBundleNew.putInt("WEEK_NO", screenIndex);
					}
					PregnancyFragment.loadFragment(mActivity, null, "timeline",
							new TimeLineTabScreen(), mFragmentManager, new BabyScreenTab(),
							2, mBundleNew);
					break;
				case "Appointments":
					PregnancyFragment.loadFragment(mActivity, null, "Appointments",
							new MyAppointmentsListScreen(), mFragmentManager, new MeScreenTab(),
							3, null);
					break;
				case "MyWeight":
					PregnancyFragment.loadFragment(mActivity, null, "My Weight",
							new MyWeightScreen(), mFragmentManager, new MeScreenTab(),
							3, null);
					break;
				case "MyBelly":
					Bundle mBundle_ = new Bundle();
					if (openDefault){
						mBundle_.putInt("MONTH_NO", screenIndex);
					}
					PregnancyFragment.loadFragment(mActivity, null, "my_belly",
							new MyBellyImageContainer(), mFragmentManager, new MeScreenTab(),
							3, mBundle_);
					break;
				case "GuideFile":
					// The title is read from the Room guide table on the calling thread before the
					// branch, even though only the openDefault path uses it.
					String pageTitle=PregnancyAppDelegate.getInstance().getRoomDB().guideDao().getGuidesPageTitle(guideScreenName);
					if (openDefault){
						// guide_screen_key is passed both to the title lookup and as the third
						// loadFragment argument; otherwise the guide sub-content screen loads with
						// fixed arguments.
						PregnancyFragment.loadFragment(mActivity, pageTitle,guideScreenName,
								new ContentViewScreen(), mFragmentManager, new MeScreenTab(),
								3, null);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "food",
								new GuideSubConentScreen(), mFragmentManager, new MeScreenTab(),
								3, null);
					}
					break;
				case "MyQuestion":
					PregnancyFragment.loadFragment(mActivity, null, "MyQuestion",
							new MyQuestionsScreen(), mFragmentManager, new MeScreenTab(),
							3, null);
					break;
				case "BabyNames":
					PregnancyFragment.loadFragment(mActivity, null, "baby_names",
							new BabyNamesScreen(), mFragmentManager, new MoreScreenTab(),
							4, null);
					break;
				case "Shopping":
					PregnancyFragment.loadFragment(mActivity, null, "shopping",
							new ShoppingCategoryScreen(), mFragmentManager, new MoreScreenTab(),
							4, null);
					break;
				case "BirthPlan":
					PregnancyFragment.loadFragment(mActivity, null, "birth_plan",
							new BirthPlanListScreen(), mFragmentManager, new MeScreenTab(),
							3, null);
					break;
				case "KickCounter":
					PregnancyFragment.loadFragment(mActivity, null, "Kick Counter",
							new KickCounterScreen(), mFragmentManager, new BabyScreenTab(),
							2, null);
					break;
				case "Contraction":
					PregnancyFragment.loadFragment(mActivity, null, "Contractions",
							new ContractionsScreen(), mFragmentManager, new MoreScreenTab(),
							4, null);
					break;
				case "Blog":
					// Computed before the branch, although only the else path reads it.
					int dayNumber= DateTimeUtils.pastWeeksDays();
					Bundle blogBundle=new Bundle();
					if (openDefault){
						// Whichever day is used is raised to at least 22: a link index of 10
						// becomes 22, while 30 is kept.
						if(screenIndex<22) screenIndex=22;
						blogBundle.putInt("dayNo", screenIndex);
					}else{
						if(dayNumber<22) dayNumber=22;
						blogBundle.putInt("dayNo", dayNumber);
					}
					PregnancyFragment.loadFragment(mActivity, null, "Blog",
						new DailyBlogPost(), mFragmentManager, new BabyScreenTab(),
							2, blogBundle);
					break;
				case "Images":
					Bundle bundleImages=new Bundle();
					// Images, 2DScans and 3DScans all load WeeklyImagesContainerScreen and differ
					// only in the TYPE string. Both branches pass the bundle and differ only in
					// whether WEEK_NO is set.
					bundleImages.putString("TYPE", "IMAGE");
					if (openDefault){
						bundleImages.putInt("WEEK_NO", screenIndex);
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, bundleImages);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, bundleImages);
					}
					break;
				case "2DScans":
					Bundle bundle2DImages=new Bundle();
					bundle2DImages.putString("TYPE", "2D_SCAN");
					if (openDefault){
						bundle2DImages.putInt("WEEK_NO", screenIndex);
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, bundle2DImages);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager, new BabyScreenTab(),
								2, bundle2DImages);
					}
					break;
				case "3DScans":
					Bundle bundle3DImages=new Bundle();
					bundle3DImages.putString("TYPE", "3D_SCAN");
					if (openDefault){
						bundle3DImages.putInt("WEEK_NO", screenIndex);
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager,
								new BabyScreenTab(), 2, bundle3DImages);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "Images",
								new WeeklyImagesContainerScreen(), mFragmentManager,
								new BabyScreenTab(), 2, bundle3DImages);
					}
					break;
				// Loads the same add-weight fragment as the AddWeight app shortcut, passing tab
				// index 3 directly.
				case "AddWeight":
					PregnancyFragment.loadFragment(mActivity, null, "AddWeight",
							new AddMyWeightScreenFragment(), mFragmentManager, new MeScreenTab(),
							3, null);
					break;
				case "AddAppointment":
					// Phones start AddAppointmentScreen as an activity; tablets load
					// AddAppointmentTabMe inside the Me tab.
					if(!LandingScreenPhoneActivity.isTablet(mActivity)) {
						mActivity.startActivity(new Intent(mActivity, AddAppointmentScreen.class));
					}else {
						PregnancyFragment.loadFragment(mActivity, null,
								"AddAppointment", new AddAppointmentTabMe(), mFragmentManager,
								new MeScreenTab(), 3, null);
					}
					break;
				case "AddBabyName":
					if(!LandingScreenPhoneActivity.isTablet(mActivity)) {
						// On phones the More tab is selected before the add activity starts, which
						// requires the activity to be a LandingScreenPhoneActivity.
						Intent addBabyNames= new Intent(mActivity, AddBabyNameScreen.class);
						((LandingScreenPhoneActivity)mActivity).setSelectedTab(LandingScreenPhoneActivity.TAB_MORE);
						mActivity.startActivity(addBabyNames);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "baby_names",
								new BabyNamesScreen(), mFragmentManager, new MoreScreenTab(),
								4, null);
					}
					break;
				case "ShowToDo":
					PregnancyFragment.loadFragment(mActivity, null, "To Do",
							new ToDoListScreen(), mFragmentManager, new MeScreenTab(), 3,
							null);
					break;
				case "Play":
					if (openDefault){
						Bundle bundle=new Bundle();
						bundle.putInt("WEEK_NO", screenIndex);
						// Play passes no tab object and tab index 1, unlike the other screens.
						PregnancyFragment.loadFragment(mActivity, null, null,
								new BabyViewScreen(), mFragmentManager, null, 1, bundle);
					}else {
						PregnancyFragment.loadFragment(mActivity, null, null,
								new BabyViewScreen(), mFragmentManager, null, 1, null);
					}
					break;
				case "HospitalBag":
					PregnancyFragment.loadFragment(mActivity, null, "hospital_bag",
							new HospitalBagCategoryScreen(), mFragmentManager, new MoreScreenTab(),
							4, null);
					break;
			}
		}
	}

	private void handleNavigation() {

	}


}
