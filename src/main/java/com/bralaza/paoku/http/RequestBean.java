/*
 * Carries one request through RequestManager, RequestTask and HttpUtil: context, type, URL and
 * params on the way out, and parsed result and result code on the way back. The type also serves
 * as the key under which RequestManager tracks the running request.
 */
package com.bralaza.paoku.http;

import android.content.Context;

import com.bralaza.paoku.pay.HuiZhi_PayRequest;

import java.util.Map;

/**
 * The result code starts at 0 (success). It becomes 2 for an empty or unparsed body or I/O error
 * and 3 for a protocol error. Mode > 0 makes RequestListener toggle the loading dialog.
 */
public final class RequestBean {
	private Context context;
	private Object result;
	private Map params;
	private int type;// 请求的类型
	private int resultCode;
	private String url;
	private int retryCount;
	private int mode;
	private HuiZhi_PayRequest payRequest;

	private RequestBean(Context context, int type, String url) {
		this.retryCount = -1;
		this.mode = 1;
		this.context = context;
		this.type = type;
		this.url = url;
	}

	/**
	 * Typed requests set mode -1, so RequestListener never toggles the loading dialog for them; a
	 * type 105 request posts neither 9 nor 10.
	 */
	public RequestBean(Context context, int type, String url, Map params) {
		this(context, type, url);
		this.params = params;
		this.mode = -1;
	}

	/**
	 * Untyped requests get type 100 and keep mode 1 from the private constructor.
	 */
	public RequestBean(Context context, String url, Map paramsMap) {
		this(context, 100, url);
		this.params = paramsMap;
	}

	public final int getType() {
		return this.type;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setPayRequest(HuiZhi_PayRequest payRequest) {
		this.payRequest = payRequest;
	}

	public final void setResult(Object result) {
		this.result = result;
	}

	public final String getUrl() {
		return this.url;
	}

	public final Map getParams() {
		return this.params;
	}

	public final Object getResult() {
		return this.result;
	}

	public final int getResultCode() {
		return this.resultCode;
	}

	public final HuiZhi_PayRequest getPayRequest() {
		return this.payRequest;
	}

	public final int getMode() {
		return this.mode;
	}
}
