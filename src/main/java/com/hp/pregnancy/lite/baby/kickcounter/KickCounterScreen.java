/*
 * Runs a kick-counting session whose state lives in two places: a kick-table row, found again by
 * runningSession as the latest row with duration -1, and the preferences read by isStarted,
 * startSeconds and the kick count. startSession writes the row first and sets the preferences only
 * when that save succeeds. countKick adds a kick row, rewrites the session row with the new count
 * and raises the preference count. stopSession writes the final duration and the number of stored
 * kick rows, then clears the preferences. mTick redraws through showSession once a second while a
 * session is started; it is started in onResume and startSession and removed in onPause and
 * stopSession.
 */
package com.hp.pregnancy.lite.baby.kickcounter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Kick counter: starts a session, counts a kick per tap and stops the session (by hand, or at the
 * tenth kick, the count a session aims at). The session is a row of the kick table with duration -1
 * while it runs, and each kick a row of its own; the preferences is_kick_counter_started,
 * kick_counter and kickSessionStartTime (ms) hold the running session, so it goes on after a
 * restart (PregnancyAppDataManager.recoverKickCounterIfStarted restores them after a login). The
 * history button opens KickHistoryScreen.
 */
public class KickCounterScreen extends BabySectionScreen {

    /** The kicks a session counts; a session reaching them is a success and stops. */
    public static final int KICKS_PER_SESSION = 10;

    private PregnancyAppDataManager mDataManager;
    private PreferencesManager mAppPrefs;
    private TextView mTimerText, mCountText;
    private Button mKickBtn, mStartStopBtn, mHistoryBtn;
    /**
     * A no-argument Handler posts to the looper of the thread that builds this fragment, and mTick
     * is always posted here.
     */
    private final Handler mHandler = new Handler();
    /**
     * Redraws, then posts itself again one second later only while the stored flag says a session
     * runs, so the loop ends by itself after a stop even if a tick was already queued.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showSession();
            if (isStarted()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kick_counter_screen, container, false);
        initHeader(view, R.string.kickcounterscreentitle, "info_kickcounter.html");
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        mAppPrefs = PreferencesManager.getInstance();
        mTimerText = (TextView) view.findViewById(R.id.kickTimerText);
        mCountText = (TextView) view.findViewById(R.id.kickCountText);
        mKickBtn = (Button) view.findViewById(R.id.kickBtn);
        mStartStopBtn = (Button) view.findViewById(R.id.kickStartStopBtn);
        mHistoryBtn = (Button) view.findViewById(R.id.kickHistoryBtn);
        mKickBtn.setOnClickListener(this);
        mStartStopBtn.setOnClickListener(this);
        mHistoryBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Kick Counter");
        // Removing any queued tick before running one keeps a single loop; without it, each resume
        // would add another one-second chain.
        mHandler.removeCallbacks(mTick);
        // The first tick runs at once, so the timer and buttons show a session that kept going
        // while the screen was away.
        mTick.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop stops while the screen is hidden; the start time lives in preferences, so the
        // elapsed time is correct again on resume.
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void onClick(View v) {
        // The same button starts or stops depending on the stored flag, not on its label.
        if (v == mStartStopBtn) {
            if (isStarted()) {
                stopSession();
            } else {
                startSession();
            }
        } else if (v == mKickBtn) {
            countKick();
        } else if (v == mHistoryBtn) {
            openScreen(new KickHistoryScreen(), null);
        } else {
            super.onClick(v);
        }
    }

    private boolean isStarted() {
        return mAppPrefs.getBoolean("is_kick_counter_started", false);
    }

    /**
     * Seconds since the epoch; the session row keeps its start time as this number in a string.
     */
    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private long startSeconds() {
        // The preference holds milliseconds, written as start * 1000 by startSession, so dividing
        // gives back the same seconds the row holds.
        return mAppPrefs.getLong("kickSessionStartTime", 0) / 1000;
    }

