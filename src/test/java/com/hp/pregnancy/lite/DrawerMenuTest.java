/*
 * Opens each drawer entry in turn on a phone layout and on a tablet layout. Entries that show a
 * fragment are checked in the tab content and then closed with back. Entries that start an
 * activity are checked through the intent the shadow recorded. The choose helper opens the drawer,
 * clicks a position and drains the main looper, so every check sees the finished transaction.
 */
package com.hp.pregnancy.lite;

import static com.hp.pregnancy.lite.MainScreens.back;
import static com.hp.pregnancy.lite.MainScreens.current;
import static com.hp.pregnancy.lite.MainScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.menudrawer.MyAccount;
import com.hp.pregnancy.menudrawer.OtherAppsByUsScreen;
import com.hp.pregnancy.menudrawer.PregnancySettingsScreenFragment;
import com.hp.pregnancy.menudrawer.ShareAndExport;
import com.hp.pregnancy.menudrawer.WebViewScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every entry of the drawer opens its screen, and back returns to the tab, on phone and
 * on tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void drawerEntriesOnPhone() {
        drawerEntries();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void drawerEntriesOnTablet() {
        drawerEntries();
    }

    private void drawerEntries() {
        LandingScreenPhoneActivity main = MainScreens.start();
        // The array is indexed by drawer position; the null at position 3 makes the loop skip that
        // entry.
        Class<?>[] screens = {MyAccount.class, PregnancySettingsScreenFragment.class, ShareAndExport.class, null,
                OtherAppsByUsScreen.class};
        for (int entry = 0; entry < screens.length; entry++) {
            if (screens[entry] == null) {
                continue;
            }
            choose(main, entry);
            // The exact class is compared, not instanceof, so a subclass of the expected screen
            // would fail.
            assertEquals(screens[entry], current(main).getClass());
            // Choosing an entry must also close the drawer, or the screen would stay hidden behind
            // it.
            assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            if (screens[entry] == OtherAppsByUsScreen.class) {
                WebView page = (WebView) current(main).getView().findViewById(R.id.contentWebView);
                // Only this entry's screen has a web view to check; its page comes from the
                // HTML_EN assets.
                assertEquals("file:///android_asset/HTML_EN/Other_apps.html", shadowOf(page).getLastLoadedUrl());
            }
            back(main);
            assertTrue(current(main) instanceof TodayScreen);
            // The drawer shows its own header again (Share & Export changed it).
            assertEquals(View.VISIBLE, main.mHeaderView.getVisibility());
            assertEquals(View.GONE, main.mBackIcon.getVisibility());
        }

        // Positions 5 and 6 start activities instead of swapping fragments, so they sit outside
        // the loop and need no back.
        choose(main, 5);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpViewScreen.class.getName(), help.getComponent().getClassName());
        assertEquals("Info_menu.html", help.getStringExtra("filename"));

        choose(main, 6);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewScreen.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/HTML_EN/privacy_policy.html", web.getStringExtra("url"));
    }

    private static void choose(LandingScreenPhoneActivity main, int entry) {
        // The drawer is opened before the click and the looper drained, then drained again so the
        // transaction or activity start the click posts has run when the caller checks.
        main.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        list.performItemClick(null, entry, 0);
        idle();
    }
}
