/*
 * Shows weekly pictures in a ViewPager whose page count and meaning depend on the selected type,
 * held in mType. showType stores the type, marks its tab, installs a fresh adapter and moves to
 * the page of a week. The type tabs call showType with getShownWeek, so a switch keeps roughly the
 * same week. For scans, SCAN_PAGE_FIRST_WEEK maps pages to weeks, and caption turns that into a
 * single-week or week-range label.
 */
package com.hp.pregnancy.lite.baby.images;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Weekly images: the baby's picture of each week (TYPE "IMAGE", one page per week 1 to 42) or
 * the 2D and 3D scans (TYPE "2D_SCAN", "3D_SCAN": the pages of PregnancyAppUtils.jumpToItem, one
 * per week up to week 21, then one for a few weeks). It opens on WEEK_NO, or else on the current
 * week. Pages past the free ones (PregnancyAppUtils.shouldShowContent) show the blurred picture and
 * the way to the purchase.
 */
public class WeeklyImagesContainerScreen extends BabySectionScreen {

    public static final String IMAGE = "IMAGE", SCAN_2D = "2D_SCAN", SCAN_3D = "3D_SCAN";
    /**
     * Image pages are weeks FIRST_WEEK to LAST_WEEK. A scan page in the array below spans from its
     * entry to one before the next entry, and the last one runs to LAST_WEEK, so page 18 is weeks
     * 22 to 24 and page 22 is weeks 37 to 42.
     */
    static final int FIRST_WEEK = 1, LAST_WEEK = 42;
    /** The first week of each scan page (see PregnancyAppUtils.jumpToItem). */
    static final int[] SCAN_PAGE_FIRST_WEEK = {1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 25, 29, 33, 37};

    private ViewPager mPager;
    private TextView mImageTab, m2DTab, m3DTab;
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_images_container_screen, container, false);
        initHeader(view, R.string.menu_images, "Info_images.html");
        mPager = (ViewPager) view.findViewById(R.id.imagesPager);
        mImageTab = (TextView) view.findViewById(R.id.imagesTypeImage);
        m2DTab = (TextView) view.findViewById(R.id.imagesType2D);
        m3DTab = (TextView) view.findViewById(R.id.imagesType3D);
        mImageTab.setOnClickListener(this);
        m2DTab.setOnClickListener(this);
        m3DTab.setOnClickListener(this);

        // A missing or unknown TYPE, null included, falls back to IMAGE.
        String type = getArguments() != null ? getArguments().getString("TYPE") : null;
        // WEEK_NO is clamped only at 42. Without a positive one, the current week clamped to 1..42
        // is used.
        showType(SCAN_2D.equals(type) || SCAN_3D.equals(type) ? type : IMAGE,
                Math.min(LAST_WEEK, argument("WEEK_NO", todayWeek(FIRST_WEEK, LAST_WEEK))));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Weekly Images");
    }

    @Override
    public void onClick(View v) {
        if (v == mImageTab) {
            // Each tab keeps the week of the page shown: on scan page 19 (weeks 25 to 28), the
            // IMAGE tab opens week 25.
            showType(IMAGE, getShownWeek());
        } else if (v == m2DTab) {
            showType(SCAN_2D, getShownWeek());
        } else if (v == m3DTab) {
            showType(SCAN_3D, getShownWeek());
        } else {
            super.onClick(v);
        }
    }

    /**
     * Shows the pictures of a type on the page of the week.
     */
    private void showType(String type, int week) {
        // mType must be set before the new adapter is installed, because getCount, caption and the
        // pages all read it.
        mType = type;
        mImageTab.setSelected(IMAGE.equals(type));
        m2DTab.setSelected(SCAN_2D.equals(type));
        m3DTab.setSelected(SCAN_3D.equals(type));
        // A new adapter is set each time, since the page count changes between 42 image pages and
        // 23 scan pages.
        mPager.setAdapter(new ImagesPagerAdapter());
        // Images map a week to its page as week minus 1; scans use the page
        // PregnancyAppUtils.jumpToItem gives for the week.
        mPager.setCurrentItem(IMAGE.equals(type) ? week - FIRST_WEEK : PregnancyAppUtils.jumpToItem(week), false);
    }

    public String getShownType() {
        return mType;
    }

    /**
     * The (first) week of the page shown.
     */
    public int getShownWeek() {
        int page = mPager.getCurrentItem();
        // For scans this is the page's first week, not the week the screen was opened on.
        return IMAGE.equals(mType) ? page + FIRST_WEEK : SCAN_PAGE_FIRST_WEEK[page];
    }

    private String caption(int page) {
        if (IMAGE.equals(mType)) {
            return getString(R.string.weekly_week_title, page + FIRST_WEEK);
        }
        int first = SCAN_PAGE_FIRST_WEEK[page];
        // page + 1 is checked against the array length, so the last page ends at LAST_WEEK instead
        // of reading past the array.
        int last = page + 1 < SCAN_PAGE_FIRST_WEEK.length ? SCAN_PAGE_FIRST_WEEK[page + 1] - 1 : LAST_WEEK;
        // A one-week page such as page 1 (week 5) gets the single-week title, while page 0 gets
        // weeks 1 to 4.
        return first == last ? getString(R.string.weekly_week_title, first) : getString(R.string.images_weeks_title, first, last);
    }

    private class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return IMAGE.equals(mType) ? LAST_WEEK - FIRST_WEEK + 1 : SCAN_PAGE_FIRST_WEEK.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.weekly_image_page, container, false);
            // Tagged with its page position, for example "page3", not with a week.
            page.setTag("page" + position);
            ImageView image = (ImageView) page.findViewById(R.id.weeklyImage);
            ((TextView) page.findViewById(R.id.weeklyImageCaption)).setText(caption(position));
            View lock = page.findViewById(R.id.weeklyImageLock);
            // shouldShowContent gets the page position, for images and scans alike.
            if (PregnancyAppUtils.shouldShowContent(position)) {
                image.setImageResource(SCAN_2D.equals(mType) ? R.drawable.baby_scan_2d : SCAN_3D.equals(mType) ? R.drawable.baby_scan_3d : R.drawable.baby_week_image);
                lock.setVisibility(View.GONE);
            } else {
                // Locked pages show the blurred drawable of their type together with the unlock
                // control.
                image.setImageDrawable(ContextCompat.getDrawable(getActivity(), SCAN_2D.equals(mType) ? R.drawable.scan_images_2d14_blur
                        : SCAN_3D.equals(mType) ? R.drawable.scan_3d_images14_blur : R.drawable.week14_blur));
                lock.setVisibility(View.VISIBLE);
                page.findViewById(R.id.weeklyImageUnlock).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase dialog opens only when a network is available; otherwise
                        // the network alert shows.
                        if (PregnancyAppDelegate.isNetworkAvailable()) {
                            PregnancyAppUtils.displayPurchaseDialog("", "Images", getActivity());
                        } else {
                            PregnancyAppUtils.showNetworkAlertDialog(getActivity());
                        }
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
