package com.bralaza.paoku.http;

import android.net.Proxy;

import com.bralaza.paoku.utils.LogUtil;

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
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.params.HttpProtocolParams;

public final class HttpUtil {
	public static DefaultHttpClient httpClient;

	/**
	 * Synchronous form POST, run from RequestTask.doInBackground. Returns the body, or null when
	 * the URL is null, the status is not 200, or I/O fails. A protocol error sets result code 3
	 * and an I/O error sets 2. A non-200 status leaves the code untouched.
	 */
	public static String post(RequestBean paramRequest) {
		String str1 = paramRequest.getUrl();
		LogUtil.error("CustomerHttpClient", str1);
		if (str1 == null) {
			return null;
		}

		HttpPost localHttpPost = new HttpPost(str1);
		if ((paramRequest.getParams() != null)
				&& (!paramRequest.getParams().isEmpty())) {
			ArrayList localArrayList = new ArrayList();
			Iterator localIterator = ((Map) paramRequest.getParams())
					.entrySet().iterator();
			while (localIterator.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				// Values pass through String.valueOf, so a null value is sent as the text "null".
				localArrayList
						.add(new BasicNameValuePair((String) localEntry
								.getKey(), String.valueOf(localEntry.getValue())));
			}
			try {
				localHttpPost.setEntity(new UrlEncodedFormEntity(
						localArrayList, "UTF-8"));
			} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
				localUnsupportedEncodingException.printStackTrace();
			}

		}
		if (paramRequest.getParams() != null) {
			LogUtil.debug("CustomerHttpClient", "url---->" + str1
					+ "    paramsMap---->" + paramRequest.getParams().toString());
		} else {
			LogUtil.debug("CustomerHttpClient", "url---->" + str1);
		}
		DefaultHttpClient localDefaultHttpClient = createClient();
		try {
			HttpResponse localHttpResponse = localDefaultHttpClient
					.execute(localHttpPost);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				StringBuilder localStringBuilder = new StringBuilder();
				InputStream localInputStream = localHttpResponse.getEntity()
						.getContent();
				Header localHeader = localHttpResponse
						.getFirstHeader("Content-Encoding");
				// The gzip match is a case-insensitive substring test, so "x-gzip" also unwraps
				// the stream.
				if ((localHeader != null) && (localHeader.getValue() != null)
						&& (
						localHeader.getValue().toLowerCase().indexOf("gzip") >= 0))
					localInputStream = new GZIPInputStream(localInputStream);
				BufferedReader localBufferedReader = new BufferedReader(
						new InputStreamReader(localInputStream, "UTF-8"));
				while (true) {
					// readLine drops line terminators, so a body of "a\nb" is returned as "ab".
					String str2 = localBufferedReader.readLine();
					if (str2 == null) {
						localInputStream.close();
						LogUtil.debug("CustomerHttpClient",
								localStringBuilder.toString());
						return localStringBuilder.toString();
					}

					localStringBuilder.append(str2);
				}
			}
			// Any other status: the answer is dropped and its connection given back to the pool.
			localHttpPost.abort();
		} catch (ClientProtocolException localClientProtocolException) {
			LogUtil.error("CustomerHttpClient",
					"\u8bf7\u6c42\u8d85\u65f6:" + localClientProtocolException.getLocalizedMessage());
			localClientProtocolException.printStackTrace();
			paramRequest.setResultCode(3);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			localHttpPost.abort();
			paramRequest.setResultCode(2);
			LogUtil.error("CustomerHttpClient",
					localIOException.getLocalizedMessage());
			return null;
		}

		return null;

	}

	/**
	 * Builds one shared client lazily. It is synchronized so concurrent tasks never create two.
	 * The system proxy is read only at first creation.
	 */
	private static synchronized DefaultHttpClient createClient() {
		if (httpClient == null) {
			BasicHttpParams localBasicHttpParams = new BasicHttpParams();
			String str = Proxy.getDefaultHost();
			if (str != null)
				localBasicHttpParams.setParameter(
						"http.route.default-proxy",
						new HttpHost(str, Proxy.getDefaultPort()));
			// At most 100 connections in total and per route, with a 30 s wait for a pooled
			// connection. Connect and read each time out after 10 s.
			ConnManagerParams.setMaxTotalConnections(localBasicHttpParams, 100);
			ConnManagerParams.setTimeout(localBasicHttpParams, 30000L);
			ConnManagerParams.setMaxConnectionsPerRoute(localBasicHttpParams,
					new ConnPerRouteBean(100));
			HttpConnectionParams.setConnectionTimeout(localBasicHttpParams,
					10000);
			HttpConnectionParams.setSoTimeout(localBasicHttpParams, 10000);
			HttpProtocolParams.setVersion(localBasicHttpParams,
					HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(localBasicHttpParams, "UTF-8");
			// This call overwrites the UTF-8 set just above, so ISO-8859-1 is the protocol
			// default. The form entity still encodes its own content as UTF-8.
			HttpProtocolParams.setContentCharset(localBasicHttpParams,
					"ISO-8859-1");
			HttpProtocolParams.setUseExpectContinue(localBasicHttpParams, true);
			HttpProtocolParams
					.setUserAgent(
							localBasicHttpParams,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			SchemeRegistry localSchemeRegistry = new SchemeRegistry();
			localSchemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			localSchemeRegistry.register(new Scheme("https",
					SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager localClientConnectionManager = new ThreadSafeClientConnManager(
					localBasicHttpParams, localSchemeRegistry);
			httpClient = new DefaultHttpClient(localClientConnectionManager,
					localBasicHttpParams);
		}

		return httpClient;
	}
}
