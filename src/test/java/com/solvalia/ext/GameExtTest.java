/*
 * Starts the game activity under Robolectric and checks that each engine call made through
 * F_GameExt and F_TalkData has a visible effect. These effects are a toast, the phone number, a
 * started VIEW intent, a TCAgent log line and the activity finishing. Each effect is awaited with
 * waitUntil rather than asserted at once, because the calls only take effect some time after they
 * return.
 */
package com.solvalia.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.bralaza.AppTest;
import com.bralaza.paoku.fgame;

import java.util.zip.CRC32;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameExtTest extends AppTest {
	@Test
	public void engineCallsRunOnTheGameScreen() {
		// setup() drives the activity through create, start and resume, so it is on screen before
		// any engine call is made.
		fgame game = Robolectric.buildActivity(fgame.class).setup().get();

		F_GameExt.showText("hello");
		waitUntil(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));

		// The shadow TelephonyManager has no line number until one is set, so null comes first;
		// once 13900000000 is set, the same call returns it.
		assertNull(F_GameExt.getPhoneNumber());
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000000");
		assertEquals("13900000000", F_GameExt.getPhoneNumber());

		F_GameExt.openUrl("http://example.com/news");
		waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/news"), view.getData());

		F_TalkData.onEvent("level_up", "3");
		// The TCAgent stub logs "event " + eventId + " " + label under the tag TCAgent, so
		// onEvent("level_up", "3") shows up as "event level_up 3".
		waitUntil(() -> ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.equals("event level_up 3")));

		F_GameExt.finishGame();
		waitUntil(game::isFinishing);
	}

	@Test
	public void crcIsTheApkEntrys() throws Exception {
		fgame game = Robolectric.buildActivity(fgame.class).setup().get();
		CRC32 crc = new CRC32();
		// A zip entry's stored CRC is the CRC-32 of its uncompressed bytes, so hashing the asset
		// as read must equal the value for its APK path under assets/.
		crc.update(game.getAssets().open("talking.dat").readAllBytes());
		assertEquals(crc.getValue(), F_GameExt.getFileCrcInApk("assets/talking.dat"));
	}
}
