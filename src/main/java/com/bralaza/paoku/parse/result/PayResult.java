/*
 * Reads a payment outcome from a result field that holds JSON text, so the text is parsed a second
 * time. ret starts at -1. The other fields are filled only when ret is 0, so a failed result keeps
 * them null and payMode stays -1.
 */
package com.bralaza.paoku.parse.result;

import com.bralaza.paoku.parse.BaseParse;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付结果Java对象
 */
public final class PayResult extends BaseParse implements Serializable {
    /**
	 * 0代表成功， -1代码失败，
	 */
	private int ret = -1;

	/**
	 * 签名
	 */
	private String sign;

	/**
	 * 消费凭证
	 */
	private String invoice;
	/**
	 * 1：Web计费 2：短信计费
	 */
	private int payMode = -1;

	/**
	 * 返回的失败信息
	 */
	private String message;

	private String payCode;

	private String appId;
	private String appKey;

	public String getSign() {
		return sign;
	}

	public String getInvoice() {
		return invoice;
	}

	@Override
	public void parseData(JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				if (jsonObj.has("result")) {
					// result is a string rather than a nested object, and it is the same text that
					// BaseParse checked against the signature.
					JSONObject jobjResult = new JSONObject(
							jsonObj.getString("result"));
					if (jobjResult.has("ret")) {
						this.ret = jobjResult.getInt("ret");
						if (this.ret == 0) {// 只有0的时候需要解析sign
							if (jobjResult.has("sign")) {
								this.sign = jobjResult.getString("sign");
							}
							if (jobjResult.has("invoice")) {
								this.invoice = jobjResult.getString("invoice");
							}
							if (jobjResult.has("message")) {
								this.message = jobjResult.getString("message");
							}
							if (jobjResult.has("payMode")) {
								this.payMode = jobjResult.getInt("payMode");
							}
							if (jobjResult.has("appId")) {
								this.appId = jobjResult.getString("appId");

							}
							if (jobjResult.has("appKey")) {
								this.appKey = jobjResult.getString("appKey");

							}
							if (jobjResult.has("payCode")) {
								this.payCode = jobjResult.getString("payCode");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed, so fields set before the error stay set and
			// BaseParse still returns this object.
			e.printStackTrace();
		}

	}

}
