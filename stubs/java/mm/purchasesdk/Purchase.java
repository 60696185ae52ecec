// Stand-in for the carrier billing SDK: runs init and order through the SDK's task thread (h_2)
// and turns its result messages into the listener's calls. Orders answer unpaid (see core.c.a).
package mm.purchasesdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.core.b_2;
import mm.purchasesdk.core.h_2;
import mm.purchasesdk.core.h.d;

public class Purchase {
	private static Purchase instance;

	private final d info = new d();
	private h_2 thread;
	private OnPurchaseListener initListener;

	/** Turns the task thread's result messages into listener calls, on the main looper. */
	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// what 4 carries no obj: it goes to the listener given to init
			OnPurchaseListener listener = msg.obj != null ? ((b_2) msg.obj).getListener() : initListener;
			if (listener == null) {
				return;
			}
			switch (msg.what) {
			case 0:
			case 7:
				listener.onInitFinish(msg.arg1);
				break;
			case 2:
				HashMap<String, String> result = new HashMap<String, String>();
				Bundle data = msg.peekData();
				if (data != null) {
					for (String key : new String[] { "OrderId", "LeftDay", "OrderType" }) {
						if (data.getString(key) != null) {
							result.put(key, data.getString(key));
						}
					}
				}
				listener.onBillingFinish(msg.arg1, result);
				break;
			case 1:
			case 4:
				listener.onQueryFinish(msg.arg1, new HashMap<String, String>());
				break;
			case 3:
				listener.onUnsubscribeFinish(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		info.setAppInfo(appId, appKey);
	}

	public void init(Context context, OnPurchaseListener listener) {
		initListener = listener;
		send(context, 0, 0, new b_2(listener), null);
	}

	/** The boolean (shown UI in the real SDK) has no use here. */
	public void order(Context context, String payCode, int count, String os, boolean ui,
			OnPurchaseListener listener) {
		info.setOrder(payCode, count, os);
		// arg1 1: the task thread places the order and writes its answer into the Bundle
		send(context, 2, 1, new b_2(listener), new Bundle());
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化成功";
		case 101:
			return "查询成功";
		case 102:
		case 104:
			return "订购成功";
		case 240:
			return "需要订购";
		case 401:
			return "未支付";
		default:
			return "未知结果 " + code;
		}
	}

	private void send(Context context, int what, int arg1, b_2 object, Bundle data) {
		if (thread == null) {
			thread = new h_2("TaskThread");
			thread.start();
			thread.c(info);
			thread.a(resultHandler);
		}
		thread.setContext(context);
		Message msg = thread.a().obtainMessage(what, arg1, 0, object);
		if (data != null) {
			msg.setData(data);
		}
		msg.sendToTarget();
	}
}
