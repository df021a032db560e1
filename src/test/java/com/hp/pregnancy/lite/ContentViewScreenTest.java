/*
 * Drives the app to a content page by two routes and checks what the page shows. On a phone the
 * route runs through the Me tab's guide lists; on a tablet the page is loaded by file name into
 * the Me tab's detail pane. Each test then checks the heading, the asset URL the web view loaded,
 * and where the info or back button leads. The MainScreens helpers start the app and drain the
 * main looper between steps, so each assertion sees the fragment transactions the previous tap
 * posted.
 */
package com.hp.pregnancy.lite;

import static com.hp.pregnancy.lite.MainScreens.back;
import static com.hp.pregnancy.lite.MainScreens.current;
import static com.hp.pregnancy.lite.MainScreens.idle;
import static com.hp.pregnancy.lite.MainScreens.selectedTab;
import static com.hp.pregnancy.lite.MainScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A content page, opened from the guides or by its name (as the daily links and deep links
 * open the birth plan and guide pages), shows the page of the assets under its heading, in the Me
 * tab; its info button opens the section's help and its back button returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewScreenTest {

    /** Position of "Guides" in the Me section's list. */
    private static final int GUIDES = 0;

    @Test
    public void guidePageOnPhone() throws Exception {
        // Starts from the launcher as a returning guest, so the Today screen is showing before the
        // Me tab is tapped.
        LandingScreenPhoneActivity main = MainScreens.start();
        MainScreens.tapTab(main, R.id.navigation_me);
        ListView menu = (ListView) current(main).getView().findViewById(R.id.menuList);
        // A null view and id 0 are enough here, because the list's item listener is driven by the
        // position alone.
        menu.performItemClick(null, GUIDES, 0);
        idle();
        // tapRow lays the list out, clicks the first row whose views contain the text and then
        // waits 300 ms; it throws if no laid-out row matches.
        tapRow((RecyclerView) current(main).getView().findViewById(R.id.guideOptionList), "Food");
        tapRow((RecyclerView) current(main).getView().findViewById(R.id.guideOptionList), "What to eat");

        Fragment page = current(main);
        assertTrue(page instanceof ContentViewScreen);
        assertPage(page, "What to eat", "Me_Food_What_to_eat.html");
        // Opening the asset proves the page the web view points at really ships; a missing file
        // throws and fails the test.
        main.getAssets().open("HTML_EN/Me_Food_What_to_eat.html").close();
        // The guides' pages open the guides' help.
        page.getView().findViewById(R.id.topInfoBtn).performClick();
        // The help opens as a new activity, so the check reads the intent the shadow recorded
        // instead of a fragment.
        assertEquals("Info_guides.html", shadowOf(main).getNextStartedActivity().getStringExtra("filename"));

        page.getView().findViewById(R.id.backButton).performClick();
        idle();
        // Back pops only the page, leaving the guide's sub-list on screen and the Me tab still
        // selected.
        assertTrue(current(main) instanceof GuideSubConentScreen);
        assertEquals(R.id.navigation_me, selectedTab(main));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void contentPageOnTablet() {
        // The qualifiers give a smallest width of 800dp, so the tablet layouts are used and pages
        // open inside the tab's detail pane.
        LandingScreenPhoneActivity main = MainScreens.start();
        open(main, "Me_Birthplan.html");
        assertTrue(current(main) instanceof MeScreenTab);
        // On tablets the page is a child of MeScreenTab rather than the top fragment, so it is
        // looked up in the tab's own fragment manager.
        Fragment page = current(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentMe);
        assertTrue(page instanceof ContentViewScreen);
        assertPage(page, "Birth plan", "Me_Birthplan.html");

        page.getView().findViewById(R.id.backButton).performClick();
        idle();
        // Back here swaps the detail pane to the guide list and stays in the Me tab; only the next
        // back leaves the tab for Today.
        assertTrue(current(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentMe) instanceof GuideScreen);
        back(main);
        assertTrue(current(main) instanceof TodayScreen);
    }

    /** As the daily links and the deep links open a page by its name (here for the Me tab). */
    private static void open(LandingScreenPhoneActivity main, String fileName) {
        // The heading, file name, page fragment, host manager and the MeScreenTab container go in
        // as the link code passes them; 3 and null are passed as they stand.
        PregnancyFragment.loadFragment(main, "Birth plan", fileName, new ContentViewScreen(),
                main.getSupportFragmentManager(), new MeScreenTab(), 3, null);
        idle();
    }

    private static void assertPage(Fragment page, String heading, String fileName) {
        assertEquals(heading, ((TextView) page.getView().findViewById(R.id.headingTitle)).getText().toString());
        WebView webView = (WebView) page.getView().findViewById(R.id.contentWebView);
        assertEquals("file:///android_asset/HTML_EN/" + fileName, shadowOf(webView).getLastLoadedUrl());
    }
}
