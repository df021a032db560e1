/*
 * Shows the hospital bag checklist for one database category passed in the fragment arguments,
 * with its items loaded from PregnancyAppDataManager into a list that backs a RecyclerView
 * adapter. The list is reloaded through getData on resume, after a delete and after the add dialog
 * saves. Toolbar buttons lead to adding items (gated behind an upgrade check), to help content and
 * to the purchase flow. On tablets the toolbar views belong to the parent MoreScreenTab and help
 * and add-item open in place; on phones they come from this layout and open separate activities.
 * Long-pressing a custom item deletes it, and sharing emails the items marked to take as HTML.
 */
package com.hp.pregnancy.lite.more.hospitalbag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.hp.pregnancy.adapter.more.hospitalbag.HospitalCategoryListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.CustomGridLayoutManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.listeners.HospitalBagCategoryEventsListener;
import com.hp.pregnancy.lite.IAP.IAPScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;

import java.util.ArrayList;

public class HospitalBagCategoryListScreen extends PaidContentFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener
                                                                , PregnancyAppConstants, HospitalBagCategoryEventsListener
{
    /**
     * Rows loaded for dbCategory. This same instance is handed to the adapter, so getData refills
     * it rather than replacing it.
     */
    private ArrayList<HospitalBag> hospitalBagDetails;
    private HospitalCategoryListAdapter categoryListAdapter;
    private String dbCategory;
    private String category;
    /**
     * Database category keys indexed by the position picked in the category radio dialog. This
     * works only while that string array lists its entries in the same order.
     */
    private String [] mDbTextArray = {"mum","partner","baby"};
    private PregnancyAppDataManager mPregnancyDataManager;

    private ImageView mInfoBtn, mAddItem, mUnlockBtn;
    private InputMethodManager imm;
    private LayoutInflater layoutInflater;
    private LinearLayout listLinearLayout;
    private TextView cellNameTextView;
    private View cells;
    private EditText mItemEditText;
    private TextView mCategoryText;
    private TextView headingText;
    private Toolbar topLayout;
    /**
     * Counter used as the tag of each row added in the add-name dialog. It increases by one per
     * row and is never reset, so tags stay distinct while the fragment lives.
     */
    int childLayoutTag=0;
    private View mMainView;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The "Category" argument must be read before initUI, because initUI builds the adapter
        // with dbCategory. If the argument is missing, the key becomes an empty string.
        mMainView = inflater.inflate(R.layout.shoppingcategoryscreen, container, false);
        Bundle bundle = getArguments();
        dbCategory = bundle.getString("Category", "");
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initUI();
        // This is assigned after initUI, so nothing in initUI may touch the data manager.
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        headingText.setText(bundle.getString("Heading", ""));
        return mMainView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // IAPScreen is rebuilt on every resume. On tablets it also gets the parent's child
        // fragment manager, so this fragment must sit inside a parent fragment there.
        if(LandingScreenPhoneActivity.isTablet(getActivity()))
            new IAPScreen(mMainView, "HospitalBag", getActivity(), getParentFragment().getChildFragmentManager());
        else
            new IAPScreen(mMainView, "HospitalBag", getActivity());

        // Reloads the items so edits made in AddHospitalBagItemScreen or elsewhere show up on
        // return.
        getData();
        mAddItem.setVisibility(View.VISIBLE);
        AnalyticsManager.setScreen("Hospital Bag");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // On tablets mAddItem is the parent's shared toolbar icon, so it is hidden here so other
        // screens do not show this screen's plus button.
        mAddItem.setVisibility(View.GONE);
    }

    private void initUI()
    {
        // Tablets reuse the views of the parent MoreScreenTab toolbar, and the cast requires that
        // parent type. Phones look the views up in this fragment's own layout.
        if(LandingScreenPhoneActivity.isTablet(getActivity()))
        {
            MoreScreenTab parent = (MoreScreenTab)getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headingText = parent.mTitle;
            topLayout = parent.topLayout;
            mAddItem = parent.mIvRight;
            mUnlockBtn = parent.mTopUnlockBtn;

            parent.mDrawerToggle.setVisibility(View.VISIBLE);
        }
        else
        {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView)mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView)mMainView.findViewById(R.id.headingTitle);
            mAddItem = (ImageView)mMainView.findViewById(R.id.iv_right);
            mUnlockBtn = (ImageView)mMainView.findViewById(R.id.unlockBtn);
        }
        hospitalBagDetails = new ArrayList<>();
        mInfoBtn.setVisibility(View.VISIBLE);
        layoutInflater = LayoutInflater.from(getActivity());
        mAddItem.setVisibility(View.VISIBLE);
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setOnClickListener(this);
        mUnlockBtn.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView)mMainView.findViewById(R.id.categoryList);
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(getActivity()));
        // The adapter gets this fragment as its listener, which is how long presses and share
        // events arrive in onItemLongClick(int) and onShareClicked.
        categoryListAdapter = new HospitalCategoryListAdapter(getActivity(), dbCategory, hospitalBagDetails, this);
        mRecyclerView.setAdapter(categoryListAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // Any open keyboard is hidden first so that whatever opens next is not covered by it.
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow( focusedView.getApplicationWindowToken(), 0);
        }

        if(v == mAddItem)
        {
            // When the upgrade check returns true, adding is blocked. The user is then offered the
            // purchase dialog, or a no-network notice when offline.
            if (checkAndDisplayUpgradeDialog())
            {
                if(!PregnancyAppDelegate.isNetworkAvailable())
                {
                    PregnancyAppUtils.displayNoNetworkDialog(getActivity());
                }
                else
                {
                    PregnancyAppUtils.displayPurchaseDialog("hospitalbag", "Hospital Bag", getActivity());
                }
            }
            else
            {
                if(LandingScreenPhoneActivity.isTablet(getActivity()))
                    showAddNameDialog();
                else
                {
                    Intent addItem = new Intent(getActivity(), AddHospitalBagItemScreen.class);
                    addItem.putExtra("Category", headingText.getText());
                    addItem.putExtra("DbCategory", dbCategory);
                    // This flag is cleared before each activity launch from this screen, both here
                    // and for the help screen.
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    getActivity().startActivity(addItem);
                }
            }
        }
        else if(v == mInfoBtn)
        {
            if(LandingScreenPhoneActivity.isTablet(getActivity()))
                showHelpPopUp();
            else
            {
                Bundle bundle = new Bundle();
                bundle.putString("filename", "Info_hospital_bag.html");
                Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                intent.putExtras(bundle);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(intent);
            }
        }
        else if(v == mUnlockBtn)
        {
            if(!PregnancyAppDelegate.isNetworkAvailable())
            {
                PregnancyAppUtils.displayNoNetworkDialog(getActivity());
            }
            else
            {
                PregnancyAppUtils.displayPurchaseDialog("hospitalbag", "Hospital Bag", getActivity());
            }
        }
        else
        {
            // Any other clicked view is a row added in the add-name dialog, because
            // AddNewNameToList registers this fragment as each row's click listener. Clicking it
            // offers to remove that row.
            String tag = v.getTag().toString();
            if (tag != null) {
                displayDialog(v, tag);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returns true to consume the long press. Deletion is handled by the adapter callback
        // onItemLongClick(int).
        return true;
    }

    /**
     * Confirms and then deletes a stored item by primary key. Delete reloads the list through
     * getData; Cancel only closes the dialog.
     */
    private void displayDialog(final int key)
    {
        String[] deleteDialogOption = getResources().getStringArray(R.array.deleteOption);
        AlertDialogStub.getAlertDialogBuilder(getActivity(), null, getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPregnancyDataManager.deleteHospitalBagItem(key);
                        getData();
                        AlertDialogStub.dismiss();
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);

        AlertDialogStub.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only taps in the activity's help list are handled. The tapped entry's file name is
        // loaded into the activity's shared web view.
        if(parent == ((PregnancyActivity) getActivity()).helpListView)
        {
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            startWebView(fileName);
        }
    }

    public boolean onItemLongClick(int position)
    {
        // Adapter position 0 is not a data row, so the list index is position minus one. For
        // example, position 3 maps to hospitalBagDetails index 2. Only items with customRecord 1
        // can be deleted; long presses on other rows are still consumed.
        if(position > 0)
        {
            if (hospitalBagDetails.get(position - 1).getCustomRecord() == 1) {
                displayDialog(hospitalBagDetails.get(position - 1).getPrimaryKey());
            }
        }
        return true;
    }

    /**
     * Persists an item passed in by a caller, through saveHospitalBagList rather than the add path
     * used by the dialog.
     */
    public void saveRecord(HospitalBag obj)
    {
        mPregnancyDataManager.saveHospitalBagList(obj);
    }

    private void showAddNameDialog()
    {
        // Opens the tablet dialog for entering several item names at once. Names collect as rows
        // in the dialog's list layout until Save is pressed.
        showAddShopItemDialog(topLayout, R.string.add_hospital_bag, false, headingText.getText().toString(), new AddNameDialogActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event, EditText editText
                    , LinearLayout listLayout) {
                listLinearLayout = listLayout;
                mItemEditText = editText;
                System.out.println("actionid - "+actionId);
                // Done, the IME_NULL action or an Enter key each add the typed name as a row.
                // Returning true marks the key event as handled.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    AddNewNameToList();
                    return true;
                }
                else
                {
                    return false;
                }
            }

            @Override
            public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {

            }

            @Override
            public void onSaveClick(EditText editText, LinearLayout listLayout) {
                // The dialog's views are stored in fields because AddNewNameToList and the row
                // delete dialog work on mItemEditText and listLinearLayout.
                listLinearLayout = listLayout;
                mItemEditText = editText;
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // Text still in the field is added as a row first, so it is saved along with the
                // earlier rows.
                AddNewNameToList();

                if(listLayout.getChildCount()>0)
                {
                    int numOfChild = listLayout.getChildCount();
                    for (int i=0;i<numOfChild;i++)
                    {
                        cells = listLayout.getChildAt(i);
                        cellNameTextView = (TextView)cells.findViewById(R.id.favourite_name_title);
                        // Each row becomes a new record with key 0, the chosen category, toTake 1
                        // and customRecord 1. That last value makes the row deletable later by
                        // long press.
                        saveAddHospitalItemRecord(0, category, cellNameTextView.getText().toString(), 1, 1);
                    }
                }

                // A fresh adapter is attached over the same list before reloading, so the
                // RecyclerView redraws from the new data.
                categoryListAdapter = new HospitalCategoryListAdapter(getActivity(), dbCategory, hospitalBagDetails, HospitalBagCategoryListScreen.this);
                mRecyclerView.setAdapter(categoryListAdapter);
                getData();
            }

            @Override
            public void onCancelClick(EditText editText) {
                mItemEditText = editText;
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            @Override
            public void onSelectionLayout(EditText editText, TextView selectionText) {
                mItemEditText = editText;
                mCategoryText = selectionText;
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                displayCategorySelection();
            }
        });
        // Starts each dialog with the screen's own category. displayCategorySelection can change
        // it before Save.
        category = dbCategory;
    }

    /**
     * Adds the trimmed text as a row with its gender toggle hidden. Empty or blank input adds
     * nothing, but the field is cleared either way.
     */
    protected void AddNewNameToList()
    {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
        System.out.println("Keyboard gone.......");
        String name = mItemEditText.getText().toString().trim();

        if (!name.isEmpty())
        {
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
            // The row's tag is what onClick checks before offering to remove it.
            cells.setTag(childLayoutTag); childLayoutTag++;
            cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
            cellNameTextView.setText(name);
            ToggleButton genderToggle = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
            genderToggle.setVisibility(View.GONE);
            cells.setOnClickListener(this);
            listLinearLayout.addView(cells);
        }
        mItemEditText.setText("");
    }

    /**
     * Builds a HospitalBag entity with the given fields and adds it to the store. The dialog
     * always passes key 0.
     */
    private void saveAddHospitalItemRecord(int key, String category, String detail, int toTake, int customRecord)
    {
        HospitalBag obj = new HospitalBag(category, detail, key, toTake, customRecord);
        mPregnancyDataManager.addItemHospitalBagList(obj);
    }

    private void displayCategorySelection()
    {
        final String[] hospitalBagCategory = getResources().getStringArray(R.array.hospitalBagCategories);
        AlertDialogStub.displayRadioDialog(getActivity(), getResources().getString(R.string.babygendertitle), mCategoryText, hospitalBagCategory, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Shows the localized label, while category takes the key at the same index in
                // mDbTextArray.
                mCategoryText.setText(hospitalBagCategory[position]);
                category = mDbTextArray[position];
            }
        }, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    /**
     * Removes a not-yet-saved row from the add dialog's list once the user confirms. Nothing in
     * the database changes here.
     */
    private void displayDialog(final View view, final String tagName)
    {
        String[] deleteDialogOption = getResources().getStringArray(R.array.deleteOption);
        AlertDialogStub.getAlertDialogBuilder(getActivity(), null, getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listLinearLayout.removeView(view);
                        AlertDialogStub.dismiss();
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }

    /**
     * Shows the activity's help popup and fills its web view with the hospital bag info page.
     */
    private void showHelpPopUp()
    {
        ((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
        startWebView("Info_hospital_bag.html");
    }

    private void startWebView(String fileName)
    {
        // The page path is the locale-specific folder plus the file name, so each language loads
        // its own copy.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
        ((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // market links are opened by an external app through ACTION_VIEW.
                if (url.startsWith("market://"))
                {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                else if (url.startsWith("https://play.google.com/store/apps"))
                {
                    if (url.contains("="))
                    {
                        String[] arr = url.split("=");
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + arr[1])));
                    }
                    else
                    {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                else if (url.startsWith("mailto:"))
                {
                    PregnancyAppUtils.handleEmail(view, url);
                    view.loadUrl(url);
                }
                else
                {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView not to load the URL itself, because each branch
                // has already dealt with it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                ((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity()).getRotateAnimation());
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                ((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
            }
        });
        ((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
        ((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);

    }

    public void shareData()
    {
        try {
            // Set once any item marked to take is appended, and used to pick the empty-list text.
            Boolean isItemPresent = false;
            StringBuilder builder = new StringBuilder();
            builder.append("<b>").append(headingText.getText().toString()).append("</b>");

            for (int i = 0; i < hospitalBagDetails.size(); i++) {
                // Only items with toTake equal to 1 are shared. Each is written as a line "-
                // detail" under the bold heading.
                if (hospitalBagDetails.get(i).getToTake() == 1) {
                    builder.append("<br/>- ").append(hospitalBagDetails.get(i).getDetail());
                    isItemPresent = true;
                }
            }

            if (!isItemPresent)
                builder.append("<br/>").append(getResources().getString(R.string.noRecords));

            ShareUtils.shareDataViaEmail(getResources().getString(R.string.myHospitalBag),
                    builder.toString(), null,
                    true, getResources().getString(R.string.select));
        }
        catch (Exception e)
        {
            // Any failure while building or sharing is printed and not passed on, so the share
            // action silently does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onShareClicked(View v)
    {
        shareData();
    }

    public void getData()
    {
        // The list is cleared and refilled in place, not reassigned, so the instance held by the
        // adapter is the one that changes before notifyDataSetChanged.
        hospitalBagDetails.clear();
        hospitalBagDetails.addAll(mPregnancyDataManager.getAllHospitalBagData(dbCategory));
        categoryListAdapter.notifyDataSetChanged();
    }
}
