package com.bralaza.paoku.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bralaza.paoku.parse.BaseParse;

/**
 * Runs one request per task. Its type key is removed from RequestManager when the task ends, so
 * that type can be sent again.
 */
final class RequestTask extends AsyncTask {
	private RequestBean request;
	private RequestCallback callback;

	public RequestTask(RequestBean request,
			RequestCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	protected final Object doInBackground(Object[] params) {
		String body = HttpUtil.post(this.request);
		if (this.callback != null) {
			// Without a callback the response is never parsed. With one, a null or empty body, or one
			// that fails parsing or its sign check, sets result code 2.
			if (TextUtils.isEmpty(body))
				this.request.setResultCode(2);
			else
				this.request.setResult(BaseParse.parse(body, this.request));
			if (this.request.getResult() == null)
				this.request.setResultCode(2);

		}

		return this.request;
	}

	protected final void onPostExecute(Object result) {
		RequestBean request = (RequestBean) result;
		// The key is removed before the callbacks run, so a callback can resend the same type.
		RequestManager.getRequests().remove(
				String.valueOf(request.getType()));
		if (this.callback != null) {
			// Any nonzero result code counts as a failure; 0 means success.
			if (this.request.getResultCode() != 0)
				this.callback.urlRequestException(request);
			else
				this.callback.urlRequestEnd(request);
		}

	}

	protected final void onPreExecute() {
		if (this.callback != null)
			this.callback.urlRequestStart(this.request);
	}
}
