/*
 * Lists the wishes of one category from the screen's list, one row per entry with no offset, and
 * draws each tick from the entry's selected flag. The adapter is itself the click listener of
 * every row and tick. onBindViewHolder stores the row's position as the view's tag, and onClick
 * reads it back and tells the tick from the rest of the row by view id.
 */
package com.hp.pregnancy.adapter.me.birthplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.listeners.WishListEventListener;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * The wishes of one birth plan category, each with its tick. Row n is entry n of the list (no
 * heading row). Tapping the row or the tick is handed to the listener with that position.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.WishViewHolder> implements View.OnClickListener {

    private final Context mContext;
    private final ArrayList<BirthPlan> mWishList;
    private final String mDbCategory;
    private final WishListEventListener mListener;

    /**
     * The list is kept by reference: the screen refills the same instance.
     */
    public WishListAdapter(Context context, ArrayList<BirthPlan> wishList, String dbCategory, WishListEventListener listener) {
        this.mContext = context;
        this.mWishList = wishList;
        this.mDbCategory = dbCategory;
        this.mListener = listener;
    }

    @Override
    public WishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WishViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wish_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WishViewHolder holder, int position) {
        BirthPlan wish = mWishList.get(position);
        holder.wishText.setText(wish.getDetails());
        // Only a selected value of 1 shows the checked image; any other value shows the empty
        // tick.
        holder.checkButton.setImageResource(wish.getSelected() == 1 ? R.drawable.round_check : R.drawable.round_uncheck);
        // The tag is the position at bind time, so the adapter must be notified when the list
        // changes, or a tap reports an old position.
        holder.wishLayout.setTag(position);
        holder.checkButton.setTag(position);
        // One listener serves both views; onClick tells them apart by id.
        holder.wishLayout.setOnClickListener(this);
        holder.checkButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mWishList.size();
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // The tick goes to onCheckButtonClick and a tap anywhere else on the row goes to
        // onBirthPlanLayoutClick, both with the same list index.
        if (view.getId() == R.id.checkButton) {
            mListener.onCheckButtonClick(view, position);
        } else {
            mListener.onBirthPlanLayoutClick(view, position);
        }
    }

    class WishViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout wishLayout;
        final TextView wishText;
        final ImageView checkButton;

        WishViewHolder(View view) {
            super(view);
            wishLayout = (RelativeLayout) view.findViewById(R.id.wishLayout);
            wishText = (TextView) view.findViewById(R.id.wishText);
            // The font is set once per holder, not on each bind.
            wishText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            checkButton = (ImageView) view.findViewById(R.id.checkButton);
        }
    }
}
