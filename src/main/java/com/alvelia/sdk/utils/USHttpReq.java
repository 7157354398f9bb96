/*
 * Static HTTP and device helpers. doRequest sends the pairs built by encode as a form POST and
 * returns the whole response body as UTF-8 text. md5 hashes a string to 32 hex digits.
 * isNetworkConnected checks the active network. doRequest can block for up to both 10-second
 * timeouts, so it belongs on a worker thread.
 */
package com.alvelia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public class USHttpReq {

	/** Posts the params form-encoded and answers the response body. */
	public static String doRequest(String url, Map<String, String> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		// A 4xx or 5xx status makes getInputStream throw an IOException, so callers get an
		// exception instead of the error body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

	public static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Pairs are joined in the map's iteration order, and a null value becomes the text
			// null: an ordered map {a=1, b=null} gives a=1&b=null.
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String md5(String src) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"))) {
				// Masking maps a negative byte into 0..255, so -1 prints as ff and 10 prints as
				// 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null src, returns an empty string instead of throwing.
			return "";
		}
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
