/*
 * Gathers event codes with timestamps into one static buffer shared by all callers, writes the
 * whole buffer to the Android log on request, and starts an empty buffer when restartSBuilder is
 * called.
 */
package com.zallato.sdk.utils;

import android.util.Log;

/**
 * 记录SDK事件码(3279 初始化, 52466 注册, 52467 验证, 52468 退出/销毁, 52469 切到后台)，并在onStop/onDestroy时输出
 */
public class WriterLogUp {

	private static WriterLogUp instance;
	private static StringBuilder sBuilder = new StringBuilder();

	public static WriterLogUp getInstance() {
		if (instance == null) {
			instance = new WriterLogUp();
		}
		return instance;
	}

	public void recordData(int code) {
		// Each event adds "code:millis;", so code 3279 recorded at 1000 ms gives "3279:1000;".
		sBuilder.append(code).append(':').append(System.currentTimeMillis()).append(';');
	}

	/**
	 * 没有日志上报地址，输出到日志
	 */
	public void uploadLog(String tag) {
		// Only prints; the buffer keeps growing until restartSBuilder is called.
		Log.i("evvavio", "WriterLogUp " + tag + " " + sBuilder);
	}

	public static void restartSBuilder() {
		sBuilder = new StringBuilder();
	}
}
