// Stand-in for the carrier billing SDK: the authorisation check. No authorisation is on record
// here: the status becomes 401 (unpaid) and null is returned, so h_2 posts that status.
package mm.purchasesdk.core.b;

import android.content.Context;

import mm.purchasesdk.core.f_2;

public class b {
	public static Boolean a(Context context, mm.purchasesdk.core.h.a handler, mm.purchasesdk.core.h.d info) {
		f_2.setStatusCode(401);
		return null;
	}
}
