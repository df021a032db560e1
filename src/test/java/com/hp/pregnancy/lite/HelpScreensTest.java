/*
 * Checks the info button and the help topic list on a phone and the help pop-up on a tablet. On a
 * phone each step starts an activity, and the test builds that activity from the recorded intent
 * to follow the chain from the Today info button to the help page, the topic list and one topic.
 * On a tablet the help stays in the main activity as a dialog whose web view and list the activity
 * holds, so topics reload that same web view.
 */
package com.hp.pregnancy.lite;

import static com.hp.pregnancy.lite.MainScreens.current;
import static com.hp.pregnancy.lite.MainScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.hp.pregnancy.lite.help.AllHelpTopicsScreen;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.room_database.entity.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The info button opens its help page (a page on phones, the help pop-up on tablets), and
 * every help topic of the list opens a page that the app ships.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void infoButtonAndTopicsOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MainScreens.start();
        // The Today screen's info button names its page through the "filename" extra of the intent
        // it starts.
        current(main).getView().findViewById(R.id.topInfoBtn).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals("Info_today.html", help.getStringExtra("filename"));

        // Building HelpViewScreen from the recorded intent shows that the activity turns the extra
        // into the asset URL it loads.
        HelpViewScreen page = Robolectric.buildActivity(HelpViewScreen.class, help).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.helpWebView);
        assertEquals("file:///android_asset/HTML_EN/Info_today.html", shadowOf(webView).getLastLoadedUrl());

        // The tv_right view starts the list of all topics, again checked by building the recorded
        // activity.
        page.findViewById(R.id.tv_right).performClick();
        Intent topics = shadowOf(page).getNextStartedActivity();
        AllHelpTopicsScreen list = Robolectric.buildActivity(AllHelpTopicsScreen.class, topics).setup().get();
        ListView topicList = (ListView) list.findViewById(R.id.helpTopicsList);
        assertEquals(21, topicList.getCount());
        // Each topic's file is opened from the assets, so a list entry naming a page that does not
        // ship throws and fails the test.
        for (int i = 0; i < topicList.getCount(); i++) {
            String fileName = ((Info) topicList.getItemAtPosition(i)).getFileName();
            // Every topic's page is in the folder of the device's locale.
            list.getAssets().open("HTML_EN/" + fileName).close();
        }
        // The row is built through the adapter instead of taken from the list, since the list was
        // never laid out and has no child views to click.
        View row = topicList.getAdapter().getView(12, null, topicList);
        row.findViewById(R.id.help_topic_item).performClick();
        // Row 12 is expected to carry the appointments page, so a change in the topics' order
        // breaks this check.
        assertEquals("Info_appointments.html", shadowOf(list).getNextStartedActivity().getStringExtra("filename"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void helpPopUpOnTablet() {
        LandingScreenPhoneActivity main = MainScreens.start();
        current(main).getView().findViewById(R.id.topInfoBtn).performClick();
        idle();
        // On a tablet the button shows a dialog instead of starting an activity, so the latest
        // dialog is read from the shadow.
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertNotNull(popUp);
        assertTrue(popUp.isShowing());
        assertEquals("file:///android_asset/HTML_EN/Info_today.html", shadowOf(main.mMainWebView).getLastLoadedUrl());

        ListView topics = main.helpListView;
        assertEquals(21, topics.getCount());
        // Clicking topic 1 loads its page into the same web view, replacing the Today help without
        // a new activity or dialog.
        topics.performItemClick(null, 1, 0);
        assertEquals("file:///android_asset/HTML_EN/Info_menu.html", shadowOf(main.mMainWebView).getLastLoadedUrl());
    }
}
