// Stand-in for the game engine's activity: it only makes itself the engine's context.
package com.solvalia.lib;

import android.app.Activity;
import android.os.Bundle;

public class Fs_Activity extends Activity {
	@Override
	public void onCreate(Bundle save_state) {
		super.onCreate(save_state);
		Fs_Application.setContext(this);
	}
}
