/*
 * Blank checks and defaulting for strings, where whitespace-only counts as blank.
 */
package com.bralaza.paoku.utils;

public final class StringUtil {

	/** null, empty or only whitespace */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** The value, or the default when the value is blank. */
	public static String getStr(String value, String defaultValue) {
		// getStr("  ", "x") returns "x", while getStr(" a", "x") returns " a" untrimmed.
		return isBlank(value) ? defaultValue : value;
	}
}
