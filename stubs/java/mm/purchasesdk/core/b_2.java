// Stand-in for the carrier billing SDK: the request object h_2 passes back with each result;
// here it holds the listener that result is for.
package mm.purchasesdk.core;

import mm.purchasesdk.OnPurchaseListener;

public class b_2 {
	private final OnPurchaseListener listener;
	private mm.purchasesdk.core.h.a handler;

	public b_2(OnPurchaseListener listener) {
		this.listener = listener;
	}

	public OnPurchaseListener getListener() {
		return listener;
	}

	/** Takes the handler an order screen would answer to; the stand-in shows no screen. */
	void a(mm.purchasesdk.core.h.a handler) {
		this.handler = handler;
	}
}
