/*
 * Runs the sign-up, log-in and account flows end to end under Robolectric against a live Parse
 * server, so the Parse SDK's answers arrive on the main looper and the tests poll it with await.
 * Each flow clicks real views, takes the intent the app starts with started(), and builds the next
 * activity from it with open(), so the chain from splash to landing to login or wizard to main
 * screen follows the app. Server state is checked through ParseUser and ParseQuery, device state
 * through PreferencesManager and PregnancyAppDataManager. Each test logs out first and makes its
 * own new e-mail address, so accounts stay apart.
 */
package com.hp.pregnancy.lite.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.menudrawer.MyAccount;
import com.hp.pregnancy.menudrawer.PregnancySettingsScreenFragment;
import com.hp.pregnancy.util.DatabaseUtils;
import com.hp.pregnancy.util.ImageCropView;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ResetAppUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The account jobs (sign up, log in with the backup restored, join later, password reset, terms,
 * Facebook, Twitter and Google hand-overs, my account, log out and reset, backup) against the Parse server that
 * stubs/parse-server/start.sh runs on 127.0.0.1:1337; its mails go to
 * $PARSE_STUB_DIR/mail.log (default /tmp/parse-server). The screens' Facebook app-event calls
 * (PregnancyFragment) are no-ops here: the SDK has no app id and would call Facebook's servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountsTest.ShadowAppEventsLogger.class, instrumentedPackages = "com.facebook.appevents")
public class AccountsTest {

    @Implements(AppEventsLogger.class)
    public static class ShadowAppEventsLogger {
        @Implementation
        protected static void activateApp(Context context) {
        }

        @Implementation
        protected static void deactivateApp(Context context) {
        }
    }

    /**
     * Long enough to pass the sign-up length check that "short" fails; every account made by these
     * tests uses it.
     */
    private static final String PASSWORD = "secret-pass-1";

    /**
     * Set before each test from Robolectric's application.
     */
    private Application app;

    /**
     * A non-200 answer from the health endpoint, or no connection at all, fails the class before
     * any test, with the message naming the start script.
     */
    @BeforeClass
    public static void serverAnswers() throws Exception {
        HttpURLConnection health = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/health").openConnection();
        try {
            assertEquals("parse-server must run (stubs/parse-server/start.sh)", 200, health.getResponseCode());
        } finally {
            health.disconnect();
        }
    }

