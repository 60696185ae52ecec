/*
 * Declares native engine callbacks that receive a call id and a result code.
 */
package com.bralaza.paysdk;

public class Fs_PurchaseJni {
	public static native void onBillingFinish(int call_id, int result);
	public static native void onInitFinish(int call_id, int result);
}
