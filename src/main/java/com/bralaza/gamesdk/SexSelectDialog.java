/*
 * Builds the gender dialog and lets the profile screen attach three handlers after construction: a
 * checked-change listener on the radio group, a key listener on the dialog and a click listener on
 * cancel. The two setListener overloads are chosen by argument type. Style, layout and ids are
 * resolved by name at runtime.
 */
package com.bralaza.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Gender dialog: a male / female radio group and a cancel button. Style and layout are looked up
 * by name in the host package.
 */
final class SexSelectDialog extends Dialog {
	/**
	 * Kept only for the name lookups in getId.
	 */
	private Context context;
	private RadioGroup radioGroup;
	private Button cancelButton;

	SexSelectDialog(Context context) {
		super(context, context.getResources().getIdentifier("huizhiSdkDialog", "style", context.getPackageName()));
		this.context = context;
		setContentView(getId("hz_sex_checkbox_dialog", "layout"));
		radioGroup = (RadioGroup) findViewById(getId("sex_dialog_radiogroup", "id"));
		// A missing id leaves the field null, and the matching setter then throws.
		cancelButton = (Button) findViewById(getId("dialog_cancle_but", "id"));
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Called when a radio button becomes checked.
	 */
	final void setListener(RadioGroup.OnCheckedChangeListener listener) {
		radioGroup.setOnCheckedChangeListener(listener);
	}

	/**
	 * Receives the dialog's key events.
	 */
	final void setListener(DialogInterface.OnKeyListener listener) {
		setOnKeyListener(listener);
	}

	final void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
}
