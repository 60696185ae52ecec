/*
 * Adapts the Purchase SDK's billing listener to PurchaseCallback. Only onBillingFinish and
 * onInitFinish do anything. set_callback must be called before billing finishes, because
 * onBillingFinish calls the callback without a null check.
 */
package com.bralaza.paoku.pay;

import android.content.Context;

import com.bralaza.paoku.utils.LogUtil;
import com.bralaza.paoku.vo.PayStatus;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
    /**
     * Null until set_callback is called, and protected so that subclasses can read it directly.
     */
    protected PurchaseCallback _callback;
    private Context context;

    public IAPListener(Context context) {
        super();
        this.context = context;
    }

    public PurchaseCallback get_callback() {
        return _callback;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {
    }

    @Override
    public void onBeforeDownload() {
    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        PayStatus paystatus = new PayStatus();
        // Codes 102 and 104 count as success with status 0. Any other code gives status 1 and logs
        // its reason, so code 401, for example, gives status 1.
        if (code == 102 || code == 104) {
            paystatus.status = 0;
            paystatus.message = "商品购买成功";
        } else {
            LogUtil.error("============", "订购结果：" + Purchase.getReason(code));
            paystatus.status = 1;
            paystatus.message = "商品购买失败";
        }
        LogUtil.error("============", "初始化结果：" + Purchase.getReason(code));
        paystatus.timestamp = 1000200040000001L;
        // 回调监听
        _callback.onPurchaseResult(paystatus);
    }

    @Override
    public void onInitFinish(int code) {
        LogUtil.error("============", "初始化结果：" + Purchase.getReason(code));
    }

    @Override
    public void onQueryFinish(int code, HashMap arg1) {
    }

    @Override
    public void onUnsubscribeFinish(int code) {
    }

    public void set_callback(PurchaseCallback callback) {
        this._callback = callback;
    }

}
