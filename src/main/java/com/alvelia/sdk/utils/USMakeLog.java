/*
 * Wrappers that log every message under one shared tag, with the caller's tag as a prefix, so
 * d("Pay", "ok") logs "Pay: ok".
 */
package com.alvelia.sdk.utils;

import android.util.Log;

public class USMakeLog {
	private static final String TAG = "alvelia";

	public static void d(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(TAG, tag + ": " + msg);
	}
}
