/*
 * Closes the avatar source dialog and asks the system for any image picker, so the chosen picture
 * comes back to the profile screen's onActivityResult.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.view.View;

final class AlbumClickListener implements View.OnClickListener {

	AlbumClickListener(UserInfoActivity userInfoActivity, PhotoSelectDialog photoSelectDialog) {
		
		activity=userInfoActivity;
		dialog=photoSelectDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
		// Any image MIME type is accepted, and the picker decides where the image comes from.
		intent.setType("image/*");
		// Code 112 makes onActivityResult read the picked image (a "data" bitmap or a content Uri).
		activity.startActivityForResult(intent, 112);
	}

	final UserInfoActivity activity;
	final PhotoSelectDialog dialog;
}
