/*
 * Keeps one device uid in memory. onInit loads it from DC_UID or derives it, and getUid returns
 * it, or an empty string before onInit has run.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.core.device.DeviceInfo;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备UID：ANDROID_ID 与 MAC 的 MD5（都取不到时用随机 UUID），保存在 DC_UID
 */
public class SdkUtil {
    private static String uid = "";

    public static void onInit(Context context, boolean save) {
        uid = PrefsUtil.getString(context, "DC_UID", "");
        if (TextUtils.isEmpty(uid)) {
            // An empty seed means both ids came back empty, so a random UUID is hashed instead and
            // every unsaved run gets a new uid.
            String seed = DeviceInfo.getAndroidId(context) + DeviceInfo.getMac(context);
            uid = md5(TextUtils.isEmpty(seed) ? UUID.randomUUID().toString() : seed);
            // With save false, the derived uid lives only in memory until the next onInit.
            if (save) {
                PrefsUtil.putString(context, "DC_UID", uid);
            }
        }
    }

    public static String getUid() {
        return uid;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Formatter adds 256 to a negative Byte, so -16 prints as f0 and every byte gives
                // exactly two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            DataEyeLog.debug("Invoke md5 error, reason:" + e.getMessage(), e);
            return "";
        }
    }
}
