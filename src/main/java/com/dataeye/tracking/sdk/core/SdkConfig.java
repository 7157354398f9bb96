/*
 * Holds the tracking SDK's shared static configuration: app id, channel, app version, device
 * identifiers and the echo URL template. TrackingSdk.init calls saveAppId, then
 * initChannelAndVersion, and only if that succeeds does it call initSdkInfo and sendEchoRequest.
 * Channel and version are read from PrefsUtil storage, while the app id is kept in its own
 * SharedPreferences file. Identifier collection is skipped when TrackingSdk.disableDeviceInfo is
 * set.
 */
package com.dataeye.tracking.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.tracking.entity.SdkInitInfo;
import com.dataeye.tracking.sdk.core.device.DeviceInfo;
import com.dataeye.tracking.sdk.core.device.SimInfo;
import com.dataeye.tracking.sdk.storage.DataEyeLog;
import com.dataeye.tracking.sdk.storage.PrefsUtil;
import com.dataeye.tracking.sdk.storage.SdkUtil;

import java.util.List;

public class SdkConfig {
    public static String appId = "";
    public static String appVersion = "";
    public static String channelId = "";
    public static SdkInitInfo initInfo = null;
    public static String deviceInfoCache = "";
    /**
     * The positional %n$s indexes line up with the argument order in sendEchoRequest: appId, mac,
     * imei, imei2, uid, android id, type.
     */
    public static String echoUrlFormat = "/echo?appId=%1$s&mac=%2$s&imei=%3$s&imei2=%4$s&uid=%5$s&adrId=%6$s&type=%7$s";
    static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Returns null instead of throwing when the class can't be found or loading fails for any
     * other reason.
     */
    public static Class loadClass(String className) {
        Class cls = null;

        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException ignored) {
            ;
        } catch (Exception ignored) {
            ;
        }

        return cls;
    }

    public static String getSdkVersion() {
        String version = String.format("%s%s%s", "ADT", "110", "193");
        Log.e("TAG", "version:" + version);
        return version;
    }

    /**
     * When device info is disabled, the three identifiers are blank. Otherwise the first two SIM
     * IMEIs fill imei and imei2, and a missing slot becomes "". The background InitInfoThread is
     * started after initInfo is populated.
     */
    public static void initSdkInfo(final Context context) {
        initInfo = new SdkInitInfo();
        if (TrackingSdk.disableDeviceInfo) {
            initInfo.mac = "";
            initInfo.imei = "";
            initInfo.imei2 = "";
        } else {
            initInfo.mac = DeviceInfo.getMac(context);
            List<String> sim = SimInfo.getImeiList(context);
            initInfo.imei = sim != null && sim.size() > 0 ? "" + sim.get(0) : "";
            initInfo.imei2 = sim != null && sim.size() >= 2 ? "" + sim.get(1) : "";
        }
        (new InitInfoThread(context)).start();
    }

    /**
     * A channel already in storage overrides the argument, and the argument is saved only when
     * storage is empty. Example: stored "" with argument "c1" saves and uses "c1"; stored "c0"
     * with argument "c1" uses "c0". The method returns false for an empty channel, an empty app
     * version or any exception.
     */
    public static boolean initChannelAndVersion(Context context, String channel) {
        boolean result = true;

        try {
            String channelFromSp = PrefsUtil.getString(context, "DC_CHANNEL", "");
            if (TextUtils.isEmpty(channelFromSp) && !TextUtils.isEmpty(channel)) {
                saveChannel(context, channel);
            } else {
                channel = channelFromSp;
            }

            channelId = channel;
            if (TextUtils.isEmpty(channelId)) {
                result = false;
                DataEyeLog.info("DataEye SDK init fail , Please check channelId. ");
            } else {
                appVersion = getAppVersion(context);
                if (TextUtils.isEmpty(appVersion)) {
                    result = false;
                    DataEyeLog.info("DataEye SDK init fail , Please check game version. ");
                }
            }
        } catch (Exception e) {
            result = false;
            DataEyeLog.debug("SdkProject init failure!");
        }

        return result;
    }

    /**
     * Before init completes, the id is read back from the preference file, so it still works
     * before the static field has been filled.
     */
    public static String getAppId(Context context) {
        return TrackingSdk.sdkInited ? appId : context.getSharedPreferences("dc.tracking.global.prfrerence", Context.MODE_PRIVATE).getString("DC_APPID", "");
    }

    public static void saveAppId(Context context, String appId) {
        try {
            SdkConfig.appId = appId;
            // commit writes synchronously, so the id is on disk before init continues.
            context.getSharedPreferences("dc.tracking.global.prfrerence", Context.MODE_PRIVATE).edit().putString("DC_APPID", appId).commit();
        } catch (Exception e) {
            DataEyeLog.info("saveAppId failure!");
        }

    }

    public static String getChannel(Context context) {
        String channel = PrefsUtil.getString(context, "DC_CHANNEL", "");
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static void saveChannel(Context context, String channel) {
        if (!TextUtils.isEmpty(channel)) {
            PrefsUtil.init(context);
            PrefsUtil.putString(TrackingSdk.getAppContext(), "DC_CHANNEL", channel);
        }

    }

    /**
     * A version stored under DC_APPVERSION takes priority. Otherwise the package's versionName is
     * used, and a lookup failure yields "". The fallback is not written back.
     */
    public static String getAppVersion(Context context) {
        String app_version = PrefsUtil.getString(context, "DC_APPVERSION", "");
        if (TextUtils.isEmpty(app_version)) {
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                app_version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DataEyeLog.debug("Invoke getAppVersion exception:" + e.getMessage(), e);
                app_version = "";
            }
        }

        return app_version;
    }

    public static void saveAppVersion(Context context, String version) {
        if (!TextUtils.isEmpty(version)) {
            PrefsUtil.init(context);
            PrefsUtil.putString(TrackingSdk.getAppContext(), "DC_APPVERSION", version);
        }

    }

    /**
     * Gathers the same identifiers as initSdkInfo, plus the Android id and SdkUtil's uid. Each one
     * is blank when device info is disabled. The formatted URL is sent off on an HttpReportThread.
     */
    public static void sendEchoRequest(Context context) {
        String url = "https://echo-service.example" + echoUrlFormat;
        boolean disabled = TrackingSdk.disableDeviceInfo;
        String mac = disabled ? "" : DeviceInfo.getMac(context);
        List<String> sim = disabled ? null : SimInfo.getImeiList(context);
        String imei = sim != null && sim.size() > 0 ? "" + sim.get(0) : "";
        String imei2 = sim != null && sim.size() >= 2 ? "" + sim.get(1) : "";
        String androidID = disabled ? "" : DeviceInfo.getAndroidId(context);
        String curMD5 = SdkUtil.getUid();
        url = String.format(url, appId, mac, imei, imei2, curMD5, androidID, "ADT");
        (new HttpReportThread(url)).start();
    }
}
