/*
 * Gives typed access to the six id-bearing views of the native_expanded_storyy layout: a
 * call-to-action button, a close image, a story image, a sponsored label, and description and
 * title text. The constructor stores them once in final fields, and all six are declared @NonNull.
 * The static factories inflate that layout or bind an existing view through DataBindingUtil, and
 * the overloads without a component fill in the default one.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hp.pregnancy.customviews.HelveticalBoldTextView;
import com.hp.pregnancy.customviews.HelviticalLightButtonView;
import com.hp.pregnancy.customviews.HelviticalNeueBoldTextView;
import com.hp.pregnancy.customviews.HelviticalNeueTextView;
import com.hp.pregnancy.lite.R;

public abstract class NativeExpandedStoryyBinding extends ViewDataBinding {
    @NonNull
    public final HelviticalLightButtonView callToAction;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivStoryImage;
    @NonNull
    public final HelveticalBoldTextView textviewSponsored;
    @NonNull
    public final HelviticalNeueTextView tvDesc;
    @NonNull
    public final HelviticalNeueBoldTextView tvTitle;
    /**
     * Views arrive in the same positional order as the fields, so a subclass must pass them in
     * exactly this sequence. localFieldCount is handed to ViewDataBinding as the number of
     * observable fields to track.
     */
    protected NativeExpandedStoryyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , HelviticalLightButtonView callToAction
        , ImageView ivClose
        , ImageView ivStoryImage
        , HelveticalBoldTextView textviewSponsored
        , HelviticalNeueTextView tvDesc
        , HelviticalNeueBoldTextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.callToAction = callToAction;
        this.ivClose = ivClose;
        this.ivStoryImage = ivStoryImage;
        this.textviewSponsored = textviewSponsored;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
    /**
     * Uses DataBindingUtil's default component, then delegates to the four-argument overload.
     */
    @NonNull
    public static NativeExpandedStoryyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Produces an unattached tree by delegating to the overload with a null parent.
     */
    @NonNull
    public static NativeExpandedStoryyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view passed in must be the root of a native_expanded_storyy layout, and the default
     * component is filled in before delegating.
     */
    @NonNull
    public static NativeExpandedStoryyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NativeExpandedStoryyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.native_expanded_storyy. With attachToRoot false, root only provides
        // layout parameters; with it true, the new tree is also added to root.
        return (NativeExpandedStoryyBinding)DataBindingUtil.<NativeExpandedStoryyBinding>inflate(inflater, R.layout.native_expanded_storyy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NativeExpandedStoryyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent leaves the top view's layout_ attributes unresolved until the caller
        // attaches it somewhere.
        return (NativeExpandedStoryyBinding)DataBindingUtil.<NativeExpandedStoryyBinding>inflate(inflater, R.layout.native_expanded_storyy, null, false, bindingComponent);
    }
    @NonNull
    public static NativeExpandedStoryyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with the layout id, so the existing views are matched
        // against this layout.
        return (NativeExpandedStoryyBinding)bind(bindingComponent, view, R.layout.native_expanded_storyy);
    }
}
