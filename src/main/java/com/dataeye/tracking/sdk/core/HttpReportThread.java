/*
 * Fire-and-forget GET on its own thread: it sends the request, debug-logs the status code and
 * never reads the body.
 */
package com.dataeye.tracking.sdk.core;

import com.dataeye.tracking.sdk.storage.DataEyeLog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台 GET 上报（激活 echo），不关心返回内容
 */
class HttpReportThread extends Thread {
    private final String url;

    HttpReportThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Asking for the status code is what actually sends the request; any failure is logged
            // only while the debug flag is on.
            DataEyeLog.debug("Report " + url + " code:" + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            DataEyeLog.debug("Report " + url + " error, reason:" + e.getMessage(), e);
        }
    }
}
