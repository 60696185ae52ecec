package com.bralaza.gamesdk.callback;

/**
 * 用户信息回调接口
 *
 */
public interface IUserInfoCallBack {
	/**
	 * 回调方法
	 * @param status
	 * @param errormsg
	 */
	void onUserInfoCallBack(int status, String errormsg);
}