    /**
     * The running session: the latest row of the kick table while its duration is -1.
     */
    private KickDao runningSession() {
        // A finished latest row or an empty table gives null, so countKick ignores taps and
        // stopSession skips the row update.
        KickDao session = mDataManager.getLastRecordFromTheKickTable();
        return session != null && session.getDuration() == -1 ? session : null;
    }

    private void startSession() {
        long start = nowSeconds();
        // The new row has id 0, duration -1 and no kicks; a returned id of -1 counts as a failed
        // save, and then neither the preferences nor the timer change.
        int id = mDataManager.saveEditKickDetails(new KickDao(0, start + "", -1, 0));
        if (id == -1) {
            return;
        }
        mAppPrefs.putBoolean("is_kick_counter_started", true);
        mAppPrefs.putInt("kick_counter", 0);
        // Stored from the same start value as the row, so the timer and the row agree; for
        // example, a start of 5000 s is stored as 5000000 ms.
        mAppPrefs.putLong("kickSessionStartTime", start * 1000);
        AnalyticsManager.sendEvent("Kick Counter", "Started");
        // Restarts the one-second loop from now with the new state.
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    private void countKick() {
        KickDao session = runningSession();
        // Both the flag and a running row are needed, so a flag left set with no -1 row leaves a
        // tap without effect.
        if (!isStarted() || session == null) {
            return;
        }
        long now = nowSeconds();
        int kicks = mAppPrefs.getInt("kick_counter", 0) + 1;
        // Each kick row holds the session id, the kick time and its offset from the start in
        // seconds; a kick at 5090 s in a session started at 5000 s stores 90.
        mDataManager.saveKickTodayData(new KickTodayDao(0, session.getId(), now + "", (now - startSeconds()) + ""));
        // Rewrites the session row under its own id with the duration still -1 and the new count,
        // so it stays the running session.
        mDataManager.saveEditKickDetails(new KickDao(session.getId(), session.getStartTime(), -1, kicks));
        mAppPrefs.putInt("kick_counter", kicks);
        // The tenth kick ends the session at once: a stored 9 plus this tap gives 10, which
        // reaches KICKS_PER_SESSION and calls stopSession.
        if (kicks >= KICKS_PER_SESSION) {
            stopSession();
        } else {
            showSession();
        }
    }

    private void stopSession() {
        KickDao session = runningSession();
        if (session != null) {
            // Duration in seconds from the row's start string to now; a start of 5000 and a now of
            // 5600 give 600.
            int duration = (int) (nowSeconds() - Long.parseLong(session.getStartTime()));
            // The stored count is the number of kick rows saved for this session, not the
            // preference value.
            mDataManager.saveEditKickDetails(new KickDao(session.getId(), session.getStartTime(), duration,
                    mDataManager.getKickTodayHistoryCount(session.getId())));
        }
        // The preferences are cleared even when no running row exists, so a flag left set without
        // a row is reset here.
        mAppPrefs.putBoolean("is_kick_counter_started", false);
        mAppPrefs.putInt("kick_counter", 0);
        AnalyticsManager.sendEvent("Kick Counter", "Stopped");
        // Drops the pending tick; showSession then draws the stopped state with zero time and no
        // kicks.
        mHandler.removeCallbacks(mTick);
        showSession();
    }

    /**
     * The time since the session started and its kicks, or zeros while none runs.
     */
    private void showSession() {
        boolean started = isStarted();
        // Clamped at zero, so a start time later than the clock (for example, after the clock is
        // set back) shows 0 rather than a negative time.
        int elapsed = started ? (int) Math.max(0, nowSeconds() - startSeconds()) : 0;
        int kicks = started ? mAppPrefs.getInt("kick_counter", 0) : 0;
        mTimerText.setText(PregnancyAppUtils.calculateElapsedTime(elapsed));
        // The count picks the plural form and also fills in the format.
        mCountText.setText(getResources().getQuantityString(R.plurals.kick_count, kicks, kicks));
        mStartStopBtn.setText(started ? R.string.kick_stop : R.string.kick_start);
        // The kick button is enabled only while a session runs.
        mKickBtn.setEnabled(started);
    }
}
