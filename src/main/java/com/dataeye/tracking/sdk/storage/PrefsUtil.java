/*
 * Reads and writes strings in one private preferences file. It uses the context it is given, or,
 * when that is null, the application context saved by init.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;

/**
 * SDK 的 SharedPreferences（与 SdkConfig 的 DC_APPID 同一文件）
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "dc.tracking.global.prfrerence";
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context avoids holding on to an Activity; init must run before
        // any call that passes a null context.
        appContext = context.getApplicationContext();
    }

    public static String getString(Context context, String key, String defValue) {
        return (context != null ? context : appContext).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * commit writes synchronously, and its success flag is not passed back to the caller.
     */
    public static void putString(Context context, String key, String value) {
        (context != null ? context : appContext).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
