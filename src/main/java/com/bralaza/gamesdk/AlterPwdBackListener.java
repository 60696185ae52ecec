/*
 * Back button of the password change screen: a click finishes that activity and returns to the
 * screen that started it.
 */
package com.bralaza.gamesdk;

import android.view.View;

final class AlterPwdBackListener implements View.OnClickListener {

	AlterPwdBackListener(AlterPassWordActivity alterPasswordActivity) {
		
		activity=alterPasswordActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final AlterPassWordActivity activity;
}
