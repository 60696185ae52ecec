/*
 * Runs the purchase steps on its own looper thread. Requests reach the i_2 handler returned by
 * a(), which calls the matching step here. Each step calls into the SDK with the context and the
 * shared request data b_4, records a global status code through f_2, and posts the outcome to the
 * reply handler b_3, with what naming the step and arg1 the code. The thread must be started, and
 * b_3, b_4 and the context set, before any step runs, because the steps dereference them.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.core.b.b;
import mm.purchasesdk.core.h.a;
import mm.purchasesdk.core.h.d;
import mm.purchasesdk.core.l.e;

public class h_2 extends HandlerThread {
    /**
     * Request handler bound to this thread's looper, created by init().
     */
    Handler a_7;
    /**
     * Reply handler that receives the step result messages; set through a(Handler).
     */
    Handler b_3;
    /**
     * Cleared by i_2 at the start of every message and set only just before an order step, so true
     * means the current or latest message placed an order.
     */
    boolean j;
    d b_4;
    private Context mContext;
    /**
     * Created lazily by whichever of a(b_2), e or f first needs it, then reused.
     */
    private a a_3;

    /**
     * getLooper() waits for the looper of a started thread but yields null if start() was never
     * called, so the thread must be started before the handler is first requested.
     */
    public Handler a() {
        if (a_7 == null) {
            init();
        }

        return a_7;
    }

    public a a_4() {
        return a_3;
    }

    public d a_5() {
        return b_4;
    }

    public h_2(String paramString) {
        super(paramString);
    }

    public void a(Handler paramHandler) {
        b_3 = paramHandler;
    }

    public boolean a_6() {
        return j;
    }

    public void c(d paramd) {
        b_4 = paramd;
    }

    /**
     * Replaces any existing request handler; a() calls this only when none exists yet.
     */
    public void init() {
        a_7 = new i_2(this, getLooper());
    }

    public void setContext(Context paramContext) {
        mContext = paramContext;
    }

    /**
     * Authenticates before ordering. A null result with status 254 reruns initialisation; null
     * with any other status, or true, posts what 2 with the status to b_3; false sets status 240
     * and passes the helper straight to object.a. The 104 returned is fixed, and c ignores it.
     */
    private int a(b_2 object) {
        if (a_3 == null) {
            a_3 = new a();
        }
        // The helper is reused across calls, so its two handlers and the b_4.b() value are
        // refreshed on every authentication.
        a_3.b(a_7);
        a_3.c(b_3);
        a_3.f(b_4.b());
        mm.purchasesdk.core.f.a.d();
        Boolean auth = b.a(mContext, a_3, b_4);

        if (auth == null) {
            e.c("TaskThread", "AuthManager checkAuth ret = null." + "code=" + f_2.getStatusCode());
            if (f_2.getStatusCode() != 254) {
                Message firstMessage = b_3.obtainMessage();
                firstMessage.what = 2;
                firstMessage.arg1 = f_2.getStatusCode();
                firstMessage.obj = object;
                firstMessage.sendToTarget();
            } else {
                // status 254: run the initialisation step again
                a_3(object);
            }
        } else if (auth.booleanValue()) {
            e.a("TaskThread", "AuthManager checkAuth ret = " + f_2.getStatusCode());
            Message firstMessage = b_3.obtainMessage();
            firstMessage.what = 2;
            firstMessage.arg1 = f_2.getStatusCode();
            firstMessage.obj = object;
            firstMessage.sendToTarget();
        } else {
            f_2.setStatusCode(240);
            object.a(a_3);
        }
        return 104;
    }

    /**
     * Initialisation. When l.d.f() holds, Code comes from d.a.a, and a code other than 100 with V
     * equal to 2 clears that flag and diverts to f. Otherwise Code is fixed at 100, unless V is 2,
     * which also diverts to f. Any path not diverted posts what 0 with Code.
     */
    final void a_3(b_2 object) {
        e.a("TaskThread", "init() called");
        c_2.g(mContext, b_4.F(), b_4.C());
        int Code;
        mm.purchasesdk.core.f.a.d();
        if (mm.purchasesdk.core.l.d.f()) {
            Code = mm.purchasesdk.core.d.a.a(mContext, object, b_4);
            if ((Code != 100) &&
                    (mm.purchasesdk.core.l.d.V != 0) && (mm.purchasesdk.core.l.d.V == 2)) {
                mm.purchasesdk.core.l.d.f(Boolean.valueOf(false));
                f(object);
                return;
            }
            mm.purchasesdk.core.f.a.e();
            mm.purchasesdk.core.f.a.a(mContext, b_4);
        } else {
            mm.purchasesdk.core.f.a.e();
            mm.purchasesdk.core.f.a.a(mContext, b_4);

            if (mm.purchasesdk.core.l.d.V == 2) {
                f(object);
                return;
            }
            Code = 100;
        }
        a(object, Code);
    }

    /**
     * Posts the initialisation result as what 0 with the code in arg1.
     */
    private void a(b_2 object, int paramInt) {
        Message firstMessage = b_3.obtainMessage();
        firstMessage.what = 0;
        firstMessage.arg1 = paramInt;
        firstMessage.obj = object;
        firstMessage.sendToTarget();
    }

    /**
     * Places the order from data. On 104 the status becomes 102, OrderId, LeftDay and OrderType
     * are copied from data into b_4, and the what 2 reply carries arg1 102 plus data. Any other
     * result is posted as what 2 with the current status and no data.
     */
    void a(b_2 object, Bundle data) {
        int iRet = mm.purchasesdk.core.c.a.a(mContext, a_3, data, b_4);
        f_2.setStatusCode(iRet);
        e.a("TaskThread order result", "Order result:" + iRet);
        if (iRet == 104) {
            f_2.setStatusCode(102);
            String orderId = data.getString("OrderId");
            String leftDay = data.getString("LeftDay");
            String orderType = data.getString("OrderType");

            b_4.Q(orderId);
            b_4.l(leftDay);
            b_4.E(orderType);
            Message firstMessage = b_3.obtainMessage();
            firstMessage.what = 2;
            firstMessage.arg1 = 102;
            firstMessage.obj = object;
            firstMessage.setData(data);
            firstMessage.sendToTarget();
        } else {
            e.c("TaskThread", " order fail =" + iRet);
            Message firstMessage = b_3.obtainMessage();
            firstMessage.what = 2;
            firstMessage.arg1 = f_2.getStatusCode();
            firstMessage.obj = object;
            firstMessage.sendToTarget();
        }
    }

    /**
     * Query: a zero result is stored and reported as 101; a non-zero result reports the status
     * code left in place by the query.
     */
    final void b(b_2 object) {
        int i = mm.purchasesdk.core.i.a.c(mContext, b_4);
        e.a("TaskThread", "query code=" + i);

        if (i != 0) {
            b(object, f_2.getStatusCode());
        } else {
            f_2.setStatusCode(101);
            b(object, 101);
        }
    }

    private void b(b_2 object, int paramInt) {
        Message firstMessage = b_3.obtainMessage();
        // what comes from the static field l.d.V rather than a constant, so the reply type follows
        // whatever V holds when the query ends.
        firstMessage.what = mm.purchasesdk.core.l.d.V;
        firstMessage.arg1 = paramInt;
        firstMessage.obj = object;
        firstMessage.sendToTarget();
    }

    void c(b_2 object) {
        a(object);
    }

    /**
     * Runs the k.a request with b_4.F() and b_4.H(), stores its code as the status and posts it as
     * what 3.
     */
    final void d(b_2 object) {
        int i = new mm.purchasesdk.core.k.a().a(mContext, b_4.F(), b_4.H(), b_4);
        f_2.setStatusCode(i);
        Message firstMessage = b_3.obtainMessage();
        firstMessage.what = 3;
        firstMessage.arg1 = i;
        firstMessage.obj = object;
        firstMessage.sendToTarget();
    }

    /**
     * Checks authentication without ordering: only an explicit false sets status 240, null or true
     * keep the status left by the check, and the what 4 reply carries no obj.
     */
    final void e(b_2 object) {
        if (a_3 == null) {
            a_3 = new a();
        }
        Boolean authRet = b.a(mContext, a_3, b_4);
        if ((authRet != null) &&
                (!authRet.booleanValue())) {
            f_2.setStatusCode(240);
        }
        Message firstMessage = b_3.obtainMessage();
        firstMessage.what = 4;
        firstMessage.arg1 = f_2.getStatusCode();
        firstMessage.sendToTarget();
    }

    /**
     * Stores the code from a.a.a as the status and posts it as what 7; a_3 also ends here whenever
     * V is 2.
     */
    final void f(b_2 object) {
        if (a_3 == null) {
            a_3 = new a();
        }
        f_2.setStatusCode(mm.purchasesdk.core.a.a.a(mContext, a_3, b_4));
        Message firstMessage = b_3.obtainMessage();
        firstMessage.what = 7;
        firstMessage.arg1 = f_2.getStatusCode();
        firstMessage.obj = object;
        firstMessage.sendToTarget();
    }
}
