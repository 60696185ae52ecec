/*
 * Receives a status code and result bean; startPay sends -3 on bad settings.
 */
package com.bralaza.paoku.pay;

import com.bralaza.paoku.vo.VG_PayBean;

public interface VG_PayCallback {

    public void onPayCallback(int statusCode, VG_PayBean payBean);
}
