package com.bralaza.gamesdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Runs one Request off the UI thread. It hands the same Request, with status and tag filled in,
 * back to the listener.
 */
final class RequestTask extends AsyncTask
{
  private RequestListener listener;
  private Request request;

  public RequestTask(Request paramRequest, RequestListener paramRequestListener)
  {
    this.request = paramRequest;
    this.listener = paramRequestListener;
  }

  /**
   * Activity requests go out as multipart form data. All others go through HttpSender. A null or
   * empty response sets status 2. Otherwise the parsed response is stored as the tag.
   */
  @SuppressWarnings("unchecked")
private Request doRequest()
  {
    String str;
    if (this.request.isActivityRequest())
    {
      // 以 multipart/form-data 方式提交参数和文件
      HttpURLConnection httpUrlConnection = null;
      try
      {
        String url = this.request.getUrl();
        Map requestParams = this.request.getParams();
        Map params = this.request.getHeaders();
        // A random UUID serves as the multipart boundary, so it cannot realistically appear inside
        // part content.
        String uuidStr = UUID.randomUUID().toString();
        
        // 只记录参数名，不记录参数值
        if (requestParams != null)
            Log.d("postByString()", "url---->" + url + "    paramsMap---->" + requestParams.keySet());
        else
          Log.d("postByString()", "url---->" + url);
          
        httpUrlConnection = (HttpURLConnection)new URL(url).openConnection();
        httpUrlConnection.setReadTimeout(6000);
        httpUrlConnection.setDoInput(true);
        httpUrlConnection.setDoOutput(true);
        httpUrlConnection.setUseCaches(false);
        httpUrlConnection.setRequestMethod("POST");
        httpUrlConnection.setRequestProperty("connection", "keep-alive");
        httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
		HttpURLConnection localHttpURLConnection = httpUrlConnection;
        localHttpURLConnection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + uuidStr);
        StringBuilder localStringBuilder = new StringBuilder();
        
        // A null params map throws here. The catch below turns that into a null result, so the
        // request ends with status 2.
        Iterator it = requestParams.entrySet().iterator();
		while (it.hasNext()){
	      Map.Entry entry = (Map.Entry)it.next();
          localStringBuilder.append("--");
          localStringBuilder.append(uuidStr);
          localStringBuilder.append("\r\n");
          localStringBuilder.append("Content-Disposition: form-data; name=\"" + String.valueOf(entry.getKey())+ "\"" + "\r\n");
          localStringBuilder.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
          localStringBuilder.append("Content-Transfer-Encoding: 8bit" + "\r\n");
          localStringBuilder.append("\r\n");
          localStringBuilder.append(entry.getValue());
          localStringBuilder.append("\r\n");
		}
        DataOutputStream localDataOutputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
        localDataOutputStream.write(localStringBuilder.toString().getBytes());
        
        if (params != null)
        {
        	
        	// Each headers entry is one file part: the key is the filename and the value must be a
        	// byte[]. Every file is sent under the field name "pic".
        	it = params.entrySet().iterator();
			while (it.hasNext()){
				 Map.Entry entry = (Map.Entry)it.next();
				 String str2 = "Content-Disposition: form-data; name=\"pic\"; filename=\"" + entry.getKey() + "\"" + "\r\n";
			     localDataOutputStream.write(("--" + uuidStr + "\r\n" + str2 + "Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n" + "\r\n").getBytes());
			     localDataOutputStream.write((byte[]) entry.getValue());
			     localDataOutputStream.write("\r\n".getBytes());
			}
          
        }
        // The closing boundary with a trailing "--" ends the multipart body and must come after
        // all parts.
        localDataOutputStream.write(("--" + uuidStr + "--" + "\r\n").getBytes());
        localDataOutputStream.flush();
        int responseCode = httpUrlConnection.getResponseCode();
        // Any non-200 code leaves the result empty, which marks the request with status 2 below.
        str = "";
        if (responseCode == 200)
        {
          InputStream localInputStream = httpUrlConnection.getInputStream();
          BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "utf-8"));
          StringBuffer localStringBuffer = new StringBuffer();
          String line;
          while ((line = localBufferedReader.readLine()) != null)
            localStringBuffer.append(line);
          // The whole body is URL-decoded, so '+' becomes a space and %XX sequences are expanded.
          str = URLDecoder.decode(localStringBuffer.toString(), "utf-8");
          httpUrlConnection.disconnect();
        }
        localDataOutputStream.close();
        httpUrlConnection.disconnect();
        
        Log.i("response--------", str);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        if (httpUrlConnection != null)
          httpUrlConnection.disconnect();
        str = null;
      }
    }
    else
      str = HttpSender.execute(this.request);
    // TextUtils.isEmpty catches both the null from failures and an empty 200 body.
    if (TextUtils.isEmpty(str))
    {
      this.request.setStatus(2);
      return this.request;
    }
    this.request.setTag(BaseParse.parseResponse(str, this.request));
    return this.request;
  }

  @Override
  protected final Object doInBackground(Object[] paramVarArgs)
  {
    return doRequest();
  }

  @Override
  protected final void onPostExecute(Object resultRequest)
  {
	// Runs on the UI thread. Status 0, the initial value, reports success. Any other value goes to
	// urlRequestException.
	Request localRequest = (Request)resultRequest;
    RequestManager.getPending().remove(Integer.valueOf(localRequest.getRequestId()));
    if (this.listener != null)
      if (localRequest.getStatus() != 0)
        this.listener.urlRequestException(localRequest);
      else
        this.listener.urlRequestEnd(localRequest);
  }

  @Override
  protected final void onPreExecute()
  {
    // Runs on the UI thread before doInBackground starts.
    if (this.listener != null)
      this.listener.urlRequestStart(this.request);
  }
}
