/*
 * Formats the current time as year-month-day text in the device's default time zone, through a
 * lazily made singleton.
 */
package com.zallato.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeCalcUtils {

	private static TimeCalcUtils instance;

	public static TimeCalcUtils getInstance() {
		if (instance == null) {
			instance = new TimeCalcUtils();
		}
		return instance;
	}

	public String getCurrentDateString() {
		// Locale.US keeps the digits ASCII on any device locale, and a new formatter per call
		// means no SimpleDateFormat is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
