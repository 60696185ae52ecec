/*
 * Entry point for the SDK's account features. A lazily created shared instance either opens the
 * login or user-info screen, or builds a parameter map, wraps it in a Request and hands it to
 * RequestManager with a per-call listener that answers the caller's callback. Every server call
 * except login first reads the stored access token; when none is stored, the callback is answered
 * at once with -1 and nothing is sent. LoginRequestListener writes that token after a successful
 * login, so a login must have succeeded before ranking and friends calls go out.
 */
package com.bralaza.gamesdk.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bralaza.gamesdk.HuiZhi_GameCenter;
import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.api2.SdkService;
import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.callback.IUserTopCallBack;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.DESCoder;
import com.bralaza.gamesdk.utils.DeviceInfo;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class Huizhi_GameCenterImpl implements View.OnClickListener,
		View.OnTouchListener, RequestListener, SdkService {
	/**
	 * Created on the first getInstance call and reused after that for the life of the process.
	 */
	private static Huizhi_GameCenterImpl instance = null;
	/**
	 * Login callback held here so a started screen can fetch it through getCallback; it is set
	 * through setCallback.
	 */
	public IUserCheckCallBack callback = null;
	public IUserInfoCallBack iUserInfoCallBack = null;

	public static Huizhi_GameCenterImpl getInstance() {
		if (null == instance) {
			instance = new Huizhi_GameCenterImpl();
		}
		return instance;
	}

	public IUserCheckCallBack getCallback() {
		return callback;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	/**
	 * Each request sent from this class gets its own listener object, so these empty methods
	 * receive none of those replies.
	 */
	@Override
	public void urlRequestStart(Request request) {

	}

	@Override
	public void urlRequestEnd(Request request) {

	}

	@Override
	public void urlRequestException(Request request) {

	}

	@Override
	public void doSdkChooseLogin(final Activity activity,
			final boolean mIsLandscape, String clientId,

			IUserCheckCallBack callBack) {
		try {
			// An Intent cannot carry the callback object, so it is handed to the game center
			// before the activity starts; an exception while starting is only printed, and the
			// callback is then never answered from here.
			HuiZhi_GameCenter.getInstance().getGameCenter()
					.setCallback(callBack);
			Intent intent = new Intent();
			intent.putExtra("mIsLandscape", mIsLandscape);
			intent.putExtra("clientId", clientId);
			intent.setComponent((new ComponentName(activity,
					"com.bralaza.gamesdk.LoginActivity")));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void doSdkLogin(final Activity activity, final boolean mIsLandscape,
			String clientId, IUserCheckCallBack callBack) {
		// getString2 returns an empty string when nothing is stored, so the empty check below is
		// what separates a first login from a returning one.
		String last_access_token = PreferenceUtils.getString2(activity,
				"access_token");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("client_id", clientId);
		// The millisecond timestamp makes the state value differ on every call.
		params.put("state", "GAMESDK" + System.currentTimeMillis());
		// The device id is sent DES-encrypted and Base64-encoded; if encryption fails,
		// DESCoder.encrypt returns the raw value and that is sent instead.
		params.put("imei", DESCoder.encrypt(DeviceInfo.getInstance(activity)
				.getImei()));
		Request loginRequest = null;
		// With no stored token, the request asks for a new one with response_type token; otherwise
		// it presents the stored token. The two paths use different request codes and URLs.
		if (last_access_token == null
				|| TextUtils.isEmpty(last_access_token)) {
			params.put("response_type", "token");
			loginRequest = new Request(activity, 113,
					ApiUrls.checkInexistentUrl, params, (byte) 0);
		} else {
			params.put("access_token", last_access_token);
			loginRequest = new Request(activity, 111,
					ApiUrls.checkExistentUrl, params, (byte) 0);
		}
		RequestManager.getInstance();
		RequestManager.send(loginRequest,
                new LoginRequestListener(this, activity, callBack));
	}

	@Override
	public void doSdkUserTop(final Activity activity, int page, int pageSize,
			IUserTopCallBack callBack) {
		String last_access_token = PreferenceUtils.getString2(activity,
				"access_token");
		if (last_access_token != null
				&& TextUtils.isEmpty(last_access_token) == false) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("pageSize", pageSize);
			params.put("access_token", last_access_token);
			Request topRequest = new Request(activity,
					112, ApiUrls.rankShowUrl, params, (byte) 0);
			RequestManager.getInstance();
			RequestManager.send(topRequest,
                    new TopRequestListener(this, callBack));
		} else {
			// -1 here means no token was stored, which differs from the -2 that TopRequestListener
			// reports when the request itself fails.
			callBack.onUserTopCallBack(-1, "");
		}
	}

	/**
	 * Same flow as doSdkUserTop, but it uses the friends URL and request code 114, and results
	 * arrive through FriendsRequestListener on the same callback type.
	 */
	public void getFriendsList(final Activity activity, int page, int pageSize,
			IUserTopCallBack callBack) {
		String last_access_token = PreferenceUtils.getString2(activity,
				"access_token");
		if (last_access_token != null
				&& TextUtils.isEmpty(last_access_token) == false) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("pageSize", pageSize);
			params.put("access_token", last_access_token);
			Request friendsRequest = new Request(activity,
					114, ApiUrls.friendsShowUrl,
					params, (byte) 0);
			RequestManager.getInstance();
			RequestManager.send(friendsRequest,
                    new FriendsRequestListener(this, callBack));
		} else {
			callBack.onUserTopCallBack(-1, "");
		}
	}

	@Override
	public void getUserInfo(final Activity activity, long score,
			long userId, IUserInfoCallBack callBack) {
		// As in doSdkChooseLogin, the callback is handed to the game center, because the started
		// UserInfoActivity cannot receive it through the Intent.
		HuiZhi_GameCenter.getInstance().getGameCenter()
				.setIUserInfoCallBack(callBack);
		Intent intent = new Intent();
		intent.setComponent((new ComponentName(activity,
				"com.bralaza.gamesdk.UserInfoActivity")));
		activity.startActivity(intent);
	}

	@Override
	public void updateRank(Activity activity, long currentScore, long uid,
			IUserRankCallBack callBack) {
		String last_access_token = PreferenceUtils.getString2(activity,
				"access_token");
		// A zero score or uid is treated like a missing token: nothing is sent and the callback
		// gets -1 at once.
		if (currentScore != 0 && uid != 0 && last_access_token != null
				&& TextUtils.isEmpty(last_access_token) == false) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("score", currentScore);
			params.put("uid", uid);
			params.put("access_token", last_access_token);
			Request rankRequest = new Request(activity,
					115,
					ApiUrls.rankUpdateUrl, params, (byte) 0);
			RequestManager.getInstance();
			RequestManager.send(rankRequest,
                    new RankRequestListener(this, callBack));
		} else {
			callBack.onUserRankCallBack(-1);
		}

	}

	public IUserInfoCallBack getIUserInfoCallBack() {
		return iUserInfoCallBack;
	}

	public void setIUserInfoCallBack(IUserInfoCallBack iUserInfoCallBack) {
		this.iUserInfoCallBack = iUserInfoCallBack;
	}

	public void setCallback(IUserCheckCallBack callback) {
		this.callback = callback;
	}

}
