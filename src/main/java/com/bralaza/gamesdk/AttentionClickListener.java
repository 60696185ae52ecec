/*
 * Row button handler for the recommended-friends list: a click posts the saved access token and
 * the friend's id to the friend-add URL and listens for the answer itself. Only a successful end
 * changes state; the start and exception callbacks do nothing, so a failed follow leaves the row
 * unchanged and the button can be pressed again.
 */
package com.bralaza.gamesdk;

import android.view.View;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.json.entity.Friend;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

/**
 * Follows the row's friend with request 302. When the server answers ret 0 the friend is marked
 * followed and the list is redrawn, which shows the row's button as followed.
 */
final class AttentionClickListener implements View.OnClickListener, RequestListener {

	AttentionClickListener(RecommendAdapter recommendAdapter, Friend friend, RecommendViewHolder recommendViewHolder) {
		
		adapter=recommendAdapter;
		this.friend=friend;
		holder=recommendViewHolder;
	}

	public final void onClick(View view) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The token is read from preferences on each click; an empty token is still sent, and the
		// server's ret code decides the outcome.
		params.put("access_token", PreferenceUtils.getString2(adapter.context, "access_token"));
		params.put("friendId", friend.getId());
		// RequestManager keeps one running request per id, so a second click with id 302 while the
		// first is still running gets no callbacks.
		Request request = new Request(adapter.context, 302, ApiUrls.friendsAddUrl, params);
		RequestManager.getInstance().send(request, this);
	}

	@Override
	public void urlRequestStart(Request request) {
	}

	@Override
	public void urlRequestEnd(Request request) {
		// Any ret other than 0 leaves the friend unfollowed and the row as it was.
		if (request.getRetCode() == 0) {
			friend.setRelationFriend();
			// The holder may show another friend by now, so the row is redrawn from its data.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void urlRequestException(Request request) {
	}

	final RecommendAdapter adapter;
	final Friend friend;
	final RecommendViewHolder holder;
}
