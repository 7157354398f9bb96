/*
 * Collects the IMEIs of up to two SIM slots and picks the API call by platform level.
 */
package com.dataeye.tracking.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.storage.DataEyeLog;

import java.util.ArrayList;
import java.util.List;

public class SimInfo {

    /**
     * 各卡槽的 IMEI（无 READ_PHONE_STATE 权限时为空列表）
     */
    public static List<String> getImeiList(Context context) {
        List<String> imeis = new ArrayList<String>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            for (int slot = 0; slot < 2; slot++) {
                // On API 26 and above each slot is asked with getImei. Below that, only slot 0
                // uses getDeviceId and slot 1 gets null, so an older device yields at most one
                // entry.
                String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slot) : (slot == 0 ? tm.getDeviceId() : null);
                // Null and empty values are dropped, so the list holds 0, 1 or 2 items.
                if (!TextUtils.isEmpty(imei)) {
                    imeis.add(imei);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop but keeps any IMEIs already added.
            DataEyeLog.debug("Invoke getImeiList error, reason:" + e.getMessage(), e);
        }
        return imeis;
    }
}
