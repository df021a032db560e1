/*
 * Gives typed access to the views of the native_pop_up_add layout: a call-to-action button, a
 * close image, a story image, title and description text, and a frame layout. The constructor
 * stores each view once in a final field. The static factories inflate the layout or bind an
 * existing view through DataBindingUtil, and the shorter overloads fill in the default component.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hp.pregnancy.customviews.HelveticaLightTextView;
import com.hp.pregnancy.customviews.HelveticalBoldTextView;
import com.hp.pregnancy.customviews.HelviticalLightButtonView;
import com.hp.pregnancy.lite.R;

public abstract class NativePopUpAddBinding extends ViewDataBinding {
    @NonNull
    public final HelviticalLightButtonView callToAction;
    @Nullable
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView ivClosePopup;
    @NonNull
    public final ImageView ivStoryImage;
    @NonNull
    public final HelveticaLightTextView tvDesc;
    @NonNull
    public final HelveticalBoldTextView tvTitle;
    /**
     * Parameters map onto fields by position. A subclass that swaps two views of the same type,
     * such as ivClosePopup and ivStoryImage, would compile but bind the wrong view.
     */
    protected NativePopUpAddBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , HelviticalLightButtonView callToAction
        , FrameLayout frameLayout
        , ImageView ivClosePopup
        , ImageView ivStoryImage
        , HelveticaLightTextView tvDesc
        , HelveticalBoldTextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.callToAction = callToAction;
        this.frameLayout = frameLayout;
        this.ivClosePopup = ivClosePopup;
        this.ivStoryImage = ivStoryImage;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
    /**
     * Delegates to the four-argument inflate with DataBindingUtil's default component.
     */
    @NonNull
    public static NativePopUpAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, via the two-argument overload.
     */
    @NonNull
    public static NativePopUpAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects the root view of an inflated native_pop_up_add layout, and fills in the default
     * component.
     */
    @NonNull
    public static NativePopUpAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NativePopUpAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout parameters, and it also receives the inflated tree when
        // attachToRoot is true.
        return (NativePopUpAddBinding)DataBindingUtil.<NativePopUpAddBinding>inflate(inflater, R.layout.native_pop_up_add, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NativePopUpAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the pop-up's top-level layout_ attributes stay unresolved until the
        // caller adds the view to a container.
        return (NativePopUpAddBinding)DataBindingUtil.<NativePopUpAddBinding>inflate(inflater, R.layout.native_pop_up_add, null, false, bindingComponent);
    }
    @NonNull
    public static NativePopUpAddBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with the layout id, so the view tree is matched to
        // this layout.
        return (NativePopUpAddBinding)bind(bindingComponent, view, R.layout.native_pop_up_add);
    }
}
