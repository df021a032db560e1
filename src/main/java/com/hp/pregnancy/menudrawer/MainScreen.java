/*
 * Shows the drawer's entries through SectionMenuScreen and turns a tap into an action on the host
 * activity, chosen by the tap's position. Most entries open a screen through openDrawerScreen; the
 * others close the drawer and show a pop-up or start an activity. onResume writes the user's name,
 * photo and header buttons into the activity's drawer header.
 */
package com.hp.pregnancy.menudrawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hp.pregnancy.base.SectionMenuScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The navigation drawer's content, added by LandingScreenPhoneActivity under the tag
 * "DrawerFragments". The drawer screens run its onResume again when they close with the drawer
 * open, so the drawer's header (which some of them change) is set back here.
 */
public class MainScreen extends Fragment implements AdapterView.OnItemClickListener {

    /** Positions of the entries, in the order of ENTRY_TITLES. */
    static final int MY_ACCOUNT = 0, SETTINGS = 1, SHARE_EXPORT = 2, TELL_FRIEND = 3, OTHER_APPS = 4, INFORMATION = 5, PRIVACY = 6;
    /**
     * ENTRY_TITLES and ENTRY_ICONS are parallel and their order must match the position constants;
     * INFORMATION's label is drawer_help.
     */
    private static final int[] ENTRY_TITLES = {R.string.drawer_my_account, R.string.drawer_settings, R.string.drawer_share_export,
            R.string.drawer_tell_friend, R.string.drawer_other_apps, R.string.drawer_help, R.string.drawer_privacy};
    private static final int[] ENTRY_ICONS = {R.drawable.female_without_border, R.drawable.setting_icon_info_grey, R.drawable.share_icon,
            R.drawable.baby_name_fav_icon, R.drawable.main_menus_info_grey, R.drawable.questionmark_icon_blue, R.drawable.today_info_icon_info_grey};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so it is cast and returned as the fragment's
        // view.
        ListView list = (ListView) inflater.inflate(R.layout.main_screen_drawer, container, false);
        // This fragment is the row listener, so taps arrive in onItemClick.
        SectionMenuScreen.showEntries(getActivity(), list, ENTRY_TITLES, ENTRY_ICONS, this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        LandingScreenPhoneActivity activity = (LandingScreenPhoneActivity) getActivity();
        // Without an attached activity there is no header to restore.
        if (activity == null) {
            return;
        }
        // Each header field is null-checked, so a missing view skips only its own step.
        if (activity.mHeaderView != null) {
            activity.mHeaderView.setVisibility(View.VISIBLE);
        }
        if (activity.mHeaderTitle != null) {
            // The title shows the current user's full name from the activity.
            activity.mHeaderTitle.setText(activity.getCurrentUserFullName());
        }
        if (activity.mBackIcon != null) {
            activity.mBackIcon.setVisibility(View.GONE);
        }
        if (activity.toggle_button_close != null) {
            activity.toggle_button_close.setVisibility(View.VISIBLE);
        }
        if (activity.mProfilePicture != null) {
            activity.setUserProfilePhoto(activity.mProfilePicture);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LandingScreenPhoneActivity activity = (LandingScreenPhoneActivity) getActivity();
        // Cases are the position constants, so reordering the arrays means renumbering them too.
        switch (position) {
            case MY_ACCOUNT:
                activity.openDrawerScreen(new MyAccount());
                break;
            case SETTINGS:
                activity.openDrawerScreen(new PregnancySettingsScreenFragment());
                break;
            case SHARE_EXPORT:
                activity.openDrawerScreen(new ShareAndExport());
                break;
            case TELL_FRIEND:
                // The drawer is closed before the pop-up, while the screen entries go through
                // openDrawerScreen instead.
                activity.closeDrawer();
                PregnancyAppUtils.displayTellFriendPopUp(activity, "Side Menu");
                break;
            case OTHER_APPS:
                activity.openDrawerScreen(new OtherAppsByUsScreen());
                break;
            case INFORMATION: {
                activity.closeDrawer();
                Intent intent = new Intent(activity, HelpViewScreen.class);
                intent.putExtra("filename", "Info_menu.html");
                // Both activity entries clear this static flag on the activity class just before
                // starting their page.
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                startActivity(intent);
                break;
            }
            case PRIVACY: {
                activity.closeDrawer();
                Intent intent = new Intent(activity, WebViewScreen.class);
                // The page comes from the folder that matches the device's locale; the title extra
                // is the same label as the drawer row.
                intent.putExtra("url", PregnancyAppUtils.getFolderAccordingToDeviceLocale(activity) + "privacy_policy.html");
                intent.putExtra("title", getString(R.string.drawer_privacy));
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
