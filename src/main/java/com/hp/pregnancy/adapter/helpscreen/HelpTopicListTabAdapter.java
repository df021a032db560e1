/*
 * Shows help topic titles from a caller-supplied Info list, each paired with an icon picked by row
 * position. getView reuses a recycled row if one is given, otherwise inflates a new one, then
 * looks up its views again on every call. It sets the icon, the title and a light typeface each
 * time. When the device language is Chinese, the icon comes from an 11-entry array; otherwise it
 * comes from a 21-entry array. The list must therefore be no longer than the array in use, or the
 * icon lookup goes out of bounds.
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
import com.hp.pregnancy.room_database.entity.Info;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class HelpTopicListTabAdapter extends BaseAdapter implements PregnancyAppConstants{

	
	
	private Context mContext;
	/**
	 * Kept by reference rather than copied, so getCount and getItem follow the caller's list as it
	 * stands.
	 */
	private ArrayList<Info> mListInfo;
	private LayoutInflater layoutInflater;
	
	/**
	 * There are 21 icons, matched to rows by index, so their order must follow the order of the
	 * Info list.
	 */
	private int[] images = new int[] { R.drawable.today_info_icon_info_grey,R.drawable.main_menus_info_grey,R.drawable.images_icon_info_grey,R.drawable.weekly_icon_info_grey,R.drawable.daily_icon_info_grey,
			R.drawable.size_icon_info_grey,R.drawable.timeline_icon_info_grey,R.drawable.kick_icon_info_grey,R.drawable.guide_icon_info_grey,R.drawable.myweight_icon_info_grey,R.drawable.mybelly_icon_info_grey,
			R.drawable.birthplan_icon_info_grey,R.drawable.myappointment_icon_info_grey,R.drawable.todo_icon_info_grey,R.drawable.setting_icon_info_grey,R.drawable.setting_icon_info_grey,
			R.drawable.phone_icon_info_grey,R.drawable.baby_name_fav_icon_info_grey,R.drawable.shopping_icon_info_grey,R.drawable.hospitalbag_icon_info_grey,R.drawable.contraction_icon_info_grey };


    /**
     * There are 11 icons for the shorter Chinese topic list; position 0 here is the images icon,
     * not the today icon.
     */
    private int[] zh_images = new int[] { R.drawable.images_icon_info_grey,R.drawable.weekly_icon_info_grey,
            R.drawable.size_icon_info_grey,R.drawable.timeline_icon_info_grey,R.drawable.kick_icon_info_grey,
            R.drawable.myweight_icon_info_grey,R.drawable.mybelly_icon_info_grey,
            R.drawable.birthplan_icon_info_grey,
            R.drawable.shopping_icon_info_grey,R.drawable.hospitalbag_icon_info_grey,R.drawable.contraction_icon_info_grey };
	

	public HelpTopicListTabAdapter(Context context, ArrayList<Info> lstInfo) {		
		mContext = context;
		mListInfo = lstInfo;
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

		// The typeface is fetched on every bind, for recycled rows as well.
		Typeface tfLight=PregnancyConfiguration.getHelviticaLight(mContext);

	    if (convertView == null) {

			 // No view holder is used, so each call repeats the findViewById lookups below.
			 convertView = layoutInflater.inflate(R.layout.help_topic_list_item, null);

	    }
	    RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.help_topic_item);
		TextView helpTopicText = (TextView)convertView.findViewById(R.id.help_topic_title);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.help_topic_icon);

        // The default locale is read on every bind; comparing only the language code means "zh_CN"
        // and "zh_TW" both select zh_images.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ){
            imageView.setImageResource(zh_images[position]);
        }else{
            imageView.setImageResource(images[position]);
        }

		helpTopicText.setText(mListInfo.get(position).getTitle());
		helpTopicText.setTypeface(tfLight);
		helpTopicText.setPaintFlags(helpTopicText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
		return convertView;

	}

}
