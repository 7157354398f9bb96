/*
 * Typed lookups over configuration strings; a null map is replaced by an empty one.
 */
package com.zallato.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发者配置参数(developer_config.properties)
 */
public class SDKParams {

	private Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		this.configs = configs == null ? new HashMap<String, String>() : configs;
	}

	public boolean contains(String key) {
		return this.configs.containsKey(key);
	}

	public String getString(String key) {
		return this.configs.get(key);
	}

	public int getInt(String key) {
		try {
			// Missing or non-numeric values give 0. Spaces are trimmed first, so " 42 " gives 42.
			return Integer.parseInt(getString(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		// Compares case-insensitively after trimming: " TRUE " is true, and a missing key becomes
		// "null" and so false.
		return "true".equalsIgnoreCase(String.valueOf(getString(key)).trim());
	}

	@Override
	public String toString() {
		return this.configs.toString();
	}
}
