/*
 * Shows the birth plan menu as 18 fixed rows that pair a localized title with an icon by index.
 * Row 0 uses a header layout, row 1 shows title and icon in the first section, row 2 shows a
 * text-only second section, and rows 3 onward show title and icon in the third section. Two view
 * types keep the header layout apart from ordinary rows when views are recycled.
 */
package com.hp.pregnancy.adapter.me.birthplan;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.util.PregnancyConfiguration;

public class BirthPlanAdapter extends BaseAdapter{

	private Context appContext;
	private LayoutInflater inflator;
	/**
	 * Titles are read from resources once, when the adapter is built.
	 */
	public BirthPlanAdapter(Context context) {
		this.appContext = context;
		init();
	}

	/**
	 * Icons by row; getCount uses this length, so mTextArray must keep the same order and at least
	 * as many entries. Row 2's icon is never drawn because its section has no image.
	 */
	private Integer[] mImagesArray = { 
			R.drawable.questionmark_icon_blue,
			R.drawable.mybirthplan_icon,
			R.drawable.mybirthplan_icon,
			R.drawable.environment_icon,
			R.drawable.companions_icon,
			R.drawable.foetal_icon,
			R.drawable.photovideo_icon,
			R.drawable.induction_icon,
			R.drawable.painrelief_icon,
			R.drawable.tearing_icon,
			R.drawable.duringlabour_icon,
			R.drawable.babycare_icon,
			R.drawable.delivery_icon,
			R.drawable.birthingequipment_icon,
			R.drawable.afterdelivery_icon,
			R.drawable.umbilicalcord_icon,
			R.drawable.feeding_icon,
			R.drawable.others_icon,
	};

	/**
	 * Titles by row, filled by init in step with mImagesArray.
	 */
	private String[] mTextArray;

	private void init(){
		mTextArray = new String[] { 
				appContext.getResources().getString(R.string.whatIsBirthPlan),
				appContext.getResources().getString(R.string.myBirthPlan),
				appContext.getResources().getString(R.string.selectBirthWishes),
				appContext.getResources().getString(R.string.environment),
				appContext.getResources().getString(R.string.companions),
				appContext.getResources().getString(R.string.fetalMonitoring),
				appContext.getResources().getString(R.string.photosAndVideos),
				appContext.getResources().getString(R.string.induction),
				appContext.getResources().getString(R.string.painRelief),
				appContext.getResources().getString(R.string.tearingAndEpisiotomy),
				appContext.getResources().getString(R.string.duringLabor),
				appContext.getResources().getString(R.string.cesareanBirth),
				appContext.getResources().getString(R.string.delivery),
				appContext.getResources().getString(R.string.birthingEquipment),
				appContext.getResources().getString(R.string.afterDelivery),
				appContext.getResources().getString(R.string.umbilicalCord),
				appContext.getResources().getString(R.string.feeding),
				appContext.getResources().getString(R.string.other)};
	}

	@Override
	public int getCount() {
		return mImagesArray.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are kept; callers work by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the header row, type 1 every other row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 gets its own type, so a header view is only reused for position 0.
		return (position == 0) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BirthPlanViewHolder birthPlanView = null;

		// The list item layout is inflated first and replaced by the header layout for row 0; the
		// same ids are looked up in whichever layout is kept.
		if (convertView == null) {
			inflator = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.birth_plan_listitem, parent, false);
			if(position == 0)
				convertView = inflator.inflate(R.layout.header_with_image, parent, false);
			birthPlanView = new BirthPlanViewHolder();
			Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);              

			birthPlanView.firstText = (TextView) convertView.findViewById(R.id.firstText);
			birthPlanView.firstText.setTypeface(tfLight);
			birthPlanView.firstText.setPaintFlags(birthPlanView.firstText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			birthPlanView.secondText = (TextView) convertView.findViewById(R.id.secondText);
			birthPlanView.secondText.setTypeface(tfLight);
			birthPlanView.secondText.setPaintFlags(birthPlanView.secondText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			birthPlanView.thirdText = (TextView) convertView.findViewById(R.id.thirdText);
			birthPlanView.thirdText.setTypeface(tfLight);
			birthPlanView.thirdText.setPaintFlags(birthPlanView.thirdText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			birthPlanView.firstImage = (ImageView ) convertView.findViewById(R.id.firstImage);
			birthPlanView.secondImage = (ImageView ) convertView.findViewById(R.id.secondImage);

			birthPlanView.firstLayout = (RelativeLayout) convertView.findViewById(R.id.firstlayout);
			birthPlanView.secondLayout = (RelativeLayout) convertView.findViewById(R.id.secondlayout);
			birthPlanView.thirdLayout = (RelativeLayout) convertView.findViewById(R.id.thirdlayout);

			convertView.setTag(birthPlanView);
		}
		else {
			birthPlanView = (BirthPlanViewHolder) convertView.getTag();
		}
		// Rows 0 and 1 use the first section, row 2 the second, and rows 3 to 17 the third.
		if((position == 0) || (position == 1)) {
			birthPlanView.firstLayout.setVisibility(View.VISIBLE);
			birthPlanView.secondLayout.setVisibility(View.GONE);
			birthPlanView.thirdLayout.setVisibility(View.GONE);
			birthPlanView.firstText.setText(mTextArray[position]);
			birthPlanView.firstImage.setImageResource(mImagesArray[position]);
		}else if(position == 2) {
			birthPlanView.firstLayout.setVisibility(View.GONE);
			birthPlanView.secondLayout.setVisibility(View.VISIBLE);
			birthPlanView.thirdLayout.setVisibility(View.GONE);
			birthPlanView.secondText.setText(mTextArray[position]);
		}
		else {
			birthPlanView.firstLayout.setVisibility(View.GONE);
			birthPlanView.secondLayout.setVisibility(View.GONE);
			birthPlanView.thirdLayout.setVisibility(View.VISIBLE);
			birthPlanView.thirdText.setText(mTextArray[position]);
				// The third section's icon is secondImage; firstImage belongs to the first
				// section.
				birthPlanView.secondImage.setImageResource(mImagesArray[position]);
		}

		return convertView;
	}

	class BirthPlanViewHolder {
		TextView firstText,secondText,thirdText;
		ImageView firstImage,secondImage;
		RelativeLayout firstLayout,secondLayout,thirdLayout;
	}


	@Override
	public void notifyDataSetChanged() {
		// Only delegates; the rows come from fixed arrays, so nothing is reloaded.
		super.notifyDataSetChanged();
	}

}
