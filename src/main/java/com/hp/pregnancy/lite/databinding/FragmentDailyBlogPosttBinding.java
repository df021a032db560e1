/*
 * Declares the view handles shared by every layout variant of the daily blog post screen, and the
 * static entry points that create them. Callers use inflate to build the layout or bind to wrap a
 * view that is already inflated. Overloads without a DataBindingComponent pass DataBindingUtil's
 * default component. Every path ends in DataBindingUtil with the fragment_daily_blog_postt layout
 * id. The subclass picked for the current configuration calls the protected constructor, which
 * hands the root to ViewDataBinding and stores the six views once. After that the fields never
 * change.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.lite.R;

/**
 * Abstract binding for fragment_daily_blog_postt, the day's blog post: its image, title and text,
 * the like button with the like count, and the share button. FragmentDailyBlogPosttBindingImpl and
 * FragmentDailyBlogPosttBindingSw600dpImpl fill the same fields from their own layout variant.
 */
public abstract class FragmentDailyBlogPosttBinding extends ViewDataBinding {
    /**
     * Final and set only in the constructor; which inflated view lands in each field is decided by
     * the subclass's slot mapping, not here.
     */
    @NonNull
    public final ImageView ivBlogImage;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final TextView tvBlogContent;
    @NonNull
    public final TextView tvBlogTitle;
    @NonNull
    public final TextView tvLikes;

    /**
     * A subclass passes the views in this exact order. localFieldCount is the number of observed
     * fields; both subclasses pass 0.
     */
    protected FragmentDailyBlogPosttBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, ImageView ivBlogImage, ImageView ivLike, ImageView ivShare, TextView tvBlogContent, TextView tvBlogTitle, TextView tvLikes) {
        // ViewDataBinding sizes its observed-field listeners from localFieldCount, so with 0
        // nothing is watched and no listener is registered for these views.
        super(bindingComponent, root, localFieldCount);
        this.ivBlogImage = ivBlogImage;
        this.ivLike = ivLike;
        this.ivShare = ivShare;
        this.tvBlogContent = tvBlogContent;
        this.tvBlogTitle = tvBlogTitle;
        this.tvLikes = tvLikes;
    }

    @NonNull
    public static FragmentDailyBlogPosttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps LayoutInflater's meaning of root and attachToRoot: with attachToRoot true the
        // inflated tree is added to root, with false root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDailyBlogPosttBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates detached, so the caller must add
        // the returned root view to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDailyBlogPosttBinding bind(@NonNull View view) {
        // Uses the default component; the requirement on view is the same as for bind(View,
        // DataBindingComponent).
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil returns the subclass that matches the layout variant inflated for the
     * current configuration, which is why the result is cast to this base type.
     */
    @NonNull
    public static FragmentDailyBlogPosttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDailyBlogPosttBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_daily_blog_postt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDailyBlogPosttBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, so no parent layout params are
        // applied.
        return (FragmentDailyBlogPosttBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_daily_blog_postt, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentDailyBlogPosttBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a fragment_daily_blog_postt variant. The layout id
        // selects which binding class is built.
        return (FragmentDailyBlogPosttBinding) bind(bindingComponent, view, R.layout.fragment_daily_blog_postt);
    }
}
