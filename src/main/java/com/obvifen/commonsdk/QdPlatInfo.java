package com.obvifen.commonsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The platform configuration, shipped in the app's manifest meta-data: the common SDK's app id (QD_COMM_APPID)
 * and key (QD_COMM_APPKEY), the channel adapter the app is built for (QD_COMM_SDK, a class name) and the
 * channel id that adapter reports (QD_COMM_CHANNEL).
 */
public class QdPlatInfo {

	private static String get(Context context, String key) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getCommAppid(Context context) {
		return get(context, "QD_COMM_APPID");
	}

	public static String getCommAppkey(Context context) {
		return get(context, "QD_COMM_APPKEY");
	}

	public static String getCommSdk(Context context) {
		return get(context, "QD_COMM_SDK");
	}

	public static String getCommChannel(Context context) {
		return get(context, "QD_COMM_CHANNEL");
	}
}
