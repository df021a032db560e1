package com.hp.pregnancy.adapter.me.mybelly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.MyBellyImageEventListener;
import com.hp.pregnancy.model.MyBellyImage;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pager adapter whose page count is fixed at the nine drawables in mCurrentArray. When mPagerType is 1
 * each page is a plain ImageView loaded from one of those drawables; otherwise each page is
 * inflated from mybellygalleryitem and shows the stored photo for that position.
 */
public class GalleryMyBellyImageAdapter extends PagerAdapter
{
	private PregnancyAppDataManager mPregDataManager;
	private ArrayList<MyBellyImage> bellyImageDetails=new ArrayList<>();
	private LayoutInflater inflator;

	private Integer[] mCurrentArray = { R.drawable.belly1, R.drawable.belly2, R.drawable.belly3, R.drawable.belly4,
			R.drawable.belly5, R.drawable.belly6, R.drawable.belly7, R.drawable.belly8, R.drawable.belly9 };

	private Context mContext;

	private int mPagerType;

	MyBellyImageEventListener myBellyImageEventListener;
	private final ViewPager mPager;

	public GalleryMyBellyImageAdapter(Context context, int pagerType, ViewPager pager, MyBellyImageEventListener myBellyImageEventListener, ArrayList<MyBellyImage> bellyImageDetails) {
		mContext = context;
		mPagerType = pagerType;
		mPager = pager;
		this.myBellyImageEventListener=myBellyImageEventListener;
		this.bellyImageDetails=bellyImageDetails;
	}
	
	/**
	 * Always 9. This does not depend on bellyImageDetails, so positions past the end of that list
	 * still get a page.
	 */
	public int getCount() {
		return mCurrentArray.length;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Causes adapter to reload all Views when notifyDataSetChanged is
		// called
		return POSITION_NONE;
	}

	/**
	 * Create the page for the given position. The adapter is responsible for adding the view to the container given here,
	 * although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
	 *
	 * @param collection The containing View in which the page will be shown.
	 * @param position   The page position to be instantiated.
	 * @return Returns an Object representing the new page. This does not need to be a View, but can be some other container of the page.
	 */
	@Override
	public Object instantiateItem(final ViewGroup collection, final int position) {
		View view = null;
		if (mPagerType == 1) {
			ImageView galleryImageView = new ImageView(mContext);
			view = galleryImageView;
			// The pager's layout width is used for both sides, so each page is a square as wide as
			// the pager.
			galleryImageView.setLayoutParams(new Gallery.LayoutParams(mPager.getLayoutParams().width, mPager.getLayoutParams().width));
			galleryImageView.setBackgroundColor(Color.WHITE);
			// The image URI is the drawable_path string followed by the drawable resource id.
			// Position indexes mCurrentArray, so it must stay below 9.
			ImageLoader.getInstance().displayImage(mContext.getString(R.string.drawable_path) + mCurrentArray[position], galleryImageView,
					PregnancyAppDelegate.getInstance().getImageThumbOptions());
			galleryImageView.setScaleType(ScaleType.FIT_CENTER);
			collection.addView(view);
		} else {
			inflator =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view =inflator.inflate(R.layout.mybellygalleryitem,collection,false);
			GalleryViewHolder galleryView = new GalleryViewHolder();
			Typeface tfLight = PregnancyConfiguration.getHelviticaLight(mContext);

			galleryView.centerText = (TextView) view.findViewById(R.id.centerText);
			galleryView.centerText.setTypeface(tfLight);
			galleryView.centerText.setPaintFlags(galleryView.centerText.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
			galleryView.backImg = (ImageView) view.findViewById(R.id.backgroundImage);

			// If the list is null or shorter than position, neither the photo nor the centerText
			// visibility is set, and the layout defaults remain.
			if(null!=bellyImageDetails&&bellyImageDetails.size()>position) {
				if (bellyImageDetails.get(position) != null && bellyImageDetails.get(position).getPath() != null) {
					try {
						byte[] photo = bellyImageDetails.get(position).getPath();
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inMutable = true;
						// A sample size of 2 decodes at half width and half height, a quarter of
						// the pixels. For example, a 2000x1500 photo becomes a 1000x750 bitmap.
						options.inSampleSize = 2;
						options.inScaled = true;
						Bitmap bmp = BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
						galleryView.backImg.setImageBitmap(bmp);
						galleryView.centerText.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						PregnancyAppUtils.displayOutOfMemoryDialog(mContext);
					}
				} else {
					galleryView.centerText.setVisibility(View.VISIBLE);
				}
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click reports the position captured when this page was created.
					myBellyImageEventListener.onImageClick(v, position);
				}
			});
			collection.addView(view);
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so comparing references is enough to match
		// a page to its key.
		return view == object;

	}

	public void destroyItem(ViewGroup collection, int position, Object view) {
		if (mPagerType == 1) {
			collection.removeView((ImageView) view);
		}
		else
			collection.removeView((View) view);
	}

	private class GalleryViewHolder
	{
		ImageView backImg;
		TextView centerText;
	}
}
