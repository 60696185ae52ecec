/*
 * Parses a login reply: keeps the "data" object as a JSON string and, when present, builds a
 * TokenInfo and a UserAccount from its nested objects.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录返回信息封装
 */
public final class LoginResult extends BaseParse implements Serializable {
    /**
     * json源格式
     */
    private String rawJson;
    /**
     * token信息
     */
    private TokenInfo tokenInfo;
    /**
     * 用户信息
     */
    private UserAccount userInfo;

    public final String getRawJson() {
        return this.rawJson;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // getJSONObject throws rather than returning null when "data" is missing or not an object,
        // so parseResponse checks has("data") first.
        JSONObject result = json.getJSONObject("data");
        if (result != null) {
            this.rawJson = result.toString();
            // tokenInfo and userInfo stay null when their keys are absent, so callers must check
            // them before use.
            if (result.has("tokenInfo")) {
                this.tokenInfo = new TokenInfo();
                this.tokenInfo.fillFromJson(result.getJSONObject("tokenInfo"));
            }
            if (result.has("userInfo")) {
                this.userInfo = new UserAccount();
                this.userInfo.fillFromJson(result.getJSONObject("userInfo"));
            }
        }
    }

    public final TokenInfo getTokenInfo() {
        return this.tokenInfo;
    }

    public final UserAccount getUserInfo() {
        return this.userInfo;
    }
}
