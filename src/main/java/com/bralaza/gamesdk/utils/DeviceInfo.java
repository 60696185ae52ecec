/*
 * Process-wide device helper: a single instance, created on the first getInstance call, holds the
 * application context. It therefore does not keep the activity it was given, and later calls
 * ignore their context argument.
 */
package com.bralaza.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public final class DeviceInfo {
	private static DeviceInfo instance;
	private Context context;

	private DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized, so two first calls at once cannot create two instances.
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	/**
	 * The telephony device id; without it (no permission, no phone) the Android id, else fifteen
	 * zeros.
	 */
	public final String getImei() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			LogUtil.error("DeviceInfo", e.getLocalizedMessage());
		}
		// An empty or refused device id falls through to ANDROID_ID.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return TextUtils.isEmpty(imei) ? "000000000000000" : imei;
	}

	/**
	 * Static and independent of the instance: true only when there is an active network and it
	 * reports connected, false when none is active.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
