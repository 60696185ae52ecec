// Stand-in for the carrier billing SDK: its log, through android.util.Log.
package mm.purchasesdk.core.l;

import android.util.Log;

public class e {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
