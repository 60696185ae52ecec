/*
 * Reads one application meta-data value from the manifest as text.
 */
package com.bralaza.paoku.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MobileUtil {

	/** The application's meta-data value for key from the manifest, or null if absent. */
	public static String getAppInterMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(key) == null) {
				return null;
			}
			// String.valueOf returns numbers and booleans as text, for example true becomes
			// "true".
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives null without logging, unlike the gamesdk helper.
			return null;
		}
	}
}
