/*
 * Forwards RequestTask events for the payment activity to its handler. When the request's mode is
 * positive, start and end post 9 and 10 to toggle the loading dialog. A completed request goes on
 * as a ResponseRunnable, and a failed one posts -2.
 */
package com.bralaza.paoku;

import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.http.RequestCallback;

final class RequestListener implements
		RequestCallback {
	final PaymentActivity activity;

	RequestListener(PaymentActivity paramPaymentActivity) {
		activity = paramPaymentActivity;
	}

	public final void urlRequestEnd(
			RequestBean response) {
		if (response.getMode() > 0)
			activity.handler
					.sendEmptyMessage(10);
		if (response != null)
			activity.handler
					.post(new ResponseRunnable(this,
							response));
	}

	public final void urlRequestException(RequestBean paramRequest) {
		if (paramRequest.getMode() > 0)
			this.activity.handler
					.sendEmptyMessage(10);
		// Queued after 10, so the dialog is hidden before -2 finishes the activity.
		this.activity.handler
				.sendEmptyMessage(-2);
	}

	public final void urlRequestStart(RequestBean paramRequest) {
		if (paramRequest.getMode() > 0)
			this.activity.handler
					.sendEmptyMessage(9);
	}
}
