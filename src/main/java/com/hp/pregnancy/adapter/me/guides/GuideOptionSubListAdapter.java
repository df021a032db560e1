/*
 * Lists one topic's pages from the given list, one row per page with no heading row. Each row
 * keeps its list index as a tag, and onClick passes it straight to
 * GuideSubConentScreen.onItemClick, so unlike GuideOptionListAdapter no offset applies.
 */
package com.hp.pregnancy.adapter.me.guides;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.room_database.entity.Guide;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * The pages of one guide topic (the entries whose parent is parentId). Row n is page n; tapping it
 * calls GuideSubConentScreen.onItemClick with that index.
 */
public class GuideOptionSubListAdapter extends RecyclerView.Adapter<GuideOptionSubListAdapter.PageViewHolder> implements View.OnClickListener {

    private final GuideSubConentScreen mSubContentScreen;
    private final ArrayList<Guide> mPages;
    private final Integer mParentId;

    public GuideOptionSubListAdapter(GuideSubConentScreen subContentScreen, ArrayList<Guide> pages, Integer parentId) {
        this.mSubContentScreen = subContentScreen;
        this.mPages = pages;
        this.mParentId = parentId;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the topic row layout.
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_option_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        holder.text.setText(mPages.get(position).getTitle());
        // The tag is the list index at bind time. The adapter must be notified when the list
        // changes, or a tap reports an old index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is never asked to read from it.
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public void onClick(View view) {
        mSubContentScreen.onItemClick((Integer) view.getTag());
    }

    class PageViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        PageViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.guideOptionText);
            // The font is set once, when the holder is made.
            text.setTypeface(PregnancyConfiguration.getHelviticaLight(view.getContext()));
        }
    }
}
