/*
 * Passes a crash log to the SDK logger at error level, with a "crash log:" prefix.
 */
package com.zallato.sdk.verify;

import com.zallato.sdk.YHLogger;

/**
 * 崩溃日志上报(没有配置上报地址，只记录日志)
 */
public class ReQueenApi {
	public static void writeLogRequest(String log) {
		YHLogger.getInstance().e("crash log:" + log);
	}
}
