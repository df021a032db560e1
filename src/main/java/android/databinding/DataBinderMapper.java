/*
 * Maps layout resource ids and root-view tags to data-binding classes, and maps tag strings back
 * to layout ids. getDataBinder takes an inflated root view plus its layout id. Layouts with one
 * form are bound through the binding class's static bind method. Layouts that also have a
 * layout-sw600dp form read the root view's tag to pick which implementation to construct.
 * getLayoutId does the reverse lookup from tag string to layout id, and convertBrIdToString turns
 * a numeric BR id into its name through the InnerBrLookup table.
 */
package android.databinding;

import android.view.View;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.databinding.ActivityRegistrationnBinding;
import com.hp.pregnancy.lite.databinding.DfpAdvertorialBinding;
import com.hp.pregnancy.lite.databinding.ReloginCautionAlerttBinding;
import com.hp.pregnancy.lite.databinding.ToolbarBinding;
import com.hp.pregnancy.lite.databinding.VideoImageMpuBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Returns null when layoutId is not one of the listed layouts, so the caller can tell an unknown
   * layout from a bound one. For two-form layouts it throws a RuntimeException when the root view
   * has no tag, and an IllegalArgumentException when the tag matches neither form.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      // Single-form layouts are bound without reading the view tag, because only one
      // implementation exists for them.
      case  R.layout.activity_registrationn:
        return ActivityRegistrationnBinding.bind(view, bindingComponent);
      case  R.layout.activity_reloginn: {
        // The root tag names the resource directory the inflated file came from, such as
        // "layout/activity_reloginn_0" or "layout-sw600dp/activity_reloginn_0". That directory
        // decides which generated class matches the view tree.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Switching on hashCode jumps cheaply to one candidate, and the equals check then confirms
        // it, since different strings can share a hash. A tag with a matching hash but different
        // text breaks out of the switch and reaches the throw below.
        switch(tag.hashCode()) {
          case 1261391653: {
            // The sw600dp tag selects the Sw600dpImpl class; the plain "layout/" tag selects the
            // default Impl.
            if(tag.equals("layout-sw600dp/activity_reloginn_0")) {
              return new com.hp.pregnancy.lite.databinding.ActivityReloginnBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case -1481076588: {
            if(tag.equals("layout/activity_reloginn_0")) {
              return new com.hp.pregnancy.lite.databinding.ActivityReloginnBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        // Reached only for a non-null tag that matches neither form, for example a tag belonging
        // to a different layout passed with this layout id.
        throw new IllegalArgumentException("The tag for activity_reloginn is invalid. Received: " + tag);
      }
      case  R.layout.consent_pop_upp: {
        // Same tag check as above: the two consent_pop_upp forms are told apart only by the
        // directory prefix in the tag.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1773763201: {
            if(tag.equals("layout-sw600dp/consent_pop_upp_0")) {
              return new com.hp.pregnancy.lite.databinding.ConsentPopUppBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case -306227538: {
            if(tag.equals("layout/consent_pop_upp_0")) {
              return new com.hp.pregnancy.lite.databinding.ConsentPopUppBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for consent_pop_upp is invalid. Received: " + tag);
      }
      // dfp_advertorial has a single form, so its tag is not checked here; getLayoutId still
      // recognizes its "layout/dfp_advertorial_0" tag.
      case  R.layout.dfp_advertorial:
        return DfpAdvertorialBinding.bind(view, bindingComponent);
      case  R.layout.fragment_daily_blog_postt: {
        // The order of the two hash cases inside each switch does not matter, because the hashes
        // are distinct and each one is confirmed with equals.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 2061068344: {
            if(tag.equals("layout/fragment_daily_blog_postt_0")) {
              return new com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBindingImpl(bindingComponent, view);
            }
            break;
          }
          case 225773001: {
            if(tag.equals("layout-sw600dp/fragment_daily_blog_postt_0")) {
              return new com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for fragment_daily_blog_postt is invalid. Received: " + tag);
      }
      case  R.layout.fragment_registration_first_screenn: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -833465575: {
            if(tag.equals("layout-sw600dp/fragment_registration_first_screenn_0")) {
              return new com.hp.pregnancy.lite.databinding.FragmentRegistrationFirstScreennBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case -364005688: {
            if(tag.equals("layout/fragment_registration_first_screenn_0")) {
              return new com.hp.pregnancy.lite.databinding.FragmentRegistrationFirstScreennBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for fragment_registration_first_screenn is invalid. Received: " + tag);
      }
      case  R.layout.native_expanded_storyy: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -2122654009: {
            if(tag.equals("layout-sw600dp/native_expanded_storyy_0")) {
              return new com.hp.pregnancy.lite.databinding.NativeExpandedStoryyBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case 989604536: {
            if(tag.equals("layout/native_expanded_storyy_0")) {
              return new com.hp.pregnancy.lite.databinding.NativeExpandedStoryyBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for native_expanded_storyy is invalid. Received: " + tag);
      }
      case  R.layout.native_pop_up_add: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1878044944: {
            if(tag.equals("layout-sw600dp/native_pop_up_add_0")) {
              return new com.hp.pregnancy.lite.databinding.NativePopUpAddBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case -325545889: {
            if(tag.equals("layout/native_pop_up_add_0")) {
              return new com.hp.pregnancy.lite.databinding.NativePopUpAddBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for native_pop_up_add is invalid. Received: " + tag);
      }
      // Here the default form is checked first and the sw600dp form second; the result is the same
      // either way, since the two cases cannot both match one tag.
      case  R.layout.registration_second_screen_fragmentt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1804408916: {
            if(tag.equals("layout/registration_second_screen_fragmentt_0")) {
              return new com.hp.pregnancy.lite.databinding.RegistrationSecondScreenFragmenttBindingImpl(bindingComponent, view);
            }
            break;
          }
          case 822203771: {
            if(tag.equals("layout-sw600dp/registration_second_screen_fragmentt_0")) {
              return new com.hp.pregnancy.lite.databinding.RegistrationSecondScreenFragmenttBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for registration_second_screen_fragmentt is invalid. Received: " + tag);
      }
      // relogin_caution_alertt, toolbar and video_image_mpu, like activity_registrationn and
      // dfp_advertorial, go straight to the static bind method with the component.
      case  R.layout.relogin_caution_alertt:
        return ReloginCautionAlerttBinding.bind(view, bindingComponent);
      case  R.layout.tell_a_friend_settingg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 1096358833: {
            if(tag.equals("layout-sw600dp/tell_a_friend_settingg_0")) {
              return new com.hp.pregnancy.lite.databinding.TellAFriendSettinggBindingSw600dpImpl(bindingComponent, view);
            }
            break;
          }
          case -86349918: {
            if(tag.equals("layout/tell_a_friend_settingg_0")) {
              return new com.hp.pregnancy.lite.databinding.TellAFriendSettinggBindingImpl(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for tell_a_friend_settingg is invalid. Received: " + tag);
      }
      case  R.layout.toolbar:
        return ToolbarBinding.bind(view, bindingComponent);
      case  R.layout.video_image_mpu:
        return VideoImageMpuBinding.bind(view, bindingComponent);
    }
    // Any layout id not covered by the switch falls through to null rather than throwing.
    return null;
  }
  /**
   * Reverse of the tag checks in getDataBinder. A null tag and an unrecognized tag both return 0,
   * so callers must treat 0 as "no layout". Both forms of a two-form layout map to the same id:
   * "layout/consent_pop_upp_0" and "layout-sw600dp/consent_pop_upp_0" each return
   * R.layout.consent_pop_upp.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash is computed once and used only to choose a case. Each case still calls equals
    // before returning, so a colliding string falls through to the final return of 0.
    final int code = tag.hashCode();
    switch(code) {
      case 2061068344: {
        if(tag.equals("layout/fragment_daily_blog_postt_0")) {
          return R.layout.fragment_daily_blog_postt;
        }
        break;
      }
      case -325545889: {
        if(tag.equals("layout/native_pop_up_add_0")) {
          return R.layout.native_pop_up_add;
        }
        break;
      }
      case -1481076588: {
        if(tag.equals("layout/activity_reloginn_0")) {
          return R.layout.activity_reloginn;
        }
        break;
      }
      case -86349918: {
        if(tag.equals("layout/tell_a_friend_settingg_0")) {
          return R.layout.tell_a_friend_settingg;
        }
        break;
      }
      case 1096358833: {
        if(tag.equals("layout-sw600dp/tell_a_friend_settingg_0")) {
          return R.layout.tell_a_friend_settingg;
        }
        break;
      }
      case -833465575: {
        if(tag.equals("layout-sw600dp/fragment_registration_first_screenn_0")) {
          return R.layout.fragment_registration_first_screenn;
        }
        break;
      }
      case -306227538: {
        if(tag.equals("layout/consent_pop_upp_0")) {
          return R.layout.consent_pop_upp;
        }
        break;
      }
      case -1913696421: {
        if(tag.equals("layout/activity_registrationn_0")) {
          return R.layout.activity_registrationn;
        }
        break;
      }
      case -2122654009: {
        if(tag.equals("layout-sw600dp/native_expanded_storyy_0")) {
          return R.layout.native_expanded_storyy;
        }
        break;
      }
      case -1773763201: {
        if(tag.equals("layout-sw600dp/consent_pop_upp_0")) {
          return R.layout.consent_pop_upp;
        }
        break;
      }
      case -364005688: {
        if(tag.equals("layout/fragment_registration_first_screenn_0")) {
          return R.layout.fragment_registration_first_screenn;
        }
        break;
      }
      case 822203771: {
        if(tag.equals("layout-sw600dp/registration_second_screen_fragmentt_0")) {
          return R.layout.registration_second_screen_fragmentt;
        }
        break;
      }
      case -1804408916: {
        if(tag.equals("layout/registration_second_screen_fragmentt_0")) {
          return R.layout.registration_second_screen_fragmentt;
        }
        break;
      }
      case -1878044944: {
        if(tag.equals("layout-sw600dp/native_pop_up_add_0")) {
          return R.layout.native_pop_up_add;
        }
        break;
      }
      case 225773001: {
        if(tag.equals("layout-sw600dp/fragment_daily_blog_postt_0")) {
          return R.layout.fragment_daily_blog_postt;
        }
        break;
      }
      // Single-form layouts appear here only with their "layout/" tag, since no sw600dp tag exists
      // for them in getDataBinder either.
      case 1442157752: {
        if(tag.equals("layout/dfp_advertorial_0")) {
          return R.layout.dfp_advertorial;
        }
        break;
      }
      case 1261391653: {
        if(tag.equals("layout-sw600dp/activity_reloginn_0")) {
          return R.layout.activity_reloginn;
        }
        break;
      }
      case 1656841494: {
        if(tag.equals("layout/video_image_mpu_0")) {
          return R.layout.video_image_mpu;
        }
        break;
      }
      case 989604536: {
        if(tag.equals("layout/native_expanded_storyy_0")) {
          return R.layout.native_expanded_storyy;
        }
        break;
      }
      case -1548810773: {
        if(tag.equals("layout/relogin_caution_alertt_0")) {
          return R.layout.relogin_caution_alertt;
        }
        break;
      }
      case 519370695: {
        if(tag.equals("layout/toolbar_0")) {
          return R.layout.toolbar;
        }
        break;
      }
    }
    // Reached when the hash matches no case, or when it matches but equals fails.
    return 0;
  }
  /**
   * Looks up a BR id by index into sKeys. Ids below 0 or at or beyond the table length return null
   * instead of throwing. With the one-entry table, id 0 returns "_all" while ids 1 and -1 both
   * return null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * This overload takes an array of root views and returns null for every input. No layout here is
   * bound through it, so callers must handle null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * The static nested class holds the BR name table, indexed by BR id. It is initialized the first
   * time sKeys is read, as Java does for static nested classes.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all"};
  }
}
