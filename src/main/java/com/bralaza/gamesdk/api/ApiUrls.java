/*
 * Collects the server endpoint addresses the SDK posts to, each built by appending a fixed path to
 * AppConfig.serverUrl. The strings are computed once, when this class is first initialized, so a
 * later change to AppConfig.serverUrl does not reach them; the server address must be set before
 * any code touches ApiUrls.
 */
package com.bralaza.gamesdk.api;

/**
 * --  接口地址
 */
public final class ApiUrls {
	/**
	 * -- 登录sdk
	 */
	public static final String loginUrl = AppConfig.serverUrl + "/oauth2/sdk/login";

	
	
	/**
	 * -- 注册
	 */
	public static final String registerUrl = AppConfig.serverUrl + "/oauth2/sdk/regist";
	
	/**
	 * -- 忘记密码
	 */
	public static final String forgetUrl = AppConfig.serverUrl + "/oauth2/sdk/forget";
	
	public static final String checkExistentUrl = AppConfig.serverUrl + "/oauth2/sdk/check/existent";
	
	public static final String friendsShowUrl = AppConfig.serverUrl + "/oauth2/friends/show";
	
	public static final String rankShowUrl = AppConfig.serverUrl + "/oauth2/rank/show";
	
	public static final String checkInexistentUrl = AppConfig.serverUrl + "/oauth2/sdk/check/inexistent";
	
	public static final String rankUpdateUrl = AppConfig.serverUrl + "/oauth2/rank/update";
	
	/**
	 * --   编辑资料
	 */
	public static final String worldUserEditUrl = AppConfig.serverUrl + "/world/user/edit";
	
	public static final String avatarUrl = AppConfig.serverUrl + "/oauth2/users/avatar";
	
	/**
	 * --   编辑资料
	 */
	public static final String userEditUrl = AppConfig.serverUrl + "/oauth2/users/edit";
	
	public static final String userViewUrl = AppConfig.serverUrl + "/oauth2/users/view";
	
	
	public static final String friendsAddUrl = AppConfig.serverUrl + "/oauth2/friends/add";
	/**
	 * Same path as userEditUrl, so either constant reaches the same endpoint.
	 */
	public static final String userEditAltUrl = AppConfig.serverUrl + "/oauth2/users/edit";
	public static final String addEmailUrl = AppConfig.serverUrl + "/oauth2/users/addemail";
	public static final String editPwdUrl = AppConfig.serverUrl + "/oauth2/users/editpwd";
	
}
