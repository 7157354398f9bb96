/*
 * Public fields that stay null until set; InitInfoThread reads them through SdkConfig.initInfo.
 */
package com.dataeye.tracking.entity;

/**
 * 初始化时采集的设备标识
 */
public class SdkInitInfo {
    public String mac;
    public String imei;
    public String imei2;
}
