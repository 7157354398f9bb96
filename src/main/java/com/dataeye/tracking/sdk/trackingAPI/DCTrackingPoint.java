/*
 * Maps account actions to fixed event ids with an accountId parameter, and passes effect points
 * through to EventTracker.track unchanged.
 */
package com.dataeye.tracking.sdk.trackingAPI;

import com.dataeye.tracking.sdk.storage.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外接口：账号与效果点事件
 */
public class DCTrackingPoint {

    public static void createAccount(String accountId) {
        trackAccount("_DESelf_Create_Account", accountId);
    }

    public static void login(String accountId) {
        trackAccount("_DESelf_Login", accountId);
    }

    public static void setEffectPoint(String pointId, Map<String, String> params) {
        EventTracker.track(pointId, params);
    }

    /**
     * Builds a one-entry map: login("u1") tracks _DESelf_Login with {accountId=u1}.
     */
    private static void trackAccount(String eventId, String accountId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", accountId);
        EventTracker.track(eventId, params);
    }
}
