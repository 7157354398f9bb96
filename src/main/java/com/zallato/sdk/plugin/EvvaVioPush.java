/*
 * Lazy singleton. On init it asks PluginFactory for the type 3 plugin, passing YHSDK's context as
 * the Activity, and keeps null when none is configured.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.YHSDK;

/**
 * 推送插件门面(插件类型 3)，未配置时不做处理
 */
public class EvvaVioPush {

	private static EvvaVioPush instance;
	private Object plugin;

	public static EvvaVioPush getInstance() {
		if (instance == null) {
			instance = new EvvaVioPush();
		}
		return instance;
	}

	public void init() {
		this.plugin = PluginFactory.getInstance().initPlugin(3, YHSDK.getInstance().getContext());
	}
}
