/*
 * Opens BindingEmailActivity with request code 30001, which UserInfoActivity.onActivityResult
 * matches to show the email as bound.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class EmailClickListener implements View.OnClickListener {

	EmailClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		Intent intent=new Intent(activity, BindingEmailActivity.class);
		activity.startActivityForResult(intent, 30001);
		
	}	

	final UserInfoActivity activity;
}
