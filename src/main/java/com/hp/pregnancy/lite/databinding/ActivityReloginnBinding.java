/*
 * Declares the views of the activity_reloginn layout as public final fields, with static factories
 * that inflate or bind that layout. The class is abstract: a concrete subclass maps the views and
 * passes them into the protected constructor, which assigns each field once.
 * ActivityReloginnBindingImpl and ActivityReloginnBindingSw600dpImpl are two such subclasses.
 * Callers obtain an instance only through the inflate and bind methods, which hand the layout id
 * to the data binding library and cast the result to this type.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.pregnancy.customviews.HelveticaLightEditText;
import com.hp.pregnancy.customviews.HelveticaLightTextView;
import com.hp.pregnancy.customviews.HelviticalLightButtonView;
import com.hp.pregnancy.lite.R;

public abstract class ActivityReloginnBinding extends ViewDataBinding {
    @NonNull
    public final HelviticalLightButtonView btnContinue;
    @NonNull
    public final HelviticalLightButtonView btnFacebookRelogin;
    @NonNull
    public final HelviticalLightButtonView btnGoogleRelogin;
    @NonNull
    public final HelviticalLightButtonView btnTwitterRelogin;
    @NonNull
    public final FrameLayout flParent;
    @NonNull
    public final LinearLayout llEmailLayout;
    @NonNull
    public final HelveticaLightEditText loginEditText;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final HelveticaLightEditText passEditText;
    @NonNull
    public final ImageView showPassword;
    @NonNull
    public final HelveticaLightTextView tvDontWantSingIn;
    @NonNull
    public final TextView tvForgottenPw;
    @NonNull
    public final HelveticaLightTextView tvPreviousLogin;
    @NonNull
    public final HelveticaLightTextView tvUserMessage;
    @NonNull
    public final LinearLayout welcomeLayout;

    /**
     * The views must arrive in this parameter order. Subclasses cast each one from a bindings
     * slot, so two arguments of the same type passed in swapped order would be assigned to the
     * wrong fields without any error. localFieldCount sizes the observable slots in
     * ViewDataBinding; both subclasses pass 0.
     */
    protected ActivityReloginnBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, HelviticalLightButtonView btnContinue, HelviticalLightButtonView btnFacebookRelogin, HelviticalLightButtonView btnGoogleRelogin, HelviticalLightButtonView btnTwitterRelogin, FrameLayout flParent, LinearLayout llEmailLayout, HelveticaLightEditText loginEditText, ImageView logo, HelveticaLightEditText passEditText, ImageView showPassword, HelveticaLightTextView tvDontWantSingIn, TextView tvForgottenPw, HelveticaLightTextView tvPreviousLogin, HelveticaLightTextView tvUserMessage, LinearLayout welcomeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.btnFacebookRelogin = btnFacebookRelogin;
        this.btnGoogleRelogin = btnGoogleRelogin;
        this.btnTwitterRelogin = btnTwitterRelogin;
        this.flParent = flParent;
        this.llEmailLayout = llEmailLayout;
        this.loginEditText = loginEditText;
        this.logo = logo;
        this.passEditText = passEditText;
        this.showPassword = showPassword;
        this.tvDontWantSingIn = tvDontWantSingIn;
        this.tvForgottenPw = tvForgottenPw;
        this.tvPreviousLogin = tvPreviousLogin;
        this.tvUserMessage = tvUserMessage;
        this.welcomeLayout = welcomeLayout;
    }

    @NonNull
    public static ActivityReloginnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the four-argument overload, which does the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReloginnBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and forwards to the two-argument overload, which inflates
        // with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReloginnBinding bind(@NonNull View view) {
        // Uses the default component and forwards to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReloginnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_reloginn into the given parent; attachToRoot decides whether the new
        // root is added to that parent.
        return (ActivityReloginnBinding) DataBindingUtil.inflate(inflater, R.layout.activity_reloginn, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityReloginnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false for attachment, so the view is inflated without being
        // added to any parent.
        return (ActivityReloginnBinding) DataBindingUtil.inflate(inflater, R.layout.activity_reloginn, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityReloginnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of the inherited static bind for activity_reloginn, applied to an
        // existing view, to this type.
        return (ActivityReloginnBinding) bind(bindingComponent, view, R.layout.activity_reloginn);
    }
}
