/*
 * Pages through the pregnancy days with a ViewPager whose page index is the day minus FIRST_DAY.
 * The adapter builds each page from PregnancyAppDataManager's Daily row when the page is
 * instantiated, wires its to-do toggle, like toggle and blog link, and drops the page when the
 * pager destroys it. The to-do state lives in the Daily object captured by the page, while the
 * like state is read back from storage on every tap. showLike is shared with DailyBlogPost so both
 * screens draw likes the same way.
 */
package com.hp.pregnancy.lite.baby.daily;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.EffectHelpers;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.model.DailyArticle;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.room_database.entity.Daily;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.Locale;

/**
 * Daily info: one page per pregnancy day (1 to 294), swiped through, opening on the day of the
 * argument DAY or else on today. A page shows the day's image and texts, with the cross links of
 * HandleDailyCrossLinks in the first text, the day's action that can be put on the to-do list, the
 * like of the day (kept by PregnancyAppDataManager) and, from day 22, the way to the day's blog
 * post.
 */
public class DailyInfoContainerScreen extends BabySectionScreen {

    /**
     * DailyBlogPost also uses FIRST_BLOG_DAY as its lower clamp for today's day, and pages before
     * it hide their blog link.
     */
    static final int FIRST_DAY = 1, LAST_DAY = 294, FIRST_BLOG_DAY = 22;

    private PregnancyAppDataManager mDataManager;
    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_info_container_screen, container, false);
        initHeader(view, R.string.menu_daily, "Info_daily.html");
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        // Called before the pages read or write daily likes.
        mDataManager.createDailyLikeTable();
        mPager = (ViewPager) view.findViewById(R.id.dailyPager);
        mPager.setAdapter(new DailyPagerAdapter());
        // A DAY of 300 becomes 294 and opens item 293. Without a positive DAY, today's day clamped
        // to 1..294 is used.
        int day = Math.min(LAST_DAY, argument("DAY", todayDay(FIRST_DAY, LAST_DAY)));
        // false jumps to the page without the scroll animation.
        mPager.setCurrentItem(day - FIRST_DAY, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Daily Info");
    }

    /**
     * The day of the page shown.
     */
    public int getShownDay() {
        return mPager.getCurrentItem() + FIRST_DAY;
    }

    private class DailyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 294 pages, at positions 0 to 293.
            return LAST_DAY - FIRST_DAY + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int day = position + FIRST_DAY;
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.daily_info_page, container, false);
            // Each page is tagged with its day, for example "day40", so it can be found in the
            // pager by tag.
            page.setTag("day" + day);
            Daily daily = mDataManager.getDayData(day);

            ((TextView) page.findViewById(R.id.dailyDayText)).setText(getString(R.string.daily_day_title, day));
            ((ImageView) page.findViewById(R.id.dailyImage)).setImageResource(
                    Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? PregnancyAppUtils.getBlogInfoImageZH(day) : PregnancyAppUtils.getBlogInfoImage(day));
            // A day without a Daily row keeps the layout's texts and an unbound to-do, but still
            // gets its like and blog link.
            if (daily != null) {
                TextView desc = (TextView) page.findViewById(R.id.tv_desc);
                // Each page gets its own HandleDailyCrossLinks, given tabContentFragment, so links
                // replace the main tab content on both devices.
                desc.setText(new HandleDailyCrossLinks(getActivity(), tabContentFragment()).getSpannableString(daily.getText1(), day));
                desc.setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) page.findViewById(R.id.dailyMotherText)).setText(daily.getText2());
                bindToDo(page, daily, day);
            }
            bindLike(page, day);

            View blogLink = page.findViewById(R.id.dailyBlogLink);
            if (day >= FIRST_BLOG_DAY) {
                // day is final and captured, so the link opens the blog post of this page's day
                // even after the pager moves on.
                blogLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("dayNo", day);
                        openScreen(new DailyBlogPost(), bundle);
                    }
                });
            } else {
                blogLink.setVisibility(View.GONE);
            }
            // The page must be added to the container before it is returned, or the pager shows
            // nothing for it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The day's action (text3): a tap puts it on the to-do list or takes it off again.
     */
    private void bindToDo(View page, final Daily daily, final int day) {
        final ImageView check = (ImageView) page.findViewById(R.id.dailyTodoCheck);
        ((TextView) page.findViewById(R.id.dailyTodoText)).setText(daily.getText3());
        // The check mark shows the flag as it was when the page was built; later taps update it
        // through the same Daily object.
        check.setImageResource(daily.getIsToDoPresent() == 1 ? R.drawable.round_check : R.drawable.round_uncheck);
        page.findViewById(R.id.dailyTodoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDo toDo = new ToDo(daily.getText3(), 0, 0, 0, day);
                if (daily.getIsToDoPresent() == 0) {
                    // Only a successful save marks the action as present and logs the event.
                    // Removal clears the flag whatever deleteFromToDo does.
                    if (mDataManager.saveNewToDo(toDo)) {
                        daily.setIsToDoPresent(1);
                        AnalyticsManager.sendEvent("Daily", "Added todo", "Day Number", day + "");
                    }
                } else {
                    mDataManager.deleteFromToDo(toDo);
                    daily.setIsToDoPresent(0);
                }
                check.setImageResource(daily.getIsToDoPresent() == 1 ? R.drawable.round_check : R.drawable.round_uncheck);
            }
        });
    }

    /**
     * The like of the day: a tap likes it (with the heart burst) or takes the like back.
     */
    private void bindLike(View page, final int day) {
        final ImageView likeBtn = (ImageView) page.findViewById(R.id.dailyLikeBtn);
        final TextView likeText = (TextView) page.findViewById(R.id.dailyLikeText);
        showLike(likeBtn, likeText, mDataManager.getDailyLikeArticle(day) != null);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks storage on every tap instead of caching, so the toggle always acts on the
                // stored state.
                boolean liked = mDataManager.getDailyLikeArticle(day) != null;
                if (liked) {
                    mDataManager.deleteDailyArticle(new DailyArticle(day, 0));
                } else if (mDataManager.manageDailyArticle(new DailyArticle(day, 1))) {
                    EffectHelpers.playLikeParticleAnimation(likeBtn, R.drawable.pink_heart, getActivity());
                    AnalyticsManager.sendEvent("Daily", "Liked", "Day Number", day + "");
                }
                // Redrawn from storage, so a failed save leaves the unliked look.
                showLike(likeBtn, likeText, mDataManager.getDailyLikeArticle(day) != null);
            }
        };
        likeBtn.setOnClickListener(toggle);
        likeText.setOnClickListener(toggle);
    }

    /**
     * liked selects the pink heart, the selected state and the liked text; otherwise it shows the
     * blue heart and the like text.
     */
    static void showLike(ImageView likeBtn, TextView likeText, boolean liked) {
        likeBtn.setImageResource(liked ? R.drawable.pink_heart : R.drawable.blue_heart);
        likeBtn.setSelected(liked);
        likeText.setText(liked ? R.string.daily_liked : R.string.daily_like);
    }
}
