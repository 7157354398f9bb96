/*
 * Checks connectivity through ConnectivityManager and hands out an Apache HttpClient only while a
 * network is up.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class NetworkImpl {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the NetworkInfo is null, which counts as disconnected.
		return info != null && info.isConnected();
	}

	/**
	 * 无网络时返回null
	 */
	public static HttpClient getHttpClient(Context context) {
		if (!isNetworkConnected(context)) {
			return null;
		}
		DefaultHttpClient client = new DefaultHttpClient();
		// The connect timeout and the read timeout are both 30000 ms, which is 30 seconds each.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		return client;
	}
}
