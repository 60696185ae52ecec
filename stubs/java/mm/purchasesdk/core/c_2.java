// Stand-in for the carrier billing SDK: takes the app id and key at init; here it only logs them.
package mm.purchasesdk.core;

import android.content.Context;

import mm.purchasesdk.core.l.e;

public class c_2 {
	public static void g(Context context, String appId, String appKey) {
		e.a("Global", "app id=" + appId);
	}
}
