/*
 * Shared base of the Robolectric tests. Before each test it starts PayServer and AccountServer and
 * clears the answers recorded by Fs_Jni, so a test sees only its own engine answers. waitUntil and
 * waitForAnswer poll: they idle the main looper so posted callbacks run, check the condition, then
 * sleep briefly.
 */
package com.bralaza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvalia.lib.Fs_Jni;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;
import standin.PayServer;

/** Base of the tests: the stand-in servers run (their settings set before the SDKs read them). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void startServers() {
		PayServer.start();
		AccountServer.start();
		// Fs_Jni.answers is read and written under the Fs_Jni class lock, here and in
		// waitForAnswer.
		synchronized (Fs_Jni.class) {
			Fs_Jni.answers.clear();
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before the check lets callbacks posted to the main thread run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the engine stand-in to receive an answer starting with the given text. */
	public static String waitForAnswer(String prefix) {
		// A one-element array, because the lambda can capture only effectively final locals.
		String[] found = new String[1];
		waitUntil(() -> {
			synchronized (Fs_Jni.class) {
				for (String answer : Fs_Jni.answers) {
					// The first match wins; callers end the prefix with a space so that "onLogin 3
					// " cannot match an answer for id 31.
					if (answer.startsWith(prefix)) {
						found[0] = answer;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}
}
