/*
 * Exercises the pay path from the game under Robolectric: startPay or Fs_Purchase.billing asks the
 * calling activity to start PaymentActivity, screen() builds it from that intent, and the outcome
 * arrives as a callback code, an engine answer or a toast. start() returns the request the screen
 * will read, so a test can change its signing before the screen is built. After each test the paid
 * setting and the main thread's crash handler are reset.
 */
package com.bralaza.paoku.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.bralaza.AppTest;
import com.bralaza.paoku.CrashReporter;
import com.bralaza.paoku.PaymentActivity;
import com.bralaza.paoku.HuiZhi_GameCenter;
import com.bralaza.paoku.R;
import com.bralaza.paoku.VG_TestPayActivity;
import com.bralaza.paoku.fgame;
import com.bralaza.paoku.config.HttpContants;
import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.http.RequestCallback;
import com.bralaza.paoku.http.RequestManager;
import com.bralaza.paoku.impl.Huizhi_GameCenterImpl;
import com.bralaza.paoku.vo.VG_PayBean;
import com.bralaza.paysdk.Fs_Purchase;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.PayServer;

public class PayFlowTest extends AppTest {
	/**
	 * Codes the startPay callback received, in order; tests compare the whole list so any extra
	 * answer fails them.
	 */
	private final List<Integer> codes = new ArrayList<>();

	@After
	public void reset() {
		mm.purchasesdk.core.c.a.setPaidForTest(false);
		// the pay screen installs its crash reporter on this (main) thread
		Thread.currentThread().setUncaughtExceptionHandler(null);
	}

	private static fgame game() {
		return Robolectric.buildActivity(fgame.class).setup().get();
	}

	/** Builds the pay screen startPay asked the caller to start. */
	private static PaymentActivity screen(Activity caller) {
		// Takes the next start request the caller recorded; the pay screen runs only once it is
		// built here.
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
	}

	/** startPay from the game; returns the request the pay screen will use. */
	private HuiZhi_PayRequest start(Activity caller) {
		// Fee, name and item id are set before startPay; the callback records only the code.
		HuiZhi_PayRequest request = new HuiZhi_PayRequest();
		request.setReqFee("5");
		request.setTradeName("gem");
		request.setItemId("10010");
		HuiZhi_GameCenter.getInstance().startPay(request, caller, (code, bean) -> codes.add(code));
		// startPay keeps the request in Huizhi_GameCenterImpl; returning that instance lets a test
		// change it before screen() builds the pay screen.
		return Huizhi_GameCenterImpl.getInstance().getPayRequest();
	}

	private static String base64(Key key) {
		return Base64.getEncoder().encodeToString(key.getEncoded());
	}

	private static KeyPair testKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair, unrelated to any key the server knows.
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	@Test
	public void billingAnswersTheEngine() {
		fgame game = game();
		// Unpaid, then paid: the same billing call must answer -1 or 0 to the engine, each with
		// its own toast.
		for (boolean paid : new boolean[] { false, true }) {
			mm.purchasesdk.core.c.a.setPaidForTest(paid);
			int id = Fs_Purchase.billing("gem", "1 gem", "5", "sms", "p1", "", "10010", "mm",
					"http://notify.example/n", "");
			// Idling runs the work billing posted, so screen() finds the start request.
			shadowOf(Looper.getMainLooper()).idle();
			screen(game);
			// waitForAnswer matches on the prefix and returns the full line, which must then end
			// in the expected code.
			assertEquals("onBillingFinish " + id + (paid ? " 0" : " -1"),
					waitForAnswer("onBillingFinish " + id + " "));
			assertEquals(paid ? "支付请求已发送，请耐心等待，祝您游戏愉快" : "您取消了支付，本次没有扣费，祝您游戏愉快",
					ShadowToast.getTextOfLatestToast());
		}
	}

	/** Only the missing-file branch is reachable: every required property comes from the shipped file. */
	@Test
	public void startPayWithoutPropertiesAnswersMinus3() {
		game();
		// A caller whose assets hold none of the app's files, so the properties file cannot be
		// opened.
		Activity caller = Robolectric.buildActivity(NoAssets.class).setup().get();
		VG_PayBean[] answer = new VG_PayBean[1];
		HuiZhi_GameCenter.getInstance().startPay(new HuiZhi_PayRequest(), caller, (code, bean) -> {
			codes.add(code);
			answer[0] = bean;
		});
		// The callback gets -3 while the bean carries -2 as its response code, and no pay screen
		// is started.
		assertEquals(List.of(-3), codes);
		assertEquals("-2", answer[0].getRespCode());
		assertNull(shadowOf(caller).getNextStartedActivity());
	}

