/*
 * Robolectric tests of where the splash screen sends the user on launch. With nothing stored it
 * starts the landing screen and finishes itself. For a join-later user opened by a VIEW intent, it
 * starts the main screen and hands on the link's URL. Each test builds the splash from the
 * launcher intent, then reads the activity it started from its shadow. The first test also builds
 * that activity, to check that its sign-up button shows.
 */
package com.hp.pregnancy.lite.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenActivityTest {

    /**
     * The intent the launcher sends for this app's package, as a tap on the icon would. The second
     * test adds an action and a URL to it.
     */
    private Intent launch() {
        Application application = RuntimeEnvironment.getApplication();
        return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    }

    @Test
    public void firstLaunchOpensTheLandingScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch()).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingScreenActivity.class.getName(), next.getComponent().getClassName());
        // The splash closes itself, so pressing back from the next screen does not return to it.
        assertTrue(splash.isFinishing());

        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class, next).setup().get();
        assertTrue(landing.findViewById(com.hp.pregnancy.lite.R.id.signUpBtn).isShown());
    }

    @Test
    public void aJoinLaterUserStartsOnTheMainScreenWithTheDeepLink() {
        // Stores a join-later user whose due date is 140 days ahead, so the splash skips the
        // landing screen.
        JoinLater.joinedLater(140);
        Intent intent = launch().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://links.example/a/b/Weekly/12"));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingScreenPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The link's URL is passed on unchanged, as the "deepLink" string extra.
        assertEquals("https://links.example/a/b/Weekly/12", next.getStringExtra("deepLink"));
    }
}
