// Stand-in for the game engine's native side: keeps what the engine was told (environment
// values, quit requests) and the native answers the SDK bridges sent it, for callers to read.
package com.solvalia.lib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Fs_Jni {
	public static final Map<String, String> env = new LinkedHashMap<String, String>();
	public static final List<String> answers = new ArrayList<String>();
	public static int quits;

	public static synchronized void setEnv(String key, String value) {
		env.put(key, value);
	}

	public static synchronized void onQuit() {
		quits++;
	}

	/** Called by the native stand-ins (gameSdk, paySdk) for each answer, e.g. "onLogin 1 0 {...}". */
	public static synchronized void received(String name, int id, int result, String data) {
		answers.add(name + " " + id + " " + result + (data == null ? "" : " " + data));
	}
}
