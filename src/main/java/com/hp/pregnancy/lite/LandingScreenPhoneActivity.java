/*
 * Hosts the bottom tabs, the drawer and the content area, and keeps the highlighted tab in step
 * with the fragment back stack. Tab taps and drawer screens replace the content and go on the back
 * stack. For each push, followBackStack records in mTabOfDepth the tab selected at that moment, so
 * that a pop restores the highlight of the screen it returns to. The activity also opens the start
 * link and manages the profile photo (take or choose, crop, upload, save on the user). It also
 * slides the tab bar in and out, and in onStop it backs up the user's data unless a screen cleared
 * isDbBackupNeeded before it started one of the app's own activities.
 */
package com.hp.pregnancy.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.Effects.BottomNavigationViewHelper;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.baby.BabyScreen;
import com.hp.pregnancy.lite.me.MeScreen;
import com.hp.pregnancy.lite.more.MoreScreen;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.menudrawer.MainScreen;
import com.hp.pregnancy.push_services.FragmentLifeCycleCallbacks;
import com.hp.pregnancy.push_services.HandleAppShortcutNavigation;
import com.hp.pregnancy.push_services.HandleBranchIODynamicLinking;
import com.hp.pregnancy.push_services.HandleFirebaseDynamicLinking;
import com.hp.pregnancy.rssfeed.FeedNotificationTask;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.hp.pregnancy.util.AppShortcuts_Navigation;
import com.hp.pregnancy.util.DatabaseUtils;
import com.hp.pregnancy.util.ImageCropView;
import com.hp.pregnancy.util.ParseHelper;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.UploadProfileImageToParse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The main screen, on phones and tablets: the tab content (R.id.realtabcontent) above the bottom
 * tabs, numbered 0 today, 1 the baby viewer, 2 baby, 3 me, 4 more, and the navigation drawer
 * (menudrawer.MainScreen, tag "DrawerFragments"). Tabs and the screens opened from them go on the
 * back stack, so back returns to the previous screen, and the tabs follow it.
 */
