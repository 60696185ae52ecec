/*
 * Parses the userInfo object of a login reply into account fields; LoginResult creates and fills
 * it.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号
 */
public final class UserAccount extends BaseParse implements Serializable {
    /**
     * 年龄
     */
    private int age;
    /**
     * 性别
     */
    private int gender;
    /**
     * 密码
     */
    private String password;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 账号
     */
    private String username;

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // Each key is optional: an absent userId leaves the boxed field null, telling it apart
        // from an id of 0, while an absent age or gender stays 0.
        if (json != null) {
            if (json.has("userId")) {
                this.userId = json.getLong("userId");
            }
            if (json.has("password")) {
                // password is taken as a string, so a numeric value would be coerced to its text
                // form.
                this.password = json.getString("password");
            }
            if (json.has("age")) {
                this.age = json.getInt("age");
            }
            if (json.has("gender")) {
                this.gender = json.getInt("gender");
            }
            if (json.has("username")) {
                this.username = json.getString("username");
            }
        }
    }
}
