/*
 * Opens AlterPassWordActivity only when the loaded profile has an email; with no profile, an empty
 * email or the literal string "NULL", it shows a tip through TipUtils instead.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class PasswordClickListener implements View.OnClickListener {

	PasswordClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		
	if (UserInfoActivity.userInfo == null||TextUtils.isEmpty(UserInfoActivity.userInfo.getEmail())||"NULL".equals(UserInfoActivity.userInfo.getEmail())) {
		TipUtils.show(activity, "为了您的帐号安全,请立即绑定邮箱并设置登录密码.");
	}else{
	Intent intent=new Intent(activity, AlterPassWordActivity.class);
	activity.startActivity(intent);
	}
	}

	final UserInfoActivity activity;
}
