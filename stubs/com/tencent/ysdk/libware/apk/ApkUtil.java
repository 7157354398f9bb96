/* Stand-in for Tencent YSDK's ApkUtil: getAppName() is the app's label. */
package com.tencent.ysdk.libware.apk;

import android.content.Context;

public class ApkUtil {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
