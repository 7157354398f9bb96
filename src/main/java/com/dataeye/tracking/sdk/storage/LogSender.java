/*
 * Uploads all queued agenda events as one JSON batch on a background thread. send starts a new
 * thread on each call, and upload is synchronized, so overlapping sends run one after another. On
 * HTTP 200 the ids in LogStore.pendingIds are deleted and the host is saved. On any other outcome,
 * HostManager.switchHost is called for the next try. pendingIds is cleared after every attempt.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.tracking.model.AgendaEntry;
import com.dataeye.tracking.sdk.core.SdkConfig;
import com.dataeye.tracking.sdk.core.TrackingSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 在后台线程把 dataeye_agenda_log 中的事件 POST 到当前 host 的 /collect，成功后删除，失败则切换 host
 */
public class LogSender {

    public static void send(final Context context) {
        if (!TrackingSdk.sdkInited) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(context);
            }
        }).start();
    }

    private static synchronized void upload(Context context) {
        // The host is read before the try so the catch block can name the host that failed.
        String host = HostManager.getCurrentHost();
        HttpURLConnection conn = null;
        try {
            SQLiteDatabase db = LogStore.getDbHelper().getDatabase();
            ArrayList entries = LogStore.getInstance().loadAgendaLogs(context, db);
            // An empty queue returns early, but the finally block still runs and clears
            // pendingIds.
            if (entries.isEmpty()) {
                return;
            }
            JSONArray events = new JSONArray();
            for (Object entry : entries) {
                // One stored event that is not valid JSON throws here and fails the whole batch,
                // the same as a network error.
                events.put(new JSONObject(((AgendaEntry) entry).getPacket().getContent()));
            }
            JSONObject packet = new JSONObject();
            packet.put("appId", SdkConfig.appId);
            packet.put("uid", SdkUtil.getUid());
            packet.put("channelId", SdkConfig.channelId);
            packet.put("appVersion", SdkConfig.appVersion);
            packet.put("sdkVersion", SdkConfig.getSdkVersion());
            // deviceInfoCache is already a JSON string, so it is sent as a string value, not as a
            // nested object.
            packet.put("device", SdkConfig.deviceInfoCache);
            packet.put("events", events);

            conn = (HttpURLConnection) new URL("https://" + host + "/collect").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(packet.toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the stream even when the write fails, before the
                // catch switches hosts.
                out.close();
            }
            // Only 200 counts as success; any other code, 204 included, keeps the events and
            // switches host.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                LogStore.getInstance().deleteAgendas(context, db, LogStore.pendingIds);
                HostManager.saveCurrentHost(host);
            } else {
                DataEyeLog.debug("Upload to " + host + " failed, code:" + conn.getResponseCode());
                HostManager.switchHost();
            }
        } catch (Exception e) {
            DataEyeLog.debug("Upload to " + host + " error, reason:" + e.getMessage(), e);
            HostManager.switchHost();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            LogStore.clearPendingIds();
        }
    }
}
