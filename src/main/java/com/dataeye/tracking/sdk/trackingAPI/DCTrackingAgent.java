/*
 * Public entry points that forward to TrackingSdk, HostManager, LogSender and SdkUtil.
 * initWithAppIdAndChannelId must run first, because event tracking and uploads are dropped until
 * TrackingSdk.sdkInited is true.
 */
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;

import com.dataeye.tracking.sdk.core.TrackingSdk;
import com.dataeye.tracking.sdk.storage.HostManager;
import com.dataeye.tracking.sdk.storage.LogSender;
import com.dataeye.tracking.sdk.storage.SdkUtil;

/**
 * 对外接口：初始化、会话、设备UID
 */
public class DCTrackingAgent {

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        TrackingSdk.init(context, appId, channelId);
        HostManager.initCurrentHost(context);
    }

    public static void resume(Context context) {
        TrackingSdk.updateSession();
    }

    /**
     * 记录活跃时间并上报缓存的事件
     */
    public static void pause(Context context) {
        TrackingSdk.refreshActiveTime();
        // Every pause starts a background upload of all queued events.
        LogSender.send(context);
    }

    public static String getUID(Context context) {
        // Returns an empty string until SdkUtil.onInit has run.
        return SdkUtil.getUid();
    }
}
