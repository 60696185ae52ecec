// Stand-in for the carrier billing SDK: the order. It answers 401 (unpaid) unless a test has
// called setPaidForTest(true); then it answers 104 with OrderId, LeftDay and OrderType in the Bundle.
package mm.purchasesdk.core.c;

import android.content.Context;
import android.os.Bundle;

public class a {
	private static volatile boolean paid = false;
	private static int counter = 0;

	/** For tests only: makes the next orders succeed (true) or answer unpaid again (false). */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	public static synchronized int a(Context context, mm.purchasesdk.core.h.a handler, Bundle data,
			mm.purchasesdk.core.h.d info) {
		if (!paid) {
			return 401;
		}
		counter++;
		data.putString("OrderId", System.currentTimeMillis() + "" + counter);
		data.putString("LeftDay", "0");
		data.putString("OrderType", "0");
		return 104;
	}
}
