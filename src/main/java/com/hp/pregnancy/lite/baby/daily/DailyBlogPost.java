/*
 * Shows one day's blog post inside the daily_blog_post_screen layout, with the post inflated
 * through a data binding into its container. onCreateView fixes the day, looks up the post with
 * findPost and fills the views. onClick then toggles the like stored under the shown day, or
 * shares the post. Likes go through PregnancyAppDataManager's static blog methods, which are
 * separate from the daily page likes of DailyInfoContainerScreen.
 */
package com.hp.pregnancy.lite.baby.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hp.pregnancy.Effects.EffectHelpers;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBinding;
import com.hp.pregnancy.model.DailyArticle;
import com.hp.pregnancy.room_database.entity.DailyBlogHpPost;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The blog post of a day (argument dayNo; posts start on day 22): its image, title and text with
 * the cross links of HandleDailyCrossLinks (by the post's own day), the like kept by
 * PregnancyAppDataManager and a share button. A day without a post of its own shows the latest
 * post before it.
 */
public class DailyBlogPost extends BabySectionScreen {

    private PregnancyAppDataManager mDataManager;
    private FragmentDailyBlogPosttBinding mBinding;
    private DailyBlogHpPost mPost;
    private int mDayNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_blog_post_screen, container, false);
        initHeader(view, R.string.daily_blog_title, "Info_daily.html");
        // The binding is attached to blogPostContainer inside the screen's own layout, so the
        // header bound above and the post share one view.
        mBinding = FragmentDailyBlogPosttBinding.inflate(inflater, (ViewGroup) view.findViewById(R.id.blogPostContainer), true);
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        // Called before any blog like is read or written below.
        mDataManager.createDailyStaticBlogTable();

        // Only the upper end is clamped here: a dayNo of 300 becomes 294. Without a positive
        // dayNo, today's day clamped to 22..294 is used.
        mDayNo = Math.min(DailyInfoContainerScreen.LAST_DAY, argument("dayNo",
                todayDay(DailyInfoContainerScreen.FIRST_BLOG_DAY, DailyInfoContainerScreen.LAST_DAY)));
        mPost = findPost(mDayNo);
        // The image follows the requested day, not the day of a fallback post.
        mBinding.ivBlogImage.setImageResource(PregnancyAppUtils.getBlogImage(mDayNo));
        // Without any post, the title and text keep their layout content while like and share stay
        // wired; sharePost then does nothing.
        if (mPost != null) {
            mBinding.tvBlogTitle.setText(mPost.getPostTitle());
            mBinding.tvBlogContent.setText(new HandleDailyCrossLinks(getActivity(), tabContentFragment())
                    .getSpannableString_DailyArticle(mPost.getPostContent(), mPost.getDay()));
            mBinding.tvBlogContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        showLike();
        mBinding.ivLike.setOnClickListener(this);
        mBinding.tvLikes.setOnClickListener(this);
        mBinding.ivShare.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Daily Blog Post");
    }

    /**
     * The post of the day, else the latest one before it, else none.
     */
    private static DailyBlogHpPost findPost(int day) {
        DailyBlogHpPost post = PregnancyAppDelegate.getInstance().getRoomDB().dailyBlogPostDao().getDailyBlogInfo(day);
        if (post == null) {
            for (DailyBlogHpPost p : PregnancyAppDelegate.getInstance().getRoomDB().dailyBlogPostDao().getAllNextDailyBlogInfo()) {
                // Keeps the latest earlier post. With posts on days 22 and 29, day 25 gets the
                // day-22 post, and a day before every post gets null.
                if (p.getDay() <= day && (post == null || p.getDay() > post.getDay())) {
                    post = p;
                }
            }
        }
        return post;
    }

    private boolean isLiked() {
        // Keyed by mDayNo, so a day showing a fallback post has its own like.
        return mDataManager.getDailyStatciBlogLikeArticle(mDayNo) != null;
    }

    private void showLike() {
        DailyInfoContainerScreen.showLike(mBinding.ivLike, mBinding.tvLikes, isLiked());
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.ivLike || v == mBinding.tvLikes) {
            if (isLiked()) {
                mDataManager.deleteDailyStaticBlogArticle(new DailyArticle(mDayNo, 0));
            } else if (mDataManager.manageDailyStaticBlogArticle(new DailyArticle(mDayNo, 1))) {
                // Reached only when the store reports success, so the heart burst and the
                // analytics event follow a saved like.
                EffectHelpers.playLikeParticleAnimation(mBinding.ivLike, R.drawable.pink_heart, getActivity());
                AnalyticsManager.sendEvent("Daily Blog", "Liked", "Day Number", mDayNo + "");
            }
            // Re-reads the stored like, so the icon matches storage even when a save failed.
            showLike();
        } else if (v == mBinding.ivShare) {
            sharePost();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Hands the post's title and text to the apps that share text.
     */
    private void sharePost() {
        if (mPost == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mPost.getPostTitle());
        // Appending the text's CharSequence to a String keeps only its characters, so the shared
        // text carries no link spans. The app URL from PregnancyAppDelegate closes it.
        intent.putExtra(Intent.EXTRA_TEXT, mPost.getPostTitle() + "\n\n" + mBinding.tvBlogContent.getText()
                + "\n\n" + PregnancyAppDelegate.getInstance().getmAppUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.shareDialogTitle)));
    }
}
