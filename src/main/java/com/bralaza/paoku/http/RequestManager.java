/*
 * Starts a RequestTask for each request unless one of the same type is running. Running types sit
 * in a static map until RequestTask removes them on completion, so two type-100 sends in a row
 * start only one task.
 */
package com.bralaza.paoku.http;

import java.util.HashMap;
import java.util.Map;

public final class RequestManager {
	private static Map requests;// 在运行队列里的消息
	private static RequestManager instance;

	/**
	 * The map is created here, so getInstance must run before the first send.
	 */
	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		if (requests == null) {
			requests = new HashMap();
		}
		return instance;
	}

	public static void send(RequestBean request, RequestCallback callback) {
		if (!requests.containsKey(String.valueOf(request.getType()))) {

			requests.put(String.valueOf(request.getType()), request.getType());
			new RequestTask(request, callback).execute(request.getUrl());
		}
	}

	public static Map getRequests() {
		return requests;
	}
}
