/*
 * Cancel button of the gender dialog: it closes the dialog, and no gender is sent or shown.
 */
package com.bralaza.gamesdk;

import android.view.View;

final class SexCancelListener implements View.OnClickListener {

	SexCancelListener(UserInfoActivity userInfoActivity, SexSelectDialog sexSelectDialog) {
		
		activity=userInfoActivity;
		dialog=sexSelectDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

	final UserInfoActivity activity;
	final SexSelectDialog dialog;
}
