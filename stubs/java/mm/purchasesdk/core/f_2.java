// Stand-in for the carrier billing SDK: the status code of the last step.
package mm.purchasesdk.core;

public class f_2 {
	private static volatile int statusCode;

	public static int getStatusCode() {
		return statusCode;
	}

	public static void setStatusCode(int code) {
		statusCode = code;
	}
}
