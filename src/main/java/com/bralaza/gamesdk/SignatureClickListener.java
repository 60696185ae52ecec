/*
 * Opens SignatureActivity with request code 109, passing the current intro as the "intro" extra;
 * UserInfoActivity.onActivityResult stores the edited intro returned under that key.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class SignatureClickListener implements View.OnClickListener {

	SignatureClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity,
				SignatureActivity.class);
		intent.putExtra("intro", UserInfoActivity.userInfo.getIntro());
		activity.startActivityForResult(intent, 109);
	}

	final UserInfoActivity activity;
}
