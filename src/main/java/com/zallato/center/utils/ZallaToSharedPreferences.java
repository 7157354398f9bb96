/*
 * Stores strings in a private SharedPreferences file named by SHAREDKEY_PREFERENCES, opened
 * through ZallaToSDK.getContext(). getInstance() must run before the instance methods, because
 * initial() fills the static preferences and editor they share. Each write commits synchronously.
 */
package com.zallato.center.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zallato.center.ZallaToSDK;

public class ZallaToSharedPreferences {

	private static ZallaToSharedPreferences instance = null;
	private static SharedPreferences _mShPreferences;
	private static SharedPreferences.Editor _editor;
	protected static final String SHAREDKEY_PREFERENCES = "zallato_sp";

	public static ZallaToSharedPreferences getInstance() {

		if (instance == null) {
			instance = new ZallaToSharedPreferences();
			initial();
		}
		return instance;
	}

	/**
	 * Calling this again replaces the shared preferences and editor.
	 */
	@SuppressLint("NewApi")
	public static void initial() {
		_mShPreferences = ZallaToSDK.getContext()
				.getSharedPreferences(SHAREDKEY_PREFERENCES, Context.MODE_PRIVATE);
		_editor = _mShPreferences.edit();
		_editor.apply();
	}

	public void clear() {
		_editor.clear();
		_editor.commit();
	}

	/**
	 * Returns defValue when the key has no stored value.
	 */
	public String get(String key, String defValue) {
		return _mShPreferences.getString(key, defValue);
	}

	public void remove(String key) {
		_editor.remove(key);
		_editor.commit();
	}

	/**
	 * commit writes to disk before returning, so a later get sees the value.
	 */
	public void save(String key, String value) {
		_editor.putString(key, value);
		_editor.commit();
	}

}
