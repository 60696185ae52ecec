/*
 * Carries one network call: URL, parameters, optional file parts and id going in, and status,
 * message and parsed result coming back. RequestManager uses requestId to drop duplicates,
 * RequestTask picks a transport from these fields and writes status and tag, and the listener
 * reads them afterwards.
 */
package com.bralaza.gamesdk.net;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Request
{
  /**
   * True only for the Activity constructor; RequestTask then sends a multipart upload instead of a
   * form post.
   */
  private boolean activityRequest = false;
  private Context context;
  private Map params;
  private Object tag;
  private HashMap files;
  /**
   * 1 by default, -1 when built through the constructor taking the extra byte.
   */
  private int mode = 1;
  private int requestId;
  /**
   * Stays 0 unless a failure sets it: 2 for an I/O failure or empty response, 3 for a protocol
   * error.
   */
  private int status;
  private String message;
  /**
   * Defaults to -1 until setRetCode is called.
   */
  private int retCode = -1;
  private String url;

  public Request(Activity activity, String url, HashMap params, HashMap files)
  {
    // Every request built this way has id 200, so while one is pending RequestManager.send ignores
    // another.
    this(activity, 200, url);
    this.params = params;
    this.files = files;
    this.activityRequest = true;
  }

  private Request(Context context, int requestId, String url)
  {
    this.context = context;
    this.requestId = requestId;
    this.url = url;
  }

  public Request(Context context, int requestId, String url, Map params)
  {
    this(context, requestId, url);
    this.params = params;
  }

  /**
   * The byte argument is never read; it only selects this overload.
   */
  public Request(Context context, int requestId, String url, Map params, byte ignored)
  {
    this(context, requestId, url);
    this.params = params;
    this.mode = -1;
  }

  public final void setRetCode(int retCode)
  {
    this.retCode = retCode;
  }

  public final void setTag(Object tag)
  {
    this.tag = tag;
  }

  public final void setMessage(String message)
  {
    this.message = message;
  }

  public final boolean isActivityRequest()
  {
    return this.activityRequest;
  }

  public final HashMap getFiles()
  {
    return this.files;
  }

  public final void setStatus(int status)
  {
    this.status = status;
  }

  public final Context getContext()
  {
    return this.context;
  }

  public final int getRequestId()
  {
    return this.requestId;
  }

  public final String getUrl()
  {
    return this.url;
  }

  public final Map getParams()
  {
    return this.params;
  }

  public final Object getTag()
  {
    return this.tag;
  }

  public final String getMessage()
  {
    return this.message;
  }

  public final int getRetCode()
  {
    return this.retCode;
  }

  public final int getMode()
  {
    return this.mode;
  }

  public final int getStatus()
  {
    return this.status;
  }
}
