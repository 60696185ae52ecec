// Stand-in for the game engine's looper thread: runs posted tasks in order on its own thread.
package com.solvalia.lib;

import android.os.Handler;
import android.os.HandlerThread;

public class Fs_LooperThread extends HandlerThread {
	public Fs_LooperThread(String name) {
		super(name);
	}

	public void runTask(Runnable task) {
		new Handler(getLooper()).post(task);
	}
}
