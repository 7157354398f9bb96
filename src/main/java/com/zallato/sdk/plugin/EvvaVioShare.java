/*
 * Lazy singleton. On init it asks PluginFactory for the type 4 plugin, passing YHSDK's context as
 * the Activity, and keeps null when none is configured.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.YHSDK;

/**
 * 分享插件门面(插件类型 4)，未配置时不做处理
 */
public class EvvaVioShare {

	private static EvvaVioShare instance;
	private Object plugin;

	public static EvvaVioShare getInstance() {
		if (instance == null) {
			instance = new EvvaVioShare();
		}
		return instance;
	}

	public void init() {
		this.plugin = PluginFactory.getInstance().initPlugin(4, YHSDK.getInstance().getContext());
	}
}
