package com.hp.pregnancy.adapter.baby.timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hp.pregnancy.R;

/**
 * RecyclerView adapter for the timeline strip. It shows one fixed drawable per position.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.TimeLineViewHolder> {

	private Context mContext;
	private int[] mArrayImg;
	/**
	 * 49 entries in display order: four time_xleft, time_01 to time_10 with time_10 repeated three
	 * more times, time_14 to time_43, then two time_xright. getItemCount uses this length, so
	 * adding or removing entries changes the item count.
	 */
	private int[] arrayImgCurrent={R.drawable.time_xleft,
			R.drawable.time_xleft,
			R.drawable.time_xleft,
			R.drawable.time_xleft,
			R.drawable.time_01,
			R.drawable.time_02,
			R.drawable.time_03,
			R.drawable.time_04,
			R.drawable.time_05,
			R.drawable.time_06,
			R.drawable.time_07,
			R.drawable.time_08,
			R.drawable.time_09,
			R.drawable.time_10,
			R.drawable.time_10,
			R.drawable.time_10,
			R.drawable.time_10,
			R.drawable.time_14,
			R.drawable.time_15,
			R.drawable.time_16,
			R.drawable.time_17,
			R.drawable.time_18,
			R.drawable.time_19,
			R.drawable.time_20,
			R.drawable.time_21,
			R.drawable.time_22,
			R.drawable.time_23,
			R.drawable.time_24,
			R.drawable.time_25,
			R.drawable.time_26,
			R.drawable.time_27,
			R.drawable.time_28,
			R.drawable.time_29,
			R.drawable.time_30,
			R.drawable.time_31,
			R.drawable.time_32,
			R.drawable.time_33,
			R.drawable.time_34,
			R.drawable.time_35,
			R.drawable.time_36,
			R.drawable.time_37,
			R.drawable.time_38,
			R.drawable.time_39,
			R.drawable.time_40,
			R.drawable.time_41,
			R.drawable.time_42,
			R.drawable.time_43,
			R.drawable.time_xright,
			R.drawable.time_xright

	};

	public RVAdapter(Context context, int type) {
		mContext = context;
		if(type==0){
			mArrayImg=arrayImgCurrent;
		}
		else{
			mArrayImg=arrayImgCurrent;
		}

	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

	}

	@Override
	public TimeLineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tm_item, viewGroup, false);
		return new TimeLineViewHolder(v);

	}

	@Override
	public void onBindViewHolder(TimeLineViewHolder holder, int position) {

		// The position indexes the table directly. This stays in range because getItemCount
		// returns the table's length.
		holder.timeLinePhoto.setImageResource(mArrayImg[position]);

	}

	@Override
	public int getItemCount() {
		return mArrayImg.length;
	}


	/**
	 * Every position gets its own view type, so a holder is only reused for the same position.
	 * Each position inflates its own row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}


	public class TimeLineViewHolder extends RecyclerView.ViewHolder {
		// Your holder should contain a member variable
		// for any view that will be set as you render a row
		ImageView timeLinePhoto;
		ImageView timeLinePhoto1;
		ImageView timeLinePhoto2;


		View cv;

		// We also create a constructor that accepts the entire item row
		// and does the view lookups to find each subview
		TimeLineViewHolder(View itemView) {
			// Stores the itemView in a public final member variable that can be used
			// to access the context from any ViewHolder instance.
			super(itemView);
			cv =  itemView.findViewById(R.id.cv);
			timeLinePhoto=  itemView.findViewById(R.id.timelineimg);
			timeLinePhoto1= itemView.findViewById(R.id.timelineimg1);
			timeLinePhoto2= itemView.findViewById(R.id.timelineimg2);

		}


	}

}
