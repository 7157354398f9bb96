/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig: the device token that registration gave
 * this app ("0" before any registration), kept in the app's SharedPreferences as the SDK keeps it.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "xg_push";

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "0");
    }
}
