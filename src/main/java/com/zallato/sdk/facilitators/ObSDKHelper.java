/*
 * _reYunMap is a shared static that stays null until an instance's init replaces it with a new
 * empty map; show only logs a map.
 */
package com.zallato.sdk.facilitators;

import com.zallato.sdk.YHLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方统计(热云)参数
 */
public class ObSDKHelper {

	public static Map<String, String> _reYunMap;

	public void init() {
		_reYunMap = new HashMap<String, String>();
	}

	public static void show(Map<String, String> map) {
		YHLogger.getInstance().i("ObSDKHelper:" + map);
	}
}
