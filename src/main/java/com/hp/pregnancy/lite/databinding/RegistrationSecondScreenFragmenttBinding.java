/*
 * Gives typed access to the eight views of the registration_second_screen_fragmentt layout: a
 * button, two images, a linear layout and four text views. Every static inflate and bind method
 * ends in DataBindingUtil with that one layout id and casts the result to this abstract type. The
 * overloads without a component pass in DataBindingUtil.getDefaultComponent(). A concrete subclass
 * finds the views and hands them to the protected constructor, so the fields stay fixed for the
 * life of the binding.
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
import android.widget.LinearLayout;

import com.hp.pregnancy.customviews.HelveticaLightTextView;
import com.hp.pregnancy.customviews.HelveticalTextView;
import com.hp.pregnancy.lite.R;

public abstract class RegistrationSecondScreenFragmenttBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBottomAgree;

  @NonNull
  public final ImageView ivCalculate;

  @NonNull
  public final ImageView ivDueDateBanner;

  @NonNull
  public final LinearLayout layoutDueDate;

  @NonNull
  public final HelveticaLightTextView tvBottomHeading;

  @NonNull
  public final HelveticalTextView tvDueDate;

  @NonNull
  public final HelveticalTextView tvDueDateTitle;

  @NonNull
  public final HelveticaLightTextView tvTopHeading;

  /**
   * Subclasses must pass the views in this parameter order. The base class keeps the component and
   * the root view, and it gets one observable-listener slot for each local field counted in
   * _localFieldCount.
   */
  protected RegistrationSecondScreenFragmenttBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnBottomAgree, ImageView ivCalculate,
      ImageView ivDueDateBanner, LinearLayout layoutDueDate,
      HelveticaLightTextView tvBottomHeading, HelveticalTextView tvDueDate,
      HelveticalTextView tvDueDateTitle, HelveticaLightTextView tvTopHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomAgree = btnBottomAgree;
    this.ivCalculate = ivCalculate;
    this.ivDueDateBanner = ivDueDateBanner;
    this.layoutDueDate = layoutDueDate;
    this.tvBottomHeading = tvBottomHeading;
    this.tvDueDate = tvDueDate;
    this.tvDueDateTitle = tvDueDateTitle;
    this.tvTopHeading = tvTopHeading;
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root. When it
    // is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached and gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding bind(@NonNull View view) {
    // The view should be the root of an inflated registration_second_screen_fragmentt. The default
    // component may be null if none was ever set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the layout id: DataBindingUtil builds the binding class for that layout,
    // and any subclass of this type fits the return type.
    return (RegistrationSecondScreenFragmenttBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.registration_second_screen_fragmentt, root, attachToRoot, component);
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (RegistrationSecondScreenFragmenttBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.registration_second_screen_fragmentt, null, false, component);
  }

  @NonNull
  public static RegistrationSecondScreenFragmenttBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (RegistrationSecondScreenFragmenttBinding)bind(component, view, R.layout.registration_second_screen_fragmentt);
  }
}
