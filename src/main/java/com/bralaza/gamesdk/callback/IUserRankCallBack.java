package com.bralaza.gamesdk.callback;

/**
 * 用户排行回调接口
 *
 */
public interface IUserRankCallBack {
	/**
	 * 回调方法
	 * @param status
	 */

	void onUserRankCallBack(int status);
}
