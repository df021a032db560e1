package com.hp.pregnancy.lite_tab;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ToggleButton;

import com.hp.pregnancy.R;
import com.hp.pregnancy.adapter.me.todo.AddToDoListAdapter;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.readystatesoftware.viewbadger.BadgeView;

public class AddToDoTab extends PregnancyFragment implements
        PregnancyAppConstants, OnClickListener {

    public AddToDoListAdapter addToDoListAdapter;
    private LayoutInflater layoutInflater;
    private View view, cells;
    private ImageView mBack, mDrawerToggle, mSave, mTriangle;
    private BadgeView mBadgeView;
    private EditText mItemEditText;
    private TextView cellNameTextView, mCategoryText, mCancelBtn,
            mHeadingText;
    private ToggleButton cellToggleGender;
    private LinearLayout listLinearLayout;
    private InputMethodManager imm;
    private Typeface tfLight;
    private ExpandableListView listViewWeeklyData;
    private PreferencesManager mAppPrefs;
    /**
     * Counter used as each new row's tag. It only grows, so every row gets a distinct tag, and
     * removing a row does not free its number.
     */
    int childLayoutTag = 0;
    private PregnancyAppDataManager mPregnancyAppDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_todo_list, container, false);

        getActivity().getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Kept in a field so AddNewNameToList can hide the keyboard after each entry.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        initDB();
        return view;
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager
                .getSingleInstance(getActivity());
    }

    @Override
    public void onResume() {
        // While resumed, the parent's drawer toggle and badge are hidden and back and save are
        // shown; onStop reverses this so the parent toolbar returns to its usual state.
        super.onResume();
        mDrawerToggle.setVisibility(View.GONE);
        if (mBadgeView != null) {
            mBadgeView.hide();
        }
        mBack.setVisibility(View.VISIBLE);
        mSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mDrawerToggle.setVisibility(View.VISIBLE);
        if (mBadgeView != null) {
            mBadgeView.show();
        }
        mBack.setVisibility(View.GONE);
        mSave.setVisibility(View.GONE);
    }

    private void initUI() {

        // The parent must be a MeScreenTab, or this cast throws. Save, back and every added row
        // send their clicks to this fragment's onClick.
        MeScreenTab meScreenTab = (MeScreenTab) getParentFragment();
        mHeadingText = meScreenTab.mTitle;
        mSave = meScreenTab.mIvRight;
        mBack = meScreenTab.mBack;
        mBadgeView = meScreenTab.mBadgeView;
        meScreenTab.mTopInfoBtn.setVisibility(View.GONE);
        if (mBadgeView != null) {
            mBadgeView.hide();
        }
        mDrawerToggle = meScreenTab.mDrawerToggle;
        mSave.setOnClickListener(this);
        mSave.setImageResource(R.drawable.ic_done_white);
        mBack.setOnClickListener(this);
        tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        layoutInflater = LayoutInflater.from(getActivity());
        listLinearLayout = (LinearLayout) view.findViewById(R.id.name_list);
        mHeadingText.setText(getResources().getString(R.string.newToDo));

        mCategoryText = (TextView) view.findViewById(R.id.categoryName);
        mCategoryText.setTypeface(tfLight);
        mCategoryText.setPaintFlags(mCategoryText.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        mCategoryText.setText(getResources().getString(R.string.addNewToDo));

        mItemEditText = (EditText) view.findViewById(R.id.itemText);
        mItemEditText.setTypeface(tfLight);
        mItemEditText.setPaintFlags(mItemEditText.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);

        mItemEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean result = false;
                System.out.println("actionid - " + actionId);
                // A null event is enough to add the entry, whatever the action id. For a hardware
                // Enter key only ACTION_DOWN counts, so the matching ACTION_UP does not add the
                // same text twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || event == null
                            || actionId == EditorInfo.IME_NULL
                            || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        AddNewNameToList();
                        result = true;
                    }
                }
                return result;
            }
        });
        mTriangle = (ImageView) view.findViewById(R.id.disclosuretriangle1);
        mTriangle.setVisibility(View.INVISIBLE);
        listViewWeeklyData = (ExpandableListView) view
                .findViewById(R.id.allWeeklyListData);

        // The week number comes from the stored due date and is handed to the adapter together
        // with the activity.
        int weekNo = DateTimeUtils
                .pastWeeks(PregnancyAppUtils.getDueDate());
        addToDoListAdapter = new AddToDoListAdapter(getActivity(), weekNo);
        listViewWeeklyData.setAdapter(addToDoListAdapter);
    }

    /**
     * Trims the field. Empty or whitespace-only input adds no row, but the field is cleared in
     * every case. Each row uses the name-list item layout with its toggle hidden and this fragment
     * as click listener, so tapping it opens the delete dialog.
     */
    protected void AddNewNameToList() {

        imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
        System.out.println("Keyboard gone.......");

        String nameItem;
        nameItem = mItemEditText.getText().toString().trim();
        if (!nameItem.isEmpty()) {
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item,
                    null);
            cells.setTag(childLayoutTag);
            childLayoutTag++;
            cellNameTextView = (TextView) cells
                    .findViewById(R.id.favourite_name_title);
            cellNameTextView.setText(nameItem);
            cellNameTextView.setTypeface(tfLight);
            cellNameTextView.setPaintFlags(cellNameTextView.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);
            cellToggleGender = (ToggleButton) cells
                    .findViewById(R.id.itemBoyOrGirl);
            cellToggleGender.setVisibility(View.GONE);
            cells.setOnClickListener(this);
            listLinearLayout.addView(cells);
        }
        mItemEditText.setText("");

    }

    @Override
    public void onClick(View v) {

        if (v == mSave) {
            AddNewNameToList();
            if (listLinearLayout.getChildCount() > 0) {
                for (int i = 0; i < listLinearLayout.getChildCount(); i++) {
                    cells = listLinearLayout.getChildAt(i);

                    cellNameTextView = (TextView) cells
                            .findViewById(R.id.favourite_name_title);

                    mPregnancyAppDataManager.saveNewToDo(new ToDo(cellNameTextView.getText().toString(), 0, 0,
                            0, 999));

                }
            }
            getFragmentManager().popBackStack();
        } else if (v == mBack) {
            // Setting back icon to drawer toggle.
            getFragmentManager().popBackStack();
            // The drawer toggle is restored here at once rather than waiting for onStop.
            mDrawerToggle.setVisibility(View.VISIBLE);
        } else {

            // Any other click comes from a row, whose tag is its counter value.
            String tag = v.getTag().toString();
            if (tag != null) {
                displayDialog(v, tag);
            }
        }
    }

    /**
     * Builds a confirmation dialog through AlertDialogStub's static builder. Delete removes the
     * given row from the layout, so it is no longer saved; Cancel only dismisses.
     */
    private void displayDialog(final View view, String tagName) {
        getResources().getStringArray(R.array.deleteOption);

        AlertDialogStub.getAlertDialogBuilder(
                getActivity(),
                null,
                getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listLinearLayout.removeView(view);
                        AlertDialogStub.dismiss();
                    }
                },
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();

    }
}
