/*
 * Opens the privacy page from the drawer, builds WebViewScreen from the very intent the drawer
 * started, and drives its web view client. Ordinary links load in the same view. A mailto link
 * becomes a send intent carrying its address and decoded subject, and back finishes the screen.
 * The second test starts the screen with no url extra and expects it to finish without loading
 * anything.
 */
package com.hp.pregnancy.menudrawer;

import static com.hp.pregnancy.menudrawer.DrawerApp.choose;
import static com.hp.pregnancy.menudrawer.DrawerApp.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web page (the drawer's privacy entry) opens in WebViewScreen with its title; its
 * links load in the same view, its mail links go to the mail app, back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreenTest {

    @Test
    public void aPageItsLinksAndBack() throws Exception {
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        choose(main, MainScreen.PRIVACY);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The drawer only starts the activity; Robolectric builds it from that intent, so the url
        // extra arrives as it would in the app.
        WebViewScreen screen = Robolectric.buildActivity(WebViewScreen.class, opened).setup().get();
        // Runs queued main-looper work so the title and the first load are done before they are
        // read.
        DrawerApp.idle();
        assertEquals(main.getString(R.string.drawer_privacy), ((TextView) screen.findViewById(R.id.headingTitle)).getText().toString());
        WebView page = (WebView) screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(opened.getStringExtra("url"), shadow.getLastLoadedUrl());

        // A true result means the client handled the link itself, here by loading it in the same
        // view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/terms"));
        assertEquals("https://www.example.com/terms", shadow.getLastLoadedUrl());

        // The part after & becomes the percent-decoded subject; the address before it goes to
        // EXTRA_EMAIL as a one-element array.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com&subject=Hello%20there");
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello there", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail link is not loaded, so the view still holds the previous page.
        assertEquals("https://www.example.com/terms", shadow.getLastLoadedUrl());

        click(screen.findViewById(R.id.backButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAddressItCloses() {
        WebViewScreen screen = Robolectric.buildActivity(WebViewScreen.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
