/*
 * Supplies the rows of the hospital bag category list: a banner header at position 0, then three
 * category rows, each with a label, an icon and the number of stored hospital bag entries for that
 * category. Every getView call inflates a new row and ignores convertView, so the view holder only
 * carries view references within that one call. Tapping a category row passes its list position (1
 * to 3) back to the owning screen's onItemClick.
 */
package com.hp.pregnancy.adapter.more.hospitalbag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Adapter for hospital bag category list screen
 */
public class HospitalBagCategoryAdapter extends BaseAdapter
{
    /**
     * Owning screen; its activity is the context used throughout, and it receives row clicks.
     */
    private final HospitalBagCategoryScreen hospitalBagCategoryScreen;
    private LayoutInflater inflator;
	private Context appContext;
	private String mTextArray[];
    /**
     * Database category keys, indexed by position - 1, so row 1 queries "mum", row 2 "partner" and
     * row 3 "baby".
     */
    private String mDbTextArray[] = {"mum","partner","baby"};

	/**
	 * Indexed directly by list position, and its length of four sets getCount, so it must stay one
	 * longer than mDbTextArray; index 0 is never drawn because position 0 shows the banner
	 * instead.
	 */
	private Integer mImagesArray[] = {R.drawable.share_icon,R.drawable.motherbag,R.drawable.partnerbag,
            R.drawable.babybag};

	private PregnancyAppDataManager mPregDataManager;

    /**
     * Constructor
     * @param hospitalBagCategoryScreen - HospitalBagCategoryScreen instance
     */
	public HospitalBagCategoryAdapter(HospitalBagCategoryScreen hospitalBagCategoryScreen)
	{
        this.hospitalBagCategoryScreen = hospitalBagCategoryScreen;
		// The screen must already have its activity when the adapter is built, because
		// initTextArray reads string resources through this context.
		appContext = hospitalBagCategoryScreen.getActivity();
		initTextArray();
		mPregDataManager = 	PregnancyAppDataManager.getSingleInstance(appContext);
	}
    /**
     * Initialize with list item array
     */
	private void initTextArray()
	{
		// Labels line up with mImagesArray by position; the share label at index 0 is not drawn,
		// since position 0 shows the banner.
		mTextArray = new String[] { appContext.getResources().getString(R.string.share),
                appContext.getResources().getString(R.string.mothersBag),
                appContext.getResources().getString(R.string.partnersBag),
                appContext.getResources().getString(R.string.babysBag)};
	}
	/**
	 * view holder for a category row
	 *
	 */
	private class HospitalCategoryViewHolder
	{
		View mainLayout;
		TextView categoryText;
        TextView categoryTextCount;
		ImageView categoryImage;
	}

	/**
	 * Fixed at four rows: one banner plus three categories.
	 */
	public int getCount() {
		return mImagesArray.length;
	}

	/**
	 * returns null
	 */
	public Object getItem(int position) {
		// Rows are built from the parallel arrays in getView, so no item object backs them.
		return null;
	}
	/**
	 * returns 0
	 */
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * get the view for the list row with selected position
	 * @param position the position of the row
	 * @param convertView a view which maybe already inflated
	 * @param parent the category layout
	 * @return the view inflated for the position based on the view type
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HospitalCategoryViewHolder categoryView = null;
        View view ;
        // Position 0 gets the banner layout and no view holder, so categoryView stays null there;
        // the second position test below depends on this same split.
        if(position == 0)
        {
            inflator= (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflator.inflate(R.layout.header_with_image, parent, false);
        }
        else {
            inflator = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflator.inflate(R.layout.birth_plan_listitem, parent, false);
            categoryView = new HospitalCategoryViewHolder();

            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);
            categoryView.mainLayout = view.findViewById(R.id.mainLayout);
            categoryView.categoryText = (TextView) view.findViewById(R.id.firstText);
            categoryView.categoryText.setTypeface(tfLight);
            categoryView.categoryText.setPaintFlags(categoryView.categoryText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            categoryView.categoryTextCount = (TextView) view.findViewById(R.id.secondText);
            categoryView.categoryTextCount.setTypeface(tfLight);
            categoryView.categoryTextCount.setPaintFlags(categoryView.categoryText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            categoryView.categoryImage = (ImageView) view.findViewById(R.id.firstImage);
            view.setTag(categoryView);
        }

        if(position == 0)
        {
            ImageView hospitalBagBanner = (ImageView) view.findViewById(R.id.other_app_image);
            hospitalBagBanner.setImageResource(R.drawable.hospital_bag_banner);
        }
		else
        {
            // For example, position 2 counts entries under "partner" and shows mTextArray[2] with
            // the partnerbag icon.
            int count = mPregDataManager.getCountOfHospitalBagForCategory(mDbTextArray[position - 1]);
            categoryView.categoryText.setTextColor(Color.parseColor("#4b4b4b"));
            categoryView.categoryText.setText(mTextArray[position]);
            categoryView.categoryImage.setImageResource(mImagesArray[position]);
            categoryView.categoryTextCount.setTextColor(Color.parseColor("#4b4b4b"));
            categoryView.categoryTextCount.setText(""+count);
            // The position is stored on the row layout so the click listener reads it back when
            // the tap happens.
            categoryView.mainLayout.setTag(position);

            categoryView.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Reads back the position tag set on the row above; this local hides the
                    // getView parameter of the same name.
                    int position = (Integer) v.getTag();
                    hospitalBagCategoryScreen.onItemClick(position);
				}
			});

		}
		return view;
	}
}
