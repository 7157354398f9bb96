/*
 * Singleton created on first use whose updates() only writes an info log line and starts no check.
 */
package com.evvavio.sdk.plugin;

import com.zallato.sdk.YHLogger;

/**
 * 版本更新检查(没有配置更新地址，只记录日志)
 */
public class PJVersionUpdate {

	private static PJVersionUpdate instance;

	public static PJVersionUpdate getInstance() {
		if (instance == null) {
			instance = new PJVersionUpdate();
		}
		return instance;
	}

	public void updates() {
		YHLogger.getInstance().i("PJVersionUpdate updates()");
	}
}
