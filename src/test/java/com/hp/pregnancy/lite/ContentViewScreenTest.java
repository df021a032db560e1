package com.hp.pregnancy.lite;

import static com.hp.pregnancy.lite.MainScreens.back;
import static com.hp.pregnancy.lite.MainScreens.current;
import static com.hp.pregnancy.lite.MainScreens.idle;
import static com.hp.pregnancy.lite.MainScreens.selectedTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 6: a content page opened by name (as the daily links and deep links open the birth plan
 * and guide pages) shows the page of the assets under its heading, in the Me tab, and its back
 * button returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewScreenTest {

    @Test
    public void contentPageOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MainScreens.start();
        open(main, "Me_Birthplan.html", null);
        Fragment page = current(main);
        assertTrue(page instanceof ContentViewScreen);
        assertEquals(R.id.navigation_me, selectedTab(main));
        assertPage(page, "Me_Birthplan.html");
        main.getAssets().open("HTML_EN/Me_Birthplan.html").close();
        // Without an Info_Key there is no help page to open.
        assertEquals(View.GONE, page.getView().findViewById(R.id.topInfoBtn).getVisibility());

        page.getView().findViewById(R.id.backButton).performClick();
        idle();
        assertTrue(current(main) instanceof TodayScreen);
        assertEquals(R.id.navigation_today, selectedTab(main));
    }

    @Test
    public void infoKeyOpensTheSectionsHelp() {
        LandingScreenPhoneActivity main = MainScreens.start();
        Bundle args = new Bundle();
        args.putString("Info_Key", "GuidesInfo");
        open(main, "Me_Food_What_to_eat.html", args);
        current(main).getView().findViewById(R.id.topInfoBtn).performClick();
        assertEquals("Info_guides.html", shadowOf(main).getNextStartedActivity().getStringExtra("filename"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void contentPageOnTablet() {
        LandingScreenPhoneActivity main = MainScreens.start();
        open(main, "Me_Birthplan.html", null);
        assertTrue(current(main) instanceof MeScreenTab);
        Fragment page = current(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentMe);
        assertTrue(page instanceof ContentViewScreen);
        assertPage(page, "Me_Birthplan.html");

        page.getView().findViewById(R.id.backButton).performClick();
        idle();
        assertTrue(current(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentMe) instanceof GuideScreen);
        back(main);
        assertTrue(current(main) instanceof TodayScreen);
    }

    private static void open(LandingScreenPhoneActivity main, String fileName, Bundle args) {
        PregnancyFragment.loadFragment(main, "Birth plan", fileName, new ContentViewScreen(),
                main.getSupportFragmentManager(), new MeScreenTab(), 3, args);
        idle();
    }

    private static void assertPage(Fragment page, String fileName) {
        assertEquals("Birth plan", ((TextView) page.getView().findViewById(R.id.headingTitle)).getText().toString());
        WebView webView = (WebView) page.getView().findViewById(R.id.contentWebView);
        assertEquals("file:///android_asset/HTML_EN/" + fileName, shadowOf(webView).getLastLoadedUrl());
    }
}
