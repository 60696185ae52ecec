/*
 * Turns message codes from the request path into actions on the payment activity. Codes -1, -2 and
 * 1 finish it with that same code, 9 shows the loading dialog and 10 hides it, and other codes are
 * ignored.
 */
package com.bralaza.paoku;

import android.os.Handler;
import android.os.Message;

final class PaymentHandler extends Handler {
	final PaymentActivity activity;

	PaymentHandler(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case -1:
			this.activity.finishWithResult(-1);
			break;
		case -2:// 支付配置信息获取失败
			this.activity.finishWithResult(-2);
			break;
		case 1:// 无配置信息
			this.activity.finishWithResult(1);
			break;
		case 9:
			// Skipped while the activity is finishing or the dialog already shows, so a repeated 9
			// changes nothing.
			if ((this.activity != null)
					&& (!this.activity.isFinishing())
					&& (this.activity.loadingDialog != null)
					&& (!this.activity.loadingDialog
							.isShowing()))
				this.activity.loadingDialog.show();
			break;
		case 10:
			if ((this.activity != null)
					&& (!this.activity.isFinishing())
					&& (this.activity.loadingDialog != null)
					&& (this.activity.loadingDialog
							.isShowing()))
				this.activity.loadingDialog
						.dismiss();
			break;
		}
	}
}
