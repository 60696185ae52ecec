// Stand-in for the carrier billing SDK: its settings. f() (a login step before init) is false and
// V is 0, so init goes the plain way and answers 100.
package mm.purchasesdk.core.l;

public class d {
	public static int V = 0;
	private static volatile boolean flag = false;

	public static boolean f() {
		return flag;
	}

	public static void f(Boolean value) {
		flag = value.booleanValue();
	}
}