    /** A new process: no static state of an earlier test, nobody signed in. */
    @Before
    public void newProcess() throws Exception {
        // The Parse SDK keeps its current user in a static, so a user signed in by an earlier test
        // is logged out here.
        app = RuntimeEnvironment.getApplication();
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOut();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String newEmail() {
        // nanoTime makes each address new; the server keeps accounts between runs, so a reused
        // address would hit the taken-address error.
        return "user" + System.nanoTime() + "@example.com";
    }

    /** Runs the main looper (where Parse answers) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        // Thirty-second deadline; each round idles the main looper so posted Parse callbacks run,
        // then tests the condition; fail throws, so the loop never outlives the deadline.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep leaves time for Parse's background threads to post their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start the activity, and gives its intent. */
    private Intent started(Class<? extends Activity> activity) {
        // A one-slot array so the lambda can write the result.
        final Intent[] found = new Intent[1];
        await(activity.getSimpleName(), () -> {
            Intent next;
            // Drains the queue of started intents until one names the wanted class; intents for
            // other activities are consumed and dropped on the way.
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup runs the activity through its start-up, and the idle lets work it posted finish
        // before the test touches views.
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** The message of the latest dialog, once one shows the expected text. */
    private static void awaitMessage(String expected) {
        await("the message \"" + expected + "\"", () -> expected.equals(latestMessage()));
    }

    private static String latestMessage() {
        // Null when no dialog exists, the latest one is dismissed, or it has no standard message
        // view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Casts the newest dialog to the support AlertDialog, so a newest dialog of another kind fails
     * here; the idle runs the click's handlers.
     */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the app's start to the landing screen. */
    private LandingScreenActivity landingScreen() {
        // The launcher's intent starts the splash, and the landing screen is built from the intent
        // the splash then starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(SplashScreenActivity.class, launch);
        return open(LandingScreenActivity.class, started(LandingScreenActivity.class));
    }

    /** The landing screen's sign up (false) or log in (true), to the login screen. */
    private LoginScreenActivity loginScreen(boolean registered) {
        // The flag picks the landing screen's log-in or sign-up button.
        landingScreen().findViewById(registered ? R.id.loginBtn : R.id.signUpBtn).performClick();
        return open(LoginScreenActivity.class, started(LoginScreenActivity.class));
    }

    private void submit(LoginScreenActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.loginEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passEditText)).setText(password);
        login.findViewById(R.id.dologinBtn).performClick();
    }

    /**
     * The two pages of the registration wizard, "Done" then "Agree", to the main screen; who the
     * user is and her country are positions in their lists (R.array.relations, country_name_array).
     */
    private Intent throughTheWizard(Intent registration, String name, int relation, int country) {
        // The spinners take positions in their lists, not texts.
        RegistrationActivity wizard = open(RegistrationActivity.class, registration);
        ((EditText) wizard.findViewById(R.id.userName)).setText(name);
        ((Spinner) wizard.findViewById(R.id.relationWithBaby)).setSelection(relation);
        ((Spinner) wizard.findViewById(R.id.locationVal)).setSelection(country);
        wizard.findViewById(R.id.bottomDoneBtn).performClick();
        // The idle lets the wizard switch to its second page before Agree is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        wizard.findViewById(R.id.btn_bottom_agree).performClick();
        // Gives the main screen's intent without building it, so each caller chooses whether and
        // how to open it.
        return started(LandingScreenPhoneActivity.class);
    }

    /**
     * Makes the account directly through the SDK, bypassing the app; signUp leaves it as the SDK's
     * current user, which is why callers log out afterwards.
     */
    private static ParseUser signUpOnTheServer(String email) throws ParseException {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        user.signUp();
        return user;
    }

    private static ParseObject backupRow(ParseUser user) throws ParseException {
        // getFirst throws a ParseException when the user has no UserDB row.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserDB");
        query.whereEqualTo("user", user);
        return query.getFirst();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void signUpWithEmailGoesThroughTheWizardToTheMainScreen() throws Exception {
        // E-mail sign-up: the registration intent carries LoginType 1, and the wizard takes
        // position 0 of the relations and 1 of the countries.
        String email = newEmail();
        submit(loginScreen(false), email, PASSWORD);

        Intent registration = started(RegistrationActivity.class);
        assertEquals(1, registration.getIntExtra("LoginType", 0));
        Intent main = throughTheWizard(registration, "Ann Lee", 0, 1);

        // Is_First_Time is "1" for a new account; the server then holds the name split into first
        // and last and the due date, in milliseconds, that the DueDate preference holds.
        assertEquals("1", main.getStringExtra("Is_First_Time"));
        PreferencesManager prefs = PreferencesManager.getInstance();
        assertEquals(1, prefs.getInt("LoginType", -1));
        assertTrue(prefs.getBoolean("optInDB", false));
        ParseUser user = ParseUser.getCurrentUser();
        // fetch reloads the user's fields from the server, since the app set them after this
        // object was cached.
        user.fetch();
        assertEquals(email, user.getUsername());
        assertEquals("Ann", user.getString("firstName"));
        assertEquals("Lee", user.getString("lastName"));
        assertEquals(Long.parseLong(prefs.getString("DueDate", "0")), user.getDate("duedate").getTime());
    }

    @Test
    public void eachWrongEntryShowsItsMessage() throws Exception {
        // The taken address is created and logged out before the app starts.
        String taken = newEmail();
        signUpOnTheServer(taken);
        ParseUser.logOut();

        LoginScreenActivity signUp = loginScreen(false);
        // Each wrong entry waits for its own text in the newest showing dialog, so earlier dialogs
        // need not be closed: empty address, bad address, empty password, short password, taken
        // address.
        submit(signUp, "", PASSWORD);
        awaitMessage(app.getString(R.string.emailNotEmpty));
        submit(signUp, "not-an-address", PASSWORD);
        awaitMessage(app.getString(R.string.emailIdInvalid));
        submit(signUp, newEmail(), "");
        awaitMessage(app.getString(R.string.passwordNotEmpty));
        submit(signUp, newEmail(), "short");
        awaitMessage(app.getString(R.string.verifyPasswordNotLength));
        submit(signUp, taken, PASSWORD);
        awaitMessage(app.getString(R.string.signuperrormsg202_203));

        // The log-in screen is built directly with is_registered_user true instead of through the
        // landing screen.
        LoginScreenActivity login = open(LoginScreenActivity.class,
                new Intent(app, LoginScreenActivity.class).putExtra("is_registered_user", true));
        submit(login, taken, "wrong-password");
        awaitMessage(app.getString(R.string.loginerror));
        // A failed log-in leaves no session and LoginType unset, so the default -1 comes back.
        assertNull(ParseUser.getCurrentUser());
        assertEquals(-1, PreferencesManager.getInstance().getInt("LoginType", -1));
    }

    @Test
    public void logInRestoresTheBackupThenLogOutErasesIt() throws Exception {
        // Another device backed up a week note for this account.
        String email = newEmail();
        // The freshly signed-up user is current, so backupDbToParse uploads this device's
        // database, with the week 12 note, for that account; the arrays let the callback report
        // back.
        signUpOnTheServer(email);
        PregnancyAppDataManager.getSingleInstance(app).saveWeekNotes(12, "kicks at night");
        final ParseException[] sent = {null};
        final boolean[] done = {false};
        DatabaseUtils.backupDbToParse(e -> {
            sent[0] = e;
            done[0] = true;
        });
        await("the backup", () -> done[0]);
        assertNull(sent[0]);
        // Database file removed, session ended and db_updated forgotten, so the device looks new
        // to the coming log-in.
        emptyDeviceDatabase(app);
        ParseUser.logOut();
        PreferencesManager.getInstance().remove("db_updated");
        assertNull(PregnancyAppDataManager.getSingleInstance(app).getWeekNote(12));

        submit(loginScreen(true), email, PASSWORD);
        // A known account skips the wizard: Is_First_Time is "0", and the note comes back from the
        // backup.
        Intent main = started(LandingScreenPhoneActivity.class);

        assertEquals("0", main.getStringExtra("Is_First_Time"));
        assertEquals("kicks at night", PregnancyAppDataManager.getSingleInstance(app).getWeekNote(12).getmNote());
        PreferencesManager prefs = PreferencesManager.getInstance();
        assertEquals(1, prefs.getInt("LoginType", -1));
        assertTrue(prefs.getBoolean("isLoggedIn", false));
        assertTrue(prefs.getBoolean("optInDB", false));

        // Log out from my account: the session ends and this device keeps nothing of the account.
        LandingScreenPhoneActivity mainScreen = open(LandingScreenPhoneActivity.class, main);
        // Log-out from My Account leads back to the landing screen with no session, LoginType back
        // to -1 and the restored note gone.
        mainScreen.openDrawerScreen(new MyAccount());
        shadowOf(Looper.getMainLooper()).idle();
        mainScreen.findViewById(R.id.logoutLayout).performClick();
        started(LandingScreenActivity.class);
        assertNull(ParseUser.getCurrentUser());
        assertEquals(-1, prefs.getInt("LoginType", -1));
        assertNull(PregnancyAppDataManager.getSingleInstance(app).getWeekNote(12));
    }

    /**
     * Closes the manager's database before deleting its file from the app's files directory.
     */
    private static void emptyDeviceDatabase(Application app) {
        // A new device: the user's database is empty.
        PregnancyAppDataManager.getDBManager().close();
        new File(app.getFilesDir(), "db/hppregnancy_v3.0.db").delete();
    }

    @Test
    public void changedDataIsBackedUpToUserDb() throws Exception {
        // New account through the wizard; saving a week note sets db_changed.
        submit(loginScreen(false), newEmail(), PASSWORD);
        Intent main = throughTheWizard(started(RegistrationActivity.class), "Ann", 0, 0);
        ParseUser user = ParseUser.getCurrentUser();
        PreferencesManager prefs = PreferencesManager.getInstance();
        PregnancyAppDataManager.getSingleInstance(app).saveWeekNotes(3, "first scan");
        assertTrue(prefs.getBoolean("db_changed", false));

        // The app goes to the background from the main screen.
        Robolectric.buildActivity(LandingScreenPhoneActivity.class, main).setup().pause().stop();
        await("the backup", () -> !prefs.getBoolean("db_changed", true));

        ParseObject row = backupRow(user);
        // db_updated holds the backup row's server updatedAt time in milliseconds.
        assertEquals(row.getUpdatedAt().getTime(), Long.parseLong(prefs.getString("db_updated", "0")));
        assertFalse(prefs.getBoolean("db_changed", true));
        // The uploaded database file is downloaded back and its first byte checked.
        byte[] gz = row.getParseFile("database").getData();
        assertEquals(0x1f, gz[0] & 0xff);

        // Nothing changed since: no new upload.
        final boolean[] done = {false};
        // With db_changed false a second backup sends nothing, so the row's updatedAt does not
        // move.
        DatabaseUtils.backupDbToParse(e -> done[0] = true);
        await("the second backup", () -> done[0]);
        assertEquals(row.getUpdatedAt(), backupRow(user).getUpdatedAt());
    }

    @Test
    public void joinLaterRegistersAGuestWhoGoesStraightInNextTime() {
        // Join later: no Parse user, LoginType 4, and a relaunch from the splash goes straight to
        // the main screen.
        landingScreen().findViewById(R.id.joinLater).performClick();
        Intent registration = started(RegistrationActivity.class);

        throughTheWizard(registration, "Mia Park", 2, 3);

        assertEquals(4, PreferencesManager.getInstance().getInt("LoginType", -1));
        assertNull(ParseUser.getCurrentUser());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(SplashScreenActivity.class, launch);
        LandingScreenPhoneActivity main = open(LandingScreenPhoneActivity.class, started(LandingScreenPhoneActivity.class));

        // What she typed and chose in the wizard: the drawer greets her, My Account shows it.
        assertEquals("Mia", main.mHeaderTitle.getText().toString());
        // Relation position 2 and country position 3 read back as these spinner texts.
        assertMyAccount(main, "Mia", "Park", "Partner", "Australia");
        // Her edit in My Account is shown when it opens again.
        ((EditText) main.findViewById(R.id.firstNameVal)).setText("Zoe");
        ((Spinner) main.findViewById(R.id.youAreVal)).setSelection(6);
        // Position 6 of the relations is read back as "Single mother" when My Account opens again,
        // and the drawer header takes the new first name.
        main.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMyAccount(main, "Zoe", "Park", "Single mother", "Australia");
        assertEquals("Zoe", main.mHeaderTitle.getText().toString());

        // Without an account her photo has nowhere to go: the network notice tells her.
        pickAPhoto(main);
        // A guest has no account to upload to, so the photo ends in the network notice.
        awaitMessage(main.getString(R.string.network_error_messsage));
    }

    private static void assertMyAccount(LandingScreenPhoneActivity main, String first, String last, String relation, String country) {
        // Opening the screen and idling makes its views exist before they are read.
        main.openDrawerScreen(new MyAccount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, ((TextView) main.findViewById(R.id.firstNameVal)).getText().toString());
        assertEquals(last, ((TextView) main.findViewById(R.id.lastNameVal)).getText().toString());
        assertEquals(relation, ((Spinner) main.findViewById(R.id.youAreVal)).getSelectedItem());
        assertEquals(country, ((Spinner) main.findViewById(R.id.locationVal)).getSelectedItem());
    }

    @Test
    public void theRelationComesBackWithTheBackupAtLoginAndLogOutErasesIt() throws Exception {
        // A single mother signs up, then logs out: her data is backed up and erased here.
        String email = newEmail();
        // Sign-up with relation position 6, then log-out from My Account, which clears the stored
        // relation to "".
        submit(loginScreen(false), email, PASSWORD);
        LandingScreenPhoneActivity main = open(LandingScreenPhoneActivity.class,
                throughTheWizard(started(RegistrationActivity.class), "Ann", 6, 0));
        main.openDrawerScreen(new MyAccount());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.logoutLayout).performClick();
        started(LandingScreenActivity.class);
        assertEquals("", PreferencesManager.getInstance().getEncryptedString("Relation with baby", "kept"));

        // Logged in again, her week page shows the single mother's text.
        submit(loginScreen(true), email, PASSWORD);
        main = open(LandingScreenPhoneActivity.class, started(LandingScreenPhoneActivity.class));
        // The idles give the baby tab and the week screen time to settle before their views are
        // read.
        main.openTab(LandingScreenPhoneActivity.TAB_BABY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ListView list = (ListView) main.findViewById(R.id.menuList);
        // Menu item 1 opens WeeklyInfoContainerScreen, whose shown page is found by the tag "week"
        // plus its week number.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        WeeklyInfoContainerScreen weekly = (WeeklyInfoContainerScreen) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        View page = weekly.getView().findViewWithTag("week" + weekly.getShownWeek());
        // The page's fourth text must be the single mother's text of that week from the data
        // manager, so the relation came back with the backup.
        assertEquals(PregnancyAppDataManager.getSingleInstance(app).getWeekData(weekly.getShownWeek()).getText4_single(),
                ((TextView) page.findViewById(R.id.descText4)).getText().toString());
    }

    @Test
    public void passwordResetPutsTheMailInTheLog() throws Exception {
        String email = newEmail();
        signUpOnTheServer(email);
        ParseUser.logOut();

        // Forgot password: a confirm dialog, OK, then the success dialog once the server has sent
        // the reset.
        loginScreen(true).findViewById(R.id.forgotpassword).performClick();
        RecoverPasswordActivity recover = open(RecoverPasswordActivity.class, started(RecoverPasswordActivity.class));
        ((EditText) recover.findViewById(R.id.edit_emailid)).setText(email);
        recover.findViewById(R.id.btn_recover_password).performClick();
        awaitMessage(app.getString(R.string.confirmResetPassword));
        pressOk();
        awaitMessage(app.getString(R.string.resetPasswordSuccess));

        File log = new File(System.getenv().getOrDefault("PARSE_STUB_DIR", "/tmp/parse-server"), "mail.log");
        // Until the mail log holds the address, a read error such as a missing file counts as not
        // yet.
        await("the mail", () -> {
            try {
                return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(email);
            } catch (Exception e) {
                return false;
            }
        });
        pressOk();
        // The last OK starts the log-in screen as for a registered user.
        assertTrue(started(LoginScreenActivity.class).getBooleanExtra("is_registered_user", false));
    }

    @Test
    public void theTermsLinkOfTheWizardOpensTheTermsPage() {
        landingScreen().findViewById(R.id.joinLater).performClick();
        RegistrationActivity wizard = open(RegistrationActivity.class, started(RegistrationActivity.class));
        TextView terms = (TextView) wizard.findViewById(R.id.tandc);
        Spanned text = (Spanned) terms.getText();
        // The link's span is called directly with the TextView, the first ClickableSpan being the
        // terms.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        links[0].onClick(terms);

        TAndCActivity page = open(TAndCActivity.class, started(TAndCActivity.class));
        // The page takes the terms heading and loads the terms URL into its WebView.
        assertEquals(app.getString(R.string.terms_of_use), ((TextView) page.findViewById(R.id.headingTitle)).getText().toString());
        assertEquals(app.getString(R.string.terms_link),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void theTermsPageAlsoTakesTheTextsTheSignUpFormSends() {
        // Built from Heading and Url extras instead of through the wizard; only the heading is
        // checked.
        Intent intent = new Intent(app, TAndCActivity.class).putExtra("Heading", "Terms of use")
                .putExtra("Url", "file:///android_asset/HTML_UK/terms_of_use.html");

        TAndCActivity page = open(TAndCActivity.class, intent);

        assertEquals("Terms of use", ((TextView) page.findViewById(R.id.headingTitle)).getText().toString());
    }

    @Test
    public void aCancelledGoogleSignInLeavesTheUserOnTheLoginScreenWithTheMessage() {
        LoginScreenActivity login = loginScreen(true);
        login.findViewById(R.id.withGplus).performClick();
        GooglePlusSignIn google = open(GooglePlusSignIn.class, started(GooglePlusSignIn.class));
        // The SDK's sign-in intent must resolve to an activity declared in the manifest.
        assertNotNull("the SDK's activity is declared", app.getPackageManager().resolveActivity(google.signInIntent, 0));

        // A cancelled result with no data shows the sign-up error; OK finishes the Google screen
        // and leaves the login screen open, with no session.
        shadowOf(google).receiveResult(google.signInIntent, Activity.RESULT_CANCELED, null);

        awaitMessage(app.getString(R.string.signuperrormsg));
        pressOk();
        assertTrue(google.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());
    }

    private static boolean failedLogin(String method) {
        // ShadowLog keeps the app's Log calls, so a failed log-in is found by the AnalyticsManager
        // line naming its method.
        return ShadowLog.getLogsForTag("AnalyticsManager").stream()
                .anyMatch(log -> log.msg.endsWith("Login Failed [Signup Method=" + method + "]"));
    }

    @Test
    public void aCancelledFacebookSignInLeavesTheUserOnTheLoginScreen() {
        LoginScreenActivity login = loginScreen(true);
        login.findViewById(R.id.fbLinear).performClick();
        // The Facebook button starts FacebookActivity for a result; a cancelled result is handed
        // back to the login screen.
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());

        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);

        await("the failed login", () -> failedLogin("Facebook"));
        assertFalse(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void aFailedTwitterSignInLeavesTheUserOnTheLoginScreen() {
        LoginScreenActivity login = loginScreen(true);
        login.findViewById(R.id.twLinear).performClick();
        // The SDK shows a ProgressDialog at once, which must be dismissed when the failure comes
        // back.
        Dialog sdkProgress = ShadowDialog.getLatestDialog();
        assertTrue(sdkProgress instanceof android.app.ProgressDialog);

        // No network here: the SDK's request to Twitter fails and comes back through the callback.
        await("the failed login", () -> failedLogin("Twitter"));
        assertFalse(sdkProgress.isShowing());
        assertFalse(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void myAccountSavesTheNameAndTheProfilePhotoGoesUpAndAway() throws Exception {
        submit(loginScreen(false), newEmail(), PASSWORD);
        Intent signedUp = throughTheWizard(started(RegistrationActivity.class), "Ann", 0, 0);
        ParseUser user = ParseUser.getCurrentUser();
        ActivityController<LandingScreenPhoneActivity> screen = Robolectric.buildActivity(LandingScreenPhoneActivity.class, signedUp).setup();
        LandingScreenPhoneActivity main = screen.get();
        main.openDrawerScreen(new MyAccount());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) main.findViewById(R.id.firstNameVal)).setText("Zoe");
        // Done saves the name on the server; the wait queries the user afresh until firstName
        // reads "Zoe", a query error counting as not yet.
        main.findViewById(R.id.btn_done).performClick();
        await("the saved name", () -> {
            try {
                return "Zoe".equals(ParseUser.getQuery().get(user.getObjectId()).getString("firstName"));
            } catch (ParseException e) {
                return false;
            }
        });

        // The settings screen's photo, uploaded to the user.
        pickAPhoto(main);
        // The upload puts a URL on the user and one UserPhoto row pointing at the user.
        await("the photo's address on the user", () -> pictureUrl(user).startsWith("http"));
        ParseQuery<ParseObject> photos = ParseQuery.getQuery("UserPhoto");
        photos.whereEqualTo("user", user);
        assertEquals(1, photos.count());

        // Back from the crop screen, the photo removed: leaving the app then backs up the changed name.
        screen.pause().resume();
        // After pause and resume, as when back from cropping, item 2 of the picture dialog removes
        // the photo: pictureURL turns empty and the UserPhoto row goes.
        main.findViewById(R.id.profilePicture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await("the removal", () -> pictureUrl(user).isEmpty());
        assertEquals(0, photos.count());
        // Stopping the screen backs up the changed name, which clears db_changed.
        screen.pause().stop();
        await("the backup", () -> !PreferencesManager.getInstance().getBoolean("db_changed", true));
    }

    /** The settings screen's photo: chosen from the gallery, cropped. */
    private static void pickAPhoto(LandingScreenPhoneActivity main) {
        main.openDrawerScreen(new PregnancySettingsScreenFragment());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.profilePicture).performClick();
        // Item 1 of the picture dialog starts a GET_CONTENT pick; its result is a made-up content
        // URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
        // The pick then starts ImageCropView, whose result carries a few bytes under
        // imageByteArray.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageCropView.class.getName(), crop.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("imageByteArray", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}));
    }

    private static String pictureUrl(ParseUser user) {
        try {
            String url = ParseUser.getQuery().get(user.getObjectId()).getString("pictureURL");
            // "none" marks a missing field or a failed query, so callers never see null and it
            // differs from the "" of a removed photo.
            return url != null ? url : "none";
        } catch (ParseException e) {
            return "none";
        }
    }

    @Test
    public void resetErasesTheEntriesAndStartsTheWizardAgain() {
        // A joined-later user with a week note is set up before the splash starts, which then
        // leads to the main screen.
        JoinLater.joinedLater(140);
        PregnancyAppDataManager.getSingleInstance(app).saveWeekNotes(20, "a note");
        open(SplashScreenActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LandingScreenPhoneActivity main = open(LandingScreenPhoneActivity.class, started(LandingScreenPhoneActivity.class));
        PreferencesManager prefs = PreferencesManager.getInstance();

        // The reset asks for confirmation, and OK erases the data and starts the wizard with
        // LoginType 4.
        new ResetAppUtils(main).resetAppData();
        pressOk();

        // The week note and the due date are gone, while LoginType stays 4.
        assertEquals(4, started(RegistrationActivity.class).getIntExtra("LoginType", 0));
        assertNull(PregnancyAppDataManager.getSingleInstance(app).getWeekNote(20));
        assertEquals("", prefs.getString("DueDate", ""));
        assertEquals(4, prefs.getInt("LoginType", -1));
    }
}
