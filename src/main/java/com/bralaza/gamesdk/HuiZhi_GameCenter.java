package com.bralaza.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.bralaza.gamesdk.api2.SdkService;
import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.callback.IUserTopCallBack;

import java.lang.reflect.Method;

/**
 * Static facade over an SdkService implementation loaded by reflection. The static forwarding
 * methods use gameCenter directly, so they throw NullPointerException until initSDK has loaded it.
 */
public class HuiZhi_GameCenter {
	private Context context;
	private static HuiZhi_GameCenter instance;
	private static SdkService gameCenter;
	private HuiZhi_GameCenter(){}
	
	public static HuiZhi_GameCenter getInstance() {
		// Lazy creation without synchronization; first access should come from a single thread.
		if (instance == null) {
			instance = new HuiZhi_GameCenter();
		}
		return instance;
	}
	
	/**
	 * Caches the implementation after the first success. Returns null when no context has been
	 * set, or when loading or invoking the class fails; a later call will try again.
	 */
	public SdkService getGameCenter() {
		if (gameCenter != null) {
			return gameCenter;
		}
		try {
			if (context == null) {
				return null;
			} else {
				// 实现类名称
				String requestName = "com.bralaza.gamesdk.impl.Huizhi_GameCenterImpl";
				Class<?> reqClass;
				reqClass = Class.forName(requestName);
				Method m = reqClass.getMethod("getInstance");
				// getInstance is static, so the target argument of invoke is ignored.
				gameCenter = (SdkService) m.invoke(m);
				return gameCenter;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 */
	public void initSDK(Activity context) {
		// The context must be stored first, because getGameCenter returns null while context is
		// null.
		this.context = context;
		getGameCenter();
	}
	
	/**
	 * SDK选择登录，
	 * 根据接口返回信息执行IUserCheckCallBack的回调方法。
	 * @param context 回调信息上下文
	 * @param convert 是否使用横版窗体显示
	 * @param client_id 应用程序client_id
	 * @param callBack 执行完毕后的回调实现
	 */
	public static void doSdkChooseLogin(Activity context, boolean convert, String client_id ,
			IUserCheckCallBack callBack) {
		gameCenter.doSdkChooseLogin(context, convert,client_id, callBack);
	}

	/**
	 * SDK登录，
	 * 根据接口返回信息执行IUserCheckCallBack的回调方法。
	 * @param context 回调信息上下文
	 * @param convert 是否使用横版窗体显示
	 * @param client_id 应用程序client_id
	 * @param callBack 执行完毕后的回调实现
	 */
	public static void doSdkLogin(Activity context,  boolean convert, String client_id ,
			 IUserCheckCallBack callBack) {
		gameCenter.doSdkLogin(context, convert,client_id, callBack);
	}

	/**
	 * 游戏排行榜数据
	 * @param context 上下文
	 * @param pageIdx 页数
	 * @param pageSize 每页条数
	 * @param callBack 执行完毕后的回调实现方法
	 */
	public static void doSdkUserTop(Activity context, int pageIdx, int pageSize, IUserTopCallBack callBack) {
		gameCenter.doSdkUserTop(context, pageIdx, pageSize, callBack);
	}
	
	/**
	 * 获取好友列表
	 * @param context 上下文
	 * @param pageIdx 页数
	 * @param pageSize 每页条数
	 * @param callBack 执行完毕后的回调实现方法
	 */
	public static void getFriendsList(Activity context, int pageIdx, int pageSize, IUserTopCallBack callBack) {
		gameCenter.getFriendsList(context, pageIdx, pageSize, callBack);
	}

	/**
	 * 更新游戏分数至排行榜
	 * @param score
	 * @param user_id
	 * @param callBack 
	 */
	public static void updateRank(Activity context, long score, long user_id, IUserRankCallBack callBack) {
		gameCenter.updateRank(context, score, user_id, callBack);
	}

	/**
	 * 获取用户信息
	 * @param context 回调信息上下文
	 * @param callBack 执行完毕后的回调实现
	 */
	public static void getUserInfo(Activity context, long score, long user_id, IUserInfoCallBack callBack) {
		gameCenter.getUserInfo(context, score, user_id, callBack);
	}

}
