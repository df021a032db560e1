/*
 * Gives typed access to the 27 id'd views of the tell_a_friend_settingg layout. These are
 * container layouts, an editable text field, a round user image, close controls, title and
 * description text, a divider view, and six image-and-text pairs inside a table layout. The static
 * inflate and bind methods all go through DataBindingUtil with that layout id and return this
 * abstract type. The two subclasses in this package, TellAFriendSettinggBindingImpl and
 * TellAFriendSettinggBindingSw600dpImpl, locate the views and pass them to the protected
 * constructor. Either of them can come back from these methods.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.hp.pregnancy.customviews.CircleImageView;
import com.hp.pregnancy.customviews.HelveticaLightEditText;
import com.hp.pregnancy.customviews.HelviticalNeueBoldTextView;
import com.hp.pregnancy.customviews.HelviticalNeueTextView;
import com.hp.pregnancy.lite.R;

public abstract class TellAFriendSettinggBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout descLayout;

  /**
   * Holds an editable HelveticaLightEditText, so its content is user input rather than fixed text.
   */
  @NonNull
  public final HelveticaLightEditText helveticaLightTextView4;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ImageView ivWhatsapp;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  /**
   * Unlike line1, this one is a text view and can show text.
   */
  @NonNull
  public final HelviticalNeueTextView line2;

  @NonNull
  public final LinearLayout sharingTextLayout;

  /**
   * Parent of the six image-and-text pairs.
   */
  @NonNull
  public final TableLayout tblShareLayout;

  @NonNull
  public final RelativeLayout tellFriendLayout;

  @NonNull
  public final HelviticalNeueBoldTextView tvAppName;

  @NonNull
  public final HelviticalNeueTextView tvClose;

  @NonNull
  public final HelviticalNeueTextView tvDesc;

  @NonNull
  public final HelviticalNeueTextView tvFacebook;

  @NonNull
  public final HelviticalNeueTextView tvGoogle;

  @NonNull
  public final HelviticalNeueTextView tvMail;

  @NonNull
  public final HelviticalNeueTextView tvOther;

  @NonNull
  public final HelviticalNeueTextView tvShareTxt;

  @NonNull
  public final HelviticalNeueTextView tvTitle;

  @NonNull
  public final HelviticalNeueTextView tvTwitter;

  @NonNull
  public final HelviticalNeueTextView tvWhatsapp;

  /**
   * A CircleImageView. Callers that need its own methods can use it directly, without a cast.
   */
  @NonNull
  public final CircleImageView userImage;

  /**
   * Parameters are in alphabetical order of field name, not in layout order. A subclass must pass
   * the views in exactly this sequence. Swapping two arguments of the same type, such as two
   * ImageViews, still compiles and silently points the fields at the wrong views.
   */
  protected TellAFriendSettinggBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout descLayout,
      HelveticaLightEditText helveticaLightTextView4, ImageView ivClose, ImageView ivEditIcon,
      ImageView ivFacebook, ImageView ivGoogle, ImageView ivMail, ImageView ivOther,
      ImageView ivTwitter, ImageView ivWhatsapp, View line1, HelviticalNeueTextView line2,
      LinearLayout sharingTextLayout, TableLayout tblShareLayout,
      RelativeLayout tellFriendLayout, HelviticalNeueBoldTextView tvAppName,
      HelviticalNeueTextView tvClose, HelviticalNeueTextView tvDesc,
      HelviticalNeueTextView tvFacebook, HelviticalNeueTextView tvGoogle,
      HelviticalNeueTextView tvMail, HelviticalNeueTextView tvOther,
      HelviticalNeueTextView tvShareTxt, HelviticalNeueTextView tvTitle,
      HelviticalNeueTextView tvTwitter, HelviticalNeueTextView tvWhatsapp,
      CircleImageView userImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descLayout = descLayout;
    this.helveticaLightTextView4 = helveticaLightTextView4;
    this.ivClose = ivClose;
    this.ivEditIcon = ivEditIcon;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivMail = ivMail;
    this.ivOther = ivOther;
    this.ivTwitter = ivTwitter;
    this.ivWhatsapp = ivWhatsapp;
    this.line1 = line1;
    this.line2 = line2;
    this.sharingTextLayout = sharingTextLayout;
    this.tblShareLayout = tblShareLayout;
    this.tellFriendLayout = tellFriendLayout;
    this.tvAppName = tvAppName;
    this.tvClose = tvClose;
    this.tvDesc = tvDesc;
    this.tvFacebook = tvFacebook;
    this.tvGoogle = tvGoogle;
    this.tvMail = tvMail;
    this.tvOther = tvOther;
    this.tvShareTxt = tvShareTxt;
    this.tvTitle = tvTitle;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
    this.userImage = userImage;
  }

  @NonNull
  public static TellAFriendSettinggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false only borrows root's layout parameters. Passing true
    // also adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TellAFriendSettinggBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TellAFriendSettinggBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated tell_a_friend_settingg.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TellAFriendSettinggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The component may be null, which is the case when no default component was ever set.
    return (TellAFriendSettinggBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tell_a_friend_settingg, root, attachToRoot, component);
  }

  @NonNull
  public static TellAFriendSettinggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (TellAFriendSettinggBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tell_a_friend_settingg, null, false, component);
  }

  @NonNull
  public static TellAFriendSettinggBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This calls the inherited ViewDataBinding.bind with the component first, not the static bind
    // above, so it does not recurse.
    return (TellAFriendSettinggBinding)bind(component, view, R.layout.tell_a_friend_settingg);
  }
}
