/*
 * Shows the shopping items stored for one category in a RecyclerView and lets the user add, share
 * and swipe-delete them. onCreateView reads the category and heading from the arguments, and
 * initUI wires the toolbar buttons and the list. onResume reloads shoppingDetails from
 * PregnancyAppDataManager into the list object the adapter shares. On phones the add and info
 * buttons open separate activities. On tablets the add button opens an in-place dialog whose
 * pending rows are saved only on Save, and the info button opens a help web view hosted by the
 * activity. A swiped item leaves the list at once but leaves the database only when its undo
 * snackbar is dismissed without undo.
 */
package com.hp.pregnancy.lite.more.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.more.shopping.ShoppingCategoryListAdapter;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the toolbar buttons and for the pending rows of the add
 * dialog, and as the touch-helper target that receives swipe deletions.
 */
public class ShoppingCategoryListScreen extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemClickListener, ItemTouchHelperAdapter {
    private Toolbar topLayout;
    private InputMethodManager imm;
    private Typeface tfLight;
    private ImageView mInfoBtn, mAddItem;
    private Dialog helpDialog;
    private Dialog addShoppingDialog;
    private LayoutInflater layoutInflater;
    private String category, dbCategory;
    private View mMainView;
    private RecyclerView recyclerView;
    private ShoppingCategoryListAdapter categoryListAdapter;
    private SimpleItemTouchHelperCallback callback;
    public PregnancyAppDataManager mPregnancyDataManager;
    /**
     * The same list object is handed to the adapter, so getData and the swipe handlers change it
     * in place rather than replacing it; list indices are one less than the adapter positions used
     * in onItemDelete and saveOrUpdateRecord.
     */
    public ArrayList<Shopping> shoppingDetails = new ArrayList<>();
    private RelativeLayout mCategorySelectionLayout;
    private EditText mItemEditText;
    private TextView mCategoryText;
    private TextView headingText;
    /**
     * Database category values matched by index to the entries of R.array.categoryNames in
     * displayCategorySelection, so both must keep the same order and length (eleven here).
     */
    private String[] mDbTextArray = {"baby care", "bottle feeding", "breast feeding", "changing", "clothing", "furniture", "safety", "sleeping", "toys", "travel", "other"};
    private WebView mMainWebView;
    private ImageView progressDialog;
    /**
     * Running tag given to each row added in the tablet add dialog; it starts at 0 and is only
     * incremented, so tags stay distinct for the fragment's lifetime.
     */
    int childLayoutTag=0;
    private LinearLayout listLinearLayout;
    private View cells;
    private TextView cellNameTextView;
    /**
     * Item taken out by the latest swipe, kept so the snackbar can either restore it or delete it
     * from the database by key; swipe stays disabled while one is pending, so only one is held at
     * a time.
     */
    private Shopping mLastDeleted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mMainView = inflater.inflate(R.layout.shoppingcategory_list_screen, container, false);

        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        Bundle mBundle = getArguments();
        // The Category argument is the database category used to load and add items, and it
        // defaults to an empty string; the arguments bundle itself is read without a null check,
        // so it must be set.
        dbCategory = mBundle.getString("Category", "");
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // initUI sets the heading to the generic shopping title, so the Heading argument is
        // applied afterwards to replace it.
        initUI();
        headingText.setText(mBundle.getString("Heading", ""));
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up items added in AddShoppingItemScreen on phones,
        // because returning from that activity resumes this fragment.
        getData();
        // On tablets the add button is the parent tab's view, so it is shown only while this
        // fragment is resumed and hidden again in onStop.
        mAddItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAddItem.setVisibility(View.GONE);
    }

    /**
     * Replaces the contents of the shared list with all stored rows of dbCategory and refreshes
     * the whole adapter.
     */
    public void getData(){
        if(shoppingDetails != null)
        {
            shoppingDetails.clear();
        }
        shoppingDetails.addAll(mPregnancyDataManager.getAllShoppingData(dbCategory));
        categoryListAdapter.notifyDataSetChanged();
    }
    private void initUI() {
        // On tablets the parent fragment must be a MoreScreenTab, whose toolbar views are reused;
        // on phones the views come from this fragment's own layout.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {

            MoreScreenTab screenTab=((MoreScreenTab)getParentFragment());
            mInfoBtn = screenTab.mTopInfoBtn;

            headingText = screenTab.mTitle;
            topLayout =  screenTab.topLayout;
            mAddItem = screenTab.mIvRight;


        }else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);

            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);

            mAddItem = (ImageView) mMainView.findViewById(R.id.iv_right);

        }
        headingText.setText(R.string.shopping);
        mAddItem.setImageResource(R.drawable.plus_icon);
        // Both toolbar buttons report to onClick, which tells them apart by view id.
        mAddItem.setOnClickListener(this);

        tfLight = PregnancyConfiguration.getHelviticaLight(this.getActivity());
  	    layoutInflater = LayoutInflater.from(getActivity());

        mInfoBtn.setVisibility(View.VISIBLE);
        mInfoBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) mMainView.findViewById(R.id.categoryList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        categoryListAdapter = new ShoppingCategoryListAdapter(this, shoppingDetails);
        // Long-press dragging is turned off and onItemMove refuses moves, so the helper serves
        // only swipe deletion, which arrives in onItemDelete.
        callback = new SimpleItemTouchHelperCallback(this);

        callback.setLongPressDragEnabled(false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(categoryListAdapter);

    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for every click, including taps on rows of the add dialog.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getApplicationWindowToken(), 0);
        switch (v.getId()) {
            case R.id.iv_right:
                if (LandingScreenPhoneActivity.isTablet(getActivity())){
                    showAddNameDialog();
                }else{
                    Intent addItem = new Intent(getActivity(), AddShoppingItemScreen.class);
                    // The phone path passes both the shown heading and the database category to
                    // the add screen.
                    addItem.putExtra("Category", headingText.getText());
                    addItem.putExtra("DbCategory", dbCategory);
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    getActivity().startActivity(addItem);
                }

                break;
            case R.id.topInfoBtn:
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    showHelpPopUp();
                }else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("filename", "Info_shopping.html");
                    Intent helpIntent = new Intent(getActivity(), HelpViewScreen.class);
                    helpIntent.putExtras(mBundle);
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    this.getActivity().startActivity(helpIntent);
                }
                break;

            default:
                // Any other click comes from a row added in the tablet add dialog, whose tag is an
                // integer from childLayoutTag; the row view itself is passed on so it can be
                // removed.
                String key= v.getTag().toString();
                if (key != null) {
                    displayDialog(v,key);
                }
                break;
        }

    }

    /**
     * Asks for confirmation, then deletes the stored item with this key from the database and
     * refreshes the adapter.
     */
    private void displayDialog(final int key) {
        getResources().getStringArray(R.array.deleteOption);
        AlertDialogStub.getAlertDialogBuilder(getActivity(), null,
                getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete), new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialogStub.dismiss();
                                mPregnancyDataManager.deleteShoppingItem(key);
                                categoryListAdapter.notifyDataSetChanged();
                            }
                        }, getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, Boolean.valueOf(true)
        );
        AlertDialogStub.show();

    }

    /**
     * The activity builds the help popup and owns the web view and progress image; their
     * references are copied here before the help page is loaded.
     */
    private void showHelpPopUp() {

        ((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);

        mMainWebView = ((PregnancyActivity)getActivity()).mMainWebView;
        progressDialog = ((PregnancyActivity)getActivity()).progressDialog;
        String filename = "Info_shopping.html";
        startWebView(filename);

    }

    private void startWebView(String filename) {
        // The page path is the folder for the device locale followed by the file name.
        String folderName = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext());
        String url = folderName + filename;
        ((PregnancyActivity)getActivity()).mMainWebView.setWebViewClient(new WebViewClient(){
            // Returning true for every URL stops the web view's own handling: store links go to
            // outside activities, and everything else is loaded explicitly with loadUrl.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("https://play.google.com/store/apps")) {
                    if (url.contains("=")) {
                        String packageName = url.split("=")[1];
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    // A mailto link is passed to handleEmail and is then still loaded in the web
                    // view.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // The activity's progress image spins while a page loads and is hidden again when it
            // finishes.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((PregnancyActivity)getActivity()).progressDialog.startAnimation(((PregnancyActivity)getActivity()).getRotateAnimation());
                ((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((PregnancyActivity)getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.GONE);
            }
        });
        ((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
        ((PregnancyActivity)getActivity()).mMainWebView.loadUrl(url);
    }

    /**
     * Handles a tap in the activity's help topic list: the file name at that position is looked
     * up, the local web view references are dropped, the help view is rebuilt with this fragment
     * as listener, and the chosen page is loaded.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        String filename = ((PregnancyActivity)getActivity()).lstInfo.get(position)
                .getFileName();
        mMainWebView = null;
        progressDialog = null;
        ((PregnancyActivity)getActivity()).initHelpView(this);
        startWebView(filename);

    }
    /**
     * Opens the tablet add dialog headed with the current category; typed names become pending
     * rows, and only Save writes them to the database.
     */
    private void showAddNameDialog() {
        this.showAddShopItemDialog(topLayout, R.string.additem, false,headingText.getText().toString(),
                new AddNameDialogActionListener(){

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event,EditText editText,LinearLayout layout) {
                        // event is read only when actionId is neither IME_ACTION_DONE nor
                        // IME_NULL, and only when there is one.
                        boolean validInput = false;
                        listLinearLayout=layout;

                        mItemEditText=editText;
                        System.out.println("actionid - "+actionId );

                        // Done, a bare IME event or an Enter key turns the typed text into a
                        // pending row and consumes the action; any other action returns false.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_NULL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            AddNewNameToList();
                            validInput = true;
                        }

                        return validInput;
                    }

                    @Override
                    public void onCheckedChange(CompoundButton buttonView,
                                                boolean isChecked) {
                    }

                    @Override
                    public void onSaveClick(EditText item,LinearLayout layout) {
                        listLinearLayout=layout;
                        mItemEditText=item;
                        imm.hideSoftInputFromWindow(
                                mItemEditText.getWindowToken(), 0);
                        // Text still in the field is added as a row first, so it is saved along
                        // with the others.
                        AddNewNameToList();
                        if (listLinearLayout.getChildCount() > 0) {
                            for (int i = 0; i < listLinearLayout.getChildCount(); i++) {
                                cells = listLinearLayout.getChildAt(i);
                                cellNameTextView = (TextView) cells
                                        .findViewById(R.id.favourite_name_title);
                                // Each pending row is stored as a new to-buy item with key 0 in
                                // the chosen category.
                                saveRecord(0,category,cellNameTextView.getText().toString(),0,1,0);


                            }
                        }
                        // Reloading afterwards shows the new items in the list.
                        getData();
                    }


                    @Override
                    public void onSelectionLayout(EditText item, TextView categoryText) {
                        mItemEditText=item;
                        mCategoryText=categoryText;
                        imm.hideSoftInputFromWindow(
                                mItemEditText.getWindowToken(), 0);
                        // Lets the user pick a category other than the current one for the items
                        // being added.
                        displayCategorySelection();
                    }

                    @Override
                    public void onCancelClick(EditText item) {
                        mItemEditText=item;
                        imm.hideSoftInputFromWindow(
                                mItemEditText.getWindowToken(), 0);

                    }
                });
        // category starts as this screen's database category each time the dialog opens and
        // changes only through displayCategorySelection.
        category = dbCategory;
    }
    /**
     * Turns the trimmed text of the dialog field into a row in the dialog's list; blank text adds
     * nothing, but the field is cleared either way. mItemEditText and listLinearLayout must
     * already be set by a dialog callback.
     */
    protected void AddNewNameToList() {

        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                mItemEditText.getWindowToken(), 0);
        System.out.println("Keyboard gone.......");
        String message = mItemEditText.getText().toString().trim();
        if (!message.isEmpty()) {
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
            // The tag lets onClick route a tap on this row to the removal dialog.
            cells.setTag(childLayoutTag);
            childLayoutTag++;


            cellNameTextView = (TextView) cells.findViewById(R.id.favourite_name_title);
            cellNameTextView.setText(message);
            cellNameTextView.setTypeface(tfLight);
            // Subpixel text is added on top of the existing paint flags.
            cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);

            ToggleButton genderButton = (ToggleButton)cells.findViewById(R.id.itemBoyOrGirl);
            // The row layout's toggle button is hidden for shopping items.
            genderButton.setVisibility(View.GONE);
            // a tap on the added item offers to remove it
            cells.setOnClickListener(this);
            listLinearLayout.addView(cells);
        }
        mItemEditText.setText("");
    }

    /**
     * Shows the category names as a radio list; choosing entry n shows its name and sets category
     * to mDbTextArray[n], so position 8 stores "toys".
     */
    private void displayCategorySelection() {
        final String[] relations=getResources().getStringArray(R.array.categoryNames);
        AlertDialogStub.displayRadioDialog(getActivity(),
                getResources().getString(R.string.babygendertitle),
                mCategoryText,
                relations,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {

                        mCategoryText.setText(relations[position]);
                        category=mDbTextArray[position];
                    }
                }, getResources().getString(
                        R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    /**
     * Shopping takes toBuy before isSelected, so the arguments are handed on in that order; the
     * new item is added to the stored shopping list.
     */
    public void saveRecord(int key, String category,String details,int isSelected,int toBuy,int isCustom) {
        Shopping mShopping = new Shopping(key, category, details, toBuy, isSelected,isCustom);
        mPregnancyDataManager.addItemShoppingList(mShopping);
    }

    /**
     * With pos -1 only the database is written; otherwise the list entry is also replaced and its
     * row refreshed at adapter position pos+1, so index 0 refreshes row 1.
     */
    public void saveOrUpdateRecord(int pos, int key, String category,String details,int isSelected,int toBuy,int isCustom) {
        // A user's own item stays one (and so stays swipeable) when its list entry is replaced.
        Shopping mShopping = new Shopping(key, category, details, toBuy, isSelected,isCustom, pos != -1 && shoppingDetails.get(pos).isCustomItem());
        mPregnancyDataManager.saveShoppingList(mShopping);
        if(pos != -1) {
            shoppingDetails.set(pos, mShopping);
            categoryListAdapter.notifyItemChanged(pos+1);
        }
    }
    /**
     * Confirms removal of a pending row from the add dialog; only the view is removed, since
     * pending rows are not yet in the database.
     */
    private void displayDialog(final View view, String tagName) {
        AlertDialogStub.getAlertDialogBuilder(getActivity(), null,
                getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete), new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listLinearLayout.removeView(view);
                                AlertDialogStub.dismiss();
                            }
                        }, getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, Boolean.valueOf(true)
        );
        AlertDialogStub.show();
    }

    /**
     * Builds an HTML body of the heading in bold and one "- " line per item whose toBuy is 1:
     * heading Toys with to-buy items Rattle and Blocks gives <b>Toys</b><br/>- Rattle<br/>-
     * Blocks.
     */
    public void shareData(){
        try {
            Boolean isItemPresent = false;
            StringBuilder builder = new StringBuilder();
            builder.append("<b>").append(headingText.getText().toString()).append("</b>");
            for(int i=0; i<shoppingDetails.size(); i++){
                if(shoppingDetails.get(i).getToBuy() == 1) {
                    builder.append("<br/>").append("- ").append(shoppingDetails.get(i).getDetails());
                    isItemPresent = true;
                }
            }
            // With no item to buy, the body gets the no-records line instead.
            if(!isItemPresent)
                builder.append("<br/>").append(getResources().getString(R.string.noRecords));
            ShareUtils.shareDataViaEmail(getResources().getString(R.string.itemsToBuy, headingText.getText().toString()), builder.toString(), null, true, getResources().getString(R.string.select));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves are refused, matching the disabled long-press drag.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * position is an adapter position, one ahead of the list index. Swipe is turned off until the
     * snackbar finishes, so only one removal waits at a time; the item leaves the list now but
     * stays in the database until the snackbar is dismissed without undo.
     */
    @Override
    public void onItemDelete(int position) {
        callback.setSwipeEnabled(false);
        // The item is kept before removal so that undo or the later database delete can use it.
        mLastDeleted = shoppingDetails.get(position - 1);
        showSnackbar(position - 1);
        shoppingDetails.remove(position - 1);
        categoryListAdapter.notifyDataSetChanged();
    }

    /**
     * position here is the list index, not the adapter position.
     */
    public void showSnackbar(final int position) {
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        undoDelete(position);
                    }
                }).setCallback(new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        LogUtils.e("Dismissed", "position : " + position);
                        // Any dismissal other than the undo action, such as a timeout or a swipe,
                        // commits the deletion by key; in every case swipe is enabled again.
                        if(event != Snackbar.Callback.DISMISS_EVENT_ACTION)
                            mPregnancyDataManager.deleteShoppingItem(mLastDeleted.getKey()); //if snackbar is not dismissed on undo click
                        super.onDismissed(snackbar, event);
                        callback.setSwipeEnabled(true);
                    }
                });
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
        // When the bottom navigation is shown, the snackbar is made 130 dp tall.
        if(BottomNavigationBehavior.bottomVisbility)
            params.height = PregnancyAppUtils.dpToPx(130);
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Puts the saved item back at its old list index, refreshes the whole adapter and allows
     * swiping again; the database was not changed by the swipe, so nothing is written here.
     */
    private void undoDelete(int position) {
        shoppingDetails.add(position, mLastDeleted);
        categoryListAdapter.notifyItemInserted(position);
        categoryListAdapter.notifyDataSetChanged();
        callback.setSwipeEnabled(true);
    }
}
