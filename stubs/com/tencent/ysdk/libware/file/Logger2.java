/* Stand-in for Tencent YSDK's Logger2: writes to android.util.Log. */
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
