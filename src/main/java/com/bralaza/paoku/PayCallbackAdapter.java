/*
 * Hands a purchase result back to the payment activity. The status and message go into its pay
 * bean, the activity is finished, and then the pay callback receives the status and bean; with no
 * callback set, only the finish happens.
 */
package com.bralaza.paoku;

import com.bralaza.paoku.pay.PurchaseCallback;
import com.bralaza.paoku.vo.PayStatus;

final class PayCallbackAdapter implements
		PurchaseCallback {
	PayCallbackAdapter(PaymentActivity paramPaymentActivity) {
		activity = paramPaymentActivity;
	}

	public final void onPurchaseResult(PayStatus paramPayStatus) {
		if (activity.payCallback != null) {
			activity.payBean.setRespCode(String
					.valueOf(paramPayStatus.status));
			activity.payBean.setRespDesc(paramPayStatus.message);
		}
		activity.finish();
		if (activity.payCallback != null) {
			activity.payCallback.onPayCallback(
					paramPayStatus.status, activity.payBean);
		}
	}

	final PaymentActivity activity;
}
