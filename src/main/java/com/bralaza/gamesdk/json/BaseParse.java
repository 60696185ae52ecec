/*
 * Maps a server JSON reply to a typed entity: parseResponse copies the top-level ret and msg onto
 * the Request, picks a subclass by request id, and has it fill itself from the whole reply.
 */
package com.bralaza.gamesdk.json;

import android.text.TextUtils;

import com.bralaza.gamesdk.json.entity.LoginResult;
import com.bralaza.gamesdk.json.entity.RawData;
import com.bralaza.gamesdk.json.entity.UserAvatar;
import com.bralaza.gamesdk.json.entity.UserDetail;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析订基础类
 */
public abstract class BaseParse {

	/**
	 * 解析请求
	 *
	 * @param jsonStr
	 * @param request
	 * @return
	 */
	public static Object parseResponse(String jsonStr, Request request) {
		// Stays null for an empty string, an unknown id, a reply without a "data" key, or any
		// exception, so callers must null-check and cast the result by request id.
		BaseParse result = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject response = new JSONObject(jsonStr);
				if (response.has("ret")) {
					// ret and msg are stored before any entity parsing, so the request keeps them
					// even when parsing fails later.
					request.setRetCode(response.getInt("ret"));
				}
				if (response.has("msg")) {
					request.setMessage(response.getString("msg"));
				}
				BaseParse parser;
				// For example, id 112 with {"ret":0,"data":{}} gives a RawData whose data is "{}",
				// while id 110 gives null.
				switch (request.getRequestId()) {
				case 108:
				case 109:
				case 111:
				case 113:
					parser = new LoginResult();
					break;
				case 112:
				case 114:
					parser = new RawData();
					break;
				case 200:
					parser = new UserAvatar();
					break;
				case 301:
					parser = new UserDetail();
					break;
				default:
					parser = null;
					break;
				}
				// only a response carrying "data" yields a parsed object
				if (parser != null && response.has("data")) {
					parser.fillFromJson(response);
					result = parser;
				}
			} catch (Exception e) {
				LogUtil.log("com.bralaza.iboxwan.json.BaseParse", e.getLocalizedMessage());
			}
		}
		return result;
	}

	/**
	 * json解析
	 * @param json
	 * @throws org.json.JSONException
	 */
	public abstract void fillFromJson(JSONObject json) throws JSONException;

}
