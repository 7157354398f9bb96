/* Stand-in for Tencent YSDK's Config (YSDK's feature switches). No YSDK configuration ships: a switch has its default. */
package com.tencent.ysdk.framework.config;

public class Config {
    public static boolean isSwitchEnabled(String key, boolean defaultValue) {
        return defaultValue;
    }
}
