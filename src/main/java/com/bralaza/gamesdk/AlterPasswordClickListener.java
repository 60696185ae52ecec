package com.bralaza.gamesdk;

import android.view.View;

/**
 * Passes clicks to AlterPassWordActivity.handleClick for the activity it was built with.
 */
final class AlterPasswordClickListener implements View.OnClickListener {

	AlterPasswordClickListener(AlterPassWordActivity alterPasswordActivity) {
		
		activity=alterPasswordActivity;
	}

	public final void onClick(View view) {
		AlterPassWordActivity.handleClick(activity);
	}
	final AlterPassWordActivity activity;
}
