/*
 * Back button of the email binding screen: a click finishes that activity without submitting
 * anything typed.
 */
package com.bralaza.gamesdk;

import android.view.View;

final class BindingEmailBackListener implements View.OnClickListener {

	BindingEmailBackListener(BindingEmailActivity bindingEmailActivity) {
		
		activity=bindingEmailActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final BindingEmailActivity activity;
}
