/*
 * Wraps one SharedPreferences file behind a lazily created, process-wide singleton.
 */
package com.zallato.center.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small key-value cache (configuration, udid, tokens, login type), kept in SharedPreferences. */
public class AppCacheUtils {

	private static final String CACHE_NAME = "zallato_app_cache";
	private static AppCacheUtils instance;
	private final SharedPreferences mPreferences;

	private AppCacheUtils(Context context) {
		// Uses the application context so the singleton does not keep the first caller's activity
		// alive.
		mPreferences = context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two first calls cannot build two instances; the context is used only on
	 * that first call.
	 */
	public static synchronized AppCacheUtils get(Context context) {
		if (instance == null) {
			instance = new AppCacheUtils(context);
		}
		return instance;
	}

	public String getString(String key) {
		// Returns null when the key was never written.
		return mPreferences.getString(key, null);
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void put(String key, String value) {
		// commit blocks until the write has reached disk.
		mPreferences.edit().putString(key, value).commit();
	}

	public void put(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}
}
