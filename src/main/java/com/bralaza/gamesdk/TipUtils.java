/*
 * Shows a one-button message dialog over the given activity, with style, layout and view ids
 * resolved by name in the host package. Each call builds a new dialog, so repeated calls stack one
 * dialog per call.
 */
package com.bralaza.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Tip dialog: the layout's title, the given message and a confirm button that closes it.
 */
final class TipUtils {

	static void show(Activity activity, String message) {
		final Dialog dialog = new Dialog(activity, activity.getResources().getIdentifier("huizhiSdkDialog", "style", activity.getPackageName()));
		dialog.setContentView(activity.getResources().getIdentifier("hz_custom_dialog", "layout", activity.getPackageName()));
		TextView messageText = (TextView) dialog.findViewById(activity.getResources().getIdentifier("dialog_hint_message_tv", "id", activity.getPackageName()));
		Button sureButton = (Button) dialog.findViewById(activity.getResources().getIdentifier("dialog_sure_but", "id", activity.getPackageName()));
		messageText.setText(message);
		// The click handler captures the final local dialog, which is the only reference kept to
		// it.
		sureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
