/*
 * Builds the error-report, purchase-result and advance-pay URLs by appending a native-supplied
 * path to a native-supplied host, after the static block loads the native library.
 */
package com.bralaza.paoku.config;

public class HttpContants {

	static {
		System.loadLibrary("ihuizhisdkjni");
	}

	public static native String sdkHost();

	/** 上报错误接口 */
	public static native String sendError();

	public static native String mmPayAdvance();

	/** 计费结果下发 */
	public static native String purchase();

	public static String getSendErrorUrl() {
		return sdkHost() + sendError();
	}

	public static String getPurchaseUrl() {
		return sdkHost() + purchase();
	}

	public static String getMmPayAdvanceUrl() {
		return sdkHost() + mmPayAdvance();
	}

}
