// Stand-in for the carrier billing SDK: the query. Nothing is ordered here: status 401 (unpaid).
package mm.purchasesdk.core.i;

import android.content.Context;

import mm.purchasesdk.core.f_2;

public class a {
	public static int c(Context context, mm.purchasesdk.core.h.d info) {
		f_2.setStatusCode(401);
		return 401;
	}
}
