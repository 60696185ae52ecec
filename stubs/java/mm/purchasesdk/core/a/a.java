// Stand-in for the carrier billing SDK: the init step taken when l.d.V is 2; answers 100.
package mm.purchasesdk.core.a;

import android.content.Context;

public class a {
	public static int a(Context context, mm.purchasesdk.core.h.a handler, mm.purchasesdk.core.h.d info) {
		return 100;
	}
}
