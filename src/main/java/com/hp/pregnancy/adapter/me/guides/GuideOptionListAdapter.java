/*
 * Lists a guide's topics under a heading row, with separate view types and layouts for the heading
 * and the topics. Topic rows keep their row position as a tag, and onClick passes it to
 * GuideScreen.onItemClick. The screen therefore gets the row position and must subtract one, or
 * use getItem, to reach the topic.
 */
package com.hp.pregnancy.adapter.me.guides;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.room_database.entity.Guide;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * The guide's topics. Row 0 is the guide's heading; row n is topic n-1 (getItem takes the row
 * position). Tapping a topic calls GuideScreen.onItemClick with its row position.
 */
public class GuideOptionListAdapter extends RecyclerView.Adapter<GuideOptionListAdapter.GuideViewHolder> implements View.OnClickListener {

    private static final int HEADER_VIEW = 0;
    private static final int TOPIC_VIEW = 1;

    private final GuideScreen mGuideScreen;
    private final ArrayList<Guide> mTopics;

    public GuideOptionListAdapter(GuideScreen guideScreen, ArrayList<Guide> topics) {
        this.mGuideScreen = guideScreen;
        this.mTopics = topics;
    }

    /**
     * The topic of a row position (row 0 is the heading).
     */
    public Object getItem(int position) {
        // The row position must be 1 or more; row 0 would ask for index -1.
        return mTopics.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_VIEW : TOPIC_VIEW;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GuideViewHolder(inflater.inflate(viewType == HEADER_VIEW ? R.layout.me_list_header : R.layout.guide_option_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        if (position == 0) {
            holder.text.setText(R.string.guideHeader);
            // The heading row gets no click listener. Heading holders are only reused for row 0,
            // so none is left over from a topic row.
            return;
        }
        holder.text.setText(((Guide) getItem(position)).getTitle());
        // The tag is the row position, for example 3 for the third topic (index 2).
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // One more than the topics for the heading, so an empty guide still shows it.
        return mTopics.size() + 1;
    }

    @Override
    public void onClick(View view) {
        mGuideScreen.onItemClick((Integer) view.getTag());
    }

    class GuideViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        GuideViewHolder(View view) {
            super(view);
            TextView header = (TextView) view.findViewById(R.id.headerText);
            // The heading layout has headerText; a view without it is a topic row and uses
            // guideOptionText.
            text = header != null ? header : (TextView) view.findViewById(R.id.guideOptionText);
            text.setTypeface(PregnancyConfiguration.getHelviticaLight(view.getContext()));
        }
    }
}
