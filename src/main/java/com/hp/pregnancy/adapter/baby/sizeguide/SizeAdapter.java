/*
 * Shows one list row per size-guide record, loaded once from the Room database's size guide table
 * when the adapter is built. The first call for a row view inflates the layout, sets fonts and
 * caches the child views in a holder stored as the view's tag. Later calls for a recycled view
 * read that holder back and only refill the data. On every bind the length and weight text pick
 * imperial or metric strings from the stored unit preferences, so a unit change shows on the next
 * redraw. The fruit image is found by resource name, and the last row's connector is hidden.
 */
package com.hp.pregnancy.adapter.baby.sizeguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.room_database.entity.Size;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

public class SizeAdapter extends BaseAdapter implements PregnancyAppConstants {

	private Context appContext;

	/**
	 * Holds a copy of the rows made in the constructor, so getCount and getView read this list and
	 * later database changes do not reach it.
	 */
	private ArrayList<Size> sizeDetails;

	private LayoutInflater inflator;

	private PregnancyAppDataManager mPregDataManager;

	private PreferencesManager mAppPrefs;

	public SizeAdapter(Context context) {
		appContext = context;
		mPregDataManager = PregnancyAppDataManager.getSingleInstance(appContext);
		mAppPrefs = PreferencesManager.getInstance();
		// Runs the database query synchronously on whichever thread builds the adapter, and fixes
		// the row count for this adapter's life.
		sizeDetails = new ArrayList<Size>(PregnancyAppDelegate.getInstance().getRoomDB().sizeGuideDao().getAllSizeData());

	}

	@Override
	public int getCount() {
		return sizeDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups and the font
	 * setup.
	 */
	static class SizeViewHolder {
		TextView weekText;
		TextView descriptionText;
		TextView fruitNameText;
		TextView weightText;
		TextView lengthText;
		ImageView fruitImage;
		View connectorView;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SizeViewHolder sizeView;

		// Only a freshly inflated row gets its fonts and paint flags set, because a recycled row
		// already carries them.
		if (convertView == null) {

			inflator = (LayoutInflater) appContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflator
					.inflate(R.layout.size_guide_list_item, parent, false);

			sizeView = new SizeViewHolder();
			Typeface tfLight = PregnancyConfiguration
					.getHelviticaLight(appContext);
			Typeface tfMedium = PregnancyConfiguration
					.getHelviticaMedium(appContext);

			sizeView.weekText = (TextView) convertView
					.findViewById(R.id.heading1);
			sizeView.weekText.setTypeface(tfMedium);

			// ORs in the subpixel flag so the paint flags the TextView already has are kept.
			sizeView.weekText
					.setPaintFlags(sizeView.weekText.getPaintFlags()
							| Paint.SUBPIXEL_TEXT_FLAG);

			sizeView.fruitNameText = (TextView) convertView
					.findViewById(R.id.heading2);
			sizeView.fruitNameText.setTypeface(tfMedium);

			sizeView.fruitNameText.setPaintFlags(sizeView.fruitNameText
					.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);

			sizeView.weightText = (TextView) convertView
					.findViewById(R.id.heading3);
			sizeView.weightText.setTypeface(tfLight);
			sizeView.weightText.setPaintFlags(sizeView.weightText
					.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);

			sizeView.lengthText = (TextView) convertView
					.findViewById(R.id.heading4);
			sizeView.lengthText.setTypeface(tfLight);
			sizeView.lengthText.setPaintFlags(sizeView.lengthText
					.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);
			
			sizeView.descriptionText = (TextView) convertView
					.findViewById(R.id.heading5);
			sizeView.descriptionText.setTypeface(tfLight);
			sizeView.descriptionText.setPaintFlags(sizeView.descriptionText
					.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);

			sizeView.fruitImage = (ImageView) convertView
					.findViewById(R.id.fruitImg);

			sizeView.connectorView = convertView
					.findViewById(R.id.connectorView);

			// The tag is what the else branch below casts back to a holder when the list hands in
			// a recycled row.
			convertView.setTag(sizeView);

		} else {
			sizeView = (SizeViewHolder) convertView.getTag();
		}


		sizeView.weekText.setText(sizeDetails.get(position).getWeekText());
		sizeView.fruitNameText.setText(sizeDetails.get(position)
				.getFruitNameText());
		sizeView.descriptionText.setText(sizeDetails.get(position)
				.getDesciptionText());

		// The key is read exactly as spelled and defaults to "IN" when unset; the comparison below
		// is case-sensitive.
		String lenWtunits = mAppPrefs.getString("Lenght_Unit", "IN");
		String weigthUnits = mAppPrefs.getString("Weight_Unit", "lb");

		// Only "IN" or "CM" set the length text; any other stored value leaves lengthText showing
		// whatever it held before.
		if (lenWtunits.equals(("IN"))) {
			sizeView.lengthText.setText(appContext.getResources().getString(R.string.length) + " " + sizeDetails.get(position).getLengthImperialText());
		} else if (lenWtunits.equals("CM")) {
			sizeView.lengthText.setText(appContext.getResources().getString(R.string.length) + " " +sizeDetails.get(position).getLengthMetricText());
		}
		// Weight is imperial for "lb" or "st" in any case, for example "LB"; every other value,
		// such as "kg", selects the metric text.
		if (!(weigthUnits.equalsIgnoreCase("lb") || weigthUnits
				.equalsIgnoreCase("st"))) {
			sizeView.weightText.setText(appContext.getResources().getString(R.string.weight) +" "+sizeDetails.get(position)
					.getWeightMetricText());
		} else {
			sizeView.weightText.setText( appContext.getResources().getString(R.string.weight) + " " + sizeDetails.get(position)
					.getWeightImperialText());
		}

		// Android resource names cannot contain hyphens, so a stored name like "a-b" becomes "a_b"
		// before the lookup.
		String name = sizeDetails.get(position).getImageNameText().replace("-", "_");

		// getIdentifier searches this app's drawables by name and returns 0 when none matches.
		int id = appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());

		Drawable drawable  = appContext.getResources().getDrawable(id);

		sizeView.fruitImage.setBackgroundDrawable(drawable);

		// The connector is drawn under every row except the last; with 40 rows, only position 39
		// gets a transparent connector.
		if (position == sizeDetails.size() - 1)
			sizeView.connectorView.setBackgroundColor(Color.TRANSPARENT);
		else
			sizeView.connectorView.setBackgroundColor(Color.BLACK);

		return convertView;
	}

	/**
	 * Only tells the list to redraw; it does not reload sizeDetails from the database.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
