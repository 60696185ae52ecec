/*
 * Single entry point for starting a payment with a request, activity, result callback, billing
 * listener and Purchase; Huizhi_GameCenterImpl implements it.
 */
package com.bralaza.paoku.purchase;

import android.app.Activity;

import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.IAPListener;
import com.bralaza.paoku.pay.VG_PayCallback;

import mm.purchasesdk.Purchase;

public interface PayStarter {
	void startPay(HuiZhi_PayRequest payRequest,Activity cxt,VG_PayCallback payCallback,IAPListener mListener,Purchase purchase);
}
