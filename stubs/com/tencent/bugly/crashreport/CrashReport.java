/*
 * Stand-in for Tencent Bugly's CrashReport (crash reporting), served by no registry as a jar. Nothing is uploaded:
 * reported exceptions are written to the log with the app id, the strategy and the user data set so far.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> userData = new LinkedHashMap<String, String>();
    private static String appId;
    private static UserStrategy strategy;
    private static int sceneTag;

    public static class UserStrategy {
        String channel;
        String version;
        String packageName;
        long reportDelay;

        public UserStrategy(Context context) {
            packageName = context.getPackageName();
        }

        public void setAppChannel(String channel) {
            this.channel = channel;
        }

        public void setAppVersion(String version) {
            this.version = version;
        }

        public void setAppPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setAppReportDelay(long delay) {
            // The delay is stored but never read, so nothing is postponed, whereas Bugly uses it
            // to delay reporting after init.
            reportDelay = delay;
        }

        @Override
        public String toString() {
            return "channel=" + channel + ", version=" + version + ", package=" + packageName;
        }
    }

    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        Log.i(TAG, "init " + id + " debug=" + debug + " " + userStrategy);
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized void postCatchedException(Throwable t) {
        Log.w(TAG, "app " + appId + " (" + strategy + ", scene " + sceneTag + ") " + userData, t);
    }
}
