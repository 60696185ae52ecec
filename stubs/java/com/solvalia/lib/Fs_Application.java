// Stand-in for the game engine's application bridge: the engine context and its two threads
// (the UI thread, and one engine thread on which native answers are delivered).
package com.solvalia.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fs_Application {
	private static Activity context;
	private static final ExecutorService engine = Executors.newSingleThreadExecutor();

	static void setContext(Activity activity) {
		context = activity;
	}

	public static Activity getContext() {
		return context;
	}

	public static void runUiThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	public static void runOnEngineThread(Runnable task) {
		engine.execute(task);
	}
}
