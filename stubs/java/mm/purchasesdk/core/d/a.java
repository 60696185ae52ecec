// Stand-in for the carrier billing SDK: the login step of init (only when l.d.f() is true);
// answers 100.
package mm.purchasesdk.core.d;

import android.content.Context;

import mm.purchasesdk.core.b_2;

public class a {
	public static int a(Context context, b_2 object, mm.purchasesdk.core.h.d info) {
		return 100;
	}
}
