/*
 * Sends a Request as a form-encoded POST through one lazily built, pooled Apache HttpClient and
 * returns the response body as a string. execute turns the request's parameter map into UTF-8 form
 * fields, gets the shared client from getClient, and reads the body only for status 200, unzipping
 * it when the server reports gzip. Every other outcome returns null; network failures also record
 * a status code on the Request, which RequestTask later uses to choose the listener callback.
 */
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
import org.apache.http.HttpStatus;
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

public final class HttpSender
{
  /**
   * Created on first use by getClient and then shared by every call, so all threads post through
   * its pooled connection manager.
   */
  public static DefaultHttpClient client;

  public static String execute(Request request)
  {
    String url = request.getUrl();
    LogUtil.error("CustomerHttpClient", url);
    String result = null;
    // A null URL returns null before any connection is made and leaves the request status
    // untouched.
    if (url == null)
      return result;
    HttpPost httpPost = new HttpPost(url);
    if ((request.getParams() != null) && (!request.getParams().isEmpty()))
    {
      ArrayList params = new ArrayList();
      Iterator it = request.getParams().entrySet().iterator();
      while (it.hasNext())
      {
    	  Map.Entry entry = (Map.Entry) it.next();
    	  // Keys must be Strings or the cast throws; values go through String.valueOf, so a null
    	  // value is sent as the text null and a number 5 as 5.
    	  params.add(new BasicNameValuePair(((String)entry.getKey()), String.valueOf(entry.getValue())));
      }
    	  

      try
      {
        // If UTF-8 were refused, the POST would still be sent, just without a body.
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }

    }
        // 只记录参数名，不记录参数值
        if (request.getParams() != null)
          LogUtil.debug("CustomerHttpClient", "url---->" + url + "    paramsMap---->" + request.getParams().keySet().toString());
        else
          LogUtil.debug("CustomerHttpClient", "url---->" + url);
        DefaultHttpClient httpClient = getClient();
        try
        {
          HttpResponse response = httpClient.execute(httpPost);
          if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
          {
            StringBuilder builder = new StringBuilder();
            InputStream in = response.getEntity().getContent();
            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            // Matching is a case-insensitive substring test, so a value such as x-gzip or GZIP
            // also switches to decompression.
            if ((contentEncoding != null) && (contentEncoding.getValue() != null) && (contentEncoding.getValue().toLowerCase().indexOf("gzip") >= 0))
              in = new GZIPInputStream(in);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            while (true)
            {
              String line;
              // readLine strips line breaks, so a multi-line body comes back joined into one line;
              // the stream is closed only on this success path.
              if ((line = reader.readLine()) == null)
              {
                in.close();
                LogUtil.debug("CustomerHttpClient", builder.toString());
                return builder.toString();
              }
                builder.append(line);
            }
          }
          // Any other status: the answer is dropped and its connection given back to the pool.
          httpPost.abort();
        }
        catch (ClientProtocolException e)
        {
          LogUtil.error("CustomerHttpClient", "请求超时:" + e.getLocalizedMessage());
          e.printStackTrace();
          // Status 3 marks a protocol failure; because it is nonzero, the listener later gets
          // urlRequestException.
          request.setStatus(3);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          httpPost.abort();
          // Status 2 marks an I/O failure such as a timeout, the same code RequestTask uses for an
          // empty response.
          request.setStatus(2);
          LogUtil.error("CustomerHttpClient", e.getLocalizedMessage());
        }
       
        return result;
  }

  /**
   * Synchronized so concurrent first calls build only one client; later calls return the cached
   * instance.
   */
  private static synchronized DefaultHttpClient getClient()
  {
    if (client == null)
    {
      HttpParams params = new BasicHttpParams();
      String proxyHost = Proxy.getDefaultHost();
      // Routes through the device's default proxy when one is configured, otherwise connects
      // directly.
      if (proxyHost != null)
        params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, Proxy.getDefaultPort()));
      // Up to 100 pooled connections in total and per host; a caller waits at most 30 s for a free
      // one, then 10 s to connect and 10 s between reads.
      ConnManagerParams.setMaxTotalConnections(params, 100);
      ConnManagerParams.setTimeout(params, 30000L);
      ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(100));
      HttpConnectionParams.setConnectionTimeout(params, 10000);
      HttpConnectionParams.setSoTimeout(params, 10000);
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, "UTF-8");
      HttpProtocolParams.setUseExpectContinue(params, true);
      HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
      client = new DefaultHttpClient(connManager, params);
    }
    return client;
  }
}
