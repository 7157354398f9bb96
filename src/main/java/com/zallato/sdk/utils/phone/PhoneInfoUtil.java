/*
 * Reads device details from Android system services; the MAC and IMEI methods turn any exception
 * into an empty string, while the model and Android ID are returned just as the platform gives
 * them.
 */
package com.zallato.sdk.utils.phone;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class PhoneInfoUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// A null device ID becomes "", and an exception such as a SecurityException when the
			// phone permission is missing also gives "".
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUDID(Context context) {
		// Unlike the methods above, this is not wrapped in a try, so whatever the platform
		// returns, null included, is passed on.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
