/*
 * Serializable holder for a payment response code and description, passed to
 * VG_PayCallback.onPayCallback alongside the integer result.
 */
package com.bralaza.paoku.vo;

import java.io.Serializable;

public class VG_PayBean implements Serializable {
    private String respCode;
    private String respDesc;

    public String getRespCode() {
        return this.respCode;
    }

    public String getRespDesc() {
        return this.respDesc;
    }

    public void setRespCode(String str) {
        this.respCode = str;
    }

    public void setRespDesc(String str) {
        this.respDesc = str;
    }
}
