/*
 * Pages through weeks 1 to 42 in a ViewPager, where the page index is the week minus FIRST_WEEK.
 * WeeklyPagerAdapter builds each page on demand from the week's data and note in
 * PregnancyAppDataManager, and tags it "week" plus its number so a finished photo pick can find it
 * again. Picking a photo takes two steps: pickPhoto records the week in mPhotoWeek and opens a
 * chooser, then onActivityResult reads, shrinks and saves the photo for that week. mPhotoWeek is
 * kept in the saved state, so the result still goes to the right week after the fragment is
 * recreated.
 */
package com.hp.pregnancy.lite.baby.weekly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.lite.baby.daily.HandleDailyCrossLinks;
import com.hp.pregnancy.model.WeekNote;
import com.hp.pregnancy.room_database.entity.Week;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Weekly info: one page per week (1 to 42), opening on the week of the argument WEEK or else on
 * the current week. A page shows the week's texts (the fourth one, for the partner or for a single
 * mother, with the weekly cross links of HandleDailyCrossLinks) and the user's own note and photo
 * of the week, which PregnancyAppDataManager keeps.
 */
public class WeeklyInfoContainerScreen extends BabySectionScreen {

    /**
     * These bounds give 42 pages, and the page index is week - FIRST_WEEK.
     */
    static final int FIRST_WEEK = 1, LAST_WEEK = 42;
    /** Request code of the photo picked from the gallery. */
    static final int PICK_WEEK_PHOTO = 4201;
    /** Longest side of a stored photo, in pixels. */
    private static final int PHOTO_SIZE = 1024;

