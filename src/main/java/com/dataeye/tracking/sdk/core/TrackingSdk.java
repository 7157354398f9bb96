/*
 * Entry point and session clock of the tracking SDK. init runs only in the app's main process
 * (process name equals package name) and only once. It stores the app id, initializes storage,
 * validates channel and version through SdkConfig, then marks the SDK inited, tracks an init
 * event, installs the crash handler and sends the echo request. Session timing is kept in static
 * fields: updateSession starts a new session after 30 seconds without activity, refreshActiveTime
 * pushes that window forward, and markResumeTime records resume moments.
 */
package com.dataeye.tracking.sdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.storage.CrashHandler;
import com.dataeye.tracking.sdk.storage.DataEyeLog;
import com.dataeye.tracking.sdk.storage.EventTracker;
import com.dataeye.tracking.sdk.storage.LogStore;
import com.dataeye.tracking.sdk.storage.PrefsUtil;
import com.dataeye.tracking.sdk.storage.SdkUtil;

import java.util.List;

public class TrackingSdk {
    private static Context appContext;
    public static long sessionIntervalMs = 30000;
    public static long maxSessionIntervalMs = 60000;
    public static boolean sdkInited = false;
    public static boolean disableDeviceInfo = false;
    public static boolean selfInitFlag = false;
    /**
     * Set when the class loads, so getRunningTime counts from the first use of TrackingSdk.
     */
    public static long startElapsedTime = SystemClock.elapsedRealtime();
    public static long lastStartTime;
    public static long lastActiveElapsed;
    public static long resumeTime;
    public static boolean resumedFlag = false;
    public static boolean debugFlag = false;
    public static boolean autoTrackEnabled = true;
    static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_WIFI_STATE"};

    public TrackingSdk() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null when the running-process list is unavailable or no entry has the given pid.
     * init treats both cases as "not the main process".
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager.getRunningAppProcesses();
        if (runningApps == null)
            return null;

        for (ActivityManager.RunningAppProcessInfo appProcess : runningApps) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Keeps only the first application context it receives; later calls don't replace it.
     */
    public static void initAppContext(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void init(final Context context, String appid, String channelID) {
        if (context == null) {
            DataEyeLog.info("DataEye Sdk init fail ,Please check  Context is null !");
            return;
        }
        try {
            int pid = android.os.Process.myPid();
            String processName = getProcessName(context, pid);
            // only initialize in the main process
            if (TextUtils.isEmpty(processName)) {
                return;
            }
            String packageName = context.getPackageName();
            if (!processName.equals(packageName)) {
                return;
            }
            long initStartTime = SystemClock.elapsedRealtime();
            initAppContext(context);
            DataEyeLog.initLogger();
            // Logging is set up before this check, so a repeated call can still log why it stops.
            if (sdkInited) {
                DataEyeLog.debug("sdk  not need init again");
                return;
            } else if (TextUtils.isEmpty(appid)) {
                DataEyeLog.info("DataEye Sdk init fail , Please check APPID error !");
                return;
            }
            SdkConfig.saveAppId(context, appid);
            PrefsUtil.init(context);
            LogStore.init(context);
            TrackingSdk.lastStartTime = System.currentTimeMillis();
            if (SdkConfig.initChannelAndVersion(context, channelID)) {
                SdkConfig.initSdkInfo(context);
                configureBuildVariant();
                // Set after channel and version pass, so from here on SdkConfig.getAppId returns
                // the static id saved at the start of init.
                sdkInited = true;
                EventTracker.track("_DESelf_Sdk_Init");
                SdkUtil.onInit(context, true);
                CrashHandler.init(context);
                SdkConfig.sendEchoRequest(context);
                DataEyeLog.info("DataEye SDK init success!  AppId:" + appid + "; ChannelId:" + SdkConfig.getChannel(context) + "; AppVersion:" + SdkConfig.getAppVersion(context) + "; SdkVersion:" + SdkConfig.getSdkVersion());
                DataEyeLog.debug("Sdk init elapsed time:" + (SystemClock.elapsedRealtime() - initStartTime));
            } else {
                DataEyeLog.info("DataEye SDK init fail , Please check AppId or ChannelId. ");
            }

        } catch (Exception e) {
            DataEyeLog.info("DataEye SDK init error , reason:" + e.getMessage(), e);
        }
    }

    public static final void updateSession() {
        // A new session begins when none has started, when more than sessionIntervalMs has passed
        // since the last activity, or when the elapsed difference is zero or negative. Example:
        // last active at 100000 ms elapsed, now 135000 gives 35000 > 30000, so a new session
        // starts.
        if (lastStartTime == 0L || SystemClock.elapsedRealtime() - lastActiveElapsed > sessionIntervalMs || SystemClock.elapsedRealtime() - lastActiveElapsed <= 0L) {
            lastStartTime = System.currentTimeMillis();
            lastActiveElapsed = SystemClock.elapsedRealtime();
            // After markResumeTime has run, each new session start also becomes the resume time.
            if (resumedFlag) {
                resumeTime = lastStartTime;
            }
        }
    }

    public static final void refreshActiveTime() {
        lastActiveElapsed = SystemClock.elapsedRealtime();
    }

    public static int getSessionStartSeconds() {
        // Converts the wall-clock start from milliseconds to whole seconds, truncating; for
        // example 5999 ms gives 5.
        return (int) (lastStartTime / 1000L);
    }

    public static long getRunningTime() {
        return SystemClock.elapsedRealtime() - startElapsedTime;
    }

    /**
     * Sets resumedFlag, so later session restarts in updateSession also update resumeTime.
     */
    public static void markResumeTime() {
        resumeTime = System.currentTimeMillis();
        resumedFlag = true;
    }

    /**
     * The tag compared here is the constant "ADT". That sets selfInitFlag, calls markResumeTime
     * and clears autoTrackEnabled every time this runs.
     */
    private static void configureBuildVariant() {
        if ("ADT".equals("ADT")) {
            selfInitFlag = true;
        }
        if("ADT".equals("YZZ") || "ADT".equals("ADT") || "ADT".equals("GAA") || "ADT".equals("APP")) {
            markResumeTime();
        }

        if(!"ADT".equals("APP")) {
            autoTrackEnabled = false;
        }
    }

}
