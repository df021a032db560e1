/*
 * Shows the birth plan wishes stored for one category in a recycler view, and lets the user select
 * or deselect wishes, add new ones and delete custom ones. onCreateView reads the category
 * arguments and initUI wires the views. getData refills the single birthPlanDetails list that the
 * WishListAdapter holds, and it runs on resume and after every change. On tablets the toolbar
 * views belong to the parent MeScreenTab, and new wishes are typed into an inline dialog that
 * collects rows before saving them. On phones a separate AddWishScreen activity is started
 * instead. Help pages load into the host PregnancyActivity's web view.
 */
package com.hp.pregnancy.lite.me.birthplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hp.pregnancy.adapter.me.birthplan.WishListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.CustomGridLayoutManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.listeners.WishListEventListener;
import com.hp.pregnancy.lite.IAP.IAPScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

public class BirthPlanWishListScreen extends PaidContentFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener, PregnancyAppConstants, WishListEventListener {
    /**
     * category is the database key that stored rows are filed under, and it comes from the
     * "DBCategory" argument. tabCategory is the display label from the "Category" argument, handed
     * to the add dialog.
     */
    private String category, tabCategory;
    /**
     * cells and cellNameTextView are scratch references shared by AddNewNameToList and
     * onSaveClick. They hold only the last row inflated or read.
     */
    private View cells;
    private TextView cellNameTextView;
    private View mMainView;
    private Typeface tfLight;
    private ImageView mAddBtn;
    private LayoutInflater layoutInflater;
    private TextView headingText, centerText, mCategoryText;
    private InputMethodManager imm;
    /**
     * Each pending row in the add dialog gets the current value as its tag, and the value is then
     * incremented. It is never reset here, so tags keep growing across dialogs.
     */
    int childLayoutTag = 0;
    /**
     * listLinearLayout and mItemEditText belong to the add dialog. The dialog callbacks store them
     * here so that AddNewNameToList can reach them, so they are set only after one of those
     * callbacks has fired.
     */
    private LinearLayout listLinearLayout;
    private EditText mItemEditText;
    private PregnancyAppDataManager mPregnancyDataManager;
    private ImageView mInfoBtn;
    private Toolbar topLayout;
    private String screenHeading;
    /**
     * This same list instance is handed to the adapter. getData clears and refills it in place, so
     * the adapter sees new rows without a new list being passed.
     */
    private ArrayList<BirthPlan> birthPlanDetails;
    private RecyclerView recyclerView;
    private WishListAdapter wishListAdapter;
    /**
     * Holds the database category under which the tablet dialog saves new wishes.
     */
    private String createCategory;

