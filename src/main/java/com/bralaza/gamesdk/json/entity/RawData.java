/*
 * Keeps a reply's "data" object as a compact JSON string for callers to parse themselves.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原始数据封装
 */
public final class RawData extends BaseParse implements Serializable {
    private String data;

    public final String getData() {
        return this.data;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // A "data" value that is an array or a scalar makes getJSONObject throw, so parseResponse
        // returns null.
        JSONObject result = json.getJSONObject("data");
        if (result != null) {
            this.data = result.toString();
        }
    }
}
