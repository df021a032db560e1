/*
 * An abstract base for the app's fragments. onCreate hands the shared preferences instance and the
 * host activity to PregnancyAppUtils. onResume activates app-event logging, re-finds the unlock
 * button and bottom layout in the current view, and slides the landing activity's tab bar in or
 * out depending on which fragment fills the tab content area. onPause reverses the logging and
 * dismisses either add dialog still showing. Static helpers replace fragments and trim the back
 * stack with state-loss-tolerant commits, and two protected methods build popup dialogs whose
 * button, editor and toggle actions are forwarded to an AddNameDialogActionListener.
 */
package com.hp.pregnancy.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aress.permission.handler.PermissionHandlerConstants;
import com.facebook.appevents.AppEventsLogger;
import com.hp.pregnancy.R;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * All Fragment will extend this PregnancyFragment class
 */

public abstract class PregnancyFragment extends Fragment implements PregnancyAppConstants, PermissionHandlerConstants, OnClickListener {
    /**
     * Root view captured in onResume; if the fragment has no view it stays null and initComponents
     * does nothing.
     */
    private View mSuperView;
    private ImageView mUnlockBtn;
    /**
     * Static, so all instances share it: each onResume overwrites it with the latest resumed
     * fragment's bottomLayout view, or with null when that view has none, and getBottomLayout
     * returns whatever was set last.
     */
    private static View mBottomLayout;
    /**
     * Kept as fields so onPause can dismiss them; each show call replaces the previous reference
     * with a new Dialog.
     */
    private Dialog addNameDialog, addShoppingDialog;
    /**
     * Static, so the value from the latest setLockButton call on any instance is the one held.
     */
    private static View lockBtn;

    @Override
    public void onClick(View v) {
        // Only the unlock button id is handled here; any other id falls through with no action.
        switch (v.getId()) {

            case R.id.unlockBtn:
                // An empty source class and the "Unlock Icon" label are passed on to the purchase
                // or share flow.
                handleTopUnlockButtonClick("", "Unlock Icon");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on each fragment creation, so the static context in PregnancyAppUtils is replaced
        // by the activity hosting the newest fragment.
        PregnancyAppUtils.setmAppPrefs(PreferencesManager.getInstance());
        PregnancyAppUtils.setmAppContext(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with deactivateApp in onPause, so activation and deactivation follow the
        // fragment's visible period.
        AppEventsLogger.activateApp(getActivity());

        // getView is read here because the view hierarchy exists by the time onResume runs.
        mSuperView = getView();

        // Repeated on every resume, so the click listener and the static bottom layout always
        // reflect the fragment resumed most recently.
        initComponents();

        if ((getActivity() != null && getActivity() instanceof LandingScreenPhoneActivity)) {

            // Inspects whichever fragment currently sits in the realtabcontent container, which
            // need not be this one.
            if (getFragmentManager().findFragmentById(R.id.realtabcontent) != null && getFragmentManager().findFragmentById(R.id.realtabcontent).getClass() != null) {

                String fragName = getFragmentManager().findFragmentById(R.id.realtabcontent).getClass().getSimpleName();

                // Because && binds tighter than ||, the bar slides in when the class name matches
                // none of the five names, or whenever isTabBarVisible is true; it slides out only
                // for one of the five names with the bar hidden. Example: "AboutUs" with the bar
                // visible slides in, and with it hidden slides out.
                if (!fragName.equalsIgnoreCase("myaccount") && !fragName.equalsIgnoreCase("pregnancysettingsscreenfragment") && !fragName.equalsIgnoreCase("otherappsbyusscreen") && !fragName.equalsIgnoreCase("aboutus") && !fragName.equalsIgnoreCase("appsettings") || LandingScreenPhoneActivity.isTabBarVisible()) {
                    ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
                } else
                    ((LandingScreenPhoneActivity) getActivity()).slideOutTabBar();

            }

        }

    }



    public void setLockButton(View lockBtn) {
        // The parameter shadows the static field, so the class name qualifies the assignment.
        PregnancyFragment.lockBtn = lockBtn;
    }

    private void initComponents() {
        if (mSuperView != null) {

            // A layout without unlockBtn is tolerated; the listener is only attached when the view
            // is found.
            mUnlockBtn = (ImageView) mSuperView.findViewById(R.id.unlockBtn);
            if (mUnlockBtn != null) {
                mUnlockBtn.setOnClickListener(this);
            }
            // Assigned even when the lookup returns null, which clears the previous fragment's
            // bottom layout.
            mBottomLayout = mSuperView.findViewById(R.id.bottomLayout);
        }
    }

    public static View getBottomLayout() {
        return mBottomLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(getActivity());

        // Open dialogs are dismissed on pause and are not shown again on resume.
        if (addNameDialog != null && addNameDialog.isShowing()) {
            addNameDialog.dismiss();
        }

        if (addShoppingDialog != null && addShoppingDialog.isShowing()) {
            addShoppingDialog.dismiss();
        }
    }

    // To show Navigation drawer
    protected void setupDrawer(View view) {
        // The view must contain iv_openDrawer, otherwise setOnClickListener is called on null; the
        // click handler also assumes the host is LandingScreenPhoneActivity.
        view.findViewById(R.id.iv_openDrawer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the drawer from the start edge only when the activity has a drawerLayout.
                if (((LandingScreenPhoneActivity) getActivity()).drawerLayout != null)
                    ((LandingScreenPhoneActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);

            }
        });
    }

    // To show Information screen from navigation drawer's information item
    protected void openInfoScreen() {
        // Defaults to the navigation drawer's information page.
        openInfoScreen("Info_menu.html");
    }

    // To show Information screen from help section
    protected void openInfoScreen(String fileName) {

        Bundle bundle = new Bundle();
        // The page name travels to HelpViewScreen under the "filename" extra.
        bundle.putString("filename", fileName);
        Intent intent = new Intent(getActivity(), HelpViewScreen.class);
        intent.putExtras(bundle);
        // Clears the landing activity's static isDbBackupNeeded flag before the help screen
        // starts.
        LandingScreenPhoneActivity.isDbBackupNeeded = false;
        getActivity().startActivity(intent);
    }

    // To replace fragments
    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment, int resId, Bundle bundle, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        try {
            // Arguments are attached after replace but before commit, while the transaction has
            // not yet run.
            transaction.replace(resId, fragment, tag);

            if (bundle != null)
                fragment.setArguments(bundle);

            // The back stack entry is named by the tag, which is null for the short overloads.
            transaction.addToBackStack(tag);
            // Allows the FragmentManager to reorder and merge operations of this transaction with
            // others.
            transaction.setAllowOptimization(true);
            // Commits even after the activity saved its state, accepting that the change may be
            // lost if the state is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers get no signal and the fragment simply
            // is not shown.
            e.printStackTrace();
        }

    }

