/*
 * Camera row of the avatar dialog: it closes the dialog, checks that external storage is mounted,
 * then starts CameraActivity for a result. Without storage, only a toast appears and nothing
 * starts.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {

	CameraClickListener(UserInfoActivity userInfoActivity, PhotoSelectDialog photoSelectDialog) {
		
		activity=userInfoActivity;
		dialog=photoSelectDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		// The shot is saved on external storage.
		if (!UserInfoActivity.isSdCardMounted()) {
			// The dialog is already dismissed here, so the user is back on the profile screen.
			activity.showToast("SD卡不可用");
			return;
		}
		Intent intent=new Intent(activity, CameraActivity.class);
		// Code 999 makes onActivityResult upload and show the file named by the "path" extra.
		activity.startActivityForResult(intent, 999);
	}

	final UserInfoActivity activity;
	final PhotoSelectDialog dialog;
}
