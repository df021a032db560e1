/*
 * Binds a RecyclerView for one hospital bag category, with a share row at position 0, so adapter
 * position p shows hospitalBagDetails entry p - 1 and the item count is the list size plus one, or
 * zero if the list is null. When the app is purchased, tapping an entry row flips its toTake flag
 * between 1 and 0 by replacing that list element with a new HospitalBag. It then asks the screen
 * to save the new record and rebinds the row. Without a purchase, entry rows from position 3 on
 * are drawn blurred with their text and check image hidden. Long press reaches the screen's
 * onItemLongClick only on rows that are not locked. The adapter keeps the caller's list object and
 * edits it in place.
 */
package com.hp.pregnancy.adapter.more.hospitalbag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryListScreen;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.util.Blur;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * Adapter for hospital bag category list screen
 */
public class HospitalCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    private Context appContext;
    private ArrayList<HospitalBag> hospitalBagDetails;

    /**
     * Screen that saves toggled records and handles the share tap and long press.
     */
    private final HospitalBagCategoryListScreen hospitalBagCategoryListScreen;
    /**
     * Blur helper used to draw locked rows.
     */
    private final Blur mBlur;

    @Override
    public void onClick(View view) {
        // Taps do nothing unless the app is purchased.
        if(PregnancyAppUtils.isAppPurchased()) {
            // The row's tag is its toTake ImageView and that image's tag is the adapter position,
            // both set in onBindViewHolder; for example, tapping position 3 edits list index 2.
            ImageView imgToTake = (ImageView) view.getTag();
            int position = (Integer) imgToTake.getTag();
            HospitalBag hb = hospitalBagDetails.get(position - 1);
            HospitalBag b;
            // Builds a copy with every field kept except the toTake flag, which flips between 1
            // and 0, and stores it at the same index.
            if (hb.getToTake() == 1) {
                imgToTake.setImageResource(R.drawable.round_check);
                b = new HospitalBag(hb.getCategory(), hb.getDetail(),
                        hb.getPrimaryKey(), 0, hb.getCustomRecord());
                hospitalBagDetails.set(position - 1, b);
            } else {
                imgToTake.setImageResource(R.drawable.round_uncheck);
                b = new HospitalBag(hb.getCategory(), hb.getDetail(),
                        hb.getPrimaryKey(), 1, hb.getCustomRecord());
                hospitalBagDetails.set(position - 1, b);
            }
            // Save first, then rebind so the row is redrawn from the updated list entry.
            hospitalBagCategoryListScreen.saveRecord(b);
            notifyItemChanged(position);
        }
    }

    /**
     *
     * Inner class is view holder for HospitalBag List Items
     *
     */
    private class HospitalCategoryListViewHolder extends RecyclerView.ViewHolder{
        /**
         * ListRow and mainLayout are set to the same view, the one with id mainLayout.
         */
        RelativeLayout ListRow,mainLayout;
        TextView detailText;
        ImageView toTakeImage;
        TextView toTakeText;

        HospitalCategoryListViewHolder(final View itemView) {
            super(itemView);
            // The typeface and paint flags are applied once when the holder is created, not on
            // every bind.
            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);
            ListRow = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
            mainLayout=ListRow;
            detailText = (TextView) itemView.findViewById(R.id.detailText);
            detailText.setTypeface(tfLight);
            detailText.setPaintFlags(detailText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            toTakeText = (TextView) itemView.findViewById(R.id.toTakeTxt);
            toTakeText.setTypeface(tfLight);
            toTakeText.setPaintFlags(toTakeText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            toTakeImage = (ImageView) itemView.findViewById(R.id.toTakeImg);

        }
    }

    /**
     * Constructor
     */
    public HospitalCategoryListAdapter(Context context, String categoryName, ArrayList<HospitalBag> hospitalBagDetails, HospitalBagCategoryListScreen hospitalBagCategoryListScreen) {
        this.appContext = context;
        this.hospitalBagDetails = hospitalBagDetails;
        this.hospitalBagCategoryListScreen=hospitalBagCategoryListScreen;
        // One Blur helper is created per adapter and shared by all locked rows.
        mBlur = new Blur(appContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflator = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One layout serves both the share row and entry rows; binding switches which child views
        // are visible.
        View v = inflator.inflate(R.layout.hospitalbag_list_item_screen, viewGroup, false);
        return new HospitalCategoryListViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HospitalCategoryListViewHolder categoryListView = (HospitalCategoryListViewHolder) holder;
        // Share row: long press is cleared, the share label and icon are shown, the check image is
        // hidden, and a tap reaches onShareClicked only when the app is purchased.
        if(position==0)
        {
            categoryListView.ListRow.setOnLongClickListener(null);
            categoryListView.mainLayout.setBackgroundResource(R.color.white);
            ((HospitalCategoryListViewHolder) holder).toTakeImage.setVisibility(View.INVISIBLE);
            ((HospitalCategoryListViewHolder) holder).toTakeText.setVisibility(View.VISIBLE);
            ((HospitalCategoryListViewHolder) holder).detailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_icon, 0, 0, 0);
            ((HospitalCategoryListViewHolder) holder).detailText.setVisibility(View.VISIBLE);

            ((HospitalCategoryListViewHolder) holder).detailText.setText(appContext.getResources().getString(R.string.share));
            ((HospitalCategoryListViewHolder) holder).detailText.setTextColor(appContext.getResources().getColor(R.color.text_blue));
            ((HospitalCategoryListViewHolder) holder).ListRow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    if(PregnancyAppUtils.isAppPurchased()) {
                        hospitalBagCategoryListScreen.onShareClicked(view);
                    }
                }
            });


        }
        else {

            ((HospitalCategoryListViewHolder) holder).toTakeImage.setTag(position);
            ((HospitalCategoryListViewHolder) holder).ListRow.setTag(((HospitalCategoryListViewHolder) holder).toTakeImage);
            ((HospitalCategoryListViewHolder) holder).detailText.setTextColor(ContextCompat.getColor(appContext, R.color.new_gray_color));
            ((HospitalCategoryListViewHolder) holder).detailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((HospitalCategoryListViewHolder) holder).detailText.setText(hospitalBagDetails.get(position - 1).getDetail());
            ((HospitalCategoryListViewHolder) holder).detailText.setVisibility(View.VISIBLE);

            ((HospitalCategoryListViewHolder) holder).toTakeImage.setVisibility(View.VISIBLE);
            ((HospitalCategoryListViewHolder) holder).toTakeText.setVisibility(View.INVISIBLE);

            // A toTake value of 1 shows round_check and any other value shows round_uncheck.
            if (hospitalBagDetails.get(position-1).getToTake() == 1) {
                ((HospitalCategoryListViewHolder) holder).toTakeImage.setImageResource(R.drawable.round_check);
            } else {
                ((HospitalCategoryListViewHolder) holder).toTakeImage.setImageResource(R.drawable.round_uncheck);
            }

            // Without a purchase only positions 1 and 2 stay usable; for example, with five
            // entries, positions 3 to 5 are blurred.
            if (position > 2 && !PregnancyAppUtils.isAppPurchased()) {
				// A reused row keeps no long press (delete) from the row it showed before.
				((HospitalCategoryListViewHolder) holder).ListRow.setOnLongClickListener(null);
				((HospitalCategoryListViewHolder) holder).mainLayout.post(new Runnable() {
					@Override
					public void run() {
						// This runs in a posted Runnable, so the blur captures the row after it
						// has been laid out; the blurred bitmap then replaces the row background
						// and the text and check image are hidden.
						Bitmap Blurbitmap = mBlur.blurView(categoryListView.mainLayout, appContext, 1F, 0.3F);
						final Drawable drawable = new BitmapDrawable(appContext.getResources(), Blurbitmap);
						categoryListView.mainLayout.setBackgroundDrawable(drawable);
                        categoryListView.detailText.setVisibility(View.INVISIBLE);
                        categoryListView.toTakeImage.setVisibility(View.INVISIBLE);
					}
				});
            }
			else {
				((HospitalCategoryListViewHolder) holder).ListRow.setOnClickListener(this);
				((HospitalCategoryListViewHolder) holder).ListRow.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Passes the adapter position captured when this row was bound.
						return hospitalBagCategoryListScreen.onItemLongClick(position);
					}
				});
				((HospitalCategoryListViewHolder) holder).detailText.setVisibility(View.VISIBLE);
				((HospitalCategoryListViewHolder) holder).toTakeImage.setVisibility(View.VISIBLE);
				((HospitalCategoryListViewHolder) holder).mainLayout.setBackgroundResource(R.drawable.ripple_effect);
			}

        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the share row at position 0.
        return hospitalBagDetails == null ? 0 : hospitalBagDetails.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the single default view type.
        return super.getItemViewType(position);

    }
}
