/*
 * Payment screen that sends a signed purchase request as soon as its views are initialised, then
 * continues once the order comes back. initViews builds the order parameters, signs them, adds
 * device fields and sends request 101 through RequestManager with a RequestListener.
 * handleOrderResult takes the parsed order reply, copies its sign and invoice onto the shared
 * payRequest and sends follow-up request 105 to the MM advance URL. A null reply ends the screen
 * with code -2.
 */
package com.bralaza.paoku;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.bralaza.paoku.config.HttpContants;
import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.http.RequestManager;
import com.bralaza.paoku.parse.result.PayResult;
import com.bralaza.paoku.utils.MD5Util;
import com.bralaza.paoku.utils.RSASignature;
import com.bralaza.paoku.utils.SignStringBuilder;
import com.bralaza.paoku.utils.StringUtil;
import com.bralaza.paoku.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends IBaseActivity {
	RelativeLayout loadingLayout;
	LoadingDialog loadingDialog;

	Handler handler = new PaymentHandler(this);

	// 收到订单结果后，用返回的签名和发票号发起后续请求
	static void handleOrderResult(PaymentActivity activity, Object result) {
		// A null result takes the -2 branch; an object that is not a PayResult would throw
		// ClassCastException here.
		activity.orderInfo = (PayResult) result;
		if (activity.orderInfo != null) {
			// Writes sign and invoice onto the request object held by the game-center singleton,
			// so later steps see them; the invoice is then read back for the next request.
			activity.payRequest.setSign(activity.orderInfo.getSign());
			activity.payRequest.setInvoice(activity.orderInfo.getInvoice());
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("invoice", activity.payRequest.getInvoice());
			paramsMap.put("itemId", activity.payRequest.getItemId());
			RequestBean reqBean = new RequestBean(activity, 105,
					HttpContants.getMmPayAdvanceUrl(), paramsMap);
			RequestManager.getInstance();
			RequestManager.send(reqBean, new RequestListener(activity));
		} else {
			activity.finishWithResult(-2);
		}
	}

	@Override
	protected final int getLayoutId() {
		// The layout is looked up by name at runtime in this app's package, so a layout named
		// hz_activity_main must exist there.
		return getResources().getIdentifier("hz_activity_main", "layout", getPackageName());
	}

	@Override
	protected final void initViews() {
		loadingLayout = (RelativeLayout) findViewById(getResources().getIdentifier("main_loading", "id", getPackageName()));
		loadingDialog = new LoadingDialog(this);
		// Only these fields, plus extInfo when it is not blank, go into the signature; fields
		// added after signing are sent but are not covered by it.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("tradeId", payRequest.getTradeId());
		paramsMap.put("partnerId", payRequest.getPartnerId());
		paramsMap.put("tradeName", payRequest.getTradeName());
		paramsMap.put("tradeDesc", payRequest.getTradeDesc());
		paramsMap.put("reqFee", payRequest.getReqFee());
		paramsMap.put("qn", payRequest.getQn());
		paramsMap.put("notifyUrl", payRequest.getBackEndUrl());
		paramsMap.put("appId", payRequest.getAppId());
		paramsMap.put("payerId", payRequest.getPayerId());
		paramsMap.put("signType", payRequest.getSignType());
		if (payRequest.getExtInfo() != null
				&& StringUtil.isNotBlank(payRequest.getExtInfo())) {
			paramsMap.put("extInfo", payRequest.getExtInfo());
		}

		String sign = SignStringBuilder.buildSignString(paramsMap);;
		// 生成签名
		if (payRequest.getSignType() != null && "md5".equalsIgnoreCase(payRequest.getSignType())) {
			sign = MD5Util.encode(sign + "&" + payRequest.getSecretKey());
		}else {
			sign = RSASignature.sign(sign, payRequest.getRsaPrivateKey(),"");
		}
		// 发送付款请求
		// -----------------------以下为支付请求数据------------------------------------
		paramsMap.put("payMode", 1);
		paramsMap.put("sign", sign);
		paramsMap.put("imsi", phoneInfo.getOrderId());
		paramsMap.put("imei", phoneInfo.getProductId());
		paramsMap.put("phoneModel", phoneInfo.getPayload());
		paramsMap.put("line1Number", phoneInfo.getTradeName());
		paramsMap.put("simSerialNumber", phoneInfo.getTradeDesc());
		paramsMap.put("spType", "1");
		paramsMap.put("itemId", payRequest.getItemId());
		if (payRequest.getExtInfo() == null
				|| StringUtil.isBlank(payRequest.getExtInfo())) {
			paramsMap.put("extInfo", payRequest.getExtInfo());
		}
		RequestBean reqBean = new RequestBean(this, 101,
				HttpContants.getPurchaseUrl(), paramsMap);
		reqBean.setPayRequest(payRequest);
		RequestManager.getInstance();
		RequestManager.send(reqBean, new RequestListener(this));
	}

}
