/*
 * Back arrow handler for the SDK screens typed as ILoginActivity: it replays a back-key press
 * instead of finishing the screen directly.
 */
package com.bralaza.gamesdk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes the screen as the back key does, through the activity's own onKeyDown: UserInfoActivity
 * reports the profile to its caller there, the other screens just finish.
 */
final class BackClickListener implements View.OnClickListener {

	BackClickListener(ILoginActivity loginActivity) {
		
		activity=loginActivity;
	}

	public final void onClick(View view) {
		// Only ACTION_DOWN is sent, so a screen must act on key down for the arrow to work.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	final ILoginActivity activity;
}
