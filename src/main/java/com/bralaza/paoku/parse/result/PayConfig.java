/*
 * Holds billing settings read from a response's data object: paycode, app id and key, os, ret and
 * a supported pay count. A key absent from data leaves its field unchanged, so num stays 1 unless
 * it is sent.
 */
package com.bralaza.paoku.parse.result;

import com.bralaza.paoku.parse.BaseParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取paycode的返回值类
 * 
 * 
 */
public final class PayConfig extends BaseParse {

    /**
     * paycode
     */
    private String payCode;

    private String appId;
    
    private String appKey;
    
    /**
     * 安卓操作系统
     */
    private String os;
    
    private int ret;
    
    /**
     * 当前版本支持支付次数
     */
    private int num = 1;
    
    

    public String getPayCode() {
        return payCode;
    }

    @Override
    public void parseData(JSONObject jobj) throws JSONException {
        // getJSONObject throws JSONException when data is missing or is not an object, and
        // BaseParse catches that and returns null.
        jobj = jobj.getJSONObject("data");
        if(jobj!=null) {
        	if(jobj.has("appId")) {
        		appId = jobj.getString("appId");
        	}
        	if(jobj.has("appKey")) {
        		appKey = jobj.getString("appKey");
        	}
        	if(jobj.has("payCode")) {
        		this.payCode=jobj.getString("payCode");
        	}
        	if(jobj.has("os")) {
        		this.os=jobj.getString("os");
        	}
        	if(jobj.has("ret")) {
            	this.ret = jobj.getInt("ret");
            }
            if (jobj.has("num")) {
                this.num = jobj.getInt("num");
            }
        }
    }

    public String getOs() {
        return os;
    }

    public int getNum() {
        return num;
    }

}
