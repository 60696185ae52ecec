/*
 * Handles the reply to either login request sent by doSdkLogin. On success with a LoginResult tag,
 * it saves the returned access token to preferences so later calls find it, then passes 0 and the
 * raw JSON to the caller. Any failure, missing tag or exception reports -1 with an empty string.
 */
package com.bralaza.gamesdk.impl;

import android.app.Activity;

import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.json.entity.LoginResult;
import com.bralaza.gamesdk.json.entity.TokenInfo;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;
import com.bralaza.gamesdk.utils.PreferenceUtils;

final class LoginRequestListener implements RequestListener {
	private final Activity activity;
	private final IUserCheckCallBack callback;
	final Huizhi_GameCenterImpl gameCenterImpl;

	LoginRequestListener(Huizhi_GameCenterImpl gameCenterImpl, Activity activity,
			IUserCheckCallBack callback) {
		this.gameCenterImpl = gameCenterImpl;
		this.activity = activity;
		this.callback = callback;
	}

	public final void urlRequestStart(Request request) {
	}

	public final void urlRequestEnd(Request request) {
		if (request != null && request.getRetCode() == 0
				&& request.getTag() != null) {
			LoginResult loginResult = (LoginResult) request.getTag();
			TokenInfo tokenInfo = loginResult.getTokenInfo();
			// A result without token info still counts as success; the previously stored token is
			// then left as it was.
			if (tokenInfo != null) {
				PreferenceUtils.putString(activity, "access_token",
						tokenInfo.getAccessToken()); 

			}
			callback.onUserCheckCallBack(0, loginResult.getRawJson()); 

		} else {
			callback.onUserCheckCallBack(-1, "");
		}
	}

	public final void urlRequestException(Request request) {
		callback.onUserCheckCallBack(-1, "");
	}
}
