/*
 * Avatar row of the profile screen; the dialog is created in showPhotoDialog, so this class holds
 * no dialog of its own.
 */
package com.bralaza.gamesdk;

import android.view.View;

/**
 * Opens the avatar source dialog (camera, album, cancel) for the owning UserInfoActivity.
 */
final class PhotoClickListener implements View.OnClickListener {

	PhotoClickListener(UserInfoActivity userInfoActivity) {
		
		activity=userInfoActivity;
	}

	public final void onClick(View view) {
		activity.showPhotoDialog();
	}

	final UserInfoActivity activity;
}
