/*
 * Runs one Request on a background thread and hands the result back to its listener. doRequest
 * either streams a multipart/form-data upload over HttpURLConnection, for requests made with an
 * Activity, or delegates to HttpSender for a form post; a null or empty body marks status 2, and
 * any other body is parsed by BaseParse and stored as the tag. onPreExecute and onPostExecute run
 * around it to notify the listener and clear the id from RequestManager's pending map.
 */
package com.bralaza.gamesdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralaza.gamesdk.json.BaseParse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

final class RequestTask extends AsyncTask
{
  private RequestListener listener;
  private Request request;

  public RequestTask(Request request, RequestListener listener)
  {
    this.request = request;
    this.listener = listener;
  }

  @SuppressWarnings("unchecked")
private Request doRequest()
  {
    String response;
    if (this.request.isActivityRequest())
    {
      // 以 multipart/form-data 方式提交参数和文件
      HttpURLConnection httpUrlConnection = null;
      try
      {
        String url = this.request.getUrl();
        Map requestParams = this.request.getParams();
        Map files = this.request.getFiles();
        // A random UUID serves as the multipart boundary, so it is very unlikely to appear inside
        // a field value or file.
        String boundary = UUID.randomUUID().toString();
        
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
        httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
        StringBuilder builder = new StringBuilder();
        
        // A null params map throws here; the catch turns that into a null response, so the request
        // ends with status 2.
        Iterator it = requestParams.entrySet().iterator();
		while (it.hasNext()){
	      Map.Entry entry = (Map.Entry)it.next();
          builder.append("--");
          builder.append(boundary);
          builder.append("\r\n");
          builder.append("Content-Disposition: form-data; name=\"" + String.valueOf(entry.getKey())+ "\"" + "\r\n");
          builder.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
          builder.append("Content-Transfer-Encoding: 8bit" + "\r\n");
          builder.append("\r\n");
          // Values are appended through String.valueOf, so an Integer 7 becomes the text 7.
          builder.append(entry.getValue());
          builder.append("\r\n");
		}
        DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
        out.write(builder.toString().getBytes());
        
        if (files != null)
        {
        	
        	// Each files entry is one file part: the key is the filename and the value must be a
        	// byte[]. Every file is sent under the field name "pic".
        	it = files.entrySet().iterator();
			while (it.hasNext()){
				 Map.Entry entry = (Map.Entry)it.next();
				 String disposition = "Content-Disposition: form-data; name=\"pic\"; filename=\"" + entry.getKey() + "\"" + "\r\n";
			     out.write(("--" + boundary + "\r\n" + disposition + "Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n" + "\r\n").getBytes());
			     // A value that is not a byte[] throws ClassCastException, caught below as a
			     // failed request.
			     out.write((byte[]) entry.getValue());
			     out.write("\r\n".getBytes());
			}
          
        }
        // The closing boundary with trailing dashes ends the body and must follow the last part.
        out.write(("--" + boundary + "--" + "\r\n").getBytes());
        out.flush();
        int responseCode = httpUrlConnection.getResponseCode();
        // Any non-200 code leaves the response empty, which later sets status 2.
        response = "";
        if (responseCode == HttpURLConnection.HTTP_OK)
        {
          BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "utf-8"));
          StringBuffer body = new StringBuffer();
          String line;
          while ((line = reader.readLine()) != null)
            body.append(line);
          // The joined body is URL-decoded, so a plus sign turns into a space and %41 into A.
          response = URLDecoder.decode(body.toString(), "utf-8");
          httpUrlConnection.disconnect();
        }
        out.close();
        httpUrlConnection.disconnect();
        
        Log.i("response--------", response);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if (httpUrlConnection != null)
          httpUrlConnection.disconnect();
        response = null;
      }
    }
    else
      response = HttpSender.execute(this.request);
    // TextUtils.isEmpty covers both null from a failure and the empty string from a non-200
    // answer.
    if (TextUtils.isEmpty(response))
    {
      this.request.setStatus(2);
      return this.request;
    }
    this.request.setTag(BaseParse.parseResponse(response, this.request));
    return this.request;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return doRequest();
  }

  @Override
  protected final void onPostExecute(Object resultRequest)
  {
	Request finishedRequest = (Request)resultRequest;
    // Runs on the main thread after doInBackground; the id is freed before the callback, so the
    // listener can resend the same id.
    RequestManager.getPending().remove(Integer.valueOf(finishedRequest.getRequestId()));
    // A status still 0 goes to urlRequestEnd; any other value, such as 2 or 3, goes to
    // urlRequestException.
    if (this.listener != null)
      if (finishedRequest.getStatus() != 0)
        this.listener.urlRequestException(finishedRequest);
      else
        this.listener.urlRequestEnd(finishedRequest);
  }

  @Override
  protected final void onPreExecute()
  {
    // Runs on the calling thread before the background work starts.
    if (this.listener != null)
      this.listener.urlRequestStart(this.request);
  }
}
