/*
 * Holds per-session SDK settings written through final setters; only loginToken has a getter, so
 * it is the one value callers can read back from this class.
 */
package com.bralaza.gamesdk.config;

/**
 * The class has no constructor, so a new instance starts with status 0 and every string null.
 */
public final class SdkConfig {
    /*
     * 状态码, 默认0
     */
    private int status = 0;
    /**
     * 应用标识
     */
    private String gameCode;
    /**
     * 渠道标识
     */
    private String channelCode;
    /**
     * 登录用户token
     */
    private String token;

    /**
     * loginToken is separate from token, so setToken never changes what getLoginToken returns.
     */
    private String loginToken;
    /**
     * 订单号
     */
    private String orderNo;

    public final String getLoginToken() {
        return loginToken;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes loginToken, not token.
     */
    public final void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public final void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public final void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
