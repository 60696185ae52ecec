/*
 * Turns a JSON response into a typed result chosen by the request type: 101 builds a PayResult and
 * 105 builds a PayConfig. A signed response must pass an MD5 or RSA check before parseData runs.
 * An unsigned response is accepted only if it has a data field and the result is not a PayResult.
 * Every other path returns null.
 */
package com.bralaza.paoku.parse;

import android.text.TextUtils;

import com.bralaza.paoku.http.RequestBean;
import com.bralaza.paoku.parse.result.PayConfig;
import com.bralaza.paoku.parse.result.PayResult;
import com.bralaza.paoku.pay.HuiZhi_PayRequest;
import com.bralaza.paoku.utils.LogUtil;
import com.bralaza.paoku.utils.MD5Util;
import com.bralaza.paoku.utils.RSASignature;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析 抽象类
 * 
 * 
 */
public abstract class BaseParse {
	/**
	 * 抽象让子类实现
	 * 
	 * @param jobj1
	 *            该json 已经做了空 或判断成功
	 * @throws JSONException
	 */
	public abstract void parseData(JSONObject jobj1) throws JSONException;

	/**
	 * 校验数据 并解析 返回Java对象
	 * 
	 * @param jsonStr
	 * @param requestBean
	 * @return
	 */
	public static Object parse(String jsonStr, RequestBean requestBean) {
		// Only text starting with an opening brace is parsed, so leading whitespace or an array
		// gives null.
		if (TextUtils.isEmpty(jsonStr) || !jsonStr.startsWith("{")) {
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			BaseParse baseParse = null;
			int requestBeanType = requestBean.getType();
			switch (requestBeanType) {
			case 101:
				baseParse = new PayResult();
				break;
			case 105:
				baseParse = new PayConfig();
				break;
			}

			// Any type other than 101 or 105 leaves baseParse null and ends in null.
			if (baseParse != null) {
				// 具备sign，用来校验数据的真实性；必须要有购买请求参数
				if (jsonObj.has("result") && jsonObj.has("sign")
						&& requestBean.getPayRequest() != null) {
					HuiZhi_PayRequest payRequest = requestBean.getPayRequest();
					// 待签名数据
					String result = jsonObj.getString("result");
					// 签名sign
					String sign = URLDecoder.decode(jsonObj.getString("sign"),
							"UTF-8");
					// RSA或者md5
					String signType = payRequest.getSignType();
					boolean isRightSign = false;
					if (signType != null && "md5".equalsIgnoreCase(signType)) {
						// 得到密钥
						String secretKey = payRequest.getSecretKey();
						// The MD5 of result, an ampersand and the secret key must equal sign,
						// ignoring case. For example, result {"ret":0} with key k is hashed as
						// {"ret":0}&k.
						String exSign = result + "&" + secretKey;
						// 加密该数据
						String encodeSign = MD5Util.md5(exSign);
						// 校验
						if (sign.equalsIgnoreCase(encodeSign)) {
							isRightSign = true;
						}
					} else {
						// Any signType other than md5, including null, goes to RSA verification
						// with the request's public key.
						isRightSign = RSASignature.verify(result, sign,
								payRequest.getPayPublickey(), "");
					}
					// A failed signature does not reach the data branch, so the method returns
					// null.
					if (isRightSign) {
						// sign校验成功，解析数据
						baseParse.parseData(jsonObj);
						return baseParse;
					}
				} else if (jsonObj.has("data")
						&& !(baseParse instanceof PayResult)) {
					// 具备业务的成功判断和业务数据
					baseParse.parseData(jsonObj);
					return baseParse;
				}
			}
		} catch (Exception e) {
			// JSON, decoding and verification exceptions are logged here and yield null.
			LogUtil.error("com.bralaza.iboxwan.json.BaseParse",	e.getLocalizedMessage());
		}
		return null;
	}
}
