/*
 * Builds a JSON string of device identifiers and build data on a background thread and stores it
 * in SdkConfig.deviceInfoCache, which LogSender sends as the device field.
 */
package com.dataeye.tracking.sdk.core;

import android.content.Context;
import android.os.Build;

import com.dataeye.tracking.sdk.core.device.DeviceInfo;
import com.dataeye.tracking.sdk.storage.DataEyeLog;

import org.json.JSONObject;

/**
 * 在后台生成设备信息 SdkConfig.deviceInfoCache，随事件一起上报
 */
class InitInfoThread extends Thread {
    private final Context context;

    InitInfoThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JSONObject info = new JSONObject();
            // SdkConfig.initInfo must be set before this thread starts; a null value passed to put
            // removes that key instead of writing null.
            info.put("mac", SdkConfig.initInfo.mac);
            info.put("imei", SdkConfig.initInfo.imei);
            info.put("imei2", SdkConfig.initInfo.imei2);
            info.put("androidId", DeviceInfo.getAndroidId(context));
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            // This is assigned only after every put succeeds, so a failure leaves the previous
            // cache untouched.
            SdkConfig.deviceInfoCache = info.toString();
        } catch (Exception e) {
            DataEyeLog.debug("Invoke InitInfoThread error, reason:" + e.getMessage(), e);
        }
    }
}