public class LandingScreenPhoneActivity extends PregnancyActivity implements AddAppointmentTabMe.OnClickUpdateInterface,
        BottomNavigationView.OnNavigationItemSelectedListener {

    /** The running main screen, finished by the sign-in screens before they start a new one. */
    public static Activity landingScreenContext;
    /**
     * Whether the user's data is to be backed up when the app leaves the foreground. Screens set it
     * to false before they start one of the app's own activities.
     */
    public static boolean isDbBackupNeeded = true;
    /** Set by the sign-in screens: the next resume shows the Today tab with nothing above it. */
    public static boolean moveToFirstTab = false;
    /** True while the baby viewer's tab is the selected one. */
    public static boolean playSelected = false;
    /**
     * Static, so it is shared across instances; screens read it through isTabBarVisible, and the
     * slide-out end action checks it.
     */
    private static boolean tabBarVisible = true;

    /** Back stack name of the screens opened from the drawer (the settings screen pops to it). */
    public static final String DRAWER_SCREENS = "DrawerFragments";
    /**
     * These indexes are positions both in TAB_IDS and in the bottom menu.
     */
    public static final int TAB_TODAY = 0, TAB_PLAY = 1, TAB_BABY = 2, TAB_ME = 3, TAB_MORE = 4;
    /**
     * Menu item ids in tab order; indexOfTab and setSelectedTab both depend on this order.
     */
    private static final int[] TAB_IDS = {R.id.navigation_today, R.id.navigation_play, R.id.navigation_baby,
            R.id.navigation_me, R.id.navigation_more};

    public DrawerLayout drawerLayout;
    /** The drawer's header: profile block, title, back icon and close button. */
    public View mHeaderView;
    public TextView mHeaderTitle;
    public ImageView mBackIcon;
    public ImageView toggle_button_close;
    public ImageView mProfilePicture;

    private BottomNavigationView mBottomBar;
    private int mSelectedTab = TAB_TODAY;
    /** The tab shown at each depth of the back stack (index 0: the first screen). */
    private final ArrayList<Integer> mTabOfDepth = new ArrayList<>();

    /**
     * A smallest width of at least 600dp counts as a tablet; a device whose narrower side is 411dp
     * counts as a phone.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabBarVisible() {
        return tabBarVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_screen_phone);
        // Registered with recursion on (true), so the child fragments of tablet tabs are reported
        // too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(FragmentLifeCycleCallbacks.getInstance(), true);
        landingScreenContext = this;
        // The utility statics receive the preferences and this activity before anything below uses
        // them.
        PregnancyAppUtils.setmAppPrefs(PreferencesManager.getInstance());
        PregnancyAppUtils.setmAppContext(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mHeaderView = findViewById(R.id.drawerHeader);
        mHeaderTitle = (TextView) findViewById(R.id.headerTitle);
        mBackIcon = (ImageView) findViewById(R.id.backIcon);
        toggle_button_close = (ImageView) findViewById(R.id.toggle_button_close);
        toggle_button_close.setOnClickListener(this);
        mProfilePicture = (ImageView) findViewById(R.id.drawerProfilePicture);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Back on the viewer after the drawer was opened from it: its swipes are its own again.
                if (!playSelected && mSelectedTab == TAB_PLAY && !isTablet(LandingScreenPhoneActivity.this)) {
                    playSelected = true;
                    lockNavigationDrawer();
                }
            }
        });

        mBottomBar = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.removeShiftMode(mBottomBar);
        BottomNavigationViewHelper.increaseBottomNavigationIconSize(this, mBottomBar);
        mBottomBar.setOnNavigationItemSelectedListener(this);
        mBottomBar.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // A screen opened from the tab: the tab's first screen again; on it: nothing.
                if (!isTabRoot(getSupportFragmentManager().findFragmentById(R.id.realtabcontent))) {
                    showTab(indexOfTab(item.getItemId()));
                }
            }
        });

        // Every push or pop, from any source, goes through followBackStack to update the
        // highlight.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                followBackStack();
            }
        });

        // Only on a fresh start: on recreation the fragment manager restores the fragments, and
        // only the tab bookkeeping is read back from the bundle.
        if (savedInstanceState == null) {
            // Depth 0, the first screen, belongs to Today.
            mTabOfDepth.add(TAB_TODAY);
            // Neither replace is added to the back stack, so the first screen is depth 0 and back
            // from it leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawerContainer, new MainScreen(), DRAWER_SCREENS)
                    .replace(R.id.realtabcontent, new TodayScreen())
                    .commit();
            setSelectedTab(TAB_TODAY);
            PregnancyAppUtils.enableLocalNotifications(this);
            new FeedNotificationTask(this).execute(getString(R.string.newsfeed_url));
            // Start links are handled only on a fresh start, so recreating the activity, for
            // example on rotation, does not open the same link again.
            openStartLink();
            PregnancyAppUtils.preRateUsPopCheck(this);
        } else {
            // When the list is missing, mTabOfDepth stays empty and followBackStack refills it,
            // starting from Today.
            ArrayList<Integer> tabOfDepth = savedInstanceState.getIntegerArrayList("tabOfDepth");
            if (tabOfDepth != null) {
                mTabOfDepth.addAll(tabOfDepth);
            }
            setSelectedTab(savedInstanceState.getInt("selectedTab", TAB_TODAY));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the highlight still follows back after recreation.
        outState.putIntegerArrayList("tabOfDepth", mTabOfDepth);
        outState.putInt("selectedTab", mSelectedTab);
    }

    /**
     * The link the app was started with opens its screen: an app shortcut's action, a tapped push
     * message (its keys read as a Branch link's parameters: screen_key, screen_index, open_default,
     * guide_screen_key) or a dynamic link ("deepLink").
     */
    private void openStartLink() {
        Bundle push = getIntent().getBundleExtra("push");
        String deepLink = getIntent().getStringExtra("deepLink");
        // Order matters: an app shortcut wins over a push, and a push wins over a dynamic link.
        if (AppShortcuts_Navigation.getInstance().isFromAppShortcut()) {
            new HandleAppShortcutNavigation(AppShortcuts_Navigation.getInstance().getmAction(), this);
        } else if (push != null) {
            Map<String, Object> params = new HashMap<>();
            for (String key : push.keySet()) {
                params.put(key, push.get(key));
            }
            new HandleBranchIODynamicLinking(new JSONObject(params), this);
        } else if (deepLink != null) {
            new HandleFirebaseDynamicLinking(deepLink, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        landingScreenContext = this;
        // Re-armed on every return, after a screen cleared it to start one of the app's own
        // activities.
        isDbBackupNeeded = true;
        if (moveToFirstTab) {
            moveToFirstTab = false;
            // popBackStack is asynchronous, so the bookkeeping is reset here directly to exactly
            // Today at depth 0 instead of waiting for followBackStack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mTabOfDepth.clear();
            mTabOfDepth.add(TAB_TODAY);
            PregnancyFragment.changeFragmentTab(getSupportFragmentManager(), new TodayScreen(), R.id.realtabcontent, null, null);
            setSelectedTab(TAB_TODAY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer main screen is not dropped.
        if (landingScreenContext == this) {
            landingScreenContext = null;
        }
    }

    /**
     * A tap on a bottom tab opens the tab's first screen on top of the current one.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true lets the bottom bar highlight the tapped item.
        showTab(indexOfTab(item.getItemId()));
        return true;
    }

    /**
     * Opens a tab as if the user tapped it (its first screen, on the back stack).
     */
    public void openTab(int index) {
        BottomNavigationViewHelper.setSelectedTab(mBottomBar, index);
    }

    private void showTab(int index) {
        boolean tablet = isTablet(this);
        Fragment fragment;
        switch (index) {
            case TAB_PLAY:
                fragment = new BabyViewScreen();
                break;
            case TAB_BABY:
                // Tablets get the tab versions, which stack their own screens in a child fragment
                // manager (see onBackPressed).
                fragment = tablet ? new BabyScreenTab() : new BabyScreen();
                break;
            case TAB_ME:
                fragment = tablet ? new MeScreenTab() : new MeScreen();
                break;
            case TAB_MORE:
                fragment = tablet ? new MoreScreenTab() : new MoreScreen();
                break;
            // An unknown index falls back to Today, and index is corrected so that the highlight
            // matches.
            default:
                index = TAB_TODAY;
                fragment = new TodayScreen();
                break;
        }
        closeDrawer();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The highlight is set before the transaction, so the back-stack listener records this tab
        // for the new depth.
        setSelectedTab(index);
        // The tag is "tab" plus the index, for example "tab2" for baby.
        PregnancyFragment.replaceFragment(getSupportFragmentManager(), fragment, R.id.realtabcontent, null, "tab" + index);
    }

    private static int indexOfTab(int itemId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == itemId) {
                return i;
            }
        }
        // Unknown ids map to Today.
        return TAB_TODAY;
    }

    private static boolean isTabRoot(Fragment fragment) {
        // Covers both the phone and the tablet versions of each tab's first screen.
        return fragment instanceof TodayScreen || fragment instanceof BabyViewScreen || fragment instanceof BabyScreen
                || fragment instanceof BabyScreenTab || fragment instanceof MeScreen || fragment instanceof MeScreenTab
                || fragment instanceof MoreScreen || fragment instanceof MoreScreenTab;
    }

    /**
     * Marks a tab as the selected one, without opening anything: the callers (PregnancyFragment.
     * loadFragment, the deep links) open the screen themselves.
     */
    public void setSelectedTab(int index) {
        // Out-of-range indexes are ignored and the current highlight stays.
        if (index < 0 || index >= TAB_IDS.length) {
            return;
        }
        mSelectedTab = index;
        // Kept in step with the viewer tab for the drawer listener and for other screens.
        playSelected = index == TAB_PLAY;
        BottomNavigationViewHelper.setSelectedTab(mBottomBar.getMenu(), index);
        BottomNavigationViewHelper.setMenuIcon(this, index, mBottomBar);
    }

    /**
     * Keeps the selected tab with the screen shown: a screen put on the back stack belongs to the
     * tab selected when it came; back shows the tab of the screen it returns to.
     */
    private void followBackStack() {
        // Example: with the list [0, 3] at depth 1, a screen pushed while tab 4 is selected gives
        // depth 2 and [0, 3, 4]; back to depth 1 trims the list to [0, 3] and selects tab 3.
        int depth = getSupportFragmentManager().getBackStackEntryCount();
        // Guards a list left empty by a restore without data; depth 0 then defaults to Today.
        if (mTabOfDepth.isEmpty()) {
            mTabOfDepth.add(TAB_TODAY);
        }
        // Going deeper, each new depth takes the tab selected now; a jump of several entries gives
        // all of them that same tab.
        if (depth + 1 > mTabOfDepth.size()) {
            while (mTabOfDepth.size() < depth + 1) {
                mTabOfDepth.add(mSelectedTab);
            }
        } else if (depth + 1 < mTabOfDepth.size()) {
            while (mTabOfDepth.size() > depth + 1) {
                mTabOfDepth.remove(mTabOfDepth.size() - 1);
            }
            int tab = mTabOfDepth.get(depth);
            // The viewer keeps whatever drawer lock it has; every other tab gets its swipes back.
            if (tab != TAB_PLAY) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            // An equal length means a replacement with no change of depth, so the highlight stays
            // as it is.
            setSelectedTab(tab);
        }
    }

    /**
     * Opens a screen of the drawer over the current one, under the back stack name the settings
     * screen returns to.
     */
    public void openDrawerScreen(Fragment fragment) {
        closeDrawer();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // commitAllowingStateLoss lets the drawer open a screen even after the state was saved;
        // such a transaction is not in that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, fragment)
                .addToBackStack(DRAWER_SCREENS)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // Priority: an open drawer closes first, then a tablet tab's inner stack pops, then the
        // activity's back stack pops or the activity finishes.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (current != null && isTablet(this) && current.getChildFragmentManager().getBackStackEntryCount() > 0) {
            // A tablet tab's screens are stacked inside it: back steps back there first.
            current.getChildFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == toggle_button_close) {
            closeDrawer();
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Keeps the drawer from opening with a swipe (the baby viewer uses the swipes); its button
     * still opens it.
     */
    public void lockNavigationDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void slideInTabBar() {
        // The flag is set before anything else, so a pending slide-out end action sees it and
        // leaves the bar visible.
        tabBarVisible = true;
        BottomNavigationBehavior.bottomVisbility = true;
        if (mBottomBar != null) {
            // Cancelling drops any slide in progress, for example a slide-out halfway down.
            mBottomBar.animate().cancel();
            mBottomBar.setVisibility(View.VISIBLE);
            mBottomBar.animate().translationY(0).setDuration(200);
        }
    }

    public void slideOutTabBar() {
        tabBarVisible = false;
        // Does nothing when the bar is already hidden; the flag is still cleared.
        if (mBottomBar != null && mBottomBar.getVisibility() == View.VISIBLE) {
            mBottomBar.animate().cancel();
            // Moves the bar down by its own height, off the bottom edge, over 200 ms.
            mBottomBar.animate().translationY(mBottomBar.getHeight()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Checked again at the end, since a slide-in may have started in the meantime.
                    if (!tabBarVisible) {
                        mBottomBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The name shown in the drawer: the account's first and last name, the guest's first name,
     * or "Guest".
     */
    public CharSequence getCurrentUserFullName() {
        ParseUser user = ParseUser.getCurrentUser();
        String name = "";
        // Any LoginType other than 4 (also the default) with a signed-in user takes the account's
        // names; otherwise the stored first name is used.
        if (PreferencesManager.getInstance().getInt("LoginType", 4) != 4 && user != null) {
            // Missing parts become empty and trim drops the joining space: a first name alone with
            // no last name gives just that first name.
            name = (nonNull(user.getString("firstName")) + " " + nonNull(user.getString("lastName"))).trim();
        } else {
            name = PreferencesManager.getInstance().getEncryptedString("First Name", "").trim();
        }
        // An empty result falls back to the guest label.
        return name.length() > 0 ? name : getString(R.string.drawer_guest);
    }

    private static String nonNull(String text) {
        return text != null ? text : "";
    }

    /**
     * Shows the user's profile photo (the account's picture, or the one kept for a guest) in the
     * view, or the placeholder.
     */
    public void setUserProfilePhoto(ImageView profilePicture) {
        // The stored URL is the fallback; a non-empty pictureURL on the user overrides it.
        String pictureUrl = PreferencesManager.getInstance().getString("Picture Url", "");
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null && user.getString("pictureURL") != null && user.getString("pictureURL").length() > 0) {
            pictureUrl = user.getString("pictureURL");
        }
        if (pictureUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(pictureUrl, profilePicture);
        } else {
            profilePicture.setImageResource(R.drawable.female_without_border);
        }
    }

    /**
     * The profile photo was tapped (settings screen): take, choose or remove the account's photo
     * (R.array.photoAttachWithRemoveOption). A chosen photo is cropped; the new one is uploaded and
     * its address saved on the user; the view shows the result.
     */
    public void profilePictureClicked(final ImageView profilePicture) {
        // Remembered so that the upload callback can refresh the view that was tapped.
        mClickedPicture = profilePicture;
        new AlertDialog.Builder(this).setItems(R.array.photoAttachWithRemoveOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Items in array order: 0 takes a photo, 1 chooses one, any other removes it.
                if (which == 0) {
                    // Cleared so that onStop does not back up data while the camera or the picker
                    // is in front.
                    isDbBackupNeeded = false;
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                } else if (which == 1) {
                    isDbBackupNeeded = false;
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CHOOSE_PHOTO);
                } else {
                    // The removal reports through mPhotoSaved, which refreshes both pictures.
                    UploadProfileImageToParse.removeImageFileFromParse(LandingScreenPhoneActivity.this, mPhotoSaved);
                }
            }
        }).show();
    }

    /**
     * Request codes matched in onActivityResult; the crop screen answers under CROP_PHOTO.
     */
    private static final int TAKE_PHOTO = 1, CHOOSE_PHOTO = 2, CROP_PHOTO = 333;
    private ImageView mClickedPicture;
    /**
     * Refreshes the tapped view and the drawer picture from the current URL, whatever the flag
     * says.
     */
    private final UploadProfileImageToParse.AsyncResponseProfileImage mPhotoSaved = new UploadProfileImageToParse.AsyncResponseProfileImage() {
        @Override
        public void processFinish(boolean isImageChanged) {
            if (mClickedPicture != null) {
                setUserProfilePhoto(mClickedPicture);
            }
            if (mProfilePicture != null) {
                setUserProfilePhoto(mProfilePicture);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and a null intent end here, for all three request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        byte[] photo = null;
        // A chosen image is not uploaded yet; it goes to the crop screen, whose answer comes back
        // under CROP_PHOTO.
        if (requestCode == CHOOSE_PHOTO && data.getData() != null) {
            Intent crop = new Intent(this, ImageCropView.class);
            crop.putExtra("img", "" + data.getData());
            crop.putExtra("capture_code", 2);
            startActivityForResult(crop, CROP_PHOTO);
        } else if (requestCode == TAKE_PHOTO && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera without a file to write hands back its small picture.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The bitmap was compressed just above as JPEG at quality 90 into these bytes.
            photo = out.toByteArray();
        } else if (requestCode == CROP_PHOTO) {
            // The crop screen returns the cropped bytes under "imageByteArray"; a null value skips
            // the upload.
            photo = data.getByteArrayExtra("imageByteArray");
        }
        if (photo != null) {
            UploadProfileImageToParse.saveImageFileToParse(photo, this, new UploadProfileImageToParse.AsyncResponseProfileImage() {
                @Override
                public void processFinish(boolean isImageChanged) {
                    // The upload puts the photo's address on the user, saved here.
                    if (isImageChanged && ParseUser.getCurrentUser() != null) {
                        // Nothing is saved or refreshed when the upload reports no change.
                        new ParseHelper(LandingScreenPhoneActivity.this).saveUserData(ParseUser.getCurrentUser(), new ParseHelperCallback() {
                            @Override
                            public void onTaskCompleted(ParseException e) {
                                // A failed save still refreshes the pictures, since mPhotoSaved
                                // ignores the flag and redraws from the stored URL.
                                mPhotoSaved.processFinish(e == null);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The app left the foreground, not for one of its own screens: the user's changed data is
     * backed up to the account.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Only users whose LoginType is not 4 are backed up; onResume re-arms isDbBackupNeeded.
        if (isDbBackupNeeded && PreferencesManager.getInstance().getInt("LoginType", 4) != 4) {
            DatabaseUtils.backupDbToParse(null);
        }
    }

    /**
     * The weight picked for the tablet add-appointment form (lite_tab.SelectWeightFragment): handed
     * to the form, which keeps it for when its view is rebuilt.
     */
    @Override
    public void updateAddAppointmentFragment(String weightText) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // Only the tablet me tab hosts the form; on any other screen the weight is dropped.
        if (current instanceof MeScreenTab) {
            FragmentManager childManager = current.getChildFragmentManager();
            Fragment form = childManager.findFragmentByTag(MeScreenTab.ADD_APPOINTMENT_TAG);
            // When the tag lookup misses, the child fragments are scanned instead, and the last
            // matching one wins.
            if (!(form instanceof AddAppointmentTabMe)) {
                for (Fragment fragment : childManager.getFragments()) {
                    if (fragment instanceof AddAppointmentTabMe) {
                        form = fragment;
                    }
                }
            }
            if (form instanceof AddAppointmentTabMe) {
                ((AddAppointmentTabMe) form).updateWeightStatus(weightText);
            }
        }
    }
}
