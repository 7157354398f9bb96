/*
 * Reads two device identifiers and turns a missing value into an empty string, so callers can
 * concatenate them without null checks.
 */
package com.dataeye.tracking.sdk.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.dataeye.tracking.sdk.storage.DataEyeLog;

public class DeviceInfo {

    public static String getMac(Context context) {
        try {
            // Any exception while reading the Wi-Fi info is debug-logged and returns an empty
            // string.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            DataEyeLog.debug("Invoke getMac error, reason:" + e.getMessage(), e);
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Unlike getMac there is no try here, so exceptions from the resolver reach the caller.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
