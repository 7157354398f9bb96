/*
 * Lazy singleton. On init it asks PluginFactory for the type 5 plugin, passing YHSDK's context as
 * the Activity, and keeps null when none is configured.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.YHSDK;

/**
 * 统计插件门面(插件类型 5)，未配置时不做处理
 */
public class EvvaVioAnalytics {

	private static EvvaVioAnalytics instance;
	private Object plugin;

	public static EvvaVioAnalytics getInstance() {
		if (instance == null) {
			instance = new EvvaVioAnalytics();
		}
		return instance;
	}

	public void init() {
		this.plugin = PluginFactory.getInstance().initPlugin(5, YHSDK.getInstance().getContext());
	}
}
