/*
 * Wrappers over android.util.Log at error, debug and info level, using the caller's tag.
 */
package com.bralaza.gamesdk.utils;

import android.util.Log;

/**
 * 日志工具; a null message is logged as "null".
 */
public final class LogUtil {

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
