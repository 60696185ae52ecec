/*
 * Reports the outcome of a rank update from updateRank as a bare status code: 0 when the request
 * ended with return code 0, and -1 for any other code, a null request or an exception. Unlike the
 * top and friends listeners, it ignores the tag, because no data goes back to the caller.
 */
package com.bralaza.gamesdk.impl;

import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;

final class RankRequestListener
  implements RequestListener
{
  private final IUserRankCallBack callback;
  final Huizhi_GameCenterImpl gameCenterImpl;

  RankRequestListener(Huizhi_GameCenterImpl gameCenterImpl, IUserRankCallBack callback)
  {
    this.gameCenterImpl = gameCenterImpl;
    this.callback = callback;
  }

  public final void urlRequestStart(Request request)
  {
  }

  public final void urlRequestEnd(Request request)
  {
    if ((request != null) && (request.getRetCode() == 0))
    {
      this.callback.onUserRankCallBack(0);
    }
    else
    {
      this.callback.onUserRankCallBack(-1);
    }
  }

  public final void urlRequestException(Request request)
  {
    this.callback.onUserRankCallBack(-1);
  }
}
