/*
 * Submit button of the email binding screen; the submit routine is static, so the listener
 * supplies the activity it acts on.
 */
package com.bralaza.gamesdk;

import android.view.View;

/**
 * Passes clicks to BindingEmailActivity.submitBindingEmail for the activity it was built with.
 */
final class BindingEmailSubmitListener implements View.OnClickListener {

	BindingEmailSubmitListener(BindingEmailActivity bindingEmailActivity) {
		
		activity=bindingEmailActivity;
	}

	public final void onClick(View view) {
		BindingEmailActivity.submitBindingEmail(activity);
	}

	final BindingEmailActivity activity;
}
