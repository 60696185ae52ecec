/*
 * A dialog that shows a loading layout, with its style and layout looked up by name at runtime
 * from the host app's resources.
 */
package com.bralaza.paoku.dialog;

import android.app.Dialog;
import android.content.Context;

/*********************************************************
 * 
 * 加载中对话框
 ********************************************************/

public final class LoadingDialog extends Dialog {
	private Context context;

	public LoadingDialog(Context context) {
		// getIdentifier returns 0 when no style has that name, and a theme id of 0 makes Dialog
		// use its default theme.
		super(context, context.getResources().getIdentifier("huizhiSdkDialog",
				"style", context.getPackageName()));
		this.context = context;

		this.setContentView(context.getResources().getIdentifier(
				"hz_loading_dialog", "layout", context.getPackageName()));
	}
}
