/*
 * Base for payment screens. onCreate pulls the pending request, callback, listener and Purchase
 * from the Huizhi_GameCenterImpl singleton, so a payment must be set up there before the activity
 * starts. Subclasses supply the layout id and initViews, which run after those fields are filled.
 * Every exit goes through finishWithResult, which closes the screen and passes the code and a
 * VG_PayBean to the caller's callback.
 */
package com.bralaza.paoku;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bralaza.paoku.impl.Huizhi_GameCenterImpl;
import com.bralaza.paoku.parse.result.PayResult;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.IAPListener;
import com.bralaza.paoku.pay.VG_PayCallback;
import com.bralaza.paoku.utils.PhoneUtil;
import com.bralaza.paoku.vo.PayOrder;
import com.bralaza.paoku.vo.VG_PayBean;

import mm.purchasesdk.Purchase;

public abstract class IBaseActivity extends Activity {
	public HuiZhi_PayRequest payRequest;
	public VG_PayCallback payCallback;
	public PayResult orderInfo;
	public PayOrder phoneInfo;
	public VG_PayBean payBean;
	public IAPListener listener;
	public Purchase purchase;
	

	/**
	 * 返回布局文件对象的Id
	 * 
	 * @return 布局文件对象的Id
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		payRequest = Huizhi_GameCenterImpl.getInstance().getPayRequest();
		payCallback = Huizhi_GameCenterImpl.getInstance().getPayCallback();
		payBean = new VG_PayBean();
		phoneInfo = PhoneUtil.getPhoneInfoVo(this);
		listener = Huizhi_GameCenterImpl.getInstance().getmListener();
		purchase = Huizhi_GameCenterImpl.getInstance().getPurchase();
		// The reporter may be null; when present, it is registered with this activity and
		// installed as the uncaught-exception handler of the current thread only.
		CrashReporter reporter = CrashReporter.init(payRequest, phoneInfo);
		
		if (reporter != null) {
			reporter.register(this);
			Thread.currentThread().setUncaughtExceptionHandler(reporter);
		}

		// Layout and views are set up only after all payment fields are filled, because subclasses
		// read them in initViews.
		setContentView(getLayoutId());
		initViews();

		// 保持当前横竖屏方向，但允许随传感器翻转
		if (Build.VERSION.SDK_INT >= 9) {
			switch (getRequestedOrientation()) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			}
		}
	}

	/**
	 * 把结果封装成VG_PayBean，结束当前Activity，再发给调用接口
	 * 
	 * @param extCode
	 *            返回的结果值
	 */
	public final void finishWithResult(int extCode) {
		// Known codes get a fixed description: -999 cancelled, -1 request not sent, -2 request
		// error, -3 bad parameters. Other codes leave the bean's description unchanged. When there
		// is no callback, nothing happens, not even finish.
		if (payCallback != null) {
			if (extCode == -999) {
				payBean.setRespDesc("用户取消支付");
			} else if (extCode == -1) {
				payBean.setRespDesc("发送请求不成功");
			} else if (extCode == -2) {
				payBean.setRespDesc("请求异常");
			} else if (extCode == -3) {
				payBean.setRespDesc("支付请求参数错误");
			}
			// 完成后关闭界面
			finish();
			payCallback.onPayCallback(extCode, payBean);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the -999 cancel result. The method returns false for every key without
		// calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult(-999);
		}
		return false;
	}
	
}
