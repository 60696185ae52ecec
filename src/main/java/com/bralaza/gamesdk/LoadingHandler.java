/*
 * Lets other code show or hide a screen's loading dialog by sending message codes to a Handler.
 * The handler checks the activity and dialog state before acting, and it ignores codes other than
 * 9 and 10.
 */
package com.bralaza.gamesdk;

import android.os.Handler;
import android.os.Message;

/**
 * Code 9 shows and code 10 hides the owning screen's loading dialog (loadingDialog).
 */
class LoadingHandler extends Handler {
	final ILoginActivity activity;

	LoadingHandler(ILoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 9:
			// Skips the show on a finishing activity and never shows a dialog that is already
			// visible.
			if ((this.activity != null) && (!this.activity.isFinishing())
					&& (this.activity.loadingDialog != null)
					&& (!this.activity.loadingDialog.isShowing()))
				this.activity.loadingDialog.show();
			break;
		case 10:
			// Only a visible dialog is dismissed, so a code 10 without an earlier 9 does nothing.
			if ((this.activity != null) && (!this.activity.isFinishing())
					&& (this.activity.loadingDialog != null)
					&& (this.activity.loadingDialog.isShowing()))
				this.activity.loadingDialog.dismiss();
			break;
		}
	}
}
