/*
 * Shows CategoryAdapter's rows and turns a tap on row n into a ShoppingCategoryListScreen for
 * entry n-1 of two parallel arrays. This fragment is handed to the adapter and receives its row
 * positions through the public onItemClick(int). The AdapterView overload serves only the tablet
 * help pop-up. onResume refreshes the adapter so that counts changed in a category list show on
 * return.
 */
package com.hp.pregnancy.lite.more.shopping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.more.shopping.CategoryAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The shopping list's categories (CategoryAdapter: a banner, then each category with the count of
 * its items to buy). A category opens ShoppingCategoryListScreen with its database key
 * ("Category") and its label ("Heading"). On tablets the header views are MoreScreenTab's.
 */
public class ShoppingCategoryScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener {

    /** Database keys of the categories, in the order of CategoryAdapter's rows 1 to 11. */
    private static final String[] DB_CATEGORIES = {"baby care", "bottle feeding", "breast feeding", "changing",
            "clothing", "furniture", "safety", "sleeping", "toys", "travel", "other"};
    /**
     * Must match DB_CATEGORIES index by index: the key goes to the list screen as "Category", and
     * the label is only shown as its heading.
     */
    private static final int[] LABELS = {R.string.babyCare, R.string.bottleFeeding, R.string.breastFeeding,
            R.string.changing, R.string.clothing, R.string.furniture, R.string.safety, R.string.sleeping,
            R.string.toys, R.string.travel, R.string.other};

    private View mMainView;
    private Toolbar topLayout;
    private ImageView mInfoBtn;
    private CategoryAdapter mCategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.shopping_category_screen, container, false);
        TextView headingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MoreScreenTab parent = (MoreScreenTab) getParentFragment();
            topLayout = parent.topLayout;
            mInfoBtn = parent.mTopInfoBtn;
            headingText = parent.mTitle;
            // MoreScreenTab's right button is hidden because this screen does not use it.
            parent.mIvRight.setVisibility(View.GONE);
        } else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
        }
        headingText.setText(R.string.shopping);
        mInfoBtn.setVisibility(View.VISIBLE);
        // The info button is wired to this fragment's onClick on both layouts.
        mInfoBtn.setOnClickListener(this);

        RecyclerView categoryList = (RecyclerView) mMainView.findViewById(R.id.shoppingCategoryList);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment, through which its row taps reach onItemClick(int).
        mCategoryAdapter = new CategoryAdapter(this, getActivity());
        categoryList.setAdapter(mCategoryAdapter);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Shopping");
        // The counts change in the category lists, so they are read again on return.
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * A category row of CategoryAdapter; positions start at 1 after the banner.
     */
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Valid positions are 1 to 11: position 1 gives "baby care" with the baby care label, and
        // position 11 gives "other".
        bundle.putString("Category", DB_CATEGORIES[position - 1]);
        bundle.putString("Heading", getString(LABELS[position - 1]));
        // Tablets replace the More tab's detail area, phones the tab content; no tag is given.
        int container = LandingScreenPhoneActivity.isTablet(getActivity()) ? R.id.detailFragmentMore : R.id.realtabcontent;
        replaceFragment(getFragmentManager(), new ShoppingCategoryListScreen(), container, bundle, null);
    }

    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            // On tablets the help opens as a pop-up anchored at the header with this fragment as
            // its list listener, and the shopping topic is then loaded.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(PregnancyAppDataManager.getSingleInstance(getActivity()), topLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_shopping.html");
            } else {
                openInfoScreen("Info_shopping.html");
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * A topic of the tablet help pop-up opens in the pop-up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PregnancyActivity activity = (PregnancyActivity) getActivity();
        // Clicks from any list other than the help list are ignored.
        if (parent == activity.helpListView) {
            String fileName = activity.lstInfo.get(position).getFileName();
            // The chosen topic's file name is read before initHelpView runs, then loaded into the
            // pop-up's web view.
            activity.initHelpView(this);
            PregnancyAppUtils.startWebView(activity, fileName);
        }
    }
}
