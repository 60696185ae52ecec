/*
 * Parses a token object keyed access_token, expires_in, scope, state and token_type into fields;
 * only the access token has a getter.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token信息封装类
 */
public final class TokenInfo extends BaseParse implements Serializable {
    /**
     * token信息
     */
    private String accessToken;
    /**
     * 有效期
     */
    private String expiresIn;
    private String scope;
    private String state;
    private String tokenType;

    public final String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // A null object leaves all fields null, and each key is optional.
        if (json != null) {
            if (json.has("access_token")) {
                this.accessToken = json.getString("access_token");
            }
            if (json.has("expires_in")) {
                // expires_in is kept as a string; Android's getString coerces a number, so 7200 is
                // stored as "7200".
                this.expiresIn = json.getString("expires_in");
            }
            if (json.has("scope")) {
                this.scope = json.getString("scope");
            }
            if (json.has("state")) {
                this.state = json.getString("state");
            }
            if (json.has("token_type")) {
                this.tokenType = json.getString("token_type");
            }
        }
    }
}
