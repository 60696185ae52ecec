package com.bralaza.gamesdk.net;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One API call: URL, form params, optional file parts, then the outcome status and parsed tag.
 */
public final class Request
{
  private boolean activityRequest = false;
  private Context context;
  private Map params;
  private Object tag;
  private HashMap headers;
  private int mode = 1;
  private int requestId;
  /**
   * 0 means success. 2 is set for an empty response or I/O error, 3 for a protocol error.
   */
  private int status;
  private String tagName;
  /**
   * Defaults to -1 until setRetryCount is called.
   */
  private int retryCount = -1;
  private String url;

  /**
   * Multipart constructor with requestId fixed at 200. The second map holds file parts, filename
   * to byte[].
   */
  public Request(Activity paramActivity, String paramString, HashMap paramMap1, HashMap paramMap2)
  {
    this(paramActivity, 200, paramString);
    this.params = paramMap1;
    this.headers = paramMap2;
    this.activityRequest = true;
  }

  private Request(Context paramContext, int paramInt, String paramString)
  {
    this.context = paramContext;
    this.requestId = paramInt;
    this.url = paramString;
  }

  public Request(Context paramContext, int paramInt, String paramString, Map paramMap)
  {
    this(paramContext, paramInt, paramString);
    this.params = paramMap;
  }

  /**
   * The byte argument only selects this overload. Its value is ignored, and mode becomes -1
   * instead of 1.
   */
  public Request(Context paramContext, int paramInt, String paramString, Map paramMap, byte paramByte)
  {
    this(paramContext, paramInt, paramString);
    this.params = paramMap;
    this.mode = -1;
  }

  public final void setRetryCount(int paramInt)
  {
    this.retryCount = paramInt;
  }

  public final void setTag(Object paramObject)
  {
    this.tag = paramObject;
  }

  public final void setTagName(String paramString)
  {
    this.tagName = paramString;
  }

  public final boolean isActivityRequest()
  {
    return this.activityRequest;
  }

  public final HashMap getHeaders()
  {
    return this.headers;
  }

  public final void setStatus(int paramInt)
  {
    this.status = paramInt;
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

  public final String getTagName()
  {
    return this.tagName;
  }

  public final int getRetryCount()
  {
    return this.retryCount;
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
