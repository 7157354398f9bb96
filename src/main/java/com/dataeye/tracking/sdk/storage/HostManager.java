/*
 * Keeps the collector host used for sync in static state and rotates through alternatives on
 * demand. initCurrentHost restores the last saved host from preferences once the SDK is
 * initialised, and saveCurrentHost writes it back. switchHost walks hostList round-robin, and
 * loadHosts rebuilds that list from two built-in hosts plus a JSON array read from ConfigStore.
 * The list starts empty, so the first switchHost call only resets to the default host and loads
 * the list; rotation begins on later calls.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.core.util.ConfigStore;
import com.dataeye.tracking.sdk.core.TrackingSdk;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 管理域名host
 *
 */
public class HostManager {

    /**
     * Raw list of String hosts; its order is the rotation order, and indexOf finds only the first
     * copy of a duplicate.
     */
    private static LinkedList hostList = new LinkedList();// host列表
    private static String currentHost = "collector.example";

    public static String initCurrentHost(Context context) {
        if (!TrackingSdk.sdkInited) {
            currentHost = "collector.example";
        } else {
            // Falls back to the default when nothing was saved.
            currentHost = PrefsUtil.getString(context, "DC_CURRENT_HOST", "collector.example");
            DataEyeLog.debug("inovke initCurrentHost , current sync host =  " + currentHost);
        }
        return currentHost;
    }

    public static String getCurrentHost() {
        return currentHost;
    }

    /**
     * 依次切换host
     */
    public static void switchHost() {

        if (TextUtils.isEmpty(currentHost)) {
            currentHost = "collector.example";
            return;
        }

        int len = hostList.size();
        if (len == 0) {
            currentHost = "collector.example";
            loadHosts();
            return;
        }
        // 当前主机host如果不在原有清单中，则取默认的
        if (!hostList.contains(currentHost)) {
            currentHost = "collector.example";
            return;
        }

        int currentIndex = hostList.indexOf(currentHost);
        int nextIndex = currentIndex + 1;
        // Wrap-around: with only the two built-in hosts, index 1 gives nextIndex 2 > 1, so it
        // returns to index 0.
        if (nextIndex > len - 1) {
            nextIndex = 0;
        }
        String nextHost = (String) hostList.get(nextIndex);
        DataEyeLog.debug("inovke switchSyncHost , switch host from " + currentHost + " to " + nextHost);
        currentHost = nextHost;
    }

    /**
     * 保存当前使用的host到缓存，供下次使用
     */
    public static void saveCurrentHost(String currentHost) {
        // Before SDK initialisation nothing is persisted.
        if (TrackingSdk.sdkInited) {
            PrefsUtil.putString(TrackingSdk.getAppContext(), "DC_CURRENT_HOST", currentHost);
        }
    }

    /**
     * 加载默认host列表，并追加缓存中配置的host
     */
    public static void loadHosts() {

        if (hostList != null) {
            hostList.clear();
        } else {
            hostList = new LinkedList();
        }
        hostList.add("collector.example");
        hostList.add("collector-backup.example");

        try {
            // Expects a JSON array of strings, and empty entries are skipped. If parsing fails,
            // entries added before the failing one stay, so the two built-in hosts are always
            // present.
            String hosts = ConfigStore.getString("DESelf_Key_Hosts", "");
            DataEyeLog.debug("Hosts:" + hosts);
            if (!TextUtils.isEmpty(hosts)) {
                JSONArray jsonArray = new JSONArray(hosts);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String host = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(host)) {
                        hostList.add(host);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
