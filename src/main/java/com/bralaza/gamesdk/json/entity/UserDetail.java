/*
 * Parses a user profile from data.user in a reply: plain profile fields go into this object, and
 * each element of the recommend array becomes a Friend appended to an internal list. The setters
 * let callers change profile fields after parsing, and getRecommend hands out the live list rather
 * than a copy.
 */
package com.bralaza.gamesdk.json.entity;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号详细信息
 */
public final class UserDetail extends BaseParse implements Serializable {
    /**
     * 头像
     */
    private String avatar;
    /**
     * 城市
     */
    private String city;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 性别
     */
    private int gender;
    /**
     * 用户名
     */
    private String username;

    /**
     * 用户id
     */
    private Long userId;
    /**
     * 一句话简介
     */
    private String intro;
    /**
     * 推荐好友
     */
    private ArrayList recommend;

    /**
     * The list is created up front so getRecommend never returns null, even when no recommend key
     * was parsed.
     */
    public UserDetail() {
        recommend = new ArrayList();
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public final void fillFromJson(JSONObject json) throws JSONException {
        // An absent data or user key leaves every field unchanged; a data or user value that is
        // not an object makes getJSONObject throw.
        if (json != null && json.has("data")) {
            JSONObject user;
            JSONObject data = json.getJSONObject("data");
            if (data != null && data.has("user") && (user = data.getJSONObject("user")) != null) {
                if (user.has("avatar")) {
                    this.avatar = user.getString("avatar");
                }
                if (user.has("city")) {
                    this.city = user.getString("city");
                }
                if (user.has("email")) {
                    this.email = user.getString("email");
                }
                if (user.has("gender")) {
                    this.gender = user.getInt("gender");
                }
                if (user.has("username")) {
                    this.username = user.getString("username");
                }
                if (user.has("userId")) {
                    // userId is boxed, so it stays null when the key is absent instead of reading
                    // as 0.
                    this.userId = user.getLong("userId");
                }
                if (user.has("intro")) {
                    this.intro = user.getString("intro");
                }
                if (user.has("recommend")) {
                    // getJSONArray throws if recommend is not an array, after the scalar fields
                    // above are already set.
                    JSONArray recommendFriend = user.getJSONArray("recommend");
                    if (recommendFriend != null) {
                        // Friends are appended without clearing the list, so filling the same
                        // instance twice with two recommended friends each leaves four entries.
                        for (int i = 0; i < recommendFriend.length(); i++) {
                            Friend friend = new Friend();
                            // A non-object element throws here, leaving the friends before it in
                            // the list.
                            friend.fillFromJson(recommendFriend.getJSONObject(i));
                            this.recommend.add(friend);
                        }
                        return;
                    }
                }
            }
        }
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final int getGender() {
        return this.gender;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * The raw list holds Friend objects, so callers must cast each element.
     */
    public final ArrayList getRecommend() {
        return this.recommend;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getUsername() {
        return this.username;
    }

    public final Long getUserId() {
        return this.userId;
    }

    public final String getIntro() {
        return this.intro;
    }
}
