/*
 * Android screen that sets up the game-center SDK on creation and, on each button tap, builds a
 * payment request with fixed values and hands it to the SDK, showing toasts for the result code
 * the callback returns.
 */
package com.bralaza.paoku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.VG_PayCallback;
import com.bralaza.paoku.utils.MobileUtil;
import com.bralaza.paoku.vo.VG_PayBean;

public class VG_TestPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the button lookup below.
		setContentView(R.layout.sdk_game_pay);
		
		// 充值按钮
		Button payBut = (Button) findViewById(R.id.button2);
		
		// 初始化sdk
		HuiZhi_GameCenter.getInstance().initSDK(this);
		
		// Taps reach startPay only after initSDK above has already run in onCreate.
		payBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPay();
			}
		});
	}

	private void startPay() {
		HuiZhi_PayRequest payRequest = new HuiZhi_PayRequest();
		payRequest.setBackEndUrl("http://notify.example/service/v2/notify");
		payRequest.setReqFee("5");
		payRequest.setTradeDesc("1钻石");
		payRequest.setTradeName("1钻石");
		payRequest.setPayerId("10000000000");
		payRequest.setPayMode(2);
		payRequest.setExtInfo("10000000000");
		payRequest.setItemId("10010");
		// The trade id is the current epoch time in milliseconds as a decimal string.
		payRequest.setTradeId(System.currentTimeMillis() + "");
		// 渠道号
		String channel = MobileUtil.getAppInterMeta(this, "CHANNEL");
		// The CHANNEL value is passed through as qn.
		payRequest.setQn(channel);
		HuiZhi_GameCenter.getInstance().startPay(payRequest, this, new VG_PayCallback() {

			@Override
			public void onPayCallback(int retCode, VG_PayBean payBean) {

				// This generic toast appears for every callback, before the code-specific one.
				Toast.makeText(VG_TestPayActivity.this, "============onPayCallback", Toast.LENGTH_SHORT).show();
				// Codes 0, 1 and -999 get fixed messages.
				if (retCode == 0) {
					Toast.makeText(VG_TestPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else if (retCode == 1) {
					Toast.makeText(VG_TestPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				} else if (retCode == -999) {
					Toast.makeText(VG_TestPayActivity.this, "用户取消支付", Toast.LENGTH_SHORT).show();
				} else {
					// payBean is read only for codes outside those three.
					Toast.makeText(VG_TestPayActivity.this, payBean.getRespDesc(), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
