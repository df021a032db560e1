/*
 * Lists the favourites row and the countries of the baby names screen. The row count comes from
 * the size of the rows list, whose entries are not read here. Each row's text and flag come from
 * the two arrays by the same position, so both arrays must have at least as many entries as the
 * list. Taps are handled by the holder, which asks for its position at tap time.
 */
package com.hp.pregnancy.adapter.more.babynames;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * The rows of the baby names screen: row 0 the favourite names, then one row per country (name
 * list language). Row i shows titles[i] with the flag flags[i]; a tap hands the row's position to
 * BabyNamesScreen.onItemClick(int).
 */
public class BabyNameCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BabyNamesScreen mBabyNamesScreen;
    private final Context mContext;
    private final ArrayList<String> mRows;
    private final String[] mTitles;
    private final Integer[] mFlags;

    public BabyNameCountryAdapter(BabyNamesScreen babyNamesScreen, Context context, ArrayList<String> rows, String[] titles, Integer[] flags) {
        mBabyNamesScreen = babyNamesScreen;
        mContext = context;
        mRows = rows;
        mTitles = titles;
        mFlags = flags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.baby_name_country_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder row = (CountryViewHolder) holder;
        // Title and flag share the index, so the two arrays must be in the same order.
        row.title.setText(mTitles[position]);
        row.flag.setImageResource(mFlags[position]);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView flag;
        final TextView title;

        CountryViewHolder(View itemView) {
            super(itemView);
            flag = (ImageView) itemView.findViewById(R.id.countryFlag);
            title = (TextView) itemView.findViewById(R.id.countryTitle);
            title.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            // Adds subpixel text positioning to the paint flags already set, rather than replacing
            // them.
            title.setPaintFlags(title.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a reused holder reports its current row. It can
            // be RecyclerView.NO_POSITION while the adapter has pending changes.
            mBabyNamesScreen.onItemClick(getAdapterPosition());
        }
    }
}