	public static class NoAssets extends Activity {
		@Override
		public AssetManager getAssets() {
			try {
				return AssetManager.class.getConstructor().newInstance();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void answerWithWrongSignEndsMinus2() throws Exception {
		fgame game = game();
		KeyPair keys = testKeys();
		// Two ways to sign wrongly, a wrong MD5 secret or RSA with a matching pair the server does
		// not know; both must end with -2 and the screen closing.
		for (boolean md5 : new boolean[] { true, false }) {
			HuiZhi_PayRequest request = start(game);
			if (md5) {
				request.setSecretKey("not-the-secret");
			} else {
				request.setSignType("RSA");
				request.setRsaPrivateKey(base64(keys.getPrivate()));
				request.setPayPublickey(base64(keys.getPublic()));
			}
			PaymentActivity screen = screen(game);
			waitUntil(() -> !codes.isEmpty());
			assertEquals(List.of(-2), codes);
			assertTrue(screen.isFinishing());
			// Cleared so the next round's assertion sees only its own code.
			codes.clear();
		}
	}

	/** The server refuses a sign made with a foreign key; its signed refusal carries no invoice. */
	@Test
	public void blankPayCodeEndsWith1() throws Exception {
		fgame game = game();
		HuiZhi_PayRequest request = start(game);
		// Only the private key is replaced; the pay public key stays as the request had it.
		request.setSignType("RSA");
		request.setRsaPrivateKey(base64(testKeys().getPrivate()));
		PaymentActivity screen = screen(game);
		waitUntil(() -> !codes.isEmpty());
		assertEquals(List.of(1), codes);
		assertTrue(screen.isFinishing());
	}

	/** An answer with no "data" for the pay-code request fails it rather than ending it with no result. */
	@Test
	public void unparsedAnswerIsAFailedRequest() {
		List<String> events = new ArrayList<>();
		RequestManager.getInstance();
		// Sends request 105 straight through RequestManager to the purchase URL, bypassing the pay
		// screen.
		RequestManager.send(new RequestBean(game(), 105, HttpContants.getPurchaseUrl(), Map.of("invoice", "x")),
				new RequestCallback() {
					public void urlRequestStart(RequestBean r) {
					}

					public void urlRequestEnd(RequestBean r) {
						events.add("end");
					}

					public void urlRequestException(RequestBean r) {
						events.add("failed " + r.getResultCode());
					}
				});
		waitUntil(() -> !events.isEmpty());
		// Exactly one event: the failure with result code 2, and no end call.
		assertEquals(List.of("failed 2"), events);
	}

	@Test
	public void backOnPayScreenAnswersMinus999() {
		VG_TestPayActivity test = Robolectric.buildActivity(VG_TestPayActivity.class).setup().get();
		// button2 on the test screen starts a payment whose screen is built below.
		test.findViewById(R.id.button2).performClick();
		PaymentActivity screen = screen(test);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// Waits until RequestManager holds no requests, so nothing from this screen is still
		// running when the test ends.
		waitUntil(() -> RequestManager.getRequests().isEmpty());
	}

	/** The report is sent, the caller answered, then the handler the reporter found runs once. */
	@Test
	public void crashOnPayScreenIsReportedAndAnswers1() {
		// The default handler is swapped for one that records what it gets, and put back in
		// finally; the reporter must pass the crash on to it exactly once.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> chained = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> chained.add(e));
		try {
			fgame game = game();
			start(game);
			PaymentActivity screen = screen(game);
			// Reports already held are counted, so only the new one is read.
			int before = PayServer.errorReports().size();
			// Building the pay screen installed the reporter as this thread's handler.
			CrashReporter reporter = (CrashReporter) Thread.currentThread().getUncaughtExceptionHandler();
			reporter.register(screen); // as the next pay screen does
			IllegalStateException crash = new IllegalStateException("pay screen broke");
			// Calling the handler directly stands for a crash without throwing on the test thread.
			reporter.uncaughtException(Thread.currentThread(), crash);
			assertEquals(List.of(crash), chained);
			assertEquals(List.of(1), codes);
			assertTrue(screen.isFinishing());
			// The report may arrive after the checks above, so the wait ends once it is there and
			// no request remains.
			waitUntil(() -> PayServer.errorReports().size() > before && RequestManager.getRequests().isEmpty());
			Map<String, String> report = PayServer.errorReports().get(before);
			assertEquals("com.bralaza.paoku_error", report.get("logFlag"));
			assertEquals("paoku_app", report.get("appId"));
			assertTrue(report.get("message").contains("pay screen broke"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
