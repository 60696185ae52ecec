/*
 * RequestListener posts this to the payment activity's handler, so it runs on that handler's
 * thread after a request ends with result code 0.
 */
package com.bralaza.paoku;

import android.view.View;

import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.parse.result.PayConfig;
import com.bralaza.paoku.utils.StringUtil;

/**
 * Dispatches on request type. 105 carries a PayConfig, and 101 goes to handleOrderResult. Other
 * types are ignored.
 */
final class ResponseRunnable implements Runnable {
	private final RequestBean response;
	final RequestListener listener;

	ResponseRunnable(
			RequestListener paramRequestListener,
			RequestBean paramRequest) {
		listener = paramRequestListener;
		response = paramRequest;
	}

	public final void run() {
		switch (response.getType()) {
		case 105:
			PayConfig localPayConfig = (PayConfig) response
					.getResult();
			// An order is placed only if the activity has a purchase object and the config has a
			// non-blank pay code. Otherwise message 1 finishes the activity with code 1.
			if ((listener.activity.purchase != null)
					&& (StringUtil.isNotBlank(localPayConfig.getPayCode()))) {
				// The adapter is attached before order is called, so the purchase result reaches
				// the activity's pay bean and callback.
				listener.activity.listener
						.set_callback(new PayCallbackAdapter(
								(listener.activity)));
				listener.activity.purchase.order(
						listener.activity,
						localPayConfig.getPayCode(),
						localPayConfig.getNum(),
						localPayConfig.getOs(), true,

						listener.activity.listener);
				listener.activity.loadingLayout
						.setVisibility(View.INVISIBLE);
			} else {// 无配置信息
				listener.activity.handler
						.sendEmptyMessage(1);
			}
			break;
		case 101:
			// A null result sends -2 and ends the activity just as a failed request does.
			if (response.getResult() == null) {
				listener.activity.handler
						.sendEmptyMessage(-2);
			} else {
				PaymentActivity.handleOrderResult(listener.activity, response
						.getResult());
			}
			break;
		default:
			break;
		}

	}
}
