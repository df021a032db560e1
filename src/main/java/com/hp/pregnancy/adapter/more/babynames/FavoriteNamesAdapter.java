/*
 * Shows the user's favorite baby names in a RecyclerView that has one extra row at position 0, so
 * every later position reads list index position - 1. An item is shown as a section header when
 * its name equals, ignoring case, the localized boys-names or girls-names string; any other item
 * is a name row. Name rows are colored by gender, and when the saved locale starts with "ru" they
 * are translated through a Room DAO lookup. Taps on share controls go back to the owning screen
 * with a gender string taken from the view's tag.
 */
package com.hp.pregnancy.adapter.more.babynames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.more.babynames.BabyFavoriteNamesScreen;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

/**
 * This class is used to display the favorite names displayed when user add names
 * as favorite.
 */
public class FavoriteNamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, PregnancyAppConstants {

    private final Context mContext;
    /**
     * Held by reference, not copied, and read at position - 1 on every bind, so the caller must
     * notify the adapter after it changes this list.
     */
    private final ArrayList<FavortieBabyName> mFavoritesNamesList;
    private final BabyFavoriteNamesScreen babyFavoriteNamesScreen;
    private final PreferencesManager mAppPrefs;
    private final PregnancyAppDataManager mPregDataManager;
    private final Typeface tfLight;

    /**
     * Headers and name rows live in the same list; their type comes from matching the name text,
     * not from a flag on the item.
     */
    private static final int ITEM_TYPE_SHARE = 1;
    private static final int ITEM_TYPE_HEADER = 2;
    private static final int ITEM_TYPE_ROW = 3;

