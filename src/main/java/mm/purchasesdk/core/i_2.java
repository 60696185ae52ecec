/*
 * Runs on the h_2 thread's looper and routes each message by what to the matching h_2 step: 0
 * initialises, 1 queries, 2 chains on arg1, and 3, 4 and 7 run d, e and f; other values are
 * ignored.
 */
package mm.purchasesdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.core.l.e;

class i_2 extends Handler {
    final h_2 b;

    i_2(h_2 thread, Looper looper) {
        super(looper);
        this.b = thread;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // obj must be a b_2 or null, otherwise the cast throws before any step runs.
        b_2 object = (b_2) paramMessage.obj;
        e.a("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
        e.a("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());

        // Reset for every message so that j reflects only the order branch below.
        b.j = false;

        switch (paramMessage.what) {
            case 0:
                b.a_3(object);
                break;
            case 1:
                b.b(object);
                break;
            case 2:
                // arg1 selects the follow-up step: 0 authenticate, 2 query, otherwise place the order
                int resultCode = paramMessage.arg1;
                Bundle data = paramMessage.getData();
                if (resultCode == 0) {
                    b.c(object);
                } else if (resultCode == 2)
                    b.b(object);
                else {
                    b.j = true;
                    b.a(object, data);
                }

                break;
            case 3:
                b.d(object);
                break;
            case 4:
                b.e(object);
                break;
            case 7:
                b.f(object);
                break;
            default:
                break;
        }

        super.handleMessage(paramMessage);
    }
}
