/*
 * Builds AppCompat alert dialogs of several shapes and keeps the most recently built one in a
 * single static slot, so other code can show, dismiss or query it without holding a reference.
 * Every builder passes its dialog through hold, which clears the slot when that same dialog is
 * dismissed. The radio dialogs are shown at once; the others are returned unshown, and the caller
 * or show() must display them.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.apache.commons.lang3.text.WordUtils;

public class AlertDialogStub
{
	/**
	 * The dialog most recently built by this class, or null. Each new dialog overwrites it, so
	 * only the latest one is reachable through dismiss, show and the showing checks.
	 */
	private static AlertDialog sAlertDialog;

	/**
	 * Clears the slot only if it still holds this dialog, so dismissing an older dialog does not
	 * drop a newer one. A later setOnDismissListener call on the returned dialog replaces this
	 * listener, and the slot then stays set after dismissal.
	 */
	private static AlertDialog hold(final AlertDialog dialog)
	{
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				if (sAlertDialog == dialog)
					sAlertDialog = null;
			}
		});
		return dialog;
	}

	public static void dismiss()
	{
		// The reference is cleared whether or not the dialog is showing.
		if (sAlertDialog != null && sAlertDialog.isShowing())
		{
			// Exceptions thrown while dismissing are ignored.
			try
			{
				sAlertDialog.dismiss();
			} catch (Exception e)
			{

			}
		}
		sAlertDialog = null;

	}

	public static void show()
	{
		if (sAlertDialog != null)
			sAlertDialog.show();
	}
	
	/**
	 * Removing the transformation method from the positive and negative buttons drops any case
	 * transformation, such as all-caps, so the labels show as given. Does nothing when no dialog
	 * is held.
	 */
	public static void showSmallCase(){
		if (sAlertDialog != null){
			sAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() 
			{	
				@Override
			    public void onShow(DialogInterface dialog) 
				{
			       
					sAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
			        sAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null);
			    }
			});
			 
			sAlertDialog.show();
		}
	}

	public static boolean isShowing()
	{
		return (sAlertDialog != null && sAlertDialog.isShowing());
	}

	/**
	 * Same check as isShowing, returned as a boxed Boolean.
	 */
	public static Boolean isDisplaying()
	{
		return (sAlertDialog != null && sAlertDialog.isShowing());
	}

	public static void displayRadioDialog(Context context, String title, TextView selectedText, String[] options, DialogInterface.OnClickListener itemSelectLstnr, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr, String negativeBtn,
										  DialogInterface.OnClickListener  negativeBtnLstnr,boolean canCancel)
	{

		int selectedOptions;
		// Preselects the option whose text equals the TextView's text exactly. With no match the
		// index is -1, which leaves every item unchecked.
		selectedOptions = (Arrays.asList(options).indexOf(selectedText.getText().toString()));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(options, selectedOptions, itemSelectLstnr).setPositiveButton(positiveBtn, positiveBtnLstnr).setNegativeButton(negativeBtn, negativeBtnLstnr).setCancelable(canCancel);

		sAlertDialog = hold(alertDialogBuilder.create());
		sAlertDialog.show();

	}
	
	/**
	 * Matches the TextView against capitalized copies of the options but still lists the
	 * originals. For example, options "follow up" and "scan" become "Follow Up" and "Scan", so a
	 * TextView showing "Follow Up" preselects index 0.
	 */
	public static void displayRadioDialogForAppointment(Context context, String title, TextView selectedText, String[] options, DialogInterface.OnClickListener itemSelectLstnr, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr, String negativeBtn,
			DialogInterface.OnClickListener  negativeBtnLstnr,boolean canCancel)
	{


		String[] capitalizedStrings = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			capitalizedStrings[i] = WordUtils.capitalize(options[i]);
		}
		int selectedOptions;
		selectedOptions = (Arrays.asList(capitalizedStrings).indexOf(selectedText.getText().toString()));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(options, selectedOptions, itemSelectLstnr).setPositiveButton(positiveBtn, positiveBtnLstnr).setNegativeButton(negativeBtn, negativeBtnLstnr).setCancelable(canCancel);

		sAlertDialog = hold(alertDialogBuilder.create());
		sAlertDialog.show();

	}

	/**
	 * Without a negative button, and the dialog can be cancelled.
	 */
	public static void displayRadioDialog(Context context, String title, TextView selectedText, String[] options, DialogInterface.OnClickListener itemSelectLstnr, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr)
	{

		displayRadioDialog(context, title, selectedText, options, itemSelectLstnr, positiveBtn, positiveBtnLstnr, null, null, true);

	}
	
	public static void displayRadioDialogForAppointment(Context context, String title, TextView selectedText, String[] options, DialogInterface.OnClickListener itemSelectLstnr, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr)
	{

		displayRadioDialogForAppointment(context, title, selectedText, options, itemSelectLstnr, positiveBtn, positiveBtnLstnr, null, null, true);

	}

	/**
	 * Puts the given view between a title and two buttons and returns the dialog unshown.
	 */
	public static AlertDialog numberPickerDialog(Context context, String title, View numberpickerview, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr, String negativeBtn, DialogInterface.OnClickListener negativeBtnLstnr, boolean canCancel)
	{

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle(title).setView(numberpickerview).setPositiveButton(positiveBtn, positiveBtnLstnr).setNegativeButton(negativeBtn, negativeBtnLstnr);

		sAlertDialog = hold(alertDialogBuilder.create());
		return sAlertDialog;

	}

	/**
	 * Lists the items, each handled by onClickListener, with one positive button, and returns the
	 * dialog unshown. canCancel must be non-null because it is unboxed for setCancelable.
	 */
	public static AlertDialog getSocialShareDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener, String positiveBtn, DialogInterface.OnClickListener positiveBtnLstnr, Boolean canCancel){

		AlertDialog.Builder sAlertDialogBuilder = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, onClickListener)
				.setPositiveButton(positiveBtn, positiveBtnLstnr)
				.setCancelable(canCancel);
		sAlertDialog = hold(sAlertDialogBuilder.create());
		return sAlertDialog;


	}

	/**
	 * Returns a created, unshown dialog rather than a builder. The left label and listener go to
	 * the positive button, the right ones to the negative button.
	 */
	public static AlertDialog getAlertDialogBuilder(Context context, String title, String msg, String btnLeftTv, DialogInterface.OnClickListener btnLeftLstnr, String btnRightTv, DialogInterface.OnClickListener btnRightLstnr, Boolean canCancel)
	{

		AlertDialog.Builder sAlertDialogBuilder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(btnLeftTv, btnLeftLstnr).setNegativeButton(btnRightTv, btnRightLstnr).setCancelable(canCancel);

		sAlertDialog = hold(sAlertDialogBuilder.create());
		return sAlertDialog;

	}

	/**
	 * Single-button form: the negative button is omitted.
	 */
	public static AlertDialog getAlertDialogBuilder(Context context, String title, String msg, String btnLeftTv, DialogInterface.OnClickListener btnLeftLstnr, Boolean canCancel)
	{

		return getAlertDialogBuilder(context, title, msg, btnLeftTv, btnLeftLstnr, null, null, canCancel);

	}
	
	/**
	 * As above, with cancelling allowed.
	 */
	public static AlertDialog getAlertDialogBuilder(Context context, String title, String msg, String btnLeftTv, DialogInterface.OnClickListener btnLeftLstnr)
	{

		return getAlertDialogBuilder(context, title, msg, btnLeftTv, btnLeftLstnr, null, null, true);

	}




}
