/*
 * Binds each KickTodayDao to a row showing its sequence number, its clock time and the time since
 * the session started. Kick moments are epoch-second strings and elapsed times are integer
 * strings; both are parsed on every bind, so a non-numeric value throws. The list is held by
 * reference, and no click handling is attached.
 */
package com.hp.pregnancy.adapter.baby.kickcounter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The kicks of one session in KickTodayScreen, the latest first: kick number (counted from the
 * first kick, as the screen's e-mail does), time of the kick and time since the session started.
 * The list is the screen's own, which it changes on a swipe and an undo.
 */
public class KicksTodayAdapter extends RecyclerView.Adapter<KicksTodayAdapter.KickViewHolder> {

    private final Context mContext;
    private final ArrayList<KickTodayDao> mKicks;

    public KicksTodayAdapter(Context context, ArrayList<KickTodayDao> kicks) {
        mContext = context;
        mKicks = kicks;
    }

    @Override
    public KickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kick_today_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(KickViewHolder holder, int position) {
        KickTodayDao kick = mKicks.get(position);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(kick.getKickMoment()) * 1000);
        // Numbers count down from the list size because the newest kick comes first: with 5 kicks,
        // position 0 shows 5 and position 4 shows 1. After a removal, the rows before it need
        // rebinding to show their new numbers.
        holder.number.setText(String.valueOf(mKicks.size() - position));
        holder.moment.setText(DateTimeUtils.getDateTimeFromCalender(c, "hh:mm:ss a", mContext));
        // The elapsed string is parsed as an int before calculateElapsedTime formats it.
        holder.elapsed.setText(PregnancyAppUtils.calculateElapsedTime(Integer.parseInt(kick.getElapsedTime())));
    }

    @Override
    public int getItemCount() {
        return mKicks.size();
    }

    public static class KickViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView number, moment, elapsed;

        KickViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.kickNumberText);
            moment = (TextView) itemView.findViewById(R.id.kickMomentText);
            elapsed = (TextView) itemView.findViewById(R.id.kickElapsedText);
        }

        /**
         * Light gray while the row is selected, white again once it is cleared.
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
