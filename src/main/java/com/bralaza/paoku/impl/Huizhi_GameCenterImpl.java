/*
 * A process-wide singleton that starts a payment. startPay loads merchant settings from a
 * properties asset into the request and checks that the required fields are filled. On failure it
 * reports -3 through the caller's callback. Otherwise it stores the request, callback, listener
 * and Purchase on the singleton and opens PaymentActivity, and the getters hand those stored
 * objects back to later readers.
 */
package com.bralaza.paoku.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.http.RequestCallback;
import com.bralaza.paoku.purchase.PayStarter;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.pay.IAPListener;
import com.bralaza.paoku.pay.VG_PayCallback;
import com.bralaza.paoku.utils.StringUtil;
import com.bralaza.paoku.vo.VG_PayBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import mm.purchasesdk.Purchase;

public class Huizhi_GameCenterImpl implements View.OnClickListener, View.OnTouchListener,
		RequestCallback,PayStarter {

	private static Huizhi_GameCenterImpl instance;

	private HuiZhi_PayRequest payRequest;
	private VG_PayCallback payCallback;
	/** 话费支付监听器 */
	private IAPListener mListener;
	/** 话费支付类 */
	private Purchase purchase;
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so state
	 * stored by startPay is seen by every later caller of getInstance.
	 */
	public static Huizhi_GameCenterImpl getInstance() {
		if (instance == null) {
			instance = new Huizhi_GameCenterImpl();
		}
		return instance;
	}

	public VG_PayCallback getPayCallback() {
		return payCallback;
	}

	public HuiZhi_PayRequest getPayRequest() {
		return payRequest;
	}

	/** 账单购买 */
	public Purchase getPurchase() {
		return purchase;
	}

	/** 计费监听 */
	public IAPListener getmListener() {
		return mListener;
	}

	@Override
	public void urlRequestEnd(RequestBean requestBean) {
	}

	@Override
	public void urlRequestException(RequestBean requestBean) {
	}

	@Override
	public void urlRequestStart(RequestBean requestBean) {

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void setPayCallback(VG_PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void setPayRequest(HuiZhi_PayRequest payRequest) {
		this.payRequest = payRequest;
	}

	/** 账单购买 */
	public void setPurchase(Purchase purchase) {
		this.purchase = purchase;
	}

	/** 计费监听 */
	public void setmListener(IAPListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void startPay(HuiZhi_PayRequest payReq,Activity cxt,VG_PayCallback payCallback,IAPListener mListener,Purchase purchase) {
		// 从配置文件读取支付相关参数
		Properties props = new Properties();
		InputStream in;
		try {
			in = cxt.getAssets().open("bralazaPay.properties");
			props.load(in);
			// Each key is read with an empty default passed to StringUtil.getStr, and a blank
			// result fails the check below.
			payReq.setAppId(StringUtil.getStr(props.getProperty("appId"), ""));
			payReq.setPartnerId(StringUtil.getStr(
					props.getProperty("partnerId"), ""));
			// A qn already on the request takes priority, and the file's qn is used only when the
			// request's is blank. For example, a request qn "a1" stays "a1" even if the file also
			// has a qn.
			String rqn = payReq.getQn();
			if (!StringUtil.isNotBlank(rqn)) {
				rqn = StringUtil.getStr(props.getProperty("qn"), "");
			}
			payReq.setQn(rqn);
			payReq.setSignType(StringUtil.getStr(
					props.getProperty("signType"), ""));
			payReq.setRsaPrivateKey(StringUtil.getStr(
					props.getProperty("privateKey"), ""));
			// secretKey and wpay_public_key are copied but not checked below. Only appId,
			// partnerId, qn, signType and the private key must be non-blank.
			payReq.setSecretKey((StringUtil.getStr(
					props.getProperty("secretKey"), "")));
			payReq.setPayPublickey((StringUtil.getStr(
					props.getProperty("wpay_public_key"), "")));
			if (!StringUtil.isNotBlank(payReq.getAppId())
					|| !StringUtil.isNotBlank(payReq.getPartnerId())
					|| !StringUtil.isNotBlank(payReq.getQn())
					|| !StringUtil.isNotBlank(payReq.getSignType())
					|| !StringUtil.isNotBlank(payReq.getRsaPrivateKey())) {
				VG_PayBean payBean = new VG_PayBean();
				payBean.setRespDesc("支付请求参数错误");
				payBean.setRespCode("-3");
				payCallback.onPayCallback(-3, payBean);
			} else {
				// State is stored before startActivity so that it is already in place when
				// PaymentActivity opens.
				this.setPayCallback(payCallback);
				this.setPayRequest(payReq);
				this.setmListener(mListener);
				this.setPurchase(purchase);
				Intent intent = new Intent();
				// The target is named by a class-name string, so the host app's manifest must
				// declare an activity with exactly that name.
				intent.setComponent(new ComponentName(cxt, "com.bralaza.paoku.PaymentActivity"));
				cxt.startActivity(intent);
			}
			in.close();
		} catch (IOException e) {
			// A missing or unreadable asset lands here. The callback gets status -3 with respCode
			// "-2", nothing is stored and no activity starts.
			VG_PayBean payBean = new VG_PayBean();
			payBean.setRespDesc("支付请求参数错误");
			payBean.setRespCode("-2");
			payCallback.onPayCallback(-3, payBean);
		}
	}

}
