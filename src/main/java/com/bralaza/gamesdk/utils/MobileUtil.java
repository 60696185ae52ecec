/*
 * Small app helpers: an email check delegated to Validator, a manifest meta-data lookup, and a
 * cache directory choice that falls back to internal storage.
 */
package com.bralaza.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bralaza.gamesdk.Validator;

import java.io.File;

public final class MobileUtil {

	public static boolean isEmail(String email) {
		// Uses the same regex as Validator, so a null email throws.
		return Validator.isEmail(email);
	}

	/**
	 * 读取 application 的 meta-data; null when the key or the package info is missing.
	 */
	public static String getAppInterMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Meta-data values can be numbers or booleans; toString turns, for example, an integer
			// 10 into "10".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error("MobileUtil", e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * The external cache dir when preferred and storage is mounted, else the internal cache dir.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		File dir = null;
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// getExternalCacheDir can still return null, and that case also falls back to the
			// internal cache dir.
			dir = context.getExternalCacheDir();
		}
		return dir != null ? dir : context.getCacheDir();
	}
}
