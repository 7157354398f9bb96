/*
 * Keeps one lazily created logger instance whose d, e, i, v and w methods pass messages to
 * Android's Log under a fixed tag, with a fixed prefix. They log only while the static DEBUG_MODES
 * flag is true. warn(String) frames a message with two dash lines above and below.
 */
package com.zallato.center.utils;

import android.util.Log;

/**
 * The tool used to log message.
 */
public class ZallaToLogger {

	private final String TAG = "zallato";
	private final String TAGTEST = "zallato_sdk";
	private final String TAGMSG = "EvvaVio ";
	private final boolean debugFlag = false;
	private final int debugNums = 3270;
	private static ZallaToLogger instance = null;
	/**
	 * Starts false, so nothing is logged until a caller sets it to true.
	 */
	public static boolean DEBUG_MODES = false;

	private ZallaToLogger() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ZallaToLogger getInstance() {

		if (instance == null) {
			instance = new ZallaToLogger();
		}

		return instance;
	}

	public void d(String msg) {
		if (isOpenLog()) {
			Log.d(TAG, TAGMSG + msg);
		}

	}

	public void e(String msg) {
		if (isOpenLog()) {
			Log.e(TAG, TAGMSG + msg);
		}

	}

	public void i(String msg) {
		if (isOpenLog()) {
			Log.i(TAG, TAGMSG + msg);
		}
	}

	public boolean isOpenLog() {
		return DEBUG_MODES;
	}

	public void setTesting(int count, int warnCount, String msg) 
	{
	}

	public void v(String msg) {
		if (isOpenLog()) {
			Log.v(TAG, TAGMSG + msg);
		}

	}

	public void w(String msg) {
		if (isOpenLog()) {
			Log.w(TAG, TAGMSG + msg);
		}
	}

	/**
	 * Loop counter for warn(int), reset to 1 after each run so the next call starts fresh.
	 */
	int count = 1;

	/**
	 * Ignores DEBUG_MODES and writes one dash line for each count, so warn(3) writes three lines
	 * and zero or a negative count writes none.
	 */
	public void warn(int warnCount) {
		while (count <= warnCount) {
			Log.w(TAG, TAGMSG + "-");
			count++;
		}
		count = 1;
	}

	public void warn(String content) {
		if (isOpenLog()) {
			warn(2);
			Log.w(TAG, TAGMSG + content);
			warn(2);
		}

	}

}