    public BirthPlanWishListScreen() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.birthplan_wish_list, container, false);
        this.imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle.
        category = bundle.getString("DBCategory" , "");
        tabCategory = bundle.getString("Category" , "");
        // screenHeading is read from the same key as tabCategory. It is used as the toolbar title
        // and is also passed to the query in getData.
        screenHeading = bundle.getString("Category" , "");
        // initUI needs mMainView, so it runs only after the layout is inflated.
        initUI();
        return mMainView;
    }

    public void onResume() {
        super.onResume();
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            // A new IAPScreen is built on every resume for the "BirthPlan" feature. On tablets it
            // also receives the parent fragment's child fragment manager.
            new IAPScreen(mMainView, "BirthPlan", getActivity(),getParentFragment().getChildFragmentManager());
        } else {
            new IAPScreen(mMainView, "BirthPlan", getActivity());
        }
        // The add button is made visible again on both resume and stop. On tablets this is the
        // parent tab's shared right-hand icon.
        mAddBtn.setVisibility(View.VISIBLE);
        // Reloading here picks up wishes saved in AddWishScreen, which on phones is a separate
        // activity, once the user returns.
        getData();
        AnalyticsManager.setScreen("Birth Plan");
    }

    @Override
    public void onStop() {
        super.onStop();
        mAddBtn.setVisibility(View.VISIBLE);
    }

    private void initUI() {
        // On tablets the parent must be a MeScreenTab, because its toolbar, title, info and
        // right-hand icon are reused. On phones the same views come from this fragment's own
        // layout.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab fragment = ((MeScreenTab) getParentFragment());
            mInfoBtn = fragment.mTopInfoBtn;
            headingText = fragment.mTitle;
            topLayout = fragment.topLayout;
            mAddBtn = fragment.mIvRight;
        } else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
            mAddBtn = (ImageView) mMainView.findViewById(R.id.iv_right);
        }
        mInfoBtn.setVisibility(View.VISIBLE);
        // The info button and the add button both route to onClick, which tells them apart by view
        // id.
        mInfoBtn.setOnClickListener(BirthPlanWishListScreen.this);

        birthPlanDetails = new ArrayList<>();
        tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        layoutInflater = LayoutInflater.from(getActivity());
        headingText.setText(screenHeading);
        mAddBtn.setImageResource(R.drawable.plus_icon);
        mAddBtn.setOnClickListener(this);
        centerText = (TextView) mMainView.findViewById(R.id.centerText);
        recyclerView = (RecyclerView) mMainView.findViewById(R.id.birthPlanWishList);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getActivity()));
        // The adapter receives this fragment as its WishListEventListener, so row and check taps
        // come back to onBirthPlanLayoutClick and onCheckButtonClick.
        wishListAdapter = new WishListAdapter(getActivity(),birthPlanDetails,category,this);
        recyclerView.setAdapter(wishListAdapter);
    }

    public void onClick(View v) {
        // The soft keyboard is hidden before any button action is handled.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
        }

        switch (v.getId()) {
            case R.id.topInfoBtn:
                // On tablets help opens as a popup over the host's web view. On phones
                // HelpViewScreen is started with the HTML file name.
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    showHelpPopUp();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", "Info_birth_plan.html");
                    final Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                    intent.putExtras(bundle);
                    // The static isDbBackupNeeded flag is cleared before leaving for another
                    // activity. The same is done before AddWishScreen is opened.
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_right:
                // When checkAndDisplayUpgradeDialog returns true, adding is blocked. The user sees
                // the purchase dialog instead, or a no-network dialog when offline.
                if (checkAndDisplayUpgradeDialog()) {
                    if (!PregnancyAppDelegate.isNetworkAvailable()) {
                        PregnancyAppUtils.displayNoNetworkDialog(getActivity());
                    } else {
                        PregnancyAppUtils.displayPurchaseDialog("birthplan",
                                "Birth Plan", getActivity());
                    }
                } else {
                    if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                        showAddNameDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), AddWishScreen.class);
                        // AddWishScreen receives the shown title as "Category" and the database
                        // key as "DbCategory".
                        intent.putExtra("Category", headingText.getText());
                        intent.putExtra("DbCategory", category);
                        LandingScreenPhoneActivity.isDbBackupNeeded = false;
                        getActivity().startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This listener also serves the host's help list. Clicks there load the chosen help file
        // into the host's web view, and all other clicks are treated as wish rows.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            startWebView(fileName);
        } else {
            // The full text appears in a dialog only for rows whose model is marked as ellipsized.
            // Taps on other rows do nothing here.
            if (birthPlanDetails.get(position).isEllipsized()) {
                displayTextDialog(position);
            }
        }
    }

    private void displayTextDialog(int pos) {
        AlertDialogStub.getAlertDialogBuilder(
                getActivity(),
                null,
                birthPlanDetails.get(pos).getDetails(),
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only custom records (customRecord 1) offer deletion. The method still returns true, so
        // the long press is consumed either way.
        if (birthPlanDetails.get(position).getCustomRecord() == 1) {
            displayDialog(birthPlanDetails.get(position).getPrimaryKey());
        }
        return true;
    }

    private void displayDialog(final int key) {
        AlertDialogStub.getAlertDialogBuilder(
                getActivity(),
                null,
                getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted by primary key, then getData reloads the list so the
                        // removed wish disappears.
                        mPregnancyDataManager.deleteBirthPlanWish(key);
                        getData();
                        AlertDialogStub.dismiss();
                    }
                },
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
        // After the popup is shown, the birth plan info page is loaded into it.
        startWebView("Info_birth_plan.html");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String fileName) {
        // The page URL is the folder chosen for the device locale followed by the file name.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
        ((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market://")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(i);
                    return true;
                } else if (url
                        .startsWith("https://play.google.com/store/apps")) {
                    if (url.contains("=")) {
                        String partName = url.split("=")[1];
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + partName)));
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    // mailto links go to handleEmail and are then loaded as well. Every other link
                    // loads in the same web view, and returning true stops the web view from
                    // handling the link itself.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((PregnancyActivity) getActivity()).progressDialog
                        .startAnimation(((PregnancyActivity) getActivity())
                                .getRotateAnimation());
                ((PregnancyActivity) getActivity()).progressDialog
                        .setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity) getActivity()).progressDialog
                        .setVisibility(View.GONE);
            }
        });
        ((PregnancyActivity) getActivity()).mMainWebView.getSettings()
                .setJavaScriptEnabled(true);
        ((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
    }

    private void showAddNameDialog() {
        // The dialog is anchored to topLayout and labelled with tabCategory. Each callback stores
        // the dialog's edit text, and where given its row container, into fields before acting.
        showAddShopItemDialog(topLayout, R.string.addWishnew, true, tabCategory, new AddNameDialogActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent event,
                                          EditText mItemEditText,
                                          LinearLayout listLinearLayout) {
                boolean handled = false;
                BirthPlanWishListScreen.this.listLinearLayout = listLinearLayout;
                BirthPlanWishListScreen.this.mItemEditText = mItemEditText;
                System.out.println("actionid - " + actionId);
                // The Done action, IME_NULL, or an Enter key event each turns the typed text into
                // a pending row. Returning true marks the editor action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    AddNewNameToList();
                    handled = true;
                }

                return handled;
            }

            @Override
            public void onSaveClick(EditText mItemEditText, LinearLayout listLinearLayout) {
                BirthPlanWishListScreen.this.mItemEditText = mItemEditText;
                BirthPlanWishListScreen.this.listLinearLayout = listLinearLayout;
                imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
                // Text still in the field is added as a row first, so it is saved together with
                // the rows already collected. Each pending row's text is then read back from the
                // container.
                AddNewNameToList();
                // Save new names to DB
                if (listLinearLayout.getChildCount() > 0) {
                    for (int i = 0; i < listLinearLayout.getChildCount(); i++) {
                        cells = listLinearLayout.getChildAt(i);
                        cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
                        AnalyticsManager.sendEvent("Birth Plan","Added Plan");
                        // Each pending row is saved with primary key 0, selected 1, customRecord
                        // 0, under the category chosen in the dialog (this screen's own unless
                        // another was picked). One analytics event is sent per row.
                        saveRecord(0, createCategory,
                                cellNameTextView.getText().toString(), 1, 0);
                    }
                }
                // A new adapter is built over the same list, then getData refills the list and
                // notifies it.
                wishListAdapter = new WishListAdapter(getActivity(), birthPlanDetails, category, BirthPlanWishListScreen.this);
                recyclerView.setAdapter(wishListAdapter);
                getData();
            }

            @Override
            public void onCheckedChange(CompoundButton buttonView,
                                        boolean isChecked) {

            }

            @Override
            public void onCancelClick(EditText mItemEditText) {
                BirthPlanWishListScreen.this.mItemEditText = mItemEditText;
                imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
            }

            @Override
            public void onSelectionLayout(EditText mItemEditText,
                                          TextView birthPlanTextview) {
                BirthPlanWishListScreen.this.mItemEditText = mItemEditText;
                mCategoryText = birthPlanTextview;
                imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
                // The keyboard is hidden first, and the category picker then updates mCategoryText
                // inside the dialog.
                displayCategorySelection();


            }
        });
        // The dialog starts on this screen's category; the category picker may change it.
        createCategory = category;
    }

    @SuppressLint("InflateParams")
    protected void AddNewNameToList() {
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
        System.out.println("Keyboard gone.......");
        String itemName = mItemEditText.getText().toString().trim();
        // Text that is empty after trimming adds no row, but the field is cleared in every case.
        if (!itemName.isEmpty()) {
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
            cells.setTag(childLayoutTag);
            childLayoutTag++;
            cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
            cellNameTextView.setText(itemName);
            cellNameTextView.setTypeface(tfLight);
            // The subpixel text flag is added to the existing paint flags rather than replacing
            // them.
            cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            ToggleButton toggleButton = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
            // The row layout includes a toggle that this list does not use, so it is hidden.
            toggleButton.setVisibility(View.GONE);
            cells.setOnClickListener(this);
            listLinearLayout.addView(cells);
        }
        mItemEditText.setText("");
    }

    public void saveRecord(int PrimaryKey, String category, String detail,
                           int selected, int customRecord) {
        // The BirthPlan constructor takes its arguments in the order category, detail, key,
        // selected, customRecord, which differs from the order of saveRecord's parameters.
        mPregnancyDataManager.addBirthPlanWishList(new BirthPlan(category, detail, PrimaryKey, selected,
                customRecord));
    }

    public void displayCategorySelection() {
        // The two arrays are parallel. Choosing position i shows relations[i] in the dialog and
        // stores mDbTextArray[i] as the category, so both arrays must keep the same length and
        // order.
        final String[] relations = getResources().getStringArray(
                R.array.birthPlanCategories);
        final String[] mDbTextArray = getResources().getStringArray(
                R.array.wish_list);
        AlertDialogStub.displayRadioDialog(
                getActivity(),
                getResources().getString(R.string.babygendertitle),
                mCategoryText,
                relations,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        mCategoryText.setText(relations[position]);
                        // The wishes of the dialog are saved under the chosen category.
                        createCategory = mDbTextArray[position];
                    }
                },
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void getData() {
        // The list is cleared and refilled in place so the adapter keeps pointing at the same
        // list. The query uses both the heading label and the database category.
        birthPlanDetails.clear();
        birthPlanDetails.addAll(mPregnancyDataManager.getAllBirthPlanData(screenHeading, category));
        // The empty-state text and the adapter notification run only when the app is purchased.
        // Otherwise the list contents change without a notification.
        if(PregnancyAppUtils.isAppPurchased()){
            if(birthPlanDetails.size() == 0){
                centerText.setVisibility(View.VISIBLE);
            }else{
                centerText.setVisibility(View.GONE);
            }
            wishListAdapter.notifyDataSetChanged();
        }
    }

    void manageBirthPlan(int position) {
        BirthPlan obj;
        // Toggles the selected flag: 1 becomes 0 and any other value becomes 1. For example, a row
        // with key 7 and selected 1 is saved as key 7 with selected 0. The details, key and
        // customRecord are kept, and the row is saved under this screen's category.
        if(birthPlanDetails.get(position).getSelected()==1){
            obj = new BirthPlan(category,birthPlanDetails.get(position).getDetails(),birthPlanDetails.get(position).getPrimaryKey(),0,birthPlanDetails.get(position).getCustomRecord());
        }else {
            // The analytics event is sent only when a wish becomes selected, not when it is
            // cleared.
            AnalyticsManager.sendEvent("Birth Plan","Added Plan");
            obj = new BirthPlan(category,birthPlanDetails.get(position).getDetails(),birthPlanDetails.get(position).getPrimaryKey(),1,birthPlanDetails.get(position).getCustomRecord());

        }

        mPregnancyDataManager.saveBirthPlanList(obj);
        // Reloading after the save keeps the check state on screen matching the stored value.
        getData();
    }

    @Override
    public void onBirthPlanLayoutClick(View view, int position) {
        manageBirthPlan(position);
    }

    @Override
    public void onCheckButtonClick(View view, int position) {
        manageBirthPlan(position);
    }
}
