/*
 * Extracts only data.user.avatar from a reply, ignoring every other user field.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户头像封装
 */
public final class UserAvatar extends BaseParse implements Serializable {
    /**
     * 头像
     */
    private String avatar;

    public final String getAvatar() {
        return this.avatar;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        if (json != null && json.has("data")) {
            JSONObject data = json.getJSONObject("data");
            JSONObject user;
            // Each level is checked with has before reading, so a missing data, user or avatar
            // leaves avatar null; a user value that is not an object still throws.
            if (data != null && data.has("user") && (user = data.getJSONObject("user")) != null && user.has("avatar")) {
                this.avatar = user.getString("avatar");
            }
        }
    }
}
