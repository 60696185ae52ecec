/*
 * Builds a PayOrder from telephony values, each read in its own guard so that one refused
 * permission does not stop the others.
 */
package com.bralaza.paoku.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bralaza.paoku.vo.PayOrder;

/**
 * 手机信息, in the PayOrder fields PaymentActivity reads: orderId = IMSI, productId = IMEI,
 * payload = model, tradeName = line1 number, tradeDesc = SIM serial. A value the platform refuses
 * (SecurityException) or does not have (null) keeps PayOrder's default.
 */
public final class PhoneUtil {

	public static PayOrder getPhoneInfoVo(Context context) {
		PayOrder vo = new PayOrder();
		// The model is always set because reading it needs no permission.
		vo.setPayload(Build.MODEL);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				vo.setOrderId(imsi);
			}
		} catch (SecurityException e) {
		}
		try {
			String imei = tm.getDeviceId();
			if (imei != null) {
				vo.setProductId(imei);
			}
		} catch (SecurityException e) {
		}
		try {
			// Unlike IMSI and IMEI, the line number and SIM serial are set even when null,
			// replacing the default with null.
			vo.setTradeName(tm.getLine1Number());
		} catch (SecurityException e) {
		}
		try {
			vo.setTradeDesc(tm.getSimSerialNumber());
		} catch (SecurityException e) {
		}
		return vo;
	}
}
