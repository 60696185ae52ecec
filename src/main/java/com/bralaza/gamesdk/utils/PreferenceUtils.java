/*
 * Reads and writes strings in one private SharedPreferences file used across the SDK, where the
 * access token is kept.
 */
package com.bralaza.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
	public static String getString2(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.bralaza.gamesdk.share", Context.MODE_PRIVATE);

		// A missing key yields an empty string, never null.
		return prefs.getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.bralaza.gamesdk.share", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously; its success flag is not checked.
		editor.commit();
	}
}
