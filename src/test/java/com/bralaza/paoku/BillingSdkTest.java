/*
 * Runs Purchase with the game's IAPListener under Robolectric: init is confirmed through its log
 * line, then two orders follow, the first with setPaidForTest(false) answering status 1 and the
 * second with it true answering 0.
 */
package com.bralaza.paoku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bralaza.AppTest;
import com.bralaza.paoku.pay.IAPListener;
import com.bralaza.paoku.vo.PayStatus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import mm.purchasesdk.Purchase;

/** The billing SDK's task thread (h_2, i_2) carries init and orders to the game's IAPListener. */
public class BillingSdkTest extends AppTest {
	@After
	public void unpaid() {
		// Set back after every test so a paid setting does not carry into the next one.
		mm.purchasesdk.core.c.a.setPaidForTest(false);
	}

	@Test
	public void initAndOrdersReachTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IAPListener listener = new IAPListener(activity);
		// A one-slot array lets the callback lambda hand back its status.
		PayStatus[] result = new PayStatus[1];
		listener.set_callback(status -> result[0] = status);
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo("app", "key");

		purchase.init(activity, listener);
		waitUntil(() -> ShadowLog.getLogsForTag("============").stream()
				.anyMatch(log -> log.msg.equals("初始化结果：" + Purchase.getReason(100))));

		purchase.order(activity, "30000010010", 1, "android", true, listener);
		waitUntil(() -> result[0] != null);
		assertEquals(1, result[0].status);

		// Cleared so the wait below sees only the second order's answer.
		result[0] = null;
		mm.purchasesdk.core.c.a.setPaidForTest(true);
		purchase.order(activity, "30000010010", 1, "android", true, listener);
		waitUntil(() -> result[0] != null);
		assertEquals(0, result[0].status);
	}
}
