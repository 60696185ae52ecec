/*
 * Starts a payment for native code and reports its outcome back asynchronously. billing builds a
 * HuiZhi_PayRequest from its string arguments and hands it to HuiZhi_GameCenter on the UI thread.
 * It returns a fresh call id at once, before the payment finishes. When the payment callback
 * fires, a toast shows the outcome, and a 0 or -1 code is passed with that same id to
 * Fs_PurchaseJni.onBillingFinish on the engine thread.
 */
package com.bralaza.paysdk;

import android.util.Log;
import android.widget.Toast;

import com.solvalia.lib.Fs_Application;
import com.bralaza.paoku.HuiZhi_GameCenter;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.VG_PayCallback;
import com.bralaza.paoku.vo.VG_PayBean;

public class Fs_Purchase {
	/**
	 * Incremented once per billing call, so ids start at 1 and let native code match each
	 * onBillingFinish to its request.
	 */
	private static int m_callBackId = 0;
	private static boolean m_init = false;

	public static void init(){
		m_init = true;
	}
	
	public static int billing(final String trade_name, final String trade_desc, final String money,final String mode, final String player_id, final String ext_info, final String item_id, final String channel, final String url, final String trade_id) {
		m_callBackId++;
		final int call_back_id = m_callBackId;
		
		// Pay mode defaults to 1: "sms" keeps 1, "otherpay" gives 2, and any other value, null
		// included, also gets 1.
		int f_mode = 1;
		if("sms".equals(mode))
			f_mode = 1;
		else if("otherpay".equals(mode))
			f_mode = 2; 
		Log.v("billing", "trade_name=" + trade_name
	    +" trade_desc=" + trade_desc
	    +" money=" + money
	    +" mode=" + mode
	    +" player_id=" + player_id
	    +" ext_info=" + ext_info
	    +" item_id=" + item_id 
	    +" channel=" + channel 
	    + " url=" + url
	    + " trade_id=" + trade_id);
		final HuiZhi_PayRequest payRequest = new HuiZhi_PayRequest();
		payRequest.setBackEndUrl(url);
		payRequest.setReqFee(money);
		payRequest.setTradeDesc(trade_desc);
		payRequest.setTradeName(trade_name);
		payRequest.setPayerId(player_id);
		payRequest.setPayMode(f_mode);
		payRequest.setExtInfo(ext_info);
		payRequest.setItemId(item_id);
		payRequest.setQn(channel);
		payRequest.setTradeId(trade_id);
		
		// The payment is only posted to the UI thread here, so billing returns before any result
		// exists.
		Fs_Application.runUiThread(new Runnable() {
			public void run() {
		HuiZhi_GameCenter.getInstance().startPay(payRequest, Fs_Application.getContext(), new VG_PayCallback() {
		    @Override
		    public void onPayCallback(int result, VG_PayBean bean) {
		    	// Only result 0 maps to 0; every other result, cancellation -999 included, reports
		    	// -1 to native code.
		    	final int ret_code;
		        if (result == 0) {
		        	ret_code = 0;
		        }else {
		        	ret_code = -1;
		        }  
		       // Result 0 tells the player the payment request was sent and to wait; -999 and
		       // every other result show the same "payment cancelled, no charge" text, short for
		       // -999 and long otherwise.
		       if (result == 0) {
		            Toast.makeText(Fs_Application.getContext(), "支付请求已发送，请耐心等待，祝您游戏愉快", Toast.LENGTH_SHORT).show();
		        } else if (result == -999) {
		            Toast.makeText(Fs_Application.getContext(), "您取消了支付，本次没有扣费，祝您游戏愉快", Toast.LENGTH_SHORT).show();
		        } else {
		            Toast.makeText(Fs_Application.getContext(), "您取消了支付，本次没有扣费，祝您游戏愉快", Toast.LENGTH_LONG).show();
		        }
		       // The result goes back on the engine thread, tagged with the id billing returned
		       // earlier.
		       Fs_Application.runOnEngineThread(new Runnable() {
		    		public void run() {
					Fs_PurchaseJni.onBillingFinish(call_back_id, ret_code);
		        }
		    });
		    }
		});
		}
		});
		return call_back_id;
	}
}
