/*
 * Turns an event id and string parameters into one JSON record and appends it to the agenda table
 * through LogStore. Nothing is sent here; LogSender uploads the records later.
 */
package com.dataeye.tracking.sdk.storage;

import com.dataeye.tracking.data.DataEvent;
import com.dataeye.tracking.sdk.core.TrackingSdk;
import com.dataeye.tracking.sdk.core.util.ReportUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成事件并写入 dataeye_agenda_log，等待 LogSender 上报
 */
public class EventTracker {

    public static void track(String eventId) {
        track(eventId, new HashMap<String, String>());
    }

    public static void track(String eventId, Map<String, String> params) {
        // Events tracked before TrackingSdk.sdkInited is true are dropped, not queued.
        if (!TrackingSdk.sdkInited) {
            DataEyeLog.info("DataEye SDK not init, drop event " + eventId);
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("eventId", eventId);
            // The map becomes a nested object: {level=3} gives "params":{"level":"3"}.
            event.put("params", new JSONObject(params));
            event.put("time", ReportUtils.currentTime());
            event.put("sessionStart", TrackingSdk.getSessionStartSeconds());
            LogStore.getInstance().insertAgenda(TrackingSdk.getAppContext(), new DataEvent(event.toString()));
        } catch (Exception e) {
            DataEyeLog.debug("Invoke track error, reason:" + e.getMessage(), e);
        }
    }
}
