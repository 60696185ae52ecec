/*
 * Posts a RequestBean's params as a UTF-8 form to its URL through one shared client and returns
 * the response body as a string, or null. A non-200 answer returns null and leaves the result code
 * unchanged. A protocol error sets code 3 and an I/O error sets code 2 on the request, which
 * RequestTask reports through urlRequestException.
 */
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
import org.apache.http.HttpStatus;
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
	/**
	 * Built once by createClient and reused by every post, so all requests share its connection
	 * pool.
	 */
	public static DefaultHttpClient httpClient;

	public static String post(RequestBean request) {
		String url = request.getUrl();
		LogUtil.error("CustomerHttpClient", url);
		// A null URL returns null before anything is sent, leaving the result code as it was.
		if (url == null) {
			return null;
		}

		HttpPost httpPost = new HttpPost(url);
		if ((request.getParams() != null)
				&& (!request.getParams().isEmpty())) {
			// Values pass through String.valueOf, so a null value is sent as the text null, e.g.
			// qn=null.
			ArrayList pairs = new ArrayList();
			Iterator iterator = request.getParams()
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				pairs
						.add(new BasicNameValuePair((String) entry
								.getKey(), String.valueOf(entry.getValue())));
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(
						pairs, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		if (request.getParams() != null) {
			LogUtil.debug("CustomerHttpClient", "url---->" + url
					+ "    paramsMap---->" + request.getParams().toString());
		} else {
			LogUtil.debug("CustomerHttpClient", "url---->" + url);
		}
		DefaultHttpClient client = createClient();
		try {
			HttpResponse response = client
					.execute(httpPost);
			// Lines are joined without their line breaks: a body of a, newline, b comes back as
			// ab.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				InputStream in = response.getEntity()
						.getContent();
				Header encoding = response
						.getFirstHeader("Content-Encoding");
				// Any Content-Encoding containing gzip, in any letter case, wraps the stream in a
				// decompressor.
				if ((encoding != null) && (encoding.getValue() != null)
						&& (
						encoding.getValue().toLowerCase().indexOf("gzip") >= 0))
					in = new GZIPInputStream(in);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"));
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						in.close();
						LogUtil.debug("CustomerHttpClient",
								builder.toString());
						return builder.toString();
					}

					builder.append(line);
				}
			}
			// Any other status: the answer is dropped and its connection given back to the pool.
			httpPost.abort();
		} catch (ClientProtocolException e) {
			// Sets code 3 and falls through to the final null return.
			LogUtil.error("CustomerHttpClient",
					"\u8bf7\u6c42\u8d85\u65f6:" + e.getLocalizedMessage());
			e.printStackTrace();
			request.setResultCode(3);
		} catch (IOException e) {
			e.printStackTrace();
			// I/O errors, timeouts included, abort the post so its connection is released, and set
			// code 2.
			httpPost.abort();
			request.setResultCode(2);
			LogUtil.error("CustomerHttpClient",
					e.getLocalizedMessage());
			return null;
		}

		return null;

	}

	/**
	 * Synchronized so that concurrent first calls build only one client. The proxy and all
	 * settings below are read only on that first call.
	 */
	private static synchronized DefaultHttpClient createClient() {
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();
			// A system default proxy, when present, becomes the route for every request.
			String proxyHost = Proxy.getDefaultHost();
			if (proxyHost != null)
				params.setParameter(
						"http.route.default-proxy",
						new HttpHost(proxyHost, Proxy.getDefaultPort()));
			// Limits: 100 connections in total and per route, up to 30 s waiting for a pooled
			// connection, 10 s to connect, and 10 s of read silence before a socket times out.
			ConnManagerParams.setMaxTotalConnections(params, 100);
			ConnManagerParams.setTimeout(params, 30000L);
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRouteBean(100));
			HttpConnectionParams.setConnectionTimeout(params,
					10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpProtocolParams.setVersion(params,
					HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setContentCharset(params,
					"ISO-8859-1");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// A fixed mobile browser user agent string is sent with every request.
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// http uses plain sockets on port 80, and https uses the library's default SSL factory
			// on port 443.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https",
					SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			httpClient = new DefaultHttpClient(connectionManager,
					params);
		}

		return httpClient;
	}
}
