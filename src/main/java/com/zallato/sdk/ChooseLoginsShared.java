/*
 * Process-wide wrapper over the private SharedPreferences file yh_choose_login. It is created on
 * the first getInstance from YHSDK's application context, so YHSDK must already hold a context.
 * Each write uses commit, which blocks until the value is stored.
 */
package com.zallato.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存快速进入游戏的登录信息(I)、前后台标记(T)和热云账号记录
 */
public class ChooseLoginsShared {

	private static ChooseLoginsShared instance;
	private final SharedPreferences preferences;

	private ChooseLoginsShared(Context context) {
		preferences = context.getSharedPreferences("yh_choose_login", Context.MODE_PRIVATE);
	}

	public static ChooseLoginsShared getInstance() {
		if (instance == null) {
			instance = new ChooseLoginsShared(YHSDK.getInstance().getContext().getApplicationContext());
		}
		return instance;
	}

	/**
	 * 保存的登录信息，没有时返回"NULL"
	 */
	public String get() {
		String value = preferences.getString("I", null);
		return value == null ? "NULL" : value;
	}

	public void saveI(String value) {
		preferences.edit().putString("I", value).commit();
	}

	public String getT() {
		return preferences.getString("T", "");
	}

	public void saveT(String value) {
		preferences.edit().putString("T", value).commit();
	}

	public void clear() {
		// Removes only key I; the T value and all reyun_ entries survive.
		preferences.edit().remove("I").commit();
	}

	public String getReYunString(String key) {
		// A missing key gives the four-letter string "null", not a null reference.
		return preferences.getString("reyun_" + key, "null");
	}

	public void putReYunString(String key, String value) {
		preferences.edit().putString("reyun_" + key, value).commit();
	}
}
