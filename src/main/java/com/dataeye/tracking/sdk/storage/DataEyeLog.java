/*
 * Sends SDK log output to the Android log under one tag. info always prints; debug prints only
 * while TrackingSdk.debugFlag is true.
 */
package com.dataeye.tracking.sdk.storage;

import android.util.Log;

import com.dataeye.tracking.sdk.core.TrackingSdk;

/**
 * 日志输出，debug 日志只在 TrackingSdk.debugFlag 打开时输出
 */
public class DataEyeLog {
    private static final String TAG = "DataEye";

    /**
     * 可通过 setprop log.tag.DataEye DEBUG 打开 debug 日志
     */
    public static void initLogger() {
        // This only switches the flag on; a flag already set elsewhere stays on whatever the
        // property says.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            TrackingSdk.debugFlag = true;
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg, Throwable e) {
        Log.i(TAG, msg, e);
    }

    public static void debug(String msg) {
        // The flag is read on every call, so a change takes effect immediately.
        if (TrackingSdk.debugFlag) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable e) {
        if (TrackingSdk.debugFlag) {
            Log.d(TAG, msg, e);
        }
    }
}