    private PregnancyAppDataManager mDataManager;
    private ViewPager mPager;
    /**
     * The week a pending photo pick belongs to; it is set before the chooser opens and read when
     * the result arrives.
     */
    private int mPhotoWeek;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_info_container_screen, container, false);
        initHeader(view, R.string.menu_weekly, "Info_weekly.html");
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        mPager = (ViewPager) view.findViewById(R.id.weeklyPager);
        mPager.setAdapter(new WeeklyPagerAdapter());
        // Only the upper bound is applied here; for example, WEEK 50 opens week 42 on page 41.
        int week = Math.min(LAST_WEEK, argument("WEEK", todayWeek(FIRST_WEEK, LAST_WEEK)));
        // Passing false skips the scroll animation for the opening page.
        mPager.setCurrentItem(week - FIRST_WEEK, false);
        // Restores the week of a pick that was in progress when the fragment was recreated,
        // because the result can arrive after recreation.
        if (savedInstanceState != null) {
            mPhotoWeek = savedInstanceState.getInt("photoWeek");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Weekly Info");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("photoWeek", mPhotoWeek);
    }

    /**
     * The week of the page shown.
     */
    public int getShownWeek() {
        // Page 0 is week 1, so page 11 is week 12.
        return mPager.getCurrentItem() + FIRST_WEEK;
    }

    private class WeeklyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return LAST_WEEK - FIRST_WEEK + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each object returned by instantiateItem is the page view itself, so matching by
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int week = position + FIRST_WEEK;
            final View page = LayoutInflater.from(container.getContext()).inflate(R.layout.weekly_info_page, container, false);
            // The tag lets onActivityResult find this page among the pager's children after a
            // photo pick.
            page.setTag(pageTag(week));
            ((TextView) page.findViewById(R.id.weekNumberText)).setText(getString(R.string.weekly_week_title, week));
            Week data = mDataManager.getWeekData(week);
            // With no week data, the text sections keep their layout contents and only the note
            // and photo are filled in.
            if (data != null) {
                // The relation preference is read encrypted and defaults to Mother; its generic
                // name decides whether the fourth section uses the single-mother title and text.
                boolean single = "single mother".equals(PregnancyAppUtils.getGenericRelationName(getActivity(),
                        PreferencesManager.getInstance().getEncryptedString("Relation with baby", "Mother")));
                setSection(page, R.id.weekTitle1, R.id.descText1, data.getTitle1(), data.getText1());
                setSection(page, R.id.weekTitle2, R.id.descText2, data.getTitle2(), data.getText2());
                setSection(page, R.id.weekTitle3, R.id.descText3, data.getTitle3(), data.getText3());
                setSection(page, R.id.weekTitle4, R.id.descText4, single ? data.getTitle4_single() : data.getTitle4(),
                        single ? data.getText4_single() : data.getText4());
                // Reads back the text that setSection just set and replaces it with a spannable
                // carrying the week's cross links; the fourth title is left as it is.
                TextView text4 = (TextView) page.findViewById(R.id.descText4);
                text4.setText(new HandleDailyCrossLinks(getActivity(), tabContentFragment()).getSpannableString(text4.getText().toString(), week));
                // Without LinkMovementMethod, the link spans would show but would not respond to
                // taps.
                text4.setMovementMethod(LinkMovementMethod.getInstance());
                setSection(page, R.id.weekTitle5, R.id.descText5, data.getTitle5(), data.getText5());
            }

            final EditText noteEdit = (EditText) page.findViewById(R.id.weekNoteEdit);
            WeekNote note = mDataManager.getWeekNote(week);
            // A note with no text leaves the field empty, but its photo is still shown.
            if (note != null && note.getmNote() != null) {
                noteEdit.setText(note.getmNote());
            }
            showPhoto(page, note != null ? note.getmPhoto() : null);
            page.findViewById(R.id.weekNoteSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the trimmed text for this page's week; the toast appears only when the
                    // save reports success, and a failure shows nothing.
                    if (mDataManager.saveWeekNotes(week, noteEdit.getText().toString().trim())) {
                        Toast.makeText(getActivity(), R.string.weekly_note_saved, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            page.findViewById(R.id.weekPhotoBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // week is the final value captured for this page, so each button picks a photo
                    // for its own page's week.
                    pickPhoto(week);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view, so removing it from the container is the whole
            // teardown.
            container.removeView((View) object);
        }
    }

    private static String pageTag(int week) {
        return "week" + week;
    }

    /**
     * A null text is shown as empty, while a null title goes to setText unchanged.
     */
    private static void setSection(View page, int titleId, int textId, String title, String text) {
        ((TextView) page.findViewById(titleId)).setText(title);
        ((TextView) page.findViewById(textId)).setText(text != null ? text : "");
    }

    /**
     * A missing photo and bytes that fail to decode both hide the image view, so the two cases
     * look the same.
     */
    private static void showPhoto(View page, byte[] photo) {
        ImageView photoView = (ImageView) page.findViewById(R.id.weekPhoto);
        Bitmap bitmap = photo != null ? BitmapFactory.decodeByteArray(photo, 0, photo.length) : null;
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the gallery for a photo of the week. (PregnancyFragment's two-argument
     * startActivityForResult starts nothing; the three-argument one is the framework's.)
     */
    private void pickPhoto(int week) {
        mPhotoWeek = week;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code sends the result to onActivityResult below, which ignores any other
        // code.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.weekly_add_photo)), PICK_WEEK_PHOTO, null);
    }

    /**
     * The picked photo, made smaller and stored as the week's photo, then shown on its page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel, or a result without a uri is ignored, and the stored photo
        // stays unchanged.
        if (requestCode != PICK_WEEK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] photo = readPhoto(data.getData());
        // The page is redrawn only after the save succeeds; mPager is checked because the result
        // can arrive before the view exists.
        if (photo != null && mDataManager.saveWeekPhoto(mPhotoWeek, photo) && mPager != null) {
            // If the pager has already discarded the page, nothing is drawn now, and
            // instantiateItem shows the stored photo when the page is rebuilt.
            View page = mPager.findViewWithTag(pageTag(mPhotoWeek));
            if (page != null) {
                showPhoto(page, photo);
            }
        }
    }

    private byte[] readPhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Doubles the sample size until the longer side divided by it is at most PHOTO_SIZE,
            // with 0 counting as 1; a 4000 px side goes 4000, 2000, 1000, so inSampleSize ends at
            // 4.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > PHOTO_SIZE) {
                options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
            }
            in = getActivity().getContentResolver().openInputStream(uri);
            // The second pass decodes the image scaled down by inSampleSize; the stream is opened
            // again because the first pass consumed it.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 85, so the stored bytes are JPEG whatever format was
            // picked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            // An unreadable or forbidden uri gives null, which onActivityResult treats as nothing
            // to save.
            e.printStackTrace();
            return null;
        }
    }
}
