/*
 * Shows a shopping category menu in a RecyclerView: a banner at position 0, then one row per
 * category. Each row pairs an icon, a localized label and a database key taken from three parallel
 * arrays at the same index. The database key is used to fetch a badge count from the shared data
 * manager. Tapping a row hands its adapter position back to the owning category screen. Every item
 * uses one layout, and onBindViewHolder switches between the banner part and the row part by
 * changing their visibility.
 */
package com.hp.pregnancy.adapter.more.shopping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ImageLoader imageLoader;
    private final DisplayImageOptions imageOptions;
    private final ShoppingCategoryScreen shoppingCategoryScreen;
    private LayoutInflater inflator;
    private Context appContext;
    private PregnancyAppDataManager mPregDataManager;
    /**
     * Icons in category order. Index i here, in mTextArray and in mDbTextArray must all describe
     * the same category, and the length of this array sets how many rows there are.
     */
    private Integer[] mImagesArray = {R.drawable.babycare_icon,  R.drawable.bottlefeeding_icon,
            R.drawable.breastfeeding_icon, R.drawable.changing_icon,
            R.drawable.clothing_icon, R.drawable.furniture_icon, R.drawable.safety_icon,
            R.drawable.sleeping_icon, R.drawable.toys_icon, R.drawable.travel_icon, R.drawable.others_icon};

    /**
     * Localized labels, filled in initTextArray in the same order as mImagesArray.
     */
    private String[] mTextArray;
    /**
     * Category keys passed to getCountOfListForCategory. These are fixed strings rather than
     * translated ones, so the badge lookup gives the same result in any locale.
     */
    private String[] mDbTextArray = {"baby care", "bottle feeding",
            "breast feeding"
            , "changing", "clothing", "furniture", "safety", "sleeping", "toys", "travel", "other"};

    public CategoryAdapter(ShoppingCategoryScreen sShoppingCategoryScreen, Context context) {
        this.shoppingCategoryScreen = sShoppingCategoryScreen;
        this.appContext = context;
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(appContext);
        imageLoader = ((PregnancyAppDelegate) appContext.getApplicationContext()).getImageLoader();
        imageOptions = ((PregnancyAppDelegate) appContext.getApplicationContext()).getImageOptions();
        initTextArray();
    }

    /**
     * Resolves the label strings once, when the adapter is built, rather than on every bind. It
     * needs appContext to be set first.
     */
    private void initTextArray() {
        mTextArray = new String[]{appContext.getResources().getString(R.string.babyCare),
                appContext.getResources().getString(R.string.bottleFeeding), appContext.getResources().getString(R.string.breastFeeding),
                appContext.getResources().getString(R.string.changing), appContext.getResources().getString(R.string.clothing),
                appContext.getResources().getString(R.string.furniture), appContext.getResources().getString(R.string.safety),
                appContext.getResources().getString(R.string.sleeping), appContext.getResources().getString(R.string.toys),
                appContext.getResources().getString(R.string.travel), appContext.getResources().getString(R.string.other)};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflator = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same layout serves both the banner and the category rows. onBindViewHolder decides
        // which part is visible.
        return new CategoryViewHolder(inflator.inflate(R.layout.shoppingcategoryitem, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder categoryView = (CategoryViewHolder) holder;
        // Position 0 shows the banner; categories start at position 1.
        if (position == 0) {
            // Builds an image URI by appending the banner resource id to the drawable_path string
            // resource, then loads it with the thumbnail options.
            PregnancyAppDelegate.getInstance().getImageLoader().displayImage((appContext.getResources().getString(R.string.drawable_path) + R.drawable.ic_shopping_banner), categoryView.iv_shopping_banner, PregnancyAppDelegate.getInstance().getImageThumbOptions());
            categoryView.iv_shopping_banner.setVisibility(View.VISIBLE);
            // Both branches set the visibility of both parts, because a recycled holder may last
            // have shown the other kind of item.
            categoryView.mainLayout.setVisibility(View.GONE);
        } else {
            categoryView.iv_shopping_banner.setVisibility(View.GONE);
            categoryView.mainLayout.setVisibility(View.VISIBLE);
            // The tag keeps the adapter position, which counts from 1, and the click listener
            // sends it to the screen unchanged. For example, tapping the clothing row passes 5.
            categoryView.mainLayout.setTag(position);
            categoryView.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingCategoryScreen.onItemClick((Integer) v.getTag());
                }
            });
            categoryView.badgeText.setVisibility(View.VISIBLE);
            categoryView.categoryText.setTextColor(Color.parseColor("#4b4b4b"));
            // Rows are offset by the banner. For example, position 5 reads index 4, so its key is
            // "clothing" and its icon and label are the clothing ones.
            int badgeCount = mPregDataManager.getCountOfListForCategory(mDbTextArray[position - 1]);
            if (badgeCount == 0) {
                // INVISIBLE rather than GONE keeps the badge's space, so rows without a count stay
                // aligned with the rest.
                categoryView.badgeText.setVisibility(View.INVISIBLE);
            } else {
                categoryView.badgeText.setVisibility(View.VISIBLE);
                categoryView.badgeText.setText(badgeCount + "");
            }
            categoryView.categoryText.setText(mTextArray[position - 1]);
            categoryView.categoryImage.setImageResource(mImagesArray[position - 1]);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Eleven categories plus the banner gives 12 items.
        return mImagesArray.length + 1;
    }



    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TableRow categoryRow;
        TextView categoryText;
        TextView badgeText;
        ImageView categoryImage;
        ImageView iv_shopping_banner;
        TableLayout mainLayout;


        /**
         * Finds the views and sets the light typeface once per holder, so binding only changes
         * content and visibility.
         */
        CategoryViewHolder(View itemView) {
            super(itemView);
            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);
            categoryRow = (TableRow) itemView.findViewById(R.id.shareLayout);
            categoryText = (TextView) itemView.findViewById(R.id.shareTxt);
            categoryText.setTypeface(tfLight);
            categoryText.setPaintFlags(categoryText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);
            badgeText = (TextView) itemView.findViewById(R.id.shareBadgeImg);
            badgeText.setTypeface(tfLight);
            badgeText.setPaintFlags(badgeText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);

            categoryImage = (ImageView) itemView.findViewById(R.id.shareIcon);
            iv_shopping_banner = (ImageView) itemView.findViewById(R.id.iv_shopping_banner);
            mainLayout = (TableLayout) itemView.findViewById(R.id.mainLayout);


        }
    }
}
