/*
 * A serializable set of payment request fields: merchant ids, order data, signing keys and a pay
 * mode. startPay fills the merchant and key fields from a properties asset. BaseParse reads
 * signType, secretKey and payPublickey to check responses. payMode starts at 2 and invoice starts
 * as an empty string, every other field is null until set, and setters store values unchecked.
 */
package com.bralaza.paoku.pay;

import android.text.TextUtils;

import java.io.Serializable;

public class HuiZhi_PayRequest implements Serializable {
	private String appId;
	private String reqFee;
	private String qn;
	private String partnerId;
	private String tradeId;
	private String tradeName;
	private String tradeDesc;
	private String orderDesc;
	private String orderTime;
	private String payerId;

	private String sign;
	/**
	 * BaseParse compares this to md5 ignoring case, and any other value, including null, selects
	 * RSA verification.
	 */
	private String signType;
	/**
	 * 后台回调地址
	 */
	private String backEndUrl;

	private String itemId;
	private String extInfo;

	private String purchaseSign;
	/**
	 * 私钥
	 */
	private String rsaPrivateKey;
	/**
	 * 公钥
	 */
	private String payPublickey;
	/**
	 * 密钥
	 */
	private String secretKey;

	/**
	 * Starts at 2 and changes only through setPayMode.
	 */
	private int payMode = 2;

	/**
	 * Starts empty rather than null, so getInvoice returns "" until an invoice is set.
	 */
	private String invoice = "";

	public String getAppId() {
		return appId;
	}

	public String getBackEndUrl() {
		return backEndUrl;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getInvoice() {
		return invoice;
	}

	public String getItemId() {
		return itemId;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public int getPayMode() {
		return payMode;
	}

	public String getPayPublickey() {
		return payPublickey;
	}

	public String getPayerId() {
		return payerId;
	}

	public String getPurchaseSign() {
		return purchaseSign;
	}

	public String getQn() {
		return qn;
	}

	public String getReqFee() {
		return reqFee;
	}

	public String getRsaPrivateKey() {
		return rsaPrivateKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	/**
	 * While tradeId is empty, each call makes a new value from the current milliseconds, such as
	 * "1234567890123". Two calls one millisecond apart therefore return different ids.
	 */
	public String getTradeId() {
		// 未设置时返回当前时间戳，不保存
		return !TextUtils.isEmpty(tradeId) ? tradeId : System.currentTimeMillis() + "";
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	/**
	 * BaseParse passes this key to RSA verification whenever signType is not md5.
	 */
	public void setPayPublickey(String payPublickey) {
		this.payPublickey = payPublickey;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setPurchaseSign(String purchaseSign) {
		this.purchaseSign = purchaseSign;
	}

	/**
	 * startPay keeps a qn set here before the call and falls back to the properties file only when
	 * this value is blank.
	 */
	public void setQn(String qn) {
		this.qn = qn;
	}

	public void setReqFee(String reqFee) {
		this.reqFee = reqFee;
	}

	/**
	 * startPay requires this to be non-blank, together with appId, partnerId, qn and signType.
	 */
	public void setRsaPrivateKey(String rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}

	/**
	 * Used in the MD5 check, where BaseParse hashes result + "&" + this key.
	 */
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

}
