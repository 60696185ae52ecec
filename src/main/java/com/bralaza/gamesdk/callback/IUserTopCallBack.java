package com.bralaza.gamesdk.callback;

/**
 * 用户顶层回调接口
 *
 */
public interface IUserTopCallBack {
	/**
	 * 回调方法
	 * @param status
	 * @param data
	 */
	void onUserTopCallBack(int status, String data);
}
