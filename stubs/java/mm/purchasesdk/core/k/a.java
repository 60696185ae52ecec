// Stand-in for the carrier billing SDK: the unsubscribe. Nothing is ordered here: 401 (unpaid).
package mm.purchasesdk.core.k;

import android.content.Context;

public class a {
	public int a(Context context, String appId, String userData, mm.purchasesdk.core.h.d info) {
		return 401;
	}
}
