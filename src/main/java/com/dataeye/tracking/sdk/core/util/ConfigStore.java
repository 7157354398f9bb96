/*
 * Reads a stored setting through PrefsUtil using TrackingSdk's app context; if that context is
 * null, PrefsUtil falls back to the context saved by its own init.
 */
package com.dataeye.tracking.sdk.core.util;

import com.dataeye.tracking.sdk.core.TrackingSdk;
import com.dataeye.tracking.sdk.storage.PrefsUtil;

/**
 * 服务端下发的配置（如 DESelf_Key_Hosts），存于 SDK 的 SharedPreferences
 */
public class ConfigStore {

    public static String getString(String key, String defValue) {
        return PrefsUtil.getString(TrackingSdk.getAppContext(), key, defValue);
    }
}
