package com.bralaza.gamesdk.api2;

import android.app.Activity;

import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.callback.IUserTopCallBack;

/**
 * sdk服务接口
 *
 */
public interface SdkService {
	/**
	 * sdk登录方法
	 * @param act
	 * @param isHorizontal
	 * @param clientId
	 * @param callback
	 */
	 void doSdkLogin(Activity act,
			boolean isHorizontal, String clientId,
			IUserCheckCallBack  callback);

	 /**
	  * 用户选择登录
	  * @param act
	  * @param isHorizontal
	  * @param clientId
	  * @param callback
	  */
	 void doSdkChooseLogin(Activity act,
				boolean isHorizontal, String clientId,
				IUserCheckCallBack  callback);

	 /**
	  * 成绩上传
	  * @param act
	  * @param score
	  * @param uid
	  * @param iUserRankCallBack
	  */
	void updateRank(Activity act,
			long score, long uid,
			IUserRankCallBack iUserRankCallBack);
	/**
	 * 排行榜
	 * @param act
	 * @param page
	 * @param pageSize
	 * @param iUserTopCallBack
	 */
	void doSdkUserTop(Activity act, int page,
			int pageSize, IUserTopCallBack iUserTopCallBack);
	/**
	 * 设置回调接口
	 * @param iUserCheckCallBack
	 */
	void setCallback(IUserCheckCallBack iUserCheckCallBack);
	/**
	 * 拉取用户信息
	 * @param act
	 * @param score
	 * @param userId
	 * @param callback
	 */
	void getUserInfo(Activity act,
			long score, long userId,
			IUserInfoCallBack callback);
	/**
	 * 获取好友列表
	 * @param act
	 * @param page
	 * @param pageSize
	 * @param iUserTopCallBack
	 */
	void getFriendsList(Activity act, int page,
			int pageSize, IUserTopCallBack iUserTopCallBack);

	/**
	 * 设置用户信息回调接口
	 * @param callBack
	 */
	void setIUserInfoCallBack(IUserInfoCallBack callBack);
}
