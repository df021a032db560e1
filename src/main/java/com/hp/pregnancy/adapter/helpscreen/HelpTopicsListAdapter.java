/*
 * Lists help topics from a caller-supplied Info list and sends a tapped topic's file name back to
 * the owning help screen. Each row gets a position-indexed icon, the topic title and a light
 * typeface. The icon comes from an 11-entry array for Chinese locales and from a 21-entry array
 * otherwise. The Info list must not outnumber the icons in the array in use. getView reuses a
 * recycled row or inflates one, looks up its views on every call, and attaches a fresh click
 * listener each time.
 */
package com.hp.pregnancy.adapter.helpscreen;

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
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.help.AllHelpTopicsScreen;
import com.hp.pregnancy.room_database.entity.Info;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class HelpTopicsListAdapter extends BaseAdapter implements PregnancyAppConstants{

	
	
	private Context mContext;
	private ArrayList<Info> mListInfo;
	/**
	 * The screen serves two purposes: it is the context for loading the typeface, and it receives
	 * row clicks through helpItemClicked.
	 */
	private AllHelpTopicsScreen mAllHelpTopicsScreen;
	private LayoutInflater layoutInflater;
	
	/**
	 * There are 21 icons, matched to rows by position, so their order must track the Info list
	 * order.
	 */
	private int[] images = new int[] { R.drawable.today_info_icon_info_grey,R.drawable.main_menus_info_grey,R.drawable.images_icon_info_grey,R.drawable.weekly_icon_info_grey,R.drawable.daily_icon_info_grey,
			R.drawable.size_icon_info_grey,R.drawable.timeline_icon_info_grey,R.drawable.kick_icon_info_grey,R.drawable.guide_icon_info_grey,R.drawable.myweight_icon_info_grey,R.drawable.mybelly_icon_info_grey,
			R.drawable.birthplan_icon_info_grey,R.drawable.myappointment_icon_info_grey,R.drawable.todo_icon_info_grey,R.drawable.setting_icon_info_grey,R.drawable.setting_icon_info_grey,
			R.drawable.phone_icon_info_grey,R.drawable.baby_name_fav_icon_info_grey,R.drawable.shopping_icon_info_grey,R.drawable.hospitalbag_icon_info_grey,R.drawable.contraction_icon_info_grey };


    /**
     * There are 11 icons used when the language is Chinese, for the shorter topic list.
     */
    private int[] zh_images = new int[] { R.drawable.images_icon_info_grey,R.drawable.weekly_icon_info_grey,
            R.drawable.size_icon_info_grey,R.drawable.timeline_icon_info_grey,R.drawable.kick_icon_info_grey,
            R.drawable.myweight_icon_info_grey,R.drawable.mybelly_icon_info_grey,
            R.drawable.birthplan_icon_info_grey,
            R.drawable.shopping_icon_info_grey,R.drawable.hospitalbag_icon_info_grey,R.drawable.contraction_icon_info_grey };
	

	public HelpTopicsListAdapter(Context context, AllHelpTopicsScreen allHelpTopicsScreen, ArrayList<Info> lstInfo) {		
		mContext = context;
		mListInfo = lstInfo;
		mAllHelpTopicsScreen = allHelpTopicsScreen;
		layoutInflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public int getCount() {

		return mListInfo.size();

	}

	@Override
	public Object getItem(int position) {

		return mListInfo.get(position);

	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The typeface is loaded through the screen rather than mContext, on every bind.
		Typeface tfLight=PregnancyConfiguration.getHelviticaLight(mAllHelpTopicsScreen);
		if (convertView == null) {

			 convertView = layoutInflater.inflate(R.layout.help_topic_list_item, null);

	    }
		RelativeLayout helpTopicItem= (RelativeLayout)convertView.findViewById(R.id.help_topic_item);
		TextView helpTopicText = (TextView)convertView.findViewById(R.id.help_topic_title);


		ImageView imageView = (ImageView) convertView.findViewById(R.id.help_topic_icon);

        // Only the language part of the default locale is compared, ignoring case, so every
        // Chinese region picks zh_images.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            imageView.setImageResource(zh_images[position]);
        }else{
            imageView.setImageResource(images[position]);

        }


		helpTopicText.setText(mListInfo.get(position).getTitle());
		helpTopicText.setTypeface(tfLight);
		helpTopicText.setPaintFlags(helpTopicText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);


		// A new listener replaces the old one on each bind, so a recycled row reports the position
		// it is now showing rather than its earlier one.
		helpTopicItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The screen receives the clicked view and the file name of the Info at this row's
				// position, which it uses to open the topic.
				mAllHelpTopicsScreen.helpItemClicked(v, mListInfo.get(position).getFileName());
				
			}
		});
		
		return convertView;

	}

}
