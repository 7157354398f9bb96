/*
 * Formats today, and the day a week from now, as yyyyMMdd strings.
 */
package com.zallato.center.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimerUtils {

	/** 今天 yyyyMMdd */
	public static String getTodayString() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
	}

	/** 今天，用于 "次数_日期" 记录 */
	public static String getToday() {
		return getTodayString();
	}

	/** 下次提醒日期：一周后 yyyyMMdd */
	public static String date() {
		Calendar calendar = Calendar.getInstance();
		// Calendar carries over into the next month and year; for example, the 28th of a 31-day
		// month becomes the 4th of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
	}
}
