/*
 * Lazy singleton. On init it asks PluginFactory for the type 6 plugin, passing YHSDK's context as
 * the Activity, and keeps null when none is configured.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.YHSDK;

/**
 * 下载插件门面(插件类型 6)，未配置时不做处理
 */
public class EvvaVioDownload {

	private static EvvaVioDownload instance;
	private Object plugin;

	public static EvvaVioDownload getInstance() {
		if (instance == null) {
			instance = new EvvaVioDownload();
		}
		return instance;
	}

	public void init() {
		this.plugin = PluginFactory.getInstance().initPlugin(6, YHSDK.getInstance().getContext());
	}
}
