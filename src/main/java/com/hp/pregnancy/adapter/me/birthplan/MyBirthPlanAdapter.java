/*
 * Shows the birth plan as one RecyclerView list over the screen's list of BirthPlan entries, with
 * a share row in front, so every row position is one more than its list index. getItemViewType and
 * onBindViewHolder make the same test on the entry's details to tell a heading from a wish. Every
 * row uses the same inflated layout with three parts, and binding shows exactly one of them.
 * Clicks and long presses go to the BirthPlanActionListener given at construction, with row
 * positions, not list indexes.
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
import com.hp.pregnancy.listeners.BirthPlanActionListener;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

/**
 * "My birth plan": the chosen wishes grouped by category. Row 0 (the first layout) shares the
 * plan; row n shows entry n-1 of the list, a category heading (an entry with empty details, the
 * second layout) or a wish (the third layout). Only wishes can be swiped away; a long press on a
 * wish offers to take it out of the plan.
 */
public class MyBirthPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; only WISH_VIEW changes the holder class.
     */
    private static final int SHARE_VIEW = 0;
    private static final int CATEGORY_VIEW = 1;
    private static final int WISH_VIEW = 2;

    private final Context mContext;
    private final ArrayList<BirthPlan> mBirthPlanList;
    private final BirthPlanActionListener mListener;

    /**
     * The list is kept by reference: the screen refills and edits the same instance.
     */
    public MyBirthPlanAdapter(Context context, ArrayList<BirthPlan> birthPlanList, BirthPlanActionListener listener) {
        this.mContext = context;
        this.mBirthPlanList = birthPlanList;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return SHARE_VIEW;
        }
        // Row n reads entry n-1, and a heading differs from a wish only by its empty details. For
        // a list of one heading and then two wishes, rows 1, 2 and 3 get types 1, 2 and 2.
        return mBirthPlanList.get(position - 1).getDetails().length() == 0 ? CATEGORY_VIEW : WISH_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.birth_plan_listitem, parent, false);
        // Every type gets the same layout. The type only picks WishHolder (an
        // ItemTouchHelperViewHolder) for wishes, and which part shows is set in onBindViewHolder.
        return viewType == WISH_VIEW ? new WishHolder(view) : new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds for both holder classes, since WishHolder extends RowHolder.
        RowHolder holder = (RowHolder) viewHolder;
        holder.firstLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Each branch sets the visibility of all three parts, so a row never shows more than the
        // one that fits its kind.
        if (position == 0) {
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
            holder.firstText.setText(R.string.shareMyBirthPlan);
            holder.firstImage.setImageResource(R.drawable.share_icon_white);
            holder.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFirstLayoutClick(v, 0);
                }
            });
            return;
        }
        BirthPlan birthPlan = mBirthPlanList.get(position - 1);
        if (birthPlan.getDetails().length() == 0) {
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.thirdLayout.setVisibility(View.GONE);
            holder.secondText.setText(birthPlan.getTitle());
        } else {
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.VISIBLE);
            holder.thirdText.setText(birthPlan.getDetails());
            // Every wish in this list is a chosen one, so the tick is always the checked image.
            holder.secondImage.setImageResource(R.drawable.round_check);
            holder.thirdLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read at press time, so it follows moves made since binding.
                    // It is the row position (list index plus one), and the listener's return
                    // value decides whether the long press is consumed.
                    return mListener.onThirdLayoutLongClick(v, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the share row, so an empty plan still shows it.
        return mBirthPlanList.size() + 1;
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final TextView firstText, secondText, thirdText;
        final ImageView firstImage, secondImage;
        final RelativeLayout firstLayout, secondLayout, thirdLayout;

        /**
         * Looks up all three parts in every holder, since one layout serves every kind, and sets
         * the fonts once here instead of on each bind.
         */
        RowHolder(View view) {
            super(view);
            firstText = (TextView) view.findViewById(R.id.firstText);
            firstText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            secondText = (TextView) view.findViewById(R.id.secondText);
            secondText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            thirdText = (TextView) view.findViewById(R.id.thirdText);
            thirdText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
            firstImage = (ImageView) view.findViewById(R.id.firstImage);
            secondImage = (ImageView) view.findViewById(R.id.secondImage);
            firstLayout = (RelativeLayout) view.findViewById(R.id.firstlayout);
            secondLayout = (RelativeLayout) view.findViewById(R.id.secondlayout);
            thirdLayout = (RelativeLayout) view.findViewById(R.id.thirdlayout);
        }
    }

    /**
     * A wish row: the only kind SimpleItemTouchHelperCallback lets the user swipe.
     */
    private class WishHolder extends RowHolder implements ItemTouchHelperViewHolder {

        WishHolder(View view) {
            super(view);
        }

        /**
         * Nothing changes on the row while it is dragged or swiped, and nothing is undone when
         * that ends.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
