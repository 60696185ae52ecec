/*
 * Turns the reply to a friends-list request from getFriendsList into one onUserTopCallBack call:
 * on success with a RawData tag it passes the return code and the raw data text, and any other
 * outcome, including an exception, reports -2 with an empty string.
 */
package com.bralaza.gamesdk.impl;

import com.bralaza.gamesdk.callback.IUserTopCallBack;
import com.bralaza.gamesdk.json.entity.RawData;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;

final class FriendsRequestListener
  implements RequestListener
{
  private final IUserTopCallBack callback;
  final Huizhi_GameCenterImpl gameCenterImpl;

  FriendsRequestListener(Huizhi_GameCenterImpl gameCenterImpl, IUserTopCallBack callback)
  {
    this.gameCenterImpl = gameCenterImpl;
    this.callback = callback;
  }

  public final void urlRequestStart(Request request)
  {
  }

  public final void urlRequestEnd(Request request)
  {
    // A zero return code without a tag still counts as failure, because the tag carries the only
    // data the caller receives.
    if ((request != null) && (request.getRetCode() == 0) && (request.getTag() != null))
    {
      RawData rawData = (RawData)request.getTag();
      this.callback.onUserTopCallBack(request.getRetCode(), rawData.getData());
    }
    else
    {
      this.callback.onUserTopCallBack(-2, "");
    }
  }

  public final void urlRequestException(Request request)
  {
    this.callback.onUserTopCallBack(-2, "");
  }
}
