/*
 * Blocking GET helper: it encodes the map as a query string, appends it to the URL and returns the
 * UTF-8 body of a 200 response. Any other status or exception gives null. It must run off the main
 * thread, as the AsyncTask callers do.
 */
package com.zallato.sdk.utils;

import com.zallato.sdk.YHLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP GET请求，出错时返回null
 */
public class EvvaVioHttpUtils {

	public static String httpGet(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Keys and values are UTF-8 URL-encoded and joined with &. A null value is sent as
				// "null", and the order follows the map's iteration.
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// Joins with & when the URL already contains ?, so its existing parameters are kept.
			conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
			// Connecting and reading each time out after 10 seconds; a timeout becomes an
			// exception and a null result.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				YHLogger.getInstance().e("httpGet " + url + " code:" + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Copies the body in 1024-byte chunks until read returns no more bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			YHLogger.getInstance().e("httpGet " + url + " error:" + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
