/*
 * Walks the baby names screens on a phone. Row 0 of the country list opens the favourites, which
 * show a warning while there are none; row 1 opens a country's top names. There, tapping a name
 * toggles its heart and its place among the boy or girl favourites kept by the DAO. Two switches
 * change the gender and the order, between top and A to Z, and each needs a pause of over a second
 * before it takes a second tap. Names typed by hand come through a separate activity. The
 * favourites screen lists girls, then boys; it allows moves only within one gender and shares only
 * the chosen gender.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.BABY_NAMES;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickButton;
import static com.hp.pregnancy.lite.more.MoreApp.clickRow;
import static com.hp.pregnancy.lite.more.MoreApp.dialog;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.settle;
import static com.hp.pregnancy.lite.more.MoreApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.babynames.AddBabyNameScreen;
import com.hp.pregnancy.lite.more.babynames.BabyFavoriteNamesScreen;
import com.hp.pregnancy.lite.more.babynames.CountrySpecificNameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * On a phone: a country's names in each order and gender, favourites marked and unmarked,
 * a name added by hand, and the favourites listed by gender, reordered and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class BabyNamesTest {

    private static String name(RecyclerView list, int position) {
        // Reads a bound row, so the position must already have a view holder or this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.babyNameText)).getText().toString();
    }

    private static int heart(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favoriteHeart).getVisibility();
    }

    /** The switches take a second tap only a second after the last one. */
    private static void pause() {
        // 1100 ms clears the one-second wait with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void namesByCountryAndFavourites() throws Exception {
        // Runs AsyncTask work inline, so database loads finish before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LandingScreenPhoneActivity main = MoreApp.launch();
        BabyNamesDao favourites = new BabyNamesDao(main);
        RecyclerView countries = (RecyclerView) openEntry(main, BABY_NAMES).getView().findViewById(R.id.country_names_list);
        // 22 rows: row 0 opens the favourites and the rows after it open countries.
        assertEquals(22, countries.getAdapter().getItemCount());
        clickRow(countries, 0, 0);
        // With no favourites yet, row 0 shows this warning instead of the list.
        assertEquals(main.getString(R.string.favrt_alert_msg), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        clickButton(DialogInterface.BUTTON_POSITIVE);

        clickRow(countries, 1, 0);
        settle();
        CountrySpecificNameScreen country = (CountrySpecificNameScreen) shown(main);
        View view = country.getView();
        RecyclerView names = (RecyclerView) view.findViewById(R.id.country_specific_names_list);
        // The title is the Top string formatted with "3".
        assertEquals(main.getString(R.string.Top, "3"), ((TextView) view.findViewById(R.id.name_title)).getText().toString());
        assertEquals("1. Liam", name(names, 0));
        clickRow(names, 0, 0);
        assertEquals(View.VISIBLE, heart(names, 0));
        // One tap marks Liam as a boy favourite; the next tap unmarks him and empties the list.
        assertEquals("[Liam]", favourites.getFavoriteNamesOnly("boy").toString());
        clickRow(names, 0, 0);
        assertEquals(View.INVISIBLE, heart(names, 0));
        assertTrue(favourites.getFavoriteNamesOnly("boy").isEmpty());
        clickRow(names, 0, 0);
        // Liam is marked again and the second boy's name too, so the favourites screen later has
        // boys to list.
        clickRow(names, 1, 0);

        pause();
        click(view.findViewById(R.id.boyOrGirl));
        // After the gender switch the list starts with Olivia, who is then marked.
        assertEquals("1. Olivia", name(names, 0));
        clickRow(names, 0, 0);
        pause();
        click(view.findViewById(R.id.topOrAtoZ));
        assertEquals(main.getString(R.string.AtoZ), ((TextView) view.findViewById(R.id.name_title)).getText().toString());
        // In A to Z order Olivia sits at position 2 with her heart still shown, so the mark
        // follows the name, not the row.
        assertEquals("Ava", name(names, 0));
        assertEquals("Olivia", name(names, 2));
        assertEquals(View.VISIBLE, heart(names, 2));
        assertEquals(View.INVISIBLE, heart(names, 0));

        // A girl's name typed by hand.
        click(view.findViewById(R.id.iv_right));
        Intent add = shadowOf(main).getNextStartedActivity();
        ActivityController<AddBabyNameScreen> adding = Robolectric.buildActivity(AddBabyNameScreen.class, add).setup();
        click(adding.get().findViewById(R.id.boyOrGirl));
        EditText text = (EditText) adding.get().findViewById(R.id.enter_name);
        text.setText("Rose");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(adding.get().findViewById(R.id.iv_right));
        assertTrue(adding.get().isFinishing());
        // The typed name joins the girl favourites after Olivia.
        assertEquals("[Olivia, Rose]", favourites.getFavoriteNamesOnly("girl").toString());

        // The favourites: girls, then boys, each under its heading; a name moves within its own.
        main.onBackPressed();
        MoreApp.idle();
        countries = (RecyclerView) shown(main).getView().findViewById(R.id.country_names_list);
        clickRow(countries, 0, 0);
        settle();
        BabyFavoriteNamesScreen favouriteScreen = (BabyFavoriteNamesScreen) shown(main);
        RecyclerView list = (RecyclerView) favouriteScreen.getView().findViewById(R.id.rv_favorite_baby_names);
        assertEquals(7, list.getAdapter().getItemCount());
        // 2 to 3 stays within the girls and is accepted; 3 to 5 would cross into the boys and is
        // refused.
        assertTrue(favouriteScreen.onItemMove(2, 3));
        assertFalse(favouriteScreen.onItemMove(3, 5));
        MoreApp.coverAndReturn();
        // The new order is checked only after the screen has been covered and shown again.
        assertEquals("[Rose, Olivia]", favourites.getFavoriteNamesOnly("girl").toString());

        // The share button on row 1 shares that heading's gender, girls, so the body lists Rose
        // then Olivia and no boy names.
        clickRow(list, 1, R.id.iv_share_names);
        Intent mail = MoreApp.sharedMail();
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Rose\nOlivia"));
        assertFalse(body, body.contains("Liam"));

        // A boy's name added after the order was kept comes after the others.
        adding = Robolectric.buildActivity(AddBabyNameScreen.class, add).setup();
        click(adding.get().findViewById(R.id.boyOrGirl));
        text = (EditText) adding.get().findViewById(R.id.enter_name);
        text.setText("Leo");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(adding.get().findViewById(R.id.iv_right));
        String boys = favourites.getFavoriteNamesOnly("boy").toString();
        // Leo is appended after the kept order rather than placed by name.
        assertTrue(boys, boys.endsWith(", Leo]"));
    }
}
