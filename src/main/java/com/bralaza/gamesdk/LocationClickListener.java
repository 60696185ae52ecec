/*
 * Opens LocationSelectActivity with request code 114; UserInfoActivity.onActivityResult reads the
 * returned "city" extra into the address text and userInfo.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class LocationClickListener implements View.OnClickListener {

	LocationClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		Intent intent=new Intent(activity,LocationSelectActivity.class);
		activity.startActivityForResult(intent, 114);
	}

	final UserInfoActivity activity;
}
