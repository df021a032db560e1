/*
 * Checks the phone build's Today screen and each baby section entry, with every test starting from
 * a freshly launched landing activity. The @Before step fixes the day and keeps the activity, the
 * application and the data manager that the tests read from. Assertions compare what the views
 * show with what the data manager or the Room DAO hold. openBabyEntry picks a section entry by
 * index and returns the screen it opened; the casts show 0 daily, 1 weekly, 2 images, 3 size
 * guide, 4 timeline and 5 kick counter. Steps call idle so that queued fragment transactions and
 * posted work finish before the next read.
 */
package com.hp.pregnancy.lite.baby;

import static com.hp.pregnancy.lite.baby.BabyApp.click;
import static com.hp.pregnancy.lite.baby.BabyApp.idle;
import static com.hp.pregnancy.lite.baby.BabyApp.openBabyEntry;
import static com.hp.pregnancy.lite.baby.BabyApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.daily.DailyBlogPost;
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickHistoryScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickTodayScreen;
import com.hp.pregnancy.lite.baby.size.SizeGuideScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;
import com.hp.pregnancy.util.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * The Today tab and the baby section on a phone, reached from the start as a guest on day 100
 * (week 14) of her pregnancy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class BabySectionTest {

    /**
     * Reassigned in the kick counter test after the relaunch, so later reads go to the new
     * activity.
     */
    private LandingScreenPhoneActivity main;
    private PregnancyAppDataManager data;
    private PregnancyAppDelegate app;

    @Before
    public void startOnDay100() throws Exception {
        BabyApp.guestOnDay(100);
        main = BabyApp.launch();
        app = (PregnancyAppDelegate) RuntimeEnvironment.getApplication();
        data = PregnancyAppDataManager.getSingleInstance(main);
    }

    @Test
    public void todayShowsTheInfoOfTheDueDatesDay() {
        assertTrue(shown(main) instanceof TodayScreen);
        // Day 100 is in week 14, so the week text is today_week formatted with 14.
        assertEquals(main.getString(R.string.today_week, 14), ((TextView) main.findViewById(R.id.todayWeekText)).getText().toString());
        // This check reads the Room DAO directly, while the other tests go through the data
        // manager.
        assertEquals(app.getRoomDB().dailyDao().getDailyDetailsForDay(100).getText1(),
                ((TextView) main.findViewById(R.id.todayDailyText)).getText().toString());
    }

    @Test
    public void dailyInfoKeepsLikesFollowsItsLinksAndOpensTheBlogPost() {
        DailyInfoContainerScreen daily = (DailyInfoContainerScreen) openBabyEntry(main, 0);
        // Entry 0 opens on the current day, 100.
        assertEquals(100, daily.getShownDay());
        // Pager pages are found by the tag "day" followed by the day number.
        View page = daily.getView().findViewWithTag("day100");
        assertEquals(data.getDayData(100).getText1(), ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());

        click(page.findViewById(R.id.dailyLikeBtn));
        // The like is stored at once: after one click the data manager returns a like record for
        // day 100.
        assertNotNull(data.getDailyLikeArticle(100));

        click(page.findViewById(R.id.dailyBlogLink));
        DailyBlogPost blog = (DailyBlogPost) shown(main);
        assertEquals("Week 14", ((TextView) blog.getView().findViewById(R.id.tv_blog_title)).getText().toString());
        click(blog, R.id.iv_like);
        // The blog post's like is kept apart from the daily like and is looked up with its own
        // call.
        assertNotNull(data.getDailyStatciBlogLikeArticle(100));

        BabyApp.back(main);
        daily = (DailyInfoContainerScreen) shown(main);
        page = daily.getView().findViewWithTag("day100");
        // After going back, the daily screen and its page are fetched again, and the like label
        // shows the daily_liked string.
        assertEquals(main.getString(R.string.daily_liked), ((TextView) page.findViewById(R.id.dailyLikeText)).getText().toString());

        ((ViewPager) daily.getView().findViewById(R.id.dailyPager)).setCurrentItem(103, false);
        // Pager item 103 carries the tag day104, so items count from 0 while days count from 1.
        idle();
        TextView linked = (TextView) daily.getView().findViewWithTag("day104").findViewById(R.id.tv_desc);
        assertEquals("Your baby is growing fast. Keep taking your vitamins and minerals.", linked.getText().toString());
        ((Spanned) linked.getText()).getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(linked);
        // The first clickable span in day 104's text is fired directly. idle then lets it open a
        // content screen whose Url argument ends with the vitamins page.
        idle();
        assertTrue(shown(main) instanceof ContentViewScreen);
        assertTrue(shown(main).getArguments().getString("Url").endsWith("Me_Food_vitamins_&_minerals.html"));
    }

    @Test
    public void aWeeksNoteAndPhotoAreKeptAndTheImagesOpenOnTheWeek() {
        WeeklyInfoContainerScreen weekly = (WeeklyInfoContainerScreen) openBabyEntry(main, 1);
        assertEquals(14, weekly.getShownWeek());
        // Weekly pages are tagged "week" followed by the week number.
        View page = weekly.getView().findViewWithTag("week14");
        ((EditText) page.findViewById(R.id.weekNoteEdit)).setText("First flutters felt");
        // Saving writes the note at once, and it is read back from the data manager for week 14.
        click(page.findViewById(R.id.weekNoteSave));
        assertEquals("First flutters felt", data.getWeekNote(14).getmNote());

        click(page.findViewById(R.id.weekPhotoBtn));
        // The photo button starts a chooser for a result; the real GET_CONTENT request is the
        // intent held in its EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Intent asked = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        final Uri photo = Uri.parse("content://media/external/images/1");
        // A real 64×48 PNG is encoded and served by the content resolver under the picked Uri, so
        // the app has image bytes to decode when it reads the result.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        // The result goes back to the intercepted request, with the picked Uri as its data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        // Once the result has been handled, the week 14 note holds a photo as well as the text.
        assertNotNull(data.getWeekNote(14).getmPhoto());

        BabyApp.back(main);
        // Reopening the entry must show the kept note text and a visible photo view.
        weekly = (WeeklyInfoContainerScreen) openBabyEntry(main, 1);
        page = weekly.getView().findViewWithTag("week14");
        assertEquals("First flutters felt", ((EditText) page.findViewById(R.id.weekNoteEdit)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.weekPhoto).getVisibility());

        BabyApp.back(main);
        WeeklyImagesContainerScreen images = (WeeklyImagesContainerScreen) openBabyEntry(main, 2);
        // The images screen opens on the plain image type at week 14.
        assertEquals(WeeklyImagesContainerScreen.IMAGE, images.getShownType());
        assertEquals(14, images.getShownWeek());
        click(images, R.id.imagesType3D);
        // Switching to the 3D type keeps the week at 14.
        assertEquals(WeeklyImagesContainerScreen.SCAN_3D, images.getShownType());
        assertEquals(14, images.getShownWeek());
        assertEquals(View.GONE, images.getView().findViewWithTag("page10").findViewById(R.id.weeklyImageLock).getVisibility());
        ((ViewPager) images.getView().findViewById(R.id.imagesPager)).setCurrentItem(20, false);
        // Page 10 has no lock, but after moving the pager to item 20, page 20 shows the lock, so
        // the lock depends on the page.
        idle();
        assertEquals(View.VISIBLE, images.getView().findViewWithTag("page20").findViewById(R.id.weeklyImageLock).getVisibility());
    }

    @Test
    public void theSizeGuideOpensOnTheWeekAsked() {
        SizeGuideScreen size = (SizeGuideScreen) openBabyEntry(main, 3);
        // The list is scrolled so the shown week's row comes first: week 14 gives position 13, one
        // less than the week.
        assertEquals(13, ((ListView) size.getView().findViewById(R.id.sizeGuideList)).getFirstVisiblePosition());

        Bundle week30 = new Bundle();
        week30.putInt("WEEK_NO", 30);
        // Loads a new size guide with a WEEK_NO argument of 30, and the list then starts at 29,
        // again the week minus one.
        PregnancyFragment.loadFragment(main, null, "SizeGuide", new SizeGuideScreen(), main.getSupportFragmentManager(), new BabyScreenTab(), 2, week30);
        idle();
        assertEquals(29, ((ListView) shown(main).getView().findViewById(R.id.sizeGuideList)).getFirstVisiblePosition());
    }

    @Test
    public void theTimelineOpensOnTheWeekAsked() {
        TimeLineTabScreen timeline = (TimeLineTabScreen) openBabyEntry(main, 4);
        RecyclerView strip = (RecyclerView) timeline.getView().findViewById(R.id.timelineList);
        // The timeline's first visible item is the week plus 3: 17 for week 14, and 23 for the
        // week 20 argument below.
        assertEquals(14 + 3, ((LinearLayoutManager) strip.getLayoutManager()).findFirstVisibleItemPosition());

        Bundle week20 = new Bundle();
        week20.putInt("WEEK_NO", 20);
        PregnancyFragment.loadFragment(main, null, "timeline", new TimeLineTabScreen(), main.getSupportFragmentManager(), new BabyScreenTab(), 2, week20);
        idle();
        strip = (RecyclerView) shown(main).getView().findViewById(R.id.timelineList);
        assertEquals(20 + 3, ((LinearLayoutManager) strip.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aKickSessionIsCountedKeptListedEditedAndShared() throws Exception {
        // Entry 5 is the kick counter. A session is started and three kicks are added before the
        // activity is finished.
        KickCounterScreen counter = (KickCounterScreen) openBabyEntry(main, 5);
        click(counter, R.id.kickStartStopBtn);
        for (int i = 0; i < 3; i++) {
            click(counter, R.id.kickBtn);
        }

        // The app is closed and started again: the session goes on.
        main.finish();
        // A fresh launch and a fresh data manager reference still show a count of 3, so the open
        // session was stored and resumed.
        main = BabyApp.launch();
        data = PregnancyAppDataManager.getSingleInstance(main);
        counter = (KickCounterScreen) openBabyEntry(main, 5);
        assertEquals(main.getResources().getQuantityString(R.plurals.kick_count, 3, 3),
                ((TextView) counter.getView().findViewById(R.id.kickCountText)).getText().toString());
        click(counter, R.id.kickBtn);
        click(counter, R.id.kickStartStopBtn);
        // One more kick and a stop close the session with 4 kicks. Only a non-negative duration is
        // checked, because the time is not controlled.
        assertEquals(4, data.getAllKickSessionHistory().get(0).getKicks());
        assertTrue(data.getAllKickSessionHistory().get(0).getDuration() >= 0);

        click(counter, R.id.kickHistoryBtn);
        KickHistoryScreen history = (KickHistoryScreen) shown(main);
        RecyclerView sessions = (RecyclerView) history.getView().findViewById(R.id.kicksList);
        assertEquals(1, sessions.getAdapter().getItemCount());
        // Row 0, the only session, opens its kicks.
        click(sessions.findViewHolderForAdapterPosition(0).itemView);

        KickTodayScreen kicks = (KickTodayScreen) shown(main);
        RecyclerView list = (RecyclerView) kicks.getView().findViewById(R.id.kicksTodayList);
        assertEquals(4, list.getAdapter().getItemCount());
        // Deleting the first kick drops it from the list at once (4 to 3), and the snackbar's undo
        // restores it to 4.
        kicks.onItemDelete(0);
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        click(kicks.getView().findViewById(R.id.snackbar_action));
        assertEquals(4, list.getAdapter().getItemCount());
        kicks.onItemDelete(0);
        // Running the main looper 5 s ahead lets the second delete reach storage; the session,
        // found by its id, then holds 3 kicks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int session = data.getAllKickSessionHistory().get(0).getId();
        assertEquals(3, data.getAllKickTodayHistory(session).size());

        BabyApp.back(main);
        history = (KickHistoryScreen) shown(main);
        click(history, R.id.iv_right);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the share choice leads to a chooser whose inner intent's text contains the
        // kicks string followed by " = 3", the count after the delete.
        choice.getListView().performItemClick(choice.getListView().getAdapter().getView(0, null, choice.getListView()), 0, 0);
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(main.getString(R.string.kicks) + " = 3"));

        // Facebook: the session's card is drawn and, 3 s later, handed to the SDK's share dialog.
        PackageInfo facebook = new PackageInfo();
        // A package installed under ShareUtils.FACEBOOK_PACKAGE makes the Facebook choice, item 1,
        // available.
        facebook.packageName = ShareUtils.FACEBOOK_PACKAGE;
        shadowOf(main.getPackageManager()).installPackage(facebook);
        click(history, R.id.iv_right);
        choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getAdapter().getView(1, null, choice.getListView()), 1, 1);
        Intent share = null;
        // Polls for up to 10 s of wall-clock time at 100 ms intervals, running the main looper
        // each round until an activity start is seen. If none comes, share stays null and the
        // assertion below throws.
        for (long end = System.currentTimeMillis() + 10000; share == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            idle();
            share = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    }
}
