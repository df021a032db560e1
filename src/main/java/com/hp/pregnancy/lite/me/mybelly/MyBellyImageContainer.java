/*
 * Keeps one photo per pregnancy month and shows it beside a sample image of the same month.
 * onCreateView gets the data manager, then initUI fills the shared bellyImageDetails list through
 * loadImages and builds both pagers over that one list. A tap records the month in mPhotoMonth and
 * opens the chooser. onActivityResult sends a picked file to the crop screen, or saves a camera
 * bitmap at once. Every save goes through savePhoto, which stores the bytes, refills the list in
 * place and refreshes the photo pager. mPhotoMonth is saved with the instance state, so it
 * survives until the result comes back.
 */
package com.hp.pregnancy.lite.me.mybelly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.me.mybelly.GalleryMyBellyImageAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.MyBellyImageEventListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.MyBellyImage;
import com.hp.pregnancy.util.ImageCropView;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * My belly: one page per pregnancy month (1 to 9) with the user's belly photo of that month, and
 * below it the sample belly of the same month; the two pagers move together. Tapping a month's
 * page asks the gallery (or the camera) for a photo, which ImageCropView cuts to a portrait frame
 * before it is stored as that month's photo.
 */
public class MyBellyImageContainer extends NestedBaseFragment implements MyBellyImageEventListener, AdapterView.OnItemClickListener {

    /**
     * The two request codes let onActivityResult tell the chooser's result from the crop screen's
     * result.
     */
    private static final int PICK_BELLY_PHOTO = 2;
    private static final int CROP_BELLY_PHOTO = 333;

