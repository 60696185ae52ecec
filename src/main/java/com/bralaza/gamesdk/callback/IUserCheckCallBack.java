package com.bralaza.gamesdk.callback;

/**
 * 用户验证回调接口
 *
 */
public interface IUserCheckCallBack {
	/**
	 * 回调方法
	 * @param status
	 * @param errormsg
	 */
	void onUserCheckCallBack(int status,String errormsg);
}
