/*
 * Nickname row of the profile screen: a click opens CompileNickNameActivity for a result, and
 * nothing changes here until that screen returns.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class NameClickListener implements View.OnClickListener {

	NameClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		Intent intent=new Intent(activity, CompileNickNameActivity.class);
		// Code 110 makes onActivityResult read the new "nickname" extra.
		activity.startActivityForResult(intent, 110);
	}

	final UserInfoActivity activity;
}
