/*
 * Walks the guide from its topic list into one topic and then one of its pages, checking row
 * counts, row labels and the arguments the page fragment is given. The same walk runs twice, once
 * with the default phone configuration and once with a large landscape tablet configuration.
 * MeApp.shown finds the screen in the right container for each, so the walk itself never branches
 * on the device.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The guide's topics, a topic's pages and a page, on phone and tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void topicPagesAndPageOnPhone() throws Exception {
        // Default qualifiers give a phone-sized screen, so shown returns the tab content fragment
        // itself.
        walk(MeApp.start());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void topicPagesAndPageOnTablet() throws Exception {
        walk(MeApp.start());
    }

    private static void walk(LandingScreenPhoneActivity main) {
        GuideScreen guide = (GuideScreen) MeApp.openEntry(main, MeApp.GUIDES);
        RecyclerView topics = (RecyclerView) guide.getView().findViewById(R.id.guideOptionList);
        // The heading row, then the four topics.
        assertEquals(5, topics.getAdapter().getItemCount());
        // Row 1 is the first topic because row 0 is the heading counted in the five.
        assertEquals("Food", ((TextView) row(topics, 1).findViewById(R.id.guideOptionText)).getText().toString());

        click(row(topics, 1));
        GuideSubConentScreen topic = (GuideSubConentScreen) shown(main);
        RecyclerView pages = (RecyclerView) topic.getView().findViewById(R.id.guideOptionList);
        // The Food topic lists four rows, and the page opened below sits at position 2.
        assertEquals(4, pages.getAdapter().getItemCount());
        assertEquals("How much to eat", ((TextView) row(pages, 2).findViewById(R.id.guideOptionText)).getText().toString());

        click(row(pages, 2));
        Fragment page = shown(main);
        assertTrue(page instanceof ContentViewScreen);
        // The page is checked through its arguments rather than through what it renders: the URL
        // must end in that page's file, and the heading must equal the label of the row that was
        // clicked.
        assertTrue(page.getArguments().getString("Url").endsWith("Me_Food_how_much_to_eat.html"));
        assertEquals("How much to eat", page.getArguments().getString("Heading"));
    }
}
