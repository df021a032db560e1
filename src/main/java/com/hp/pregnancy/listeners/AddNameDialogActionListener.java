/*
 * Callbacks that a host implements so the add-name dialog can hand back its keyboard action, save,
 * cancel, checkbox and selection events, together with the views each one concerns.
 */
package com.hp.pregnancy.listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Actions of the inline "add a name / item" dialog (PregnancyFragment.showAddShopItemDialog).
 */
public interface AddNameDialogActionListener {

    boolean onEditorAction(TextView v, int actionId, KeyEvent event, EditText editText, LinearLayout listLayout);

    void onSaveClick(EditText editText, LinearLayout listLayout);

    void onCheckedChange(CompoundButton buttonView, boolean isChecked);

    void onCancelClick(EditText editText);

    void onSelectionLayout(EditText editText, TextView selectionText);
}
