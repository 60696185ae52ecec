package com.bralaza.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
	public static String getString2(Context context, String key) {
		SharedPreferences _SharedPrefs = context.getSharedPreferences(
				"com.bralaza.gamesdk.share", Context.MODE_PRIVATE);

		return _SharedPrefs.getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences _SharedPrefs = context.getSharedPreferences(
				"com.bralaza.gamesdk.share", Context.MODE_PRIVATE);
		SharedPreferences.Editor _PrefEdit = _SharedPrefs.edit();
		_PrefEdit.putString(key, value);
		_PrefEdit.commit();
	}
}
