/*
 * Gives callers typed access to the views of the registration first-screen layout, so they read
 * fields instead of calling findViewById. Each field holds one view that the layout gives an id
 * and is set once by the constructor. Concrete subclasses take those views from an array and pass
 * them in positional order. The static factories either inflate the layout resource or attach to a
 * view that is already inflated, both through DataBindingUtil. The overloads without a component
 * argument fill in DataBindingUtil's default component and delegate to the overloads that take
 * one.
 */
package com.hp.pregnancy.lite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.hp.pregnancy.customviews.HelveticalTextView;

public abstract class FragmentRegistrationFirstScreennBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final Button bottomDoneBtn;
    /**
     * Null when the default implementation builds this binding, because its layout has no view
     * with this id; only the sw600dp implementation supplies it, so callers must null-check.
     */
    @Nullable
    public final RelativeLayout bottomLayout;
    /**
     * Set only by the sw600dp implementation and null in the default one.
     */
    @Nullable
    public final HelveticalTextView calculateDueDate;
    @NonNull
    public final HelveticalTextView dDate;
    @NonNull
    public final TableLayout dueDateDetails;
    @NonNull
    public final Spinner gender;
    @NonNull
    public final Spinner locationVal;
    @NonNull
    public final TableRow mLocationReg;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final Spinner relationWithBaby;
    @NonNull
    public final HelveticalTextView relationWithBabyLable;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final Spinner sunits;
    @NonNull
    public final HelveticalTextView tandc;
    @NonNull
    public final HelveticalTextView text1;
    /**
     * Null in the sw600dp implementation, whose id table has no text2 entry, so code that uses it
     * must handle null.
     */
    @Nullable
    public final HelveticalTextView text2;
    @NonNull
    public final HelveticalTextView text4;
    /**
     * Set only by the sw600dp implementation; the default implementation passes null here.
     */
    @Nullable
    public final HelveticalTextView text5;
    @NonNull
    public final HelveticalTextView text7;
    @NonNull
    public final HelveticalTextView tvLocation;
    @NonNull
    public final HelveticalTextView tvName;
    @NonNull
    public final EditText userName;
    /**
     * The view parameters are matched by position, so adding or reordering a field means updating
     * every subclass call in step. _localFieldCount goes straight to ViewDataBinding and is the
     * number of observable fields this binding watches; both implementations shown pass 0.
     */
    protected FragmentRegistrationFirstScreennBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , Button bottomDoneBtn
        , RelativeLayout bottomLayout
        , HelveticalTextView calculateDueDate
        , HelveticalTextView dDate
        , TableLayout dueDateDetails
        , Spinner gender
        , Spinner locationVal
        , TableRow mLocationReg
        , RelativeLayout mainLayout
        , Spinner relationWithBaby
        , HelveticalTextView relationWithBabyLable
        , RelativeLayout secondLayout
        , Spinner sunits
        , HelveticalTextView tandc
        , HelveticalTextView text1
        , HelveticalTextView text2
        , HelveticalTextView text4
        , HelveticalTextView text5
        , HelveticalTextView text7
        , HelveticalTextView tvLocation
        , HelveticalTextView tvName
        , EditText userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDoneBtn = bottomDoneBtn;
        this.bottomLayout = bottomLayout;
        this.calculateDueDate = calculateDueDate;
        this.dDate = dDate;
        this.dueDateDetails = dueDateDetails;
        this.gender = gender;
        this.locationVal = locationVal;
        this.mLocationReg = mLocationReg;
        this.mainLayout = mainLayout;
        this.relationWithBaby = relationWithBaby;
        this.relationWithBabyLable = relationWithBabyLable;
        this.secondLayout = secondLayout;
        this.sunits = sunits;
        this.tandc = tandc;
        this.text1 = text1;
        this.text2 = text2;
        this.text4 = text4;
        this.text5 = text5;
        this.text7 = text7;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.userName = userName;
    }
    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument inflate.
     */
    @NonNull
    public static FragmentRegistrationFirstScreennBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, by way of the two-argument overload.
     */
    @NonNull
    public static FragmentRegistrationFirstScreennBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an inflated fragment_registration_first_screenn layout; the
     * default component is filled in before delegating.
     */
    @NonNull
    public static FragmentRegistrationFirstScreennBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegistrationFirstScreennBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated tree is added to root. When it is false, root
        // only supplies layout parameters for the top view.
        return (FragmentRegistrationFirstScreennBinding)android.databinding.DataBindingUtil.<FragmentRegistrationFirstScreennBinding>inflate(inflater, com.hp.pregnancy.lite.R.layout.fragment_registration_first_screenn, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegistrationFirstScreennBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent means the top view's layout_ attributes get no parent to resolve
        // against, and the result is not attached anywhere.
        return (FragmentRegistrationFirstScreennBinding)android.databinding.DataBindingUtil.<FragmentRegistrationFirstScreennBinding>inflate(inflater, com.hp.pregnancy.lite.R.layout.fragment_registration_first_screenn, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRegistrationFirstScreennBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout's resource id, which ties the
        // existing view tree to a binding for this layout.
        return (FragmentRegistrationFirstScreennBinding)bind(bindingComponent, view, com.hp.pregnancy.lite.R.layout.fragment_registration_first_screenn);
    }
}
