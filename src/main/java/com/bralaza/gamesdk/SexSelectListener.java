/*
 * Radio group listener of the gender dialog: it turns the checked button into a number by
 * comparing the checked id with the ids of the two buttons it was given.
 */
package com.bralaza.gamesdk;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Checking male sends gender 1 and checking female gender 2, shows the choice on the profile row
 * and closes the dialog.
 */
final class SexSelectListener implements RadioGroup.OnCheckedChangeListener {

	SexSelectListener(UserInfoActivity userInfoActivity, SexSelectDialog sexSelectDialog,
			RadioButton maleRadioButton, RadioButton femaleRadioButton) {
		
		activity=userInfoActivity;
		dialog=sexSelectDialog;
		maleRB=maleRadioButton;
		femaleRB=femaleRadioButton;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The value stays 0 when the id matches neither button, for example -1 when the group is
		// cleared; then nothing is sent and the dialog stays open.
		int gender = 0;
		if (checkedId == maleRB.getId()) {
			gender = 1;
		} else if (checkedId == femaleRB.getId()) {
			gender = 2;
		}
		if (gender != 0) {
			// For example, checking female gives gender 2, sends it, and shows sexTypes[1] on the
			// row.
			UserInfoActivity.updateGender(activity, gender);
			// sexTypes holds male at index 0 and female at index 1.
			activity.sexText.setText(activity.sexTypes[gender - 1]);
			dialog.dismiss();
		}
	}

	final UserInfoActivity activity;
	final SexSelectDialog dialog;
	final RadioButton maleRB;
	final RadioButton femaleRB;
}
