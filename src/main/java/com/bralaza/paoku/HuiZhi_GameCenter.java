/*
 * Process-wide entry point that loads the payment implementation by reflection and sets up the MM
 * Purchase client. initSDK must run first: it stores the activity, which getGameCenter needs
 * before it will load anything, and it creates the IAPListener and Purchase that startPay later
 * passes along with each request.
 */
package com.bralaza.paoku;

import android.app.Activity;
import android.content.Context;

import com.bralaza.paoku.purchase.PayStarter;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.IAPListener;
import com.bralaza.paoku.pay.VG_PayCallback;

import java.lang.reflect.Method;

import mm.purchasesdk.Purchase;

public class HuiZhi_GameCenter {
	private static HuiZhi_GameCenter instance;
	private static PayStarter gameCenter;
	private Context context;
	private IAPListener listener;
	private Purchase purchase;
	private HuiZhi_GameCenter() {
	}

	public static HuiZhi_GameCenter getInstance() {
		if (instance == null) {
			instance = new HuiZhi_GameCenter();
		}
		return instance;
	}

	/**
	 * Returns the cached static PayStarter if one exists. Otherwise it returns null while no
	 * context is set, or else loads Huizhi_GameCenterImpl by name, calls its getInstance and
	 * caches the result. Any reflection failure is printed and yields null.
	 */
	public PayStarter getGameCenter() {
		PayStarter centerImp = null;
		try {
			if (gameCenter != null) {
				centerImp = gameCenter;
			} else {
				if (context == null) {
					return null;
				}
				Class clazz = Class.forName("com.bralaza.paoku.impl.Huizhi_GameCenterImpl");
				Method method = clazz.getMethod("getInstance");
				centerImp = (PayStarter) method.invoke(method);
				gameCenter = centerImp;
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return centerImp;
	}

	public void initSDK( Activity context) {
		this.context = context;
		getGameCenter();
		listener = new IAPListener(context);
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
			purchase.init(context, listener);
		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	public void startPay( HuiZhi_PayRequest payRequest, Activity context,VG_PayCallback callback) {
		getGameCenter();
		gameCenter.startPay(payRequest, context, callback, listener, purchase);
	}
}
