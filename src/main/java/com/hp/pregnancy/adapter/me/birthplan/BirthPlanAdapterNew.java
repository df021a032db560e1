/*
 * Drives a fixed 18-row menu from three parallel arrays, all indexed by adapter position.
 * mImagesArray gives the icon and the item count, mTextArray the displayed string, and
 * mDbTextArray the category name passed to the wish list. Binding shows one of three sub-layouts
 * per row and stores the position in the row's tag. onClick reads the tag back and opens a content
 * page, the purchased plan or a category's wish list, always through open, which picks the
 * container by device type.
 */
package com.hp.pregnancy.adapter.me.birthplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanWishListScreen;
import com.hp.pregnancy.lite.me.birthplan.MyBirthPlanScreen;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * The birth plan menu (the RecyclerView form of BirthPlanAdapter): row 0 "What is a birth plan?",
 * row 1 "My birth plan", row 2 a section title, rows 3 to 17 the wish categories. The rows open
 * their screens themselves, in the manager given (the tab content on phones, the Me tab's detail
 * pane on tablets). "My birth plan" is paid content.
 */
public class BirthPlanAdapterNew extends RecyclerView.Adapter<BirthPlanAdapterNew.BirthPlanViewHolder> implements View.OnClickListener {

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;

    /**
     * The three arrays must keep the same length and order. An entry added to only one of them
     * shifts every later row or throws ArrayIndexOutOfBoundsException in bind or onClick.
     */
    private final Integer[] mImagesArray = {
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

    private final int[] mTextArray = {R.string.whatIsBirthPlan, R.string.myBirthPlan, R.string.selectBirthWishes,
            R.string.environment, R.string.companions, R.string.fetalMonitoring, R.string.photosAndVideos,
            R.string.induction, R.string.painRelief, R.string.tearingAndEpisiotomy, R.string.duringLabor,
            R.string.cesareanBirth, R.string.delivery, R.string.birthingEquipment, R.string.afterDelivery,
            R.string.umbilicalCord, R.string.feeding, R.string.other};

    /**
     * The category names the database keeps, by row (as BirthPlanListScreen.mDbTextArray).
     */
    private final String[] mDbTextArray = {"What is a birth plan?", "My birth plan",
            "Select birth wishes...", "Environment",
            "Companions", "Fetal monitoring", "Photos & videos", "Induction", "Pain relief",
            "Tearing & episiotomy", "During labour", "Caesarean birth", "Delivery", "Birthing equipment",
            "After delivery", "Umbilical cord", "Feeding", "Other"};

    /**
     * The given manager performs every fragment replacement, so it must own whichever container
     * open chooses.
     */
    public BirthPlanAdapterNew(Activity activity, FragmentManager fragmentManager) {
        this.mActivity = activity;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets its own type so its header_with_image layout is never recycled for the list
        // rows; rows 1 to 17 all share birth_plan_listitem.
        return position == 0 ? 0 : 1;
    }

    @Override
    public BirthPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Both layouts go through the same holder, which looks up and styles every text view, so
        // each layout needs all the ids the holder reads.
        return new BirthPlanViewHolder(inflater.inflate(viewType == 0 ? R.layout.header_with_image : R.layout.birth_plan_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(BirthPlanViewHolder holder, int position) {
        // Rows 0 and 1 use the first layout, row 2 the title, the categories the third layout.
        if (position == 0 || position == 1) {
            // Every branch sets all three visibilities because rows 1 to 17 share one view type. A
            // holder recycled from a category row to row 1 would otherwise keep its third layout
            // showing.
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
            holder.firstText.setText(mTextArray[position]);
            holder.firstImage.setImageResource(mImagesArray[position]);
        } else if (position == 2) {
            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.thirdLayout.setVisibility(View.GONE);
            holder.secondText.setText(mTextArray[position]);
        } else {
            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.VISIBLE);
            holder.thirdText.setText(mTextArray[position]);
            // Category rows take their icon from the same position: position 8 shows
            // painrelief_icon beside the painRelief text.
            holder.secondImage.setImageResource(mImagesArray[position]);
        }
        holder.itemView.setTag(position);
        // Passing null for the section title makes it unclickable and also clears any listener
        // left from a recycled holder.
        holder.itemView.setOnClickListener(position == 2 ? null : this);
    }

    @Override
    public int getItemCount() {
        return mImagesArray.length;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("Heading", mActivity.getString(R.string.whatIsBirthPlan));
            // The page URL is a locale-dependent folder from getFolderAccordingToDeviceLocale
            // followed by a fixed file name.
            bundle.putString("Url", PregnancyAppUtils.getFolderAccordingToDeviceLocale(mActivity) + "Me_Birthplan.html");
            bundle.putString("Info_Key", "BirthPlanInfo");
            open(new ContentViewScreen(), bundle);
        } else if (position == 1) {
            // An unpaid user is offered the purchase; a paid user with no wish chosen yet is told
            // to choose some first.
            if (!PregnancyAppUtils.isAppPurchased()) {
                // Without a network connection the purchase dialog is not offered; a network alert
                // is shown instead.
                if (!PregnancyAppDelegate.isNetworkAvailable()) {
                    PregnancyAppUtils.showNetworkAlertDialog(mActivity);
                } else {
                    PregnancyAppUtils.displayPurchaseDialog("birthplan", "Birth Plan", mActivity);
                }
            } else if (PregnancyAppDataManager.getSingleInstance(mActivity).getCountOfBirthPlanWishes() > 0) {
                open(new MyBirthPlanScreen(), null);
            } else {
                // The stub builds the dialog first and show() then displays it; the OK handler
                // dismisses it through the same static stub.
                AlertDialogStub.getAlertDialogBuilder(mActivity, mActivity.getString(R.string.alertDialogTitle),
                        mActivity.getString(R.string.firstSelectBirthWishes), mActivity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialogStub.dismiss();
                            }
                        });
                AlertDialogStub.show();
            }
        } else if (position > 2) {
            Bundle bundle = new Bundle();
            // Position 2 never reaches onClick because it has no listener. A category row passes
            // the English database name under DBCategory and the translated title under Category;
            // for example, position 8 sends "Pain relief" and the painRelief string.
            bundle.putString("DBCategory", mDbTextArray[position]);
            bundle.putString("Category", mActivity.getString(mTextArray[position]));
            open(new BirthPlanWishListScreen(), bundle);
        }
    }

    private void open(Fragment fragment, Bundle bundle) {
        // Tablets open screens in the Me tab's detail pane and phones in the main tab content,
        // both with a null tag.
        int container = LandingScreenPhoneActivity.isTablet(mActivity) ? R.id.detailFragmentMe : R.id.realtabcontent;
        PregnancyFragment.replaceFragment(mFragmentManager, fragment, container, bundle, null);
    }

    class BirthPlanViewHolder extends RecyclerView.ViewHolder {
        final TextView firstText, secondText, thirdText;
        final ImageView firstImage, secondImage;
        final RelativeLayout firstLayout, secondLayout, thirdLayout;

        BirthPlanViewHolder(View view) {
            super(view);
            firstText = (TextView) view.findViewById(R.id.firstText);
            // Typefaces are applied once per created holder, and every text view is styled even if
            // its layout stays hidden.
            firstText.setTypeface(PregnancyConfiguration.getHelviticaLight(mActivity));
            secondText = (TextView) view.findViewById(R.id.secondText);
            secondText.setTypeface(PregnancyConfiguration.getHelviticaLight(mActivity));
            thirdText = (TextView) view.findViewById(R.id.thirdText);
            thirdText.setTypeface(PregnancyConfiguration.getHelviticaLight(mActivity));
            firstImage = (ImageView) view.findViewById(R.id.firstImage);
            secondImage = (ImageView) view.findViewById(R.id.secondImage);
            firstLayout = (RelativeLayout) view.findViewById(R.id.firstlayout);
            secondLayout = (RelativeLayout) view.findViewById(R.id.secondlayout);
            thirdLayout = (RelativeLayout) view.findViewById(R.id.thirdlayout);
        }
    }
}
