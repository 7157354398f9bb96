/*
 * Time and URL-encoding helpers used when building reports.
 */
package com.dataeye.tracking.sdk.core.util;

import java.net.URLEncoder;

public class ReportUtils {

    /**
     * 当前时间（秒）
     */
    public static long currentTime() {
        // Integer division truncates, so 12345678 ms becomes 12345 s.
        return System.currentTimeMillis() / 1000L;
    }

    public static String encode(String text) {
        try {
            // Null input and encoding failures both give an empty string; "a b" encodes as "a+b".
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