    private View mMainView;
    private ImageView mInfoBtn;
    private Toolbar topLayout;
    private ViewPager mBellyPager, mSamplePager;
    private TextView mMonthText;
    private GalleryMyBellyImageAdapter mBellyAdapter;
    /**
     * Final because both adapters hold this same instance: loadImages refills it in place, and a
     * new list would be unseen by them.
     */
    private final ArrayList<MyBellyImage> bellyImageDetails = new ArrayList<>();
    private PregnancyAppDataManager mPregnancyDataManager;
    /** The month (1 to 9) whose photo is being chosen. */
    private int mPhotoMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The month being chosen is restored here, so a result that arrives after the fragment
            // is recreated still goes to the right month; without a saved value the field keeps
            // its current value.
            mPhotoMonth = savedInstanceState.getInt("photoMonth", mPhotoMonth);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("photoMonth", mPhotoMonth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.my_belly_container, container, false);
        // The manager must be set before initUI, because loadImages reads from it.
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        initUI();
        return mMainView;
    }

    private void initUI() {
        TextView headingText;
        // On tablets the header belongs to the parent MeScreenTab and is reused; the cast assumes
        // that parent.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headingText = parent.mTitle;
            topLayout = parent.topLayout;
            parent.mIvRight.setVisibility(View.GONE);
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
        }
        headingText.setText(getResources().getString(R.string.menu_my_belly));
        // The info button is hidden only when the default language is "zh".
        mInfoBtn.setVisibility(Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? View.GONE : View.VISIBLE);
        mInfoBtn.setOnClickListener(this);
        mMonthText = (TextView) mMainView.findViewById(R.id.monthText);

        mBellyPager = (ViewPager) mMainView.findViewById(R.id.bellyPager);
        mSamplePager = (ViewPager) mMainView.findViewById(R.id.samplePager);
        // The list is filled before the adapters are built, so both start with nine entries.
        loadImages();
        // Both adapters get the same list and differ in the int argument: 0 for the photo pager
        // here, 1 for the sample pager.
        mBellyAdapter = new GalleryMyBellyImageAdapter(getActivity(), 0, mBellyPager, this, bellyImageDetails);
        mBellyPager.setAdapter(mBellyAdapter);
        mSamplePager.setAdapter(new GalleryMyBellyImageAdapter(getActivity(), 1, mSamplePager, this, bellyImageDetails));
        mBellyPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
                // This check ends the mirroring: when the sample pager's listener fires in turn,
                // the photo pager is already at that position, so neither pager sets the other
                // again.
                if (mSamplePager.getCurrentItem() != position) {
                    mSamplePager.setCurrentItem(position);
                }
            }
        });
        mSamplePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mBellyPager.getCurrentItem() != position) {
                    mBellyPager.setCurrentItem(position);
                }
            }
        });
        // Opens at the current pregnancy month.
        int month = Math.max(1, Math.min(9, PregnancyAppUtils.pastMonths(PregnancyAppUtils.getDueDate())));
        // The month is clamped to 1..9 and turned into a page index, for example 11 past months
        // gives month 9 and page 8, and 0 gives page 0.
        mBellyPager.setCurrentItem(month - 1);
        mSamplePager.setCurrentItem(month - 1);
        // The label is set directly because setCurrentItem(0) on a pager already at page 0 fires
        // no onPageSelected.
        showMonth(month - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("My Belly");
    }

    private void showMonth(int position) {
        // Page index 0 is labelled month 1.
        mMonthText.setText(getResources().getString(R.string.bellyMonth, position + 1));
    }

    /**
     * The stored photos as nine entries, entry n for month n+1 (no photo: a null path).
     */
    private void loadImages() {
        // Nine placeholders come first, so index month-1 always exists even for months with no
        // photo. Stored images outside 1..9 are skipped, and if a month appears twice the later
        // one wins.
        bellyImageDetails.clear();
        for (int month = 1; month <= 9; month++) {
            bellyImageDetails.add(new MyBellyImage(month, null));
        }
        for (MyBellyImage image : mPregnancyDataManager.fetchLocalBellyImages()) {
            if (image.getMonth() >= 1 && image.getMonth() <= 9) {
                bellyImageDetails.set(image.getMonth() - 1, image);
            }
        }
    }

    /**
     * A tap on a month's page: the gallery, with the camera offered beside it.
     */
    @Override
    public void onImageClick(View v, int position) {
        // The month is kept in a field because the photo comes back later, in onActivityResult.
        mPhotoMonth = position + 1;
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, getString(R.string.bellyChoosePhoto));
        // EXTRA_INITIAL_INTENTS adds camera capture as an extra choice next to the gallery apps.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        LandingScreenPhoneActivity.isDbBackupNeeded = false;
        startActivityForResult(chooser, PICK_BELLY_PHOTO, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result does nothing and leaves the stored photos as they are.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_BELLY_PHOTO) {
            if (data.getData() != null) {
                Intent crop = new Intent(getActivity(), ImageCropView.class);
                // The picked URI goes to the crop screen as a string, with portrait-only cropping;
                // its bytes return under the CROP_BELLY_PHOTO code.
                crop.putExtra("img", "" + data.getData());
                crop.putExtra("cropMode", "portraitOnly");
                crop.putExtra("capture_code", 2);
                startActivityForResult(crop, CROP_BELLY_PHOTO, null);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // The camera without a file to write hands back its small picture.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The small camera bitmap is saved as JPEG at quality 90 and does not go through
                // the crop screen.
                savePhoto(out.toByteArray());
            }
        } else if (requestCode == CROP_BELLY_PHOTO && data.getByteArrayExtra("imageByteArray") != null) {
            // Only a crop result that holds "imageByteArray" is saved.
            savePhoto(data.getByteArrayExtra("imageByteArray"));
        }
    }

    private void savePhoto(byte[] photo) {
        // The list is reloaded only on a successful save, so a failed save leaves the pages
        // unchanged; only the photo pager's adapter is notified.
        if (mPregnancyDataManager.saveMonthPhoto(mPhotoMonth, photo)) {
            AnalyticsManager.sendEvent("My Belly", "Added Photo");
            loadImages();
            mBellyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            // On tablets the help pop-up opens and the info page is loaded in a web view; on
            // phones an info screen opens instead.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_my_belly.html");
            } else {
                openInfoScreen("Info_my_belly.html");
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the activity's help list calls this.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        PregnancyAppUtils.startWebView(getActivity(), fileName);
    }
}
