/*
 * Starts requests at most once per request id, keeping the ids in flight in a static map until
 * RequestTask clears them on completion.
 */
package com.bralaza.gamesdk.net;

import android.widget.Toast;

import com.bralaza.gamesdk.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public final class RequestManager
{
  private static RequestManager instance;
  private static Map pending;

  public static RequestManager getInstance()
  {
    if (instance == null)
      instance = new RequestManager();
    if (pending == null)
      pending = new HashMap();
    return instance;
  }

  public static Map getPending()
  {
    return pending;
  }

  /**
   * Uses pending, which only getInstance creates, so getInstance must have run first; an offline
   * device gets a toast and a duplicate id is dropped, neither calling the listener.
   */
  public static void send(Request request, RequestListener listener)
  {
    if ((request.getContext() != null) && (!DeviceInfo.isNetworkConnected(request.getContext())))
    {
      Toast.makeText(request.getContext(), "网络未连接", Toast.LENGTH_LONG).show();
    }
    else if (!pending.containsKey(Integer.valueOf(request.getRequestId())))
    {
      pending.put(Integer.valueOf(request.getRequestId()), Integer.valueOf(request.getRequestId()));
      new RequestTask(request, listener).execute(new String[] { request.getUrl() });
    }
  }
}
