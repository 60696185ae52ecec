package com.bralaza.gamesdk;

import android.view.View;

/**
 * Passes clicks to AlterPassWordActivity.submitAlterPassword for the activity it was built with.
 */
final class AlterPasswordClickListener implements View.OnClickListener {

	AlterPasswordClickListener(AlterPassWordActivity alterPasswordActivity) {
		
		activity=alterPasswordActivity;
	}

	public final void onClick(View view) {
		AlterPassWordActivity.submitAlterPassword(activity);
	}
	final AlterPassWordActivity activity;
}