    /**
     * Like replaceFragment, but without the optimization flag and with the commit deferred by 100
     * ms; an exception thrown by the delayed commit is outside this try block.
     */
    public static void replaceFragmentWithDelay(FragmentManager mFragmentManager, Fragment fragment, int resId, Bundle bundle, String tag) {
        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        try {
            transaction.replace(resId, fragment, tag);
            if (bundle != null)
                fragment.setArguments(bundle);
            transaction.addToBackStack(tag);
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    transaction.commitAllowingStateLoss();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The short overloads all target realtabcontent and differ only in whether a bundle or a tag
     * is supplied.
     */
    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment) {
        replaceFragment(mFragmentManager, fragment, R.id.realtabcontent, null, null);
    }

    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment, Bundle bundle) {
        replaceFragment(mFragmentManager, fragment, R.id.realtabcontent, bundle, null);
    }

    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment, String tabTag) {
        replaceFragment(mFragmentManager, fragment, R.id.realtabcontent, null, tabTag);
    }

    /**
     * Same as the five-argument version, except the back stack entry is added only when
     * addToBackStack is true.
     */
    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment, int resId, Bundle bundle, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        try {
            transaction.replace(resId, fragment, tag);

            if (bundle != null)
                fragment.setArguments(bundle);
            if (addToBackStack)
                transaction.addToBackStack(tag);
            transaction.setAllowOptimization(true);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only delegates to the Fragment implementation.
        super.startActivityForResult(intent, requestCode);
    }

    // when click unlock button
    private void handleTopUnlockButtonClick(String frmClass, String src) {

        // Not purchased and online shows the purchase dialog; not purchased and offline shows a
        // network alert; purchased shows the tell-a-friend popup labelled "Share Button".
        if (PregnancyAppUtils.isAppPurchased() == false) {
            if (PregnancyAppDelegate.isNetworkAvailable()) {
                PregnancyAppUtils.displayPurchaseDialog(frmClass, src, getActivity());
            } else {
                PregnancyAppUtils.showNetworkAlertDialog(getActivity());
            }
        } else {
            // tell a friend API
            PregnancyAppUtils.displayTellFriendPopUp(getActivity(), "Share Button");
        }

    }

    // To show Add Shopping Dialog
    protected void showAddShopItemDialog(final Toolbar topLayout, int heading, boolean isFromCategory,
                                         String category,
                                         final AddNameDialogActionListener addNameDialogActionListener) {
        final LinearLayout listLinearLayout;
        Typeface tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        addShoppingDialog = new Dialog(getActivity());
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // requestFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        addShoppingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View Dialog = LayoutInflater.from(getActivity()).inflate(R.layout.add_shopping_item, null);
        addShoppingDialog.setContentView(Dialog);
        // Back presses and outside touches do not close it; only the cancel and save buttons, or
        // onPause, dismiss it.
        addShoppingDialog.setCancelable(false);
        // Sized to 55% of screen width and 60% of height; on a 1080 x 1920 display that is 594 x
        // 1152 px.
        addShoppingDialog.getWindow().setLayout((int) ((double) width * .55), (int) ((double) height * .6));
        // Removes the dimming so the screen behind stays at full brightness.
        addShoppingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        addShoppingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams winManager = addShoppingDialog.getWindow().getAttributes();
        // With TOP and RIGHT gravity, x and y act as offsets from the window's top-right corner.
        winManager.gravity = Gravity.TOP | Gravity.RIGHT;

        // Place the dialog below the toolbar, aligned with its right icon
        View iconRightContainer = topLayout.findViewById(R.id.iv_right);
        // Offsets the dialog down by the toolbar height, which is 0 if the toolbar has not been
        // laid out yet.
        winManager.y = topLayout.getHeight();
        winManager.x = iconRightContainer.getRight();
        addShoppingDialog.getWindow().setAttributes(winManager);
        addShoppingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // This container is handed to the listener on save and on editor actions.
        listLinearLayout = (LinearLayout) addShoppingDialog.findViewById(R.id.name_list);
        TextView mHeadingText = (TextView) addShoppingDialog.findViewById(R.id.headingTitle);
        // heading is a string resource id, not text.
        mHeadingText.setText(heading);
        final EditText mItemEditText = (EditText) addShoppingDialog.findViewById(R.id.itemText);
        mItemEditText.setTypeface(tfLight, Typeface.ITALIC);
        // Adds subpixel rendering while keeping the existing paint flags.
        mItemEditText.setPaintFlags(mItemEditText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mItemEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The listener's return value decides whether the editor action is consumed.
                return addNameDialogActionListener.onEditorAction(textView, i, keyEvent, mItemEditText, listLinearLayout);
            }
        });

        ImageView mCancelBtn = (ImageView) addShoppingDialog.findViewById(R.id.backButton);
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard and dismisses the dialog before notifying the listener, so
                // the listener runs with the dialog already gone.
                PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
                addShoppingDialog.dismiss();
                addNameDialogActionListener.onCancelClick(mItemEditText);

            }
        });

        // The dialog's iv_right view is reused as the save button with a done icon.
        ImageView mSaveBtn = (ImageView) addShoppingDialog.findViewById(R.id.iv_right);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
                addShoppingDialog.dismiss();
                addNameDialogActionListener.onSaveClick(mItemEditText, listLinearLayout);

            }
        });
        final TextView mCategoryText = (TextView) addShoppingDialog.findViewById(R.id.categoryName);
        mCategoryText.setTypeface(tfLight);
        mCategoryText.setPaintFlags(mCategoryText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        RelativeLayout mCategorySelectionLayout = (RelativeLayout) addShoppingDialog.findViewById(R.id.categorySelectionLayout);
        mCategorySelectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives both the item field and the category label so it can
                // update either.
                addNameDialogActionListener.onSelectionLayout(mItemEditText, mCategoryText);
            }
        });
        // A blurred background is used only when the dialog is opened from a category.
        if (isFromCategory) {
            ImageView mBackImage = (ImageView) addShoppingDialog.findViewById(R.id.backImg);
            mBackImage.setImageResource(R.drawable.all_bg_blur);
        }
        mCategoryText.setText(category);

        // Shown only after every view is configured and every listener attached.
        addShoppingDialog.show();

    }

    // To show Add Name Dialog
    protected void showAddNameDialog(final Toolbar topLayout, ImageView createBtn, String babyGender,
                                     final AddNameDialogActionListener addNameDialogActionListener) {
        final LinearLayout babyNamesLinearLayout;
        Typeface tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        addNameDialog = new Dialog(getActivity());
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        addNameDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View Dialog = LayoutInflater.from(getActivity()).inflate(R.layout.add_baby_name_layout, null);

        addNameDialog.setContentView(Dialog);
        addNameDialog.setCancelable(false);
        // Same sizing and top-right placement rules as the shopping dialog.
        addNameDialog.getWindow().setLayout((int) ((double) width * .55), (int) ((double) height * .6));
        addNameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        addNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams winManager = addNameDialog.getWindow().getAttributes();
        winManager.gravity = Gravity.TOP | Gravity.RIGHT;
        // Place the dialog below the toolbar, aligned with its right icon
        winManager.y = topLayout.getHeight();

        View iconRightContainer = topLayout.findViewById(R.id.iv_right);
        winManager.x = iconRightContainer.getRight();

        addNameDialog.getWindow().setAttributes(winManager);
        addNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        babyNamesLinearLayout = (LinearLayout) addNameDialog.findViewById(R.id.favourite_name_list);
        TextView mHeadingText = (TextView) addNameDialog.findViewById(R.id.headingTitle);
        // The heading is fixed here, unlike the shopping dialog, which takes it as a parameter.
        mHeadingText.setText(R.string.addBabyNameScreenTitle);
        ImageView cancelBtn = (ImageView) addNameDialog.findViewById(R.id.backButton);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
                addNameDialog.dismiss();
                // Passes null instead of the name field, so onCancelClick must accept a null
                // EditText.
                addNameDialogActionListener.onCancelClick(null);

            }
        });
        final EditText nameText = (EditText) addNameDialog.findViewById(R.id.enter_name);
        ImageView addBtn = (ImageView) addNameDialog.findViewById(R.id.iv_right);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setImageResource(R.drawable.ic_done_white);
        addBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PregnancyAppUtils.closeKeyboard(getContext(), v.getWindowToken());
                addNameDialog.dismiss();
                addNameDialogActionListener.onSaveClick(nameText, babyNamesLinearLayout);

            }
        });
        nameText.setTypeface(tfLight, Typeface.ITALIC);
        nameText.setPaintFlags(nameText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        nameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return addNameDialogActionListener.onEditorAction(textView, i, keyEvent,
                        nameText, babyNamesLinearLayout);
            }
        });
        ToggleButton boyOrGirlSwitch = (ToggleButton) addNameDialog.findViewById(R.id.boyOrGirl);
        // "boy" in any letter case selects the checked boy style; every other value selects the
        // unchecked pink style. babyGender must not be null.
        if (babyGender.equalsIgnoreCase("boy")) {
            boyOrGirlSwitch.setChecked(true);
            boyOrGirlSwitch.setBackgroundResource(R.drawable.switch_boy);
        } else {
            boyOrGirlSwitch.setChecked(false);
            boyOrGirlSwitch.setBackgroundResource(R.drawable.switch_girl_pink);
        }

        // Attached after the initial setChecked, so setting the starting state does not fire
        // onCheckedChange.
        boyOrGirlSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                addNameDialogActionListener.onCheckedChange(buttonView, isChecked);
            }
        });

        addNameDialog.show();

    }

    /**
     * Adds a back stack entry only when a tag is given, and commits without the optimization flag.
     */
    public static void changeFragmentTab(FragmentManager mFragmentManager,
                                         Fragment fragment, int resId, Bundle bundle, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        try {
            transaction.replace(resId, fragment, tag);

            if (bundle != null)
                fragment.setArguments(bundle);
            if (tag != null)
                transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mContext must be a LandingScreenPhoneActivity because it is cast to one. The page URL is the
     * device-locale folder followed by urlString, and it is stored with the heading and the raw
     * urlString in the bundle.
     */
    public static void loadFragment(Context mContext, String heading, String urlString, Fragment fragment, FragmentManager mFragmentManager,
                                    Fragment parentAsFragment, int tabSelection, Bundle dataBundle) {

        // A supplied bundle is changed in place; a new one is created only when none is passed.
        if (dataBundle == null) {
            dataBundle = new Bundle();
        }

        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(mContext) + (urlString);

        dataBundle.putString("Heading", heading);
        dataBundle.putString("screen_tag", urlString);
        dataBundle.putString("Url", url);

        ((LandingScreenPhoneActivity) mContext).setSelectedTab(tabSelection);

        // On tablets a non-null parentAsFragment receives the bundle and is placed through the
        // given manager; otherwise the supplied fragment goes through the activity's support
        // manager.
        if (LandingScreenPhoneActivity.isTablet(mContext)) {
            if (parentAsFragment != (null))
                replaceFragment(mFragmentManager, parentAsFragment, dataBundle);
            else
                replaceFragment((((LandingScreenPhoneActivity) mContext).getSupportFragmentManager()), fragment, dataBundle);

        } else
            replaceFragment((((LandingScreenPhoneActivity) mContext).getSupportFragmentManager()), fragment, dataBundle);

    }

    public static void clearBackStack(FragmentManager manager) {
        // popBackStack is asynchronous, so the count stays the same during the loop and it queues
        // count minus one pops, leaving the bottom entry. Example: 4 entries give 3 pops and leave
        // 1; with 0 or 1 entries nothing is popped.
        for (int i = 0; i < manager.getBackStackEntryCount() - 1; i++) {
            manager.popBackStack();
        }
    }

}
