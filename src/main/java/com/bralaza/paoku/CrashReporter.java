/*
 * Catches any uncaught exception, posts the device's Build fields and the stack trace to the
 * send-error URL, and answers the game's pay callback with status 1. It then finishes the
 * registered activity and passes the exception to the handler it replaced. init stores the pay
 * request and order in static fields that are read at crash time. register supplies the activity
 * that uncaughtException later uses for the package name, the request context and finish().
 */
package com.bralaza.paoku;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bralaza.paoku.config.HttpContants;
import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.http.RequestManager;
import com.bralaza.paoku.impl.Huizhi_GameCenterImpl;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.VG_PayCallback;
import com.bralaza.paoku.vo.PayOrder;
import com.bralaza.paoku.vo.VG_PayBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类
 * 当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default when register ran. uncaughtException calls it last, and while
     * it is null no report is built.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashReporter instance;

    private Activity activity;

    /**
     * Both fields are static and every init call overwrites them, null included, so a crash
     * reports whatever the latest init supplied.
     */
    private static	HuiZhi_PayRequest	payRequest;

    private static	PayOrder 	deviceInfo;

    private CrashReporter() {
    }

    public synchronized static CrashReporter init(HuiZhi_PayRequest request, PayOrder phoneInfo) {
        try {
            if (instance == null) {
                instance = new CrashReporter();
            }
            payRequest = request;
            deviceInfo = phoneInfo;
            return instance;
        } catch (Exception e) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Reads each declared field of Build by reflection and writes one name=value line per field.
     * Any exception, for example from toString on a null value, discards the lines gathered so far
     * and returns a fixed error string instead.
     */
    private static String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(
                        null).toString();
                sb.append(name + "=" + value);
                sb.append("\n");
            }
        } catch (Exception e) {
            return "getMobileInfo -----------error";
        }
        return sb.toString();
    }

    /**
     * The reporter is installed only when a default handler already exists, so it can chain to it.
     * With none installed, or with this reporter installed already, only the activity is stored.
     */
    public final void register(Activity activity) {
        try {
            this.activity = activity;
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (current != null && current != this) {
                this.defaultHandler = current;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (this.defaultHandler != null) {
            if (throwable != null) {
                String mobileInfo = getMobileInfo();
                StringWriter stackTrace = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stackTrace);
                throwable.printStackTrace(printWriter);
                String message = mobileInfo + "\r\n" + stackTrace.toString();
                // For a package com.example.app the flag is com.example.app_error.
                String logFlag = this.activity.getPackageName() + "_error";
                try {
                    // When no order data is set, imei falls back to 000000 and phoneModel and
                    // appId stay empty. The order's product id and payload fill imei and
                    // phoneModel when they are non-empty.
                    String imei = "000000";
                    String phoneModel = "";
                    String appId = "";
                    if (deviceInfo != null) {
                        if (!TextUtils.isEmpty(deviceInfo.getProductId())) {
                            imei = deviceInfo.getProductId();
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getPayload())) {
                            phoneModel = deviceInfo.getPayload();
                        }
                    }
                    if (payRequest != null && !TextUtils.isEmpty(payRequest.getAppId())) {
                        appId = payRequest.getAppId();
                    }

                    Map params = new HashMap();

                    params.put("imei", imei);
                    params.put("phoneModel", phoneModel);
                    params.put("appId", appId);
                    params.put("logFlag", logFlag);
                    params.put("message", message);
                    params.put("channelId", "");
                    params.put("qn", payRequest != null ? payRequest.getQn() : "");

                    RequestBean requestBean = new RequestBean(
                            this.activity, HttpContants.getSendErrorUrl(),
                            params);
                    // Uses the untyped RequestBean, so its type is 100. If another type-100
                    // request is still running, RequestManager drops this one without sending it.
                    // The catch keeps any failure here from stopping the rest of the crash path.
                    RequestManager.getInstance().send(requestBean, null);
                } catch (Exception e) {
                }
            }
        }
        // Runs whether or not a report was built, so a caller waiting on a payment gets respCode 1
        // before the activity closes.
        VG_PayCallback callback = Huizhi_GameCenterImpl.getInstance().getPayCallback();
		if(callback != null) {

			VG_PayBean bean = new VG_PayBean();
			bean.setRespCode("1");
			bean.setRespDesc("\u652f\u4ed8\u5931\u8d25");
			callback.onPayCallback(1, bean);
		}
        activity.finish();
        // The previous default handler runs last, once the report is queued and the caller answered.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
