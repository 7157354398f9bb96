/*
 * Static helpers for manifest meta-data, blank-string checks, reading a logical channel from APK
 * entry names, and connectivity. getMetaData and getLogicChannel log any failure and return null
 * instead of throwing.
 */
package com.zallato.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * SDK工具类
 */
public class SDKTools {

	/**
	 * 读取AndroidManifest中的meta-data，没有时返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			// Prefers the application context and falls back to the given one when that is null.
			Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.containsKey(key)) {
				// String.valueOf turns any meta-data type into text, so an integer value of 100
				// comes back as "100".
				return String.valueOf(metaData.get(key));
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("getMetaData error:" + e.getMessage());
		}
		return null;
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 读取APK中META-INF/前缀+渠道号 的文件名得到逻辑渠道号，没有时返回null
	 */
	public static String getLogicChannel(Context context, String prefix) {
		ZipFile zip = null;
		try {
			// Opens the installed APK file as a zip and scans its entry names.
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			String start = "META-INF/" + prefix;
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(start)) {
					// The first match wins. With prefix "ch_", the entry META-INF/ch_1001 yields
					// "1001".
					return name.substring(start.length());
				}
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("getLogicChannel error:" + e.getMessage());
		} finally {
			// Closing in finally releases the zip even when a match returns early.
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
