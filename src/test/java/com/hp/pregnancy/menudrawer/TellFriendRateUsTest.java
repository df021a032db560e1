/*
 * Drives the main screen through the drawer: the tell-a-friend dialog's mail and WhatsApp buttons,
 * a store link inside the other-apps web page, and the rate-us dialog on later launches after the
 * due date is moved. sent() consumes one started activity per call from the activity's shadow, so
 * each share click must be followed by exactly one sent(). The rate-us part depends on the
 * rateUsPopUpWeekCount preference carrying over from one launch to the next.
 */
package com.hp.pregnancy.menudrawer;

import static com.hp.pregnancy.menudrawer.DrawerApp.OTHER_APPS;
import static com.hp.pregnancy.menudrawer.DrawerApp.SETTINGS;
import static com.hp.pregnancy.menudrawer.DrawerApp.TELL_FRIEND;
import static com.hp.pregnancy.menudrawer.DrawerApp.answer;
import static com.hp.pregnancy.menudrawer.DrawerApp.choose;
import static com.hp.pregnancy.menudrawer.DrawerApp.click;
import static com.hp.pregnancy.menudrawer.DrawerApp.inDays;
import static com.hp.pregnancy.menudrawer.DrawerApp.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tell a friend hands the text to the app chosen, other apps' store links open the
 * store, and rate us, asked on a start as its rules say, opens the app's page in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class TellFriendRateUsTest {

    @Test
    public void tellAFriendOtherAppsAndRateUs() throws Exception {
        // A first start in week 10: rate us does not ask.
        LandingScreenPhoneActivity main = DrawerApp.start(210);
        // At a first start in week 10, the latest dialog must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        choose(main, TELL_FRIEND);
        Dialog tell = ShadowDialog.getLatestDialog();
        // The dialog's text is read from its view, so both shares are compared with exactly what
        // the user sees.
        String text = ((TextView) tell.findViewById(R.id.helveticaLightTextView4)).getText().toString();
        click(tell.findViewById(R.id.iv_mail));
        Intent mail = sent(main);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        // WhatsApp is not installed: any app that takes a text.
        click(tell.findViewById(R.id.iv_Whatsapp));
        assertEquals(text, sent(main).getStringExtra(Intent.EXTRA_TEXT));
        click(tell.findViewById(R.id.iv_close));

        WebView page = (WebView) choose(main, OTHER_APPS).getView().findViewById(R.id.contentWebView);
        // The market link goes through the web view's client as a tap on the page would; the
        // client must start an ACTION_VIEW activity with it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://search?q=pregnancy");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pregnancy", store.getDataString());

        // Started in week 20 (the due date set in the settings), rate us asks: "later" counts the
        // time asked; started in week 21 it asks again, "rate now" opens the store and asks no more.
        dueIn(main, 140);
        main = DrawerApp.launch();
        // The negative button is later: no store is opened, but the ask is still counted.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, PreferencesManager.getInstance().getInt("rateUsPopUpWeekCount", 0));
        // 133 days is a week less than 140, so the next launch falls in week 21 and asks again.
        dueIn(main, 133);
        main = DrawerApp.launch();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(2, PreferencesManager.getInstance().getInt("rateUsPopUpWeekCount", 0));
    }

    /** The due date set in the settings so many days ahead. */
    private static void dueIn(LandingScreenPhoneActivity main, int daysToDueDate) {
        // Tapping the due date opens the picker, which pickDate then answers.
        click(choose(main, SETTINGS).getView().findViewById(R.id.tv_duedate));
        pickDate(main, inDays(daysToDueDate));
    }

    /** The chooser the app started; the intent it offers. */
    private static Intent sent(LandingScreenPhoneActivity main) {
        // Read from the activity's shadow: one started activity per call, in the order they were
        // started.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
