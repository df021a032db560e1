/*
 * Declares the five views of the consent_pop_upp layout as public final fields, with static
 * factories that inflate that layout or bind an existing view to it. The class is abstract, so a
 * concrete subclass maps the views and passes them to the protected constructor, which assigns
 * each field once. The factories get the instance from the data binding library by layout id and
 * cast it to this type.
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
import android.widget.Button;
import android.widget.ImageView;

import com.hp.pregnancy.customviews.HelveticaLightTextView;
import com.hp.pregnancy.lite.R;

public abstract class ConsentPopUppBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBottomAgree;
    @NonNull
    public final Button btnDeleteCloudData;
    @NonNull
    public final ImageView ivConsentImage;
    @NonNull
    public final HelveticaLightTextView tvConsent2Desc;
    @NonNull
    public final HelveticaLightTextView tvConsentDesc;

    /**
     * Views must be passed in this parameter order; the two Buttons and the two text views share
     * types, so a swap would compile and assign the wrong field. localFieldCount sizes the
     * observable slots kept by ViewDataBinding.
     */
    protected ConsentPopUppBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, Button btnBottomAgree, Button btnDeleteCloudData, ImageView ivConsentImage, HelveticaLightTextView tvConsent2Desc, HelveticaLightTextView tvConsentDesc) {
        super(bindingComponent, root, localFieldCount);
        this.btnBottomAgree = btnBottomAgree;
        this.btnDeleteCloudData = btnDeleteCloudData;
        this.ivConsentImage = ivConsentImage;
        this.tvConsent2Desc = tvConsent2Desc;
        this.tvConsentDesc = tvConsentDesc;
    }

    @NonNull
    public static ConsentPopUppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsentPopUppBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and forwards to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsentPopUppBinding bind(@NonNull View view) {
        // Uses the default component and forwards to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsentPopUppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates consent_pop_upp into the given parent; attachToRoot decides whether the new
        // root is added to it.
        return (ConsentPopUppBinding) DataBindingUtil.inflate(inflater, R.layout.consent_pop_upp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConsentPopUppBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the popup view is inflated without being added to any
        // parent.
        return (ConsentPopUppBinding) DataBindingUtil.inflate(inflater, R.layout.consent_pop_upp, null, false, bindingComponent);
    }

    @NonNull
    public static ConsentPopUppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of the inherited static bind for consent_pop_upp, applied to the given
        // view, to this type.
        return (ConsentPopUppBinding) bind(bindingComponent, view, R.layout.consent_pop_upp);
    }
}
