// Stand-in for the carrier billing SDK: the order info (app id/key, pay code, count, the caller's
// data, and the order id, left day and order type of a paid order).
package mm.purchasesdk.core.h;

public class d {
	private volatile String appId;
	private volatile String appKey;
	private volatile String payCode;
	private volatile int count;
	private volatile String userData;
	private volatile String orderId;
	private volatile String leftDay;
	private volatile String orderType;

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setOrder(String payCode, int count, String userData) {
		this.payCode = payCode;
		this.count = count;
		this.userData = userData;
	}

	/** Pay code. */
	public String b() {
		return payCode;
	}

	/** App id. */
	public String F() {
		return appId;
	}

	/** App key. */
	public String C() {
		return appKey;
	}

	/** The caller's data given with the order. */
	public String H() {
		return userData;
	}

	public int getCount() {
		return count;
	}

	public void Q(String orderId) {
		this.orderId = orderId;
	}

	public void l(String leftDay) {
		this.leftDay = leftDay;
	}

	public void E(String orderType) {
		this.orderType = orderType;
	}
}
