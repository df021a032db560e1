/*
 * Shows stored contraction records in a RecyclerView with one row per record, in list order. Each
 * bind turns the record's start time, held as a string of seconds, into a Calendar, then formats
 * the date, duration and interval through DateTimeUtils. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.hp.pregnancy.adapter.more.contraction;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.lite.more.contraction.ContractionHistoryScreen;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is used to display the contractions data which
 * user start as contraction.
 */
public class ContractionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Shared with the caller and not copied; getItemCount and binding read it directly.
     */
    private final ArrayList<ContractionDao> mContractionList;

    public ContractionHistoryAdapter(ContractionHistoryScreen contractionHistoryScreen, ArrayList<ContractionDao> contractionList) {
        mContext = contractionHistoryScreen.getActivity();
        mContractionList = contractionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        // There is only one view type, so every position uses the same holder.
        return new ContractionListHolder(LayoutInflater.from(mContext).inflate(R.layout.contraction_history_list_item, parentView, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContractionListHolder listHolder = (ContractionListHolder) holder;
        // A new Calendar per bind, in the device's default time zone and locale.
        Calendar c = Calendar.getInstance();
        ContractionDao listItem = mContractionList.get(position);
        // The start time is a decimal string of seconds; times 1000 gives milliseconds, e.g. "90"
        // becomes 90000. A non-numeric string throws NumberFormatException.
        c.setTimeInMillis(Long.parseLong(listItem.getStartTime()) * 1000);
        listHolder.dateTxt.setText(DateTimeUtils.getDateTimeFromCalender(c, null, mContext));
        listHolder.durationTxt.setText(DateTimeUtils.calculateElapsedTime(listItem.getDuration()));
        // The third column shows the interval, formatted the same way as the duration.
        listHolder.resultText.setText(DateTimeUtils.calculateElapsedTime(listItem.getInterval()));
    }

    @Override
    public int getItemCount() {
        return mContractionList.size();
    }

    class ContractionListHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView dateTxt;
        TextView durationTxt;
        TextView resultText;

        public ContractionListHolder(View convertView) {
            super(convertView);

            // The font is fetched once per holder creation, so recycled rows reuse it; the view
            // ids are looked up exactly as they are named in the layout.
            final Typeface tfLight = PregnancyConfiguration.getHelviticaLight(mContext);
            dateTxt = (TextView) convertView.findViewById(R.id.kicks);
            dateTxt.setTypeface(tfLight);
            dateTxt.setPaintFlags(dateTxt.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            durationTxt = (TextView) convertView.findViewById(R.id.timedText);
            durationTxt.setTypeface(tfLight);
            durationTxt.setPaintFlags(durationTxt.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            resultText = (TextView) convertView.findViewById(R.id.etimeText);
            resultText.setTypeface(tfLight);
            resultText.setPaintFlags(resultText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        }

        /**
         * Required by the drag-helper interface; both callbacks do nothing.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }
}