    /**
     * The context comes from the screen's activity once, here, and is then used for all inflation,
     * resources and fonts.
     */
    public FavoriteNamesAdapter(BabyFavoriteNamesScreen babyFavoriteNamesScreen, ArrayList<FavortieBabyName> list) {
        this.babyFavoriteNamesScreen = babyFavoriteNamesScreen;
        mContext = babyFavoriteNamesScreen.getActivity();
        mAppPrefs = PreferencesManager.getInstance();
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(mContext);
        mFavoritesNamesList = list;
        tfLight = PregnancyConfiguration.getRobotoLight(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 3 reads list index 2; if that name equals the girlNames string it is a
        // HEADER, otherwise a ROW. getName() is called directly, so a null name throws.
        return position == 0 ? ITEM_TYPE_SHARE : (!(mFavoritesNamesList.get(position - 1).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.boysNames)) || mFavoritesNamesList.get(position - 1).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.girlNames))) ? ITEM_TYPE_ROW : ITEM_TYPE_HEADER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than the three constants, and getItemViewType returns
        // only those.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case ITEM_TYPE_SHARE:
                holder = new ExportToEmailHolder(layoutInflater.inflate(R.layout.export_to_email, parent, false));
                break;
            case ITEM_TYPE_HEADER:
                // Headers and name rows inflate the same layout and differ only in holder class
                // and binding.
                holder = new HeaderViewHolder(layoutInflater.inflate(R.layout.favorite_baby_names_row, parent, false));
                break;
            case ITEM_TYPE_ROW:
                holder = new FavoriteNamesViewHolder(layoutInflater.inflate(R.layout.favorite_baby_names_row, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so the casts below hold only while the
        // list matches the one used when the holder was created.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_TYPE_SHARE:
                ExportToEmailHolder emailHolder = (ExportToEmailHolder) holder;
                emailHolder.exportLayout.setOnClickListener(this);
                // The export row gets a listener but is hidden, so position 0 still takes part in
                // the index math while showing nothing.
                emailHolder.exportLayout.setVisibility(View.GONE);
                break;
            case ITEM_TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                FavortieBabyName item = mFavoritesNamesList.get(position - 1);
                // Any gender other than "boy", ignoring case, gets the girl icon and tag.
                if (item.getGender().equalsIgnoreCase("boy")) {
                    headerViewHolder.genderIcon.setImageResource(R.drawable.boy_fav_icon);
                    // onClick reads this tag to choose which gender's names to share.
                    headerViewHolder.shareIcon.setTag("boy");
                } else {
                    headerViewHolder.genderIcon.setImageResource(R.drawable.girl_fav_icon);
                    headerViewHolder.shareIcon.setTag("girl");
                }
                headerViewHolder.tvHeaderText.setText(mFavoritesNamesList.get(position - 1).getName());
                headerViewHolder.tvHeaderText.setTextColor(Color.parseColor("#4b4b4b"));
                // The icons are made visible on every bind because name rows hide the same views
                // in the shared layout.
                headerViewHolder.genderIcon.setVisibility(View.VISIBLE);
                headerViewHolder.shareIcon.setVisibility(View.VISIBLE);
                headerViewHolder.shareIcon.setOnClickListener(this);
                headerViewHolder.mainRow.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                break;
            case ITEM_TYPE_ROW:
                FavoriteNamesViewHolder namesViewHolder = (FavoriteNamesViewHolder) holder;
                final FavortieBabyName info = mFavoritesNamesList.get(position - 1);
                String name;
                // "girl", ignoring case, gets pink text; every other gender value is styled as a
                // boy.
                if (info.getGender().equalsIgnoreCase("girl")) {
                    namesViewHolder.tvBabyName.setTextColor(Color.parseColor("#E45F82"));
                    // The locale defaults to "en_US". Any value starting with "ru" looks up a
                    // translation by the stored name, and a null result falls back to the stored
                    // name.
                    if(mAppPrefs.getString("LOCALE", "en_US").startsWith("ru")){
                        name = PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao().getGirlNamesInRussian(info.getName());
                        if(name == null ){
                            name = info.getName();
                        }
                    }else{
                        name = info.getName();
                    }
                }else{
                    namesViewHolder.tvBabyName.setTextColor(Color.parseColor("#2b8c9d"));
                    if(mAppPrefs.getString("LOCALE", "en_US").startsWith("ru")){
                        name = PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao().getBoyNamesInRussian(info.getName());
                        if (name == null) {
                            name = info.getName();
                        }
                    }else{
                        name= info.getName();
                    }
                }
                // capitalize uppercases the first letter of each whitespace-separated word, e.g.
                // "mary ann" becomes "Mary Ann".
                namesViewHolder.tvBabyName.setText(WordUtils.capitalize(name));
                namesViewHolder.genderIcon.setVisibility(View.GONE);
                namesViewHolder.shareIcon.setVisibility(View.GONE);
                // Name rows get a semi-transparent white background and headers get opaque white,
                // which sets the two apart.
                namesViewHolder.mainRow.setBackgroundColor(mContext.getResources().getColor(R.color.white_with_80transparency));

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the share row, so an empty list still gives a count of 1.
        return mFavoritesNamesList.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // Both ids share one path. The tag "boy" shares boy names, any other non-null tag shares
        // girl names, and an untagged view such as the export layout passes an empty string.
        switch (v.getId()) {
            case R.id.exportLayout:
            case R.id.iv_share_names:
                if (v.getTag() != null) {
                    if (v.getTag().equals("boy")) {
                        babyFavoriteNamesScreen.shareFavoriteNamesData("boy");
                    } else {
                        babyFavoriteNamesScreen.shareFavoriteNamesData("girl");
                    }
                } else {
                    babyFavoriteNamesScreen.shareFavoriteNamesData("");
                }
                break;
        }
    }

    /**
     * Applies the light font and subpixel text flag once, when the holder is created, not on each
     * bind.
     */
    class ExportToEmailHolder extends RecyclerView.ViewHolder {

        public RelativeLayout exportLayout;
        private final TextView mExportText;

        public ExportToEmailHolder(View view) {
            super(view);
            exportLayout = (RelativeLayout) view.findViewById(R.id.exportLayout);
            mExportText = (TextView) view.findViewById(R.id.exportText);
            mExportText.setTypeface(tfLight);
            mExportText.setPaintFlags(mExportText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView genderIcon;
        TextView tvHeaderText;
        RelativeLayout mainRow;
        ImageView shareIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            genderIcon = (ImageView) itemView.findViewById(R.id.iv_genderIcon);
            tvHeaderText = (TextView) itemView.findViewById(R.id.baby_name);
            tvHeaderText.setTypeface(tfLight);
            tvHeaderText.setPaintFlags(tvHeaderText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share_names);
            mainRow = (RelativeLayout) itemView.findViewById(R.id.parent_row);

        }

    }

    /**
     * Implements the drag-helper callbacks, but both callbacks do nothing here.
     */
    private class FavoriteNamesViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        ImageView genderIcon;
        TextView tvBabyName;
        RelativeLayout mainRow;
        ImageView shareIcon;

        public FavoriteNamesViewHolder(View itemView) {
            super(itemView);

            genderIcon = (ImageView) itemView.findViewById(R.id.iv_genderIcon);
            tvBabyName = (TextView) itemView.findViewById(R.id.baby_name);
            tvBabyName.setTypeface(tfLight);
            tvBabyName.setPaintFlags(tvBabyName.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share_names);
            mainRow = (RelativeLayout) itemView.findViewById(R.id.parent_row);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

}
