/*
 * Builds a list of pending name rows in memory and writes them to the database only when done is
 * tapped. The keyboard's done or enter key, or the done button, calls AddNewNameToList, which
 * inflates a row that carries an integer tag and a gender switch. This activity listens both to
 * the rows and to their switches, so onClick and onCheckedChanged must tell them apart by identity
 * and tag. On done, each row's text and switch state go to BabyNamesDao.addBabyNameToUserDB, and
 * the activity finishes. The static dialogBoySelected ties the header switch to new rows and
 * outlives the activity.
 */
package com.hp.pregnancy.lite.more.babynames;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.AlertDialogStub;

/**
 * Phone screen to add favourite names by hand (tablets use PregnancyFragment's add-name dialog):
 * each typed name becomes a pending row with its own boy/girl switch, starting at the gender of the
 * screen's switch; a tap on a row offers to drop it. Done stores every row as a favourite of its
 * gender and closes; back closes without storing.
 */
public class AddBabyNameScreen extends PregnancyActivity implements CompoundButton.OnCheckedChangeListener {

    /** The gender new rows start with; kept for the next visit, as the dialogs keep theirs. */
    private static boolean dialogBoySelected = true;

    private EditText nameText;
    private LinearLayout babyNamesLinearLayout;
    private ToggleButton boyOrGirl;
    private ImageView doneBtn, backBtn;
    private LayoutInflater layoutInflater;
    private BabyNamesDao babyNamesDao;
    /**
     * Counter for row tags. Each new row takes the next value, starting at 0, so every row has a
     * non-null tag, and that tag is how onClick recognises a tap on a row.
     */
    private int childLayoutTag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_baby_name_layout);
        // Keeps the soft keyboard closed when the screen opens; it shows only once the user taps
        // the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        layoutInflater = LayoutInflater.from(this);
        babyNamesDao = new BabyNamesDao(this);

        ((TextView) findViewById(R.id.headingTitle)).setText(R.string.addBabyNameScreenTitle);
        babyNamesLinearLayout = (LinearLayout) findViewById(R.id.favourite_name_list);
        backBtn = (ImageView) findViewById(R.id.backButton);
        backBtn.setVisibility(View.VISIBLE);
        // Back and done both send clicks to this activity's onClick, which compares the view
        // against backBtn and doneBtn before anything else.
        backBtn.setOnClickListener(this);
        doneBtn = (ImageView) findViewById(R.id.iv_right);
        doneBtn.setVisibility(View.VISIBLE);
        doneBtn.setImageResource(R.drawable.ic_done_white);
        doneBtn.setOnClickListener(this);

        nameText = (EditText) findViewById(R.id.enter_name);
        nameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the done action, IME_NULL, or any key event with the enter key code. The
                // event is null for plain IME actions, hence the null check. Returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    AddNewNameToList();
                    return true;
                }
                return false;
            }
        });

        boyOrGirl = (ToggleButton) findViewById(R.id.boyOrGirl);
        // Checked means boy and unchecked means girl, for this switch and for every row switch.
        boyOrGirl.setChecked(dialogBoySelected);
        boyOrGirl.setBackgroundResource(dialogBoySelected ? R.drawable.switch_boy : R.drawable.switch_girl_pink);
        // The listener is attached after setChecked, so restoring the kept value does not run
        // onCheckedChanged.
        boyOrGirl.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Baby Names");
    }

    /**
     * The screen's switch sets the gender of the rows added next; a row's own switch its gender.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the header switch writes dialogBoySelected. A row switch changes only its own
        // background, and its checked state is read back when done is tapped.
        if (buttonView == boyOrGirl) {
            dialogBoySelected = isChecked;
        }
        buttonView.setBackgroundResource(isChecked ? R.drawable.switch_boy : R.drawable.switch_girl_pink);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        if (v == doneBtn) {
            // A name still in the field is saved with the rows.
            AddNewNameToList();
            // Each row is stored as "boy" when its switch is checked and as "girl" otherwise. An
            // analytics event is sent only when addBabyNameToUserDB returns true, so three rows
            // with one false result give two events.
            for (int i = 0; i < babyNamesLinearLayout.getChildCount(); i++) {
                View cell = babyNamesLinearLayout.getChildAt(i);
                String name = ((TextView) cell.findViewById(R.id.favourite_name_title)).getText().toString();
                String gender = ((ToggleButton) cell.findViewById(R.id.itemBoyOrGirl)).isChecked() ? "boy" : "girl";
                if (babyNamesDao.addBabyNameToUserDB(name, gender)) {
                    AnalyticsManager.sendEvent("Baby Names", "Added Favourite");
                }
            }
            finish();
        } else if (v == backBtn) {
            finish();
        } else if (v.getTag() != null) {
            displayDialog(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Turns the typed name into a pending row; blank input adds nothing. The field is cleared.
     */
    protected void AddNewNameToList() {
        // Trimming turns "  Ava " into "Ava", and input of only spaces becomes empty and adds no
        // row.
        String name = nameText.getText().toString().trim();
        if (!name.isEmpty()) {
            // Inflating against the list with attachToRoot false gives the row the list's layout
            // params; the row is attached by addView below.
            View cell = layoutInflater.inflate(R.layout.custom_add_name_list_item, babyNamesLinearLayout, false);
            cell.setTag(childLayoutTag++);
            ((TextView) cell.findViewById(R.id.favourite_name_title)).setText(name);
            ToggleButton gender = (ToggleButton) cell.findViewById(R.id.itemBoyOrGirl);
            // A new row copies the header's current gender. With the header set to girl, the row
            // starts unchecked with the pink background.
            gender.setChecked(dialogBoySelected);
            gender.setBackgroundResource(dialogBoySelected ? R.drawable.switch_boy : R.drawable.switch_girl_pink);
            // The row switch reports to onCheckedChanged, which leaves dialogBoySelected alone
            // because buttonView is not boyOrGirl.
            gender.setOnCheckedChangeListener(this);
            cell.setOnClickListener(this);
            babyNamesLinearLayout.addView(cell);
        }
        // Runs even for blank input, so a field holding only spaces is emptied too.
        nameText.setText("");
    }

    /**
     * Drops a pending row after the user confirms; nothing is stored for it yet.
     */
    private void displayDialog(final View cell) {
        // The dialog is built, shown and closed through AlertDialogStub's static methods, so both
        // buttons call AlertDialogStub.dismiss rather than the DialogInterface they receive.
        AlertDialogStub.getAlertDialogBuilder(this, null, getString(R.string.doYouWantToDelete), getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the view is the whole delete, since done reads only the rows
                        // still in the layout.
                        babyNamesLinearLayout.removeView(cell);
                        AlertDialogStub.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses nameText's window token, which serves whichever view was tapped, because all of
        // them share this window.
        imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
    }
}
