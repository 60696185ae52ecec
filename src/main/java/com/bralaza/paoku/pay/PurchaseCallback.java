/*
 * Receives the PayStatus that IAPListener builds when billing finishes.
 */
package com.bralaza.paoku.pay;

import com.bralaza.paoku.vo.PayStatus;

public interface PurchaseCallback {
    public void onPurchaseResult(PayStatus PayStatus);
}
