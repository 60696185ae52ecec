// Stand-in for the carrier billing SDK: the handlers and pay code of the current request.
package mm.purchasesdk.core.h;

import android.os.Handler;

public class a {
	private Handler requestHandler;
	private Handler resultHandler;
	private String payCode;

	public void b(Handler handler) {
		requestHandler = handler;
	}

	public void c(Handler handler) {
		resultHandler = handler;
	}

	public void f(String payCode) {
		this.payCode = payCode;
	}
}
