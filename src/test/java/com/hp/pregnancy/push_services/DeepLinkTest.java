/*
 * Starts the app as the device would for a dynamic link, an app shortcut or a Branch callback,
 * then uses shown() to check which screen ends up shown. Links and shortcuts go through
 * SplashScreenActivity, once under phone and once under tablet qualifiers. Branch parameters are
 * handed to HandleBranchIODynamicLinking on a main screen already started from the launcher.
 * SCREENS and SHORTCUTS lay out their classes the same way from a given column, so shown() reads
 * either table with a column offset. Each test calls joinedLater() first, so every start is that
 * of a user in week 20.
 */
package com.hp.pregnancy.push_services;

import static com.hp.pregnancy.push_services.OutsideApp.current;
import static com.hp.pregnancy.push_services.OutsideApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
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
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;
import com.hp.pregnancy.lite.more.babynames.AddBabyNameScreen;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;
import com.hp.pregnancy.util.AppShortcuts_Navigation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each screen a dynamic link, a Branch link and an app shortcut name opens from the app's
 * start, on phone and on tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Robolectric qualifier strings: a portrait phone, and a landscape tablet 800dp on its
     * shortest side.
     */
    private static final String PHONE = "w360dp-h640dp-port-xhdpi";
    private static final String TABLET = "sw800dp-w1280dp-h800dp-land-mdpi";
    /**
     * A link is this prefix, the screen name and, when the row has one, a slash and its argument.
     */
    private static final String LINK = "https://links.example/pregnancy/open/";
    /**
     * Used both as the GuideFile row's link argument and as Branch's guide_screen_key.
     */
    private static final String GUIDE = "Me_Food_What_to_eat.html";

    /**
     * The screen name, its argument in the link (and the argument key it becomes), the phone's
     * screen, the tablet's tab and the screen in it.
     */
    private static final Object[][] SCREENS = {
            {"Daily", "12", "DAY", DailyInfoContainerScreen.class, BabyScreenTab.class, DailyInfoContainerScreen.class},
            {"Weekly", "20", "WEEK", WeeklyInfoContainerScreen.class, BabyScreenTab.class, WeeklyInfoContainerScreen.class},
            {"SizeGuide", null, null, SizeGuideScreen.class, BabyScreenTab.class, SizeGuideScreen.class},
            {"Timeline", null, null, TimeLineTabScreen.class, BabyScreenTab.class, TimeLineTabScreen.class},
            {"KickCounter", null, null, KickCounterScreen.class, BabyScreenTab.class, KickCounterScreen.class},
            {"Blog", null, null, DailyBlogPost.class, BabyScreenTab.class, DailyBlogPost.class},
            {"Images", "Current", null, WeeklyImagesContainerScreen.class, BabyScreenTab.class, WeeklyImagesContainerScreen.class},
            {"2DScans", "14", "WEEK_NO", WeeklyImagesContainerScreen.class, BabyScreenTab.class, WeeklyImagesContainerScreen.class},
            {"3DScans", "20", "WEEK_NO", WeeklyImagesContainerScreen.class, BabyScreenTab.class, WeeklyImagesContainerScreen.class},
            {"Appointments", null, null, MyAppointmentsListScreen.class, MeScreenTab.class, MyAppointmentsListScreen.class},
            {"MyWeight", null, null, MyWeightScreen.class, MeScreenTab.class, MyWeightScreen.class},
            {"MyBelly", null, null, MyBellyImageContainer.class, MeScreenTab.class, MyBellyImageContainer.class},
            {"GuideFile", GUIDE, null, ContentViewScreen.class, MeScreenTab.class, ContentViewScreen.class},
            {"MyQuestion", null, null, MyQuestionsScreen.class, MeScreenTab.class, MyQuestionsScreen.class},
            {"BirthPlan", null, null, BirthPlanListScreen.class, MeScreenTab.class, BirthPlanListScreen.class},
            {"AddWeight", null, null, AddMyWeightScreenFragment.class, MeScreenTab.class, AddMyWeightScreenFragment.class},
            {"AddAppointment", null, null, AddAppointmentScreen.class, MeScreenTab.class, AddAppointmentTabMe.class},
            {"ShowToDo", null, null, ToDoListScreen.class, MeScreenTab.class, ToDoListScreen.class},
            {"BabyNames", null, null, BabyNamesScreen.class, MoreScreenTab.class, BabyNamesScreen.class},
            {"Shopping", null, null, ShoppingCategoryScreen.class, MoreScreenTab.class, ShoppingCategoryScreen.class},
            {"Contraction", null, null, ContractionsScreen.class, MoreScreenTab.class, ContractionsScreen.class},
            {"HospitalBag", null, null, HospitalBagCategoryScreen.class, MoreScreenTab.class, HospitalBagCategoryScreen.class},
            {"AddBabyName", null, null, AddBabyNameScreen.class, MoreScreenTab.class, BabyNamesScreen.class},
            {"Play", "20", "WEEK_NO", BabyViewScreen.class, null, BabyViewScreen.class},
    };

    /** The shortcut, the phone's screen, the tablet's tab and the screen in it. */
    private static final Object[][] SHORTCUTS = {
            {"AddWeight", AddMyWeightScreenFragment.class, MeScreenTab.class, AddMyWeightScreenFragment.class},
            {"AddAppointment", AddAppointmentScreen.class, MeScreenTab.class, AddAppointmentTabMe.class},
            {"AddBabyName", AddBabyNameScreen.class, MoreScreenTab.class, BabyNamesScreen.class},
    };

    /**
     * Where a row has an argument key, the shown fragment's arguments must hold the link's
     * argument as an int; for example, Daily/12 gives DAY 12.
     */
    @Test
    public void dynamicLinksOpenTheirScreens() {
        OutsideApp.joinedLater();
        for (String qualifiers : new String[]{PHONE, TABLET}) {
            // Changes the configuration for every start in the inner loop; the phone pass runs
            // first.
            RuntimeEnvironment.setQualifiers(qualifiers);
            for (Object[] screen : SCREENS) {
                // A row without an argument gives a link of just the prefix and the name, as for
                // SizeGuide.
                String link = LINK + screen[0] + (screen[1] != null ? "/" + screen[1] : "");
                LandingScreenPhoneActivity main = OutsideApp.start(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), SplashScreenActivity.class));
                // Column 3 holds the phone's screen; on tablet, shown() reads the tab at 4 and the
                // screen at 5.
                Object shown = shown(main, screen, qualifiers == TABLET, 3);
                if (screen[2] != null) {
                    // Images and GuideFile carry arguments but no key, so parseInt only ever meets
                    // numeric arguments.
                    assertEquals(link, Integer.parseInt((String) screen[1]), ((Fragment) shown).getArguments().getInt((String) screen[2]));
                }
            }
        }
    }

    /**
     * The Branch SDK's link server is not rebuilt: the handler gets the parameters the SDK gives for
     * a link opened at its own screen index. (The tablet's tabs take both handlers' screens alike.)
     */
    @Test
    public void branchLinksOpenTheirScreens() throws Exception {
        OutsideApp.joinedLater();
        for (Object[] screen : SCREENS) {
            // Every row starts from the plain launcher intent, and the Branch handler then acts on
            // that main screen.
            LandingScreenPhoneActivity main = OutsideApp.start(launcher());
            // screen_index is 20 for every row, so every argument checked below must be 20,
            // whatever the row's own link argument.
            JSONObject params = new JSONObject().put("screen_key", screen[0]).put("open_default", "false")
                    .put("screen_index", 20).put("guide_screen_key", GUIDE).put("~referring_link", "https://branch.example/x");
            new HandleBranchIODynamicLinking(params, main);
            // Idles the main looper so any work the handler queued has run before shown() looks.
            idle();
            // Phone columns only, since this test sets no qualifiers.
            Object shown = shown(main, screen, false, 3);
            if (screen[2] != null) {
                assertEquals((String) screen[0], 20, ((Fragment) shown).getArguments().getInt((String) screen[2]));
            }
        }
    }

    @Test
    public void appShortcutsOpenTheirScreens() {
        OutsideApp.joinedLater();
        for (String qualifiers : new String[]{PHONE, TABLET}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            for (Object[] shortcut : SHORTCUTS) {
                // The shortcut's name is the intent's action, delivered to the splash screen.
                LandingScreenPhoneActivity main = OutsideApp.start(new Intent((String) shortcut[0]).setClass(app(), SplashScreenActivity.class));
                shown(main, shortcut, qualifiers == TABLET, 1);
                // Once the screen is shown, the shortcut flag must be cleared, so a later ordinary
                // start is not taken for a shortcut.
                assertFalse(AppShortcuts_Navigation.getInstance().isFromAppShortcut());
            }
            // SharePregnancy opens no screen, only a chooser with the tell-a-friend text.
            LandingScreenPhoneActivity main = OutsideApp.start(new Intent("SharePregnancy").setClass(app(), SplashScreenActivity.class));
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(main.getString(R.string.tell_friend_app_desc), mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /**
     * Checks that the screen of the row (the phone's at column, the tablet's tab and screen after
     * it) is the one shown; gives it (the fragment, or the activity's intent).
     */
    private static Object shown(LandingScreenPhoneActivity main, Object[] row, boolean tablet, int column) {
        // Names the row and form factor in every failure message.
        String name = row[0] + (tablet ? " on tablet" : " on phone");
        // SCREENS with column 3 reads 3 on phone and 5 on tablet; SHORTCUTS with column 1 reads 1
        // and 3. The tab is always at column + 1.
        Class<?> expected = (Class<?>) row[tablet ? column + 2 : column];
        // An activity is checked by the class of the next started intent, and that intent is
        // returned instead of a fragment.
        if (Activity.class.isAssignableFrom(expected)) {
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(name, expected.getName(), started.getComponent().getClassName());
            return started;
        }
        Fragment fragment = current(main);
        // A tablet row with a tab must show that tab, and the expected screen is the child in its
        // detail container; a row whose tab is null, such as Play, is checked against the tab
        // content directly.
        if (tablet && row[column + 1] != null) {
            assertEquals(name, row[column + 1], fragment.getClass());
            // Anything that is neither the baby tab nor the me tab is taken to be the more tab.
            int detail = fragment instanceof BabyScreenTab ? R.id.detailFragmentBaby
                    : fragment instanceof MeScreenTab ? R.id.detailFragmentMe : R.id.detailFragmentMore;
            fragment = fragment.getChildFragmentManager().findFragmentById(detail);
        }
        assertEquals(name, expected, fragment.getClass());
        return fragment;
    }

    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
