/*
 * Holds one friend entry parsed from a JSON object, and is built by UserDetail for each element of
 * a user's recommend array. fillFromJson copies whichever known keys are present, the getters
 * expose a subset of them, and setRelationFriend changes relation in memory without touching any
 * JSON.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友封装类
 */
public final class Friend extends BaseParse implements Serializable {
    /**
     * 年龄
     */
    private int age;
    /**
     * 头像
     */
    private String avatar;

    /**
     * 城市
     */
    private String city;
    /**
     * 性别
     */
    private int gender;
    /**
     * 好友id
     */
    private long id;
    /**
     * 个人介绍
     */
    private String intro;
    /**
     * 好友排名
     */
    private int position;
    /**
     * 关系状态
     */
    private int relation;
    /**
     * 状态
     */
    private int status;
    /**
     * 用户名
     */
    private String username;

    public final String getAvatar() {
        return this.avatar;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // A null object leaves every field untouched; an absent key keeps the field's previous
        // value, which is 0 or null on a fresh instance.
        if (json != null) {
            if (json.has("age")) {
                // getInt throws JSONException if a value cannot be read as a number, and fields
                // set before that key keep their new values.
                this.age = json.getInt("age");
            }
            if (json.has("avatar")) {
                this.avatar = json.getString("avatar");
            }
            if (json.has("city")) {
                this.city = json.getString("city");
            }
            if (json.has("gender")) {
                this.gender = json.getInt("gender");
            }
            if (json.has("id")) {
                // id is read as a long, so ids above the int range are kept intact.
                this.id = json.getLong("id");
            }
            if (json.has("intro")) {
                this.intro = json.getString("intro");
            }
            if (json.has("position")) {
                this.position = json.getInt("position");
            }
            if (json.has("relation")) {
                this.relation = json.getInt("relation");
            }
            if (json.has("status")) {
                this.status = json.getInt("status");
            }
            if (json.has("username")) {
                this.username = json.getString("username");
            }
        }
    }

    public final long getId() {
        return this.id;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final int getRelation() {
        return this.relation;
    }

    public final void setRelationFriend() {
        // Sets relation to 1 locally, overwriting any relation value read earlier from JSON.
        this.relation = 1;
    }

    public final String getUsername() {
        return this.username;
    }
}
