package com.hp.pregnancy.lite.me.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.pregnancy.adapter.me.todo.AddToDoListAdapter;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Phone form of lite_tab.AddToDoTab: the user's own items typed as rows (saved with done), and
 * below them the daily actions of the 42 weeks, each added or removed with a tap.
 */
public class AddToDoScreen extends PregnancyActivity {

    private ImageView mBack, mSave;
    private EditText mItemEditText;
    private LinearLayout listLinearLayout;
    private InputMethodManager imm;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    /**
     * Counter for the row tags. Its only use is to give each row a non-null tag, which is how
     * onClick recognises a row.
     */
    private int childLayoutTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_todo_list);
        // The keyboard is kept hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);

        ((TextView) findViewById(R.id.headingTitle)).setText(getResources().getString(R.string.newToDo));
        mBack = (ImageView) findViewById(R.id.backButton);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mSave = (ImageView) findViewById(R.id.iv_right);
        mSave.setImageResource(R.drawable.ic_done_white);
        mSave.setVisibility(View.VISIBLE);
        mSave.setOnClickListener(this);
        findViewById(R.id.topInfoBtn).setVisibility(View.GONE);

        listLinearLayout = (LinearLayout) findViewById(R.id.name_list);
        ((TextView) findViewById(R.id.categoryName)).setText(getResources().getString(R.string.addNewToDo));
        findViewById(R.id.disclosuretriangle1).setVisibility(View.INVISIBLE);
        mItemEditText = (EditText) findViewById(R.id.itemText);
        mItemEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from a soft-keyboard action. A key event is handled only on
                // ACTION_DOWN, so a single Enter press adds one row, not two.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Any action id with a null event adds the row, as do IME_ACTION_DONE,
                    // IME_NULL and the Enter key.
                    if (actionId == EditorInfo.IME_ACTION_DONE || event == null
                            || actionId == EditorInfo.IME_NULL || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        addNewItemToList();
                        return true;
                    }
                }
                return false;
            }
        });
        ExpandableListView weeklyList = (ExpandableListView) findViewById(R.id.allWeeklyListData);
        // The adapter gets the weeks that DateTimeUtils.pastWeeks counts from the due date.
        weeklyList.setAdapter(new AddToDoListAdapter(this, DateTimeUtils.pastWeeks(PregnancyAppUtils.getDueDate())));
    }

    /**
     * The typed text becomes a pending row (blank text adds none); the field is cleared.
     */
    private void addNewItemToList() {
        imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
        String item = mItemEditText.getText().toString().trim();
        if (!item.isEmpty()) {
            // Inflated without a parent because the row is added to listLinearLayout below.
            View cell = LayoutInflater.from(this).inflate(R.layout.custom_add_name_list_item, null);
            cell.setTag(childLayoutTag++);
            ((TextView) cell.findViewById(R.id.favourite_name_title)).setText(item);
            cell.findViewById(R.id.itemBoyOrGirl).setVisibility(View.GONE);
            cell.setOnClickListener(this);
            listLinearLayout.addView(cell);
        }
        mItemEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == mSave) {
            // Text still in the field is added first, so an item typed but not yet confirmed is
            // saved too.
            addNewItemToList();
            // Rows are saved in their on-screen order. A row removed through the dialog is no
            // longer a child, so it is not saved.
            for (int i = 0; i < listLinearLayout.getChildCount(); i++) {
                TextView name = (TextView) listLinearLayout.getChildAt(i).findViewById(R.id.favourite_name_title);
                // Day 999 marks the user's own item.
                mPregnancyAppDataManager.saveNewToDo(new ToDo(name.getText().toString(), 0, 0, 0, 999));
            }
            finish();
        } else if (v == mBack) {
            imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
            finish();
        } else if (v.getTag() != null) {
            final View row = v;
            AlertDialogStub.getAlertDialogBuilder(this, null, getResources().getString(R.string.doYouWantToDelete),
                    getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listLinearLayout.removeView(row);
                            AlertDialogStub.dismiss();
                        }
                    }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogStub.dismiss();
                        }
                    }, true);
            AlertDialogStub.show();
        } else {
            super.onClick(v);
        }
    }
}
