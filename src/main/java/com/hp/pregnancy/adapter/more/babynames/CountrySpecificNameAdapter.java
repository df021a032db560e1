/*
 * Shows one country's baby names from the screen's list, one row per name. Binding colours the
 * name and picks the heart image by gender, and shows the heart only for a favourite. A tap is
 * handled by the holder, which hands the screen the row's current position and that row's heart
 * view.
 */
package com.hp.pregnancy.adapter.more.babynames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.more.babynames.CountrySpecificNameScreen;
import com.hp.pregnancy.room_database.entity.BabyName;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * The names of one country's list (top list with ranks, or A to Z), as DaoHelper made them: the
 * name in the colour of its gender and, for a favourite, the heart. A tap on a row hands the row
 * and its heart to CountrySpecificNameScreen.onItemClick, which marks or unmarks the favourite.
 */
public class CountrySpecificNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final CountrySpecificNameScreen mScreen;
    private final Context mContext;
    private final ArrayList<BabyName> mNames;
    /** The list's language, as stored in the names table. */
    private final String mLanguage;

    public CountrySpecificNameAdapter(CountrySpecificNameScreen screen, Context context, ArrayList<BabyName> names, String language) {
        mScreen = screen;
        mContext = context;
        mNames = names;
        mLanguage = language;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.country_specific_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NameViewHolder row = (NameViewHolder) holder;
        BabyName name = mNames.get(position);
        // The test ignores case. Any other gender value, or null, gets the second colour and the
        // pink heart.
        boolean boy = "boy".equalsIgnoreCase(name.getGender());
        row.name.setText(name.getmName());
        row.name.setTextColor(boy ? Color.parseColor("#2b8c9d") : Color.parseColor("#E45F82"));
        // The heart image is set even when hidden, so showing it later only needs a visibility
        // change.
        row.heart.setImageResource(boy ? R.drawable.blue_heart : R.drawable.pink_heart);
        // INVISIBLE rather than GONE keeps the heart's space, so the row's layout is the same for
        // favourites and the rest.
        row.heart.setVisibility(name.isFavorite() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    class NameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final ImageView heart;

        NameViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.babyNameText);
            // The font and subpixel flag are set once per holder, keeping the flags already on the
            // paint.
            name.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            name.setPaintFlags(name.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            heart = (ImageView) itemView.findViewById(R.id.favoriteHeart);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and can be RecyclerView.NO_POSITION while the
            // adapter has pending changes.
            mScreen.onItemClick(getAdapterPosition(), heart);
        }
    }
}
