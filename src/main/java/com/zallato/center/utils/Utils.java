/*
 * Static helpers shared across the SDK: tracking open SDK activities, the saved-username list and
 * per-user tokens kept in AppCacheUtils, app and device details, request signing, toasts, and a
 * second small SharedPreferences file. Methods that take no Context use ZallaToSDK.getContext(),
 * so the SDK's activity must be set before they are called.
 */
package com.zallato.center.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.zallato.center.Consts;
import com.zallato.center.ZallaToSDK;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Utils {

	/** 打开中的 SDK 页面（H5WebViewActivity） */
	public static final List<Activity> PJ_ACTIVITIES = new ArrayList<Activity>();

	public static void closeAllPjActivity() {
		// Loops over a copy so the list can change while activities finish without breaking the
		// loop.
		for (Activity activity : new ArrayList<Activity>(PJ_ACTIVITIES)) {
			activity.finish();
		}
		PJ_ACTIVITIES.clear();
	}

	/** 登录过的用户名，最近的在前 */
	public static List<String> getUserNameList() {
		List<String> list = new ArrayList<String>();
		try {
			// A missing or malformed entry makes the parse throw, and the catch turns that into an
			// empty list.
			JSONArray array = new JSONArray(AppCacheUtils.get(ZallaToSDK.getContext()).getString(Consts.Cache.USERNAME_LIST));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static void updateUserNameList(String userName) {
		if (StringUtils.isEmpty(userName)) {
			return;
		}
		List<String> list = getUserNameList();
		// Removes any earlier copy before adding the name at the front, so names stay unique: [a,
		// b, c] updated with b becomes [b, a, c].
		list.remove(userName);
		list.add(0, userName);
		AppCacheUtils.get(ZallaToSDK.getContext()).put(Consts.Cache.USERNAME_LIST, new JSONArray(list).toString());
	}

	public static void saveUserToken(String userName, String token) {
		// The cache key is TOKEN_NAME formatted with the username, so each user has a separate
		// token entry; getTokenByUserName returns null when none was saved.
		AppCacheUtils.get(ZallaToSDK.getContext()).put(String.format(Consts.Cache.TOKEN_NAME, userName), token);
	}

	public static String getTokenByUserName(String userName) {
		return AppCacheUtils.get(ZallaToSDK.getContext()).getString(String.format(Consts.Cache.TOKEN_NAME, userName));
	}

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "1.0";
		}
	}

	public static int getVersionCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	private static Bundle getMetaData(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// Always returns a Bundle, empty when there is no meta-data, so callers need no null
			// check.
			return info.metaData != null ? info.metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/** 清单 meta-data ZALLATO_CHANNEL */
	public static String getChannelFromManifest(Context ctx) {
		Object channel = getMetaData(ctx).get("ZALLATO_CHANNEL");
		// toString also covers numeric meta-data values; when the value is absent, a fixed default
		// channel name is used.
		return channel != null ? channel.toString() : "paojiao";
	}

	/** 清单 meta-data ZALLATO_CHANNEL_ID */
	public static int getChannelIdFromManifest(Context ctx) {
		// Bundle.getInt gives 1 when the key is absent or not stored as an int.
		return getMetaData(ctx).getInt("ZALLATO_CHANNEL_ID", 1);
	}

	public static String getIMEI(Context ctx) {
		try {
			String imei = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Returns an empty string on null or on any failure, such as a missing permission.
			return imei != null ? imei : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMac(Context ctx) {
		try {
			String mac = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			return mac != null ? mac : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** 设备标识，8-16位 */
	public static String getUDID(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() < 8) {
			// Used when ANDROID_ID is null or shorter than 8 characters; a UUID without dashes is
			// 32 hex characters, which the next line cuts to 16.
			id = UUID.randomUUID().toString().replace("-", "");
		}
		return id.length() > 16 ? id.substring(0, 16) : id;
	}

	public static String getNetType(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Empty when there is no active network; otherwise the type name, for example WIFI or
		// MOBILE.
		return info != null ? info.getTypeName() : "";
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** 签名：参数按名排序 k=v&...，末尾加 AppKey，取 MD5 */
	public static String getParamsSign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in String order; for example, {b=2, a=1} becomes "a=1&b=2&" followed
		// by the app key, and the result is the MD5 of its UTF-8 bytes as 32 lowercase hex digits.
		// A null key throws from TreeMap before the try.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append(ZallaToSDK.getAppkey());
		try {
			StringBuilder sign = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				sign.append(String.format("%02x", b));
			}
			return sign.toString();
		} catch (Exception e) {
			// Returns an empty string if MD5 or UTF-8 is unavailable.
			return "";
		}
	}

	public static boolean existSDCard() {
		// Same check as ExternalStorage.isAvailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void showToast(String msg) {
		// Toast needs a Looper thread, so call this from the main thread.
		Toast.makeText(ZallaToSDK.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static String get4Sp(Context ctx, String key) {
		// A separate preferences file from the one AppCacheUtils uses; missing keys read as "".
		return ctx.getSharedPreferences("pjsdk_sp", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void put2Sp(Context ctx, String key, String value) {
		ctx.getSharedPreferences("pjsdk_sp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
