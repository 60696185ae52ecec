/*
 * Key listener attached to the gender dialog through SexSelectDialog.setListener.
 */
package com.bralaza.gamesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the gender dialog without changing anything.
 */
final class SexDialogListener implements DialogInterface.OnKeyListener {

	SexDialogListener(UserInfoActivity userInfoActivity, SexSelectDialog sexSelectDialog) {
		
		activity=userInfoActivity;
		dialog=sexSelectDialog;
	}

	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			// Returning true consumes the back key, so the profile screen does not see it and
			// stays open; other keys pass on with false.
			return true;
		}
		return false;
	}

	final UserInfoActivity activity;
	final SexSelectDialog dialog;
}
