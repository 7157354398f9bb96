/* Stand-in for Tencent YSDK's IconReporter (YSDK's event statistics): events are written to the log. */
package com.tencent.ysdk.module.icon.impl;

import android.util.Log;

import java.util.HashMap;

public class IconReporter {
    public static void report(String event, int code, String action, HashMap<String, String> extra) {
        Log.d("YSDK_ICON", event + " " + code + " " + action + " " + extra);
    }
}
