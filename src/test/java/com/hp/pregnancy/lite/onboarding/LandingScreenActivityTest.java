/*
 * Checks where each control of the landing screen leads, without a server, by reading the intent
 * each one starts. Every test first passes a deep-link launch through the splash screen, so the
 * landing screen holds that link as it would in use.
 */
package com.hp.pregnancy.lite.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingScreenActivityTest {

    private LandingScreenActivity landing;

    @Before
    public void reachTheLandingScreen() {
        // A VIEW intent carrying a link, so the splash screen treats this launch as a deep link
        // and hands it on.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/a/b/Daily/40"),
                RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The landing screen is built from the exact intent the splash screen started, with the
        // extras that intent carries.
        Intent next = shadowOf(splash).getNextStartedActivity();
        landing = Robolectric.buildActivity(LandingScreenActivity.class, next).setup().get();
    }

    @After
    public void forgetTheDeepLink() {
        // mDeepLinkStatic is static and outlives the activity, so it is cleared after each test so
        // no later test starts with this link.
        LandingScreenActivity.mDeepLinkStatic = null;
    }

    private Intent tap(int id) {
        landing.findViewById(id).performClick();
        // Activities are never really started here; the shadow records each intent so it can be
        // read back.
        return shadowOf(landing).getNextStartedActivity();
    }

    @Test
    public void signUpOpensTheLoginScreenForANewAccount() {
        Intent next = tap(R.id.signUpBtn);

        assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_registered_user", true));
    }

    @Test
    public void logInOpensTheLoginScreenForAnExistingAccount() {
        Intent next = tap(R.id.loginBtn);

        assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_registered_user", false));
    }

    @Test
    public void joinLaterOpensTheRegistrationAsAGuest() {
        Intent next = tap(R.id.joinLater);

        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("LoginType", 0));
        // The link given to the splash screen travels through the landing screen to the
        // registration wizard.
        assertEquals("https://links.example/a/b/Daily/40", next.getStringExtra("deepLink"));
        // Choosing join later also records the app's install date.
        assertNotNull(PreferencesManager.getInstance().getString("app_install_date", null));
    }

    @Test
    public void thePrivacyLinkOpensThePrivacyPage() {
        TextView policy = (TextView) landing.findViewById(R.id.subscribePolicy);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Checks that the first span covers exactly the words "privacy policy", so clicking it
        // below opens the right page.
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(policy);

        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(TAndCActivity.class.getName(), next.getComponent().getClassName());
        // Heading and Url are sent as string resource ids, not the resolved texts.
        assertEquals(R.string.privacy, next.getIntExtra("Heading", 0));
        assertEquals(R.string.privacy_link, next.getIntExtra("Url", 0));
    }
}
