/*
 * Cancel row of the avatar source dialog: it only dismisses the dialog, so the avatar stays
 * unchanged and no activity starts.
 */
package com.bralaza.gamesdk;

import android.view.View;

final class PhotoCancelListener implements View.OnClickListener {

	PhotoCancelListener(UserInfoActivity userInfoActivity, PhotoSelectDialog photoSelectDialog) {
		
		activity=userInfoActivity;
		dialog=photoSelectDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

	final UserInfoActivity activity;
	final PhotoSelectDialog dialog;
}
