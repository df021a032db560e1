/*
 * Times one contraction on a phone across a relaunch of the app. Two more are then written
 * directly through the data manager, with times offset from the first one's stored start. The
 * timer screen, the history list, the analysis activity and both share paths are checked against
 * numbers that follow from those times. Deleting the first, hand-timed contraction from the
 * history leaves only the two written ones, whose lengths are known exactly, so the averages below
 * do not depend on how long the real timing took. The test ends by deleting every contraction from
 * the analysis screen.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.CONTRACTIONS;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickButton;
import static com.hp.pregnancy.lite.more.MoreApp.idle;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.pick;
import static com.hp.pregnancy.lite.more.MoreApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.contraction.ContractionHistoryScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsAnalysisScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.contraction.ShareFBContractionScreen;
import com.hp.pregnancy.util.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * On a phone: time a contraction across a restart of the app, see the last one's length
 * and interval, list them, delete one, analyse them over 3, 5 and all, share the analysis by
 * e-mail and as a picture for Facebook, and delete them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class ContractionsTest {

    private static void wait(int seconds) {
        // Moves the main looper's clock forward by the given seconds, running whatever falls due
        // on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void timeListAnalyseShareAndDeleteContractions() throws Exception {
        LandingScreenPhoneActivity main = MoreApp.launch();
        ContractionsScreen timer = (ContractionsScreen) openEntry(main, CONTRACTIONS);
        View view = timer.getView();
        assertEquals("00:00", text(view, R.id.contractionTimerText));
        assertEquals(main.getString(R.string.contractionStart), text(view, R.id.contractionStartStopBtn));

        // A contraction is started; the app is closed and started again while it lasts.
        click(view.findViewById(R.id.contractionStartStopBtn));
        assertEquals(main.getString(R.string.contractionStop), text(view, R.id.contractionStartStopBtn));
        // After the relaunch the button still reads Stop, so the running timer is kept across a
        // new landing activity.
        main = MoreApp.relaunch();
        view = openEntry(main, CONTRACTIONS).getView();
        assertEquals(main.getString(R.string.contractionStop), text(view, R.id.contractionStartStopBtn));
        click(view.findViewById(R.id.contractionStartStopBtn));
        assertEquals(main.getString(R.string.contractionStart), text(view, R.id.contractionStartStopBtn));
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        assertEquals(1, data.getContractionsCount());

        // Two more, stored as the timer stores them: 200 and 240 seconds after the start of the
        // one before, lasting 30 and 50 seconds.
        long first = data.getContractionStartTime();
        // Times are passed as strings built by concatenation; the screens below read them as
        // seconds.
        data.startCOntraction("" + (first + 200));
        data.stopContraction("" + (first + 230));
        data.startCOntraction("" + (first + 440));
        data.stopContraction("" + (first + 490));
        // Covering and showing the screen again makes it reload the contractions written behind
        // it.
        MoreApp.coverAndReturn();
        // 490 − 440 = 50 s shows as 00:50, and 440 − 200 = 240 s as 04:00.
        assertEquals("00:50", text(view, R.id.lastDurationVal));
        assertEquals("04:00", text(view, R.id.lastIntervalVal));
        assertEquals("3 contractions timed", text(view, R.id.contractionCountText));

        // The history, latest first; the first contraction is swiped away and stays deleted.
        click(view.findViewById(R.id.contractionHistoryBtn));
        ContractionHistoryScreen history = (ContractionHistoryScreen) shown(main);
        RecyclerView list = (RecyclerView) history.getView().findViewById(R.id.contractionHistoryList);
        assertEquals(3, list.getAdapter().getItemCount());
        View latest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("00:50", text(latest, R.id.timedText));
        assertEquals("04:00", text(latest, R.id.etimeText));
        // Position 2 is the oldest, hand-timed contraction. Removal waits for the Snackbar to time
        // out, hence wait(5).
        history.onItemDelete(2);
        wait(5);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, data.getContractionsCount());
        main.onBackPressed();
        idle();
        // The view is fetched again from whatever screen is now shown.
        view = shown(main).getView();

        // The analysis: bars scaled to the longest, averages over the last 3, 5 or all.
        click(view.findViewById(R.id.contractionAnalysisBtn));
        Intent open = shadowOf(main).getNextStartedActivity();
        ContractionsAnalysisScreen analysis = Robolectric.buildActivity(ContractionsAnalysisScreen.class, open).setup().get();
        View screen = analysis.getWindow().getDecorView();
        // The interval axis tops out at the longest interval, 240 s, with the middle mark at half
        // of it; the duration axis tops out at the longest duration, 50 s.
        assertEquals("04:00", text(screen, R.id.upperLimit));
        assertEquals("02:00", text(screen, R.id.middleLimit));
        assertEquals("00:50", text(screen, R.id.upperLimitI));
        // With two contractions left, the second bar is shown and the third is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.whiteProgressD2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.whiteProgressD3).getVisibility());
        // (30 + 50) / 2 = 40 seconds over the two contractions that remain.
        assertEquals("40 seconds", text(screen, R.id.avgDurationVal));
        assertEquals(main.getString(R.string.lbinfo4), text(screen, R.id.laborInfo1));
        click(screen.findViewById(R.id.allBtn));
        // The all and last-five choices change the label; with only two contractions stored, both
        // cover the same ones.
        assertEquals(main.getString(R.string.avgDurationAllContractions), text(screen, R.id.avgDurationText));
        click(screen.findViewById(R.id.lst5));
        assertTrue(text(screen, R.id.avgDurationText).endsWith(main.getString(R.string.lastcontractiontext, "5")));

        click(screen.findViewById(R.id.secondLayout));
        // The first choice leads to an e-mail whose body carries the average.
        pick(0);
        Intent mail = MoreApp.sharedMail();
        assertEquals(main.getString(R.string.contractionemailtitle), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("40 seconds"));

        // Facebook: the summary is drawn into the picture that the post takes.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = ShareUtils.FACEBOOK_PACKAGE;
        // A package under ShareUtils.FACEBOOK_PACKAGE is registered, so the second choice goes on
        // to the picture card.
        shadowOf(main.getPackageManager()).installPackage(facebook);
        click(screen.findViewById(R.id.secondLayout));
        pick(1);
        ShadowActivity.IntentForResult post = shadowOf(analysis).getNextStartedActivityForResult();
        ShareFBContractionScreen card = Robolectric.buildActivity(ShareFBContractionScreen.class, post.intent).setup().get();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // The card writes its JPEG into the external cache and finishes with RESULT_OK; both are
        // checked.
        assertTrue(new File(card.getExternalCacheDir(), "PregContractionImg.jpg").length() > 0);
        // Handing the card's result back makes the analysis start FacebookActivity for result.
        shadowOf(analysis).receiveResult(post.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(FacebookActivity.class.getName(), shadowOf(analysis).getNextStartedActivityForResult().intent.getComponent().getClassName());

        click(screen.findViewById(R.id.iv_right));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // Two positive answers in a row are needed before every contraction is deleted; after
        // that, the first bar is gone too.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, data.getContractionsCount());
        assertEquals(View.GONE, screen.findViewById(R.id.whiteProgressD1).getVisibility());
    }
}
