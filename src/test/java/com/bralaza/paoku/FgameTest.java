/*
 * Starts the game the way the launcher would and checks what it hands the engine through Fs_Jni:
 * the env entries set at start, the phone number from the telephony service, the channel logged to
 * TCAgent, and quit calls from the back key.
 */
package com.bralaza.paoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.bralaza.AppTest;
import com.solvalia.lib.Fs_Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class FgameTest extends AppTest {
	/**
	 * Resolves the package's launcher intent and asserts it names fgame, so the manifest entry is
	 * covered too.
	 */
	private fgame launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(fgame.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(fgame.class, launcher).setup().get();
	}

	@Test
	public void launcherSetsEngineEnvAndReadsChannel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A line number is set before launch here; the next test leaves it unset.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
		launch();
		assertEquals("mm", Fs_Jni.env.get("channel"));
		assertEquals("120", Fs_Jni.env.get("versionCode"));
		assertEquals("limit", Fs_Jni.env.get("paycodeNu"));
		assertEquals("13800000000", Fs_Jni.env.get("phone_number"));
		// The expected channel is the first line of the talking.dat asset.
		String channel = new BufferedReader(new InputStreamReader(app.getAssets().open("talking.dat"))).readLine();
		assertTrue(ShadowLog.getLogsForTag("TCAgent").stream()
				.anyMatch(log -> log.msg.endsWith("channel " + channel)));
	}

	@Test
	public void phoneNumberIsUnknownWithoutLine() {
		launch();
		assertEquals("unkown", Fs_Jni.env.get("phone_number"));
	}

	@Test
	public void backKeyReachesEngineQuit() {
		fgame game = launch();
		// quits is a running count, so it is read first and two more are expected after the down
		// and up events.
		int before = Fs_Jni.quits;
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		waitUntil(() -> Fs_Jni.quits == before + 2);
	}
}
