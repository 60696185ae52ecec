/*
 * Shows a dialog whose style and layout are looked up by name in the host app's resources when it
 * is constructed.
 */
package com.bralaza.gamesdk.loading;

import android.app.Dialog;
import android.content.Context;

public final class LoadingDialog extends Dialog {
    /**
     * 上下文对象
     */
    private Context context;

    public LoadingDialog(Context context) {
        // getIdentifier returns 0 when a name is missing from the app's package.
        super(context, context.getResources().getIdentifier("huizhiSdkDialog", "style", context.getPackageName()));
        this.context = context;
        setContentView(this.context.getResources().getIdentifier("hz_loading_dialog", "layout", this.context.getPackageName()));
    }
}
