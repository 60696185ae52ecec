// Stand-in for the game engine's network check: whether the engine context has a connection.
package com.solvalia.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Fs_NetworkUtil {
	public static boolean checkNet() {
		ConnectivityManager manager = (ConnectivityManager) Fs_Application.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
