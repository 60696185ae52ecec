// Stand-in for the carrier billing SDK: its usage-report steps; nothing is reported here.
package mm.purchasesdk.core.f;

import android.content.Context;

public class a {
	public static void d() {
	}

	public static void e() {
	}

	public static void a(Context context, mm.purchasesdk.core.h.d info) {
	}
}
