/*
 * Opens the gender dialog through UserInfoActivity.showSexDialog for the profile screen it was
 * built with.
 */
package com.bralaza.gamesdk;

import android.view.View;

final class SexClickListener implements View.OnClickListener {

	SexClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		UserInfoActivity.showSexDialog(activity);
	}

	final UserInfoActivity activity;
}
