package com.bralaza.gamesdk.net;

import android.net.Proxy;

import com.bralaza.gamesdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Blocking POST helper built on Apache HttpClient. Call it off the UI thread, as RequestTask does.
 */
public final class HttpSender
{
  /**
   * If this is assigned from outside, getClient returns it unchanged and none of the pool, timeout
   * or proxy settings below apply.
   */
  public static DefaultHttpClient client;

  /**
   * Returns the body text only for HTTP 200. It returns null for a null URL, any other status, or
   * an exception. The request status becomes 3 on ClientProtocolException and 2 on IOException.
   * Any other status code leaves it untouched.
   */
  public static String execute(Request paramRequest)
  {
    String str1 = paramRequest.getUrl();
    LogUtil.error("CustomerHttpClient", str1);
    String str2 = null;
    if (str1 == null)
      return str2;
    HttpPost localHttpPost = new HttpPost(str1);
    if ((paramRequest.getParams() != null) && (!paramRequest.getParams().isEmpty()))
    {
      ArrayList params = new ArrayList();
      Iterator it = paramRequest.getParams().entrySet().iterator();
      while (it.hasNext())
      {
    	  Map.Entry entry = (Map.Entry) it.next();
    	  // Values go through String.valueOf, so a null value is sent as the text "null".
    	  params.add(new BasicNameValuePair(((String)entry.getKey()), String.valueOf(entry.getValue())));
      }
    	  

      try
      {
        // UTF-8 is always supported in Java, so this catch is not expected to run.
        localHttpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException2)
      {
        localUnsupportedEncodingException2.printStackTrace();
      }

    }
        // 只记录参数名，不记录参数值
        if (paramRequest.getParams() != null)
          LogUtil.debug("CustomerHttpClient", "url---->" + str1 + "    paramsMap---->" + paramRequest.getParams().keySet().toString());
        else
          LogUtil.debug("CustomerHttpClient", "url---->" + str1);
        DefaultHttpClient localDefaultHttpClient = getClient();
        try
        {
          HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
          if (localHttpResponse.getStatusLine().getStatusCode() == 200)
          {
            StringBuilder localStringBuilder = new StringBuilder();
            InputStream localInputStream = localHttpResponse.getEntity().getContent();
            Header localHeader = localHttpResponse.getFirstHeader("Content-Encoding");
            // The match is case-insensitive and by substring, so "x-gzip" also triggers
            // decompression.
            if ((localHeader != null) && (localHeader.getValue() != null) && (localHeader.getValue().toLowerCase().indexOf("gzip") >= 0))
              localInputStream = new GZIPInputStream(localInputStream);
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "UTF-8"));
            // Lines are joined with no separator, so line breaks in the body are dropped.
            while (true)
            {
              String line;
              if ((line = localBufferedReader.readLine()) == null)
              {
                localInputStream.close();
                LogUtil.debug("CustomerHttpClient", localStringBuilder.toString());
                return localStringBuilder.toString();
              }
                localStringBuilder.append(line);
            }
          }
          // Any other status: the answer is dropped and its connection given back to the pool.
          localHttpPost.abort();
        }
        catch (ClientProtocolException localClientProtocolException)
        {
          LogUtil.error("CustomerHttpClient", "请求超时:" + localClientProtocolException.getLocalizedMessage());
          localClientProtocolException.printStackTrace();
          paramRequest.setStatus(3);
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          localHttpPost.abort();
          paramRequest.setStatus(2);
          LogUtil.error("CustomerHttpClient", localIOException.getLocalizedMessage());
        }
       
        return str2;
  }

  /**
   * Builds one shared client lazily. Synchronized so concurrent first callers cannot create two
   * clients.
   */
  private static synchronized DefaultHttpClient getClient()
  {
    if (client == null)
    {
      HttpParams localHttpParams = new BasicHttpParams();
      String str = Proxy.getDefaultHost();
      // The system proxy, when one is set, becomes the default route for every request.
      if (str != null)
        localHttpParams.setParameter("http.route.default-proxy", new HttpHost(str, Proxy.getDefaultPort()));
      // Up to 100 pooled connections, all allowed on one host. A caller waits at most 30 s for a
      // free connection. Connect and read timeouts are 10 s each.
      ConnManagerParams.setMaxTotalConnections(localHttpParams, 100);
      ConnManagerParams.setTimeout(localHttpParams, 30000L);
      ConnManagerParams.setMaxConnectionsPerRoute(localHttpParams, new ConnPerRouteBean(100));
      HttpConnectionParams.setConnectionTimeout(localHttpParams, 10000);
      HttpConnectionParams.setSoTimeout(localHttpParams, 10000);
      HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(localHttpParams, "UTF-8");
      HttpProtocolParams.setUseExpectContinue(localHttpParams, true);
      HttpProtocolParams.setUserAgent(localHttpParams, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
      SchemeRegistry localSchemeRegistry = new SchemeRegistry();
      localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      localSchemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      ThreadSafeClientConnManager localThreadSafeClientConnManager = new ThreadSafeClientConnManager(localHttpParams, localSchemeRegistry);
      client = new DefaultHttpClient(localThreadSafeClientConnManager, localHttpParams);
    }
    return client;
  }
}
