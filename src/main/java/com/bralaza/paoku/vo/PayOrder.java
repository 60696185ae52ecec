/*
 * Holds one payment order's order id, product id, payload, trade name and trade description as
 * mutable fields behind plain getters and setters.
 */
package com.bralaza.paoku.vo;

import com.bralaza.paoku.utils.StringUtil;

public final class PayOrder {
    private int payStatus = -1;
    private String tradeDesc;
    private String tradeName;
    /**
     * orderId, productId and payload start as empty strings while tradeName and tradeDesc start
     * null; every setter stores its argument as given, so null can replace the empty defaults.
     */
    private String orderId = "";
    private String productId = "";
    private String payload = "";

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String str) {
        this.orderId = str;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(String str) {
        this.productId = str;
    }

    public final String getPayload() {
        if (StringUtil.isNotBlank(this.payload) && this.payload.length() > 100) {
            String payload = this.payload;
        }
        return this.payload;
    }

    public final void setPayload(String str) {
        this.payload = str;
    }

    public final String getTradeName() {
        return this.tradeName;
    }

    public final void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public final String getTradeDesc() {
        return this.tradeDesc;
    }

    public final void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }
}
