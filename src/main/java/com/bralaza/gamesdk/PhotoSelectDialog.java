/*
 * Builds the avatar source dialog and offers one setter per row, so the profile screen attaches
 * the camera, album and cancel listeners after construction. Until a setter runs, tapping that row
 * does nothing. All resource ids are resolved at runtime with getIdentifier in the host package.
 */
package com.bralaza.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Avatar source dialog with three rows: camera, album and cancel. Style and layout are looked up
 * by name in the host package.
 */
final class PhotoSelectDialog extends Dialog {
	/**
	 * Kept only so getId can resolve names against the host package.
	 */
	private Context context;
	private LinearLayout cameraLayout;
	private LinearLayout albumLayout;
	private LinearLayout cancelLayout;

	PhotoSelectDialog(Context context) {
		super(context, context.getResources().getIdentifier("huizhiSdkDialog", "style", context.getPackageName()));
		this.context = context;
		// getIdentifier returns 0 for a missing name, so the host app must ship this layout and
		// these ids.
		setContentView(getId("hz_alter_portrait_dialog", "layout"));
		// A missing view id leaves the field null, and the matching setter then throws.
		cameraLayout = (LinearLayout) findViewById(getId("mobile_camera_layout", "id"));
		albumLayout = (LinearLayout) findViewById(getId("mobile_photo_layout", "id"));
		cancelLayout = (LinearLayout) findViewById(getId("protrait_cancle_layout", "id"));
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	final void setCameraListener(View.OnClickListener listener) {
		cameraLayout.setOnClickListener(listener);
	}

	final void setAlbumListener(View.OnClickListener listener) {
		albumLayout.setOnClickListener(listener);
	}

	final void setCancelListener(View.OnClickListener listener) {
		cancelLayout.setOnClickListener(listener);
	}
}
