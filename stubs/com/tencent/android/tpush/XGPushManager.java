/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager. There is no XG server here: registering
 * checks the app's XG_V2_ACCESS_ID/XG_V2_ACCESS_KEY meta-data, gives the device a token (kept until unregistering)
 * and binds the account; tags and scheduled local notifications are kept in memory, where a run can read them.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    public static final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());
    public static final List<XGLocalMessage> localMessages = Collections.synchronizedList(new ArrayList<XGLocalMessage>());
    public static String account;

    public static void registerPush(Context context) {
        registerPush(context, null, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        Bundle meta = null;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the access id check below fails
        }
        if (meta == null || meta.get("XG_V2_ACCESS_ID") == null || meta.get("XG_V2_ACCESS_KEY") == null) {
            if (callback != null) {
                callback.onFail(token, 10004, "XG_V2_ACCESS_ID or XG_V2_ACCESS_KEY is missing");
            }
            return;
        }
        if ("0".equals(token)) {
            // The token is a random 32-hex-digit string made here and saved at once, whereas the
            // real XG SDK gets the device token from XG's server during registration.
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
        }
        XGPushManager.account = account;
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().remove("token").commit();
        account = null;
        callback.onSuccess(token, 0);
    }

    public static void setTag(Context context, String tag) {
        // Tags only go into this in-memory set, whereas XG's setTag sends the tag to XG's server.
        tags.add(tag);
    }

    public static void deleteTag(Context context, String tag) {
        tags.remove(tag);
    }

    public static long addLocalNotification(Context context, XGLocalMessage msg) {
        localMessages.add(msg);
        return localMessages.size();
    }

    public static void clearLocalNotifications(Context context) {
        localMessages.clear();
    }
}
