package com.bralaza.gamesdk;

import android.os.Handler;
import android.os.Message;

/**
 * Code 9 shows and code 10 hides the login activity's loading dialog.
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 9:
			if ((this.activity != null) && (!this.activity.isFinishing()) && (this.activity.loginHelper != null)
					&& (!this.activity.loginHelper.isShowing()))
				this.activity.loginHelper.show();
			break;
		case 10:
			if ((this.activity != null) && (!this.activity.isFinishing()) && (this.activity.loginHelper != null)
					&& (this.activity.loginHelper.isShowing()))
				this.activity.loginHelper.dismiss();
			break;
		}
	}
}
