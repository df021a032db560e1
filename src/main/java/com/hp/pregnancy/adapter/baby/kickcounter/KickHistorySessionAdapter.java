/*
 * Binds each KickDao in the screen's list to one row and makes the row open that session's kick
 * list. Start times are stored as epoch-second strings and turned into one Calendar per bind, from
 * which both the date and the 12-hour clock time are formatted. The adapter holds the list by
 * reference, so the screen must call the adapter's notify methods after changing it.
 */
package com.hp.pregnancy.adapter.baby.kickcounter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickTodayScreen;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The kick sessions of KickHistoryScreen, one row each: date, start time, duration (or "active"
 * while the session runs) and kicks. The list is the screen's own, which it changes on a swipe
 * and an undo. A tap opens the session's kicks (KickTodayScreen with its id and start time).
 */
public class KickHistorySessionAdapter extends RecyclerView.Adapter<KickHistorySessionAdapter.SessionViewHolder> {

    private final Fragment mFragment;
    private final ArrayList<KickDao> mSessions;

    public KickHistorySessionAdapter(Fragment fragment, ArrayList<KickDao> sessions) {
        mFragment = fragment;
        mSessions = sessions;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kick_history_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        final KickDao session = mSessions.get(position);
        Calendar c = Calendar.getInstance();
        // Seconds are multiplied by 1000 to get milliseconds, so a start time of "1500000000"
        // becomes 1500000000000 ms. A non-numeric string throws NumberFormatException.
        c.setTimeInMillis(Long.parseLong(session.getStartTime()) * 1000);
        holder.date.setText(DateTimeUtils.getDateTimeFromCalender(c, mFragment.getString(R.string.dd_mmm_yy), mFragment.getActivity()));
        holder.start.setText(DateTimeUtils.getDateTimeFromCalender(c, "hh:mm:ss a", mFragment.getActivity()));
        // A duration of -1 marks a session that is still running, so the row shows the "active"
        // text instead of an elapsed time.
        holder.duration.setText(session.getDuration() == -1 ? mFragment.getString(R.string.active)
                : PregnancyAppUtils.calculateElapsedTime(session.getDuration()));
        holder.kicks.setText(String.valueOf(session.getKicks()));
        // The listener closes over the session bound at this position. A new listener is set on
        // every bind, so a recycled row never opens an older session.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // KickTodayScreen receives the session id under "id" and the raw start-time string
                // under "dt".
                bundle.putInt("id", session.getId());
                bundle.putString("dt", session.getStartTime());
                BabySectionScreen.openScreen(mFragment, new KickTodayScreen(), bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSessions.size();
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView date, start, duration, kicks;

        SessionViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.kickSessionDate);
            start = (TextView) itemView.findViewById(R.id.kickSessionStart);
            duration = (TextView) itemView.findViewById(R.id.kickSessionDuration);
            kicks = (TextView) itemView.findViewById(R.id.kickSessionKicks);
        }

        /**
         * onItemSelected marks the row light gray, and onItemClear restores white.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
