/*
 * Keeps the fields of one pending order as separate string entries in a single SharedPreferences
 * file, so they outlive the process and can be read back to send the check again. A lazily created
 * singleton holds the preferences, built from the SDK's application Context, so YHSDK must already
 * hold a Context before the first getInstance call. Each save writes one key on its own, and each
 * getter returns null for a key never saved. Nothing here clears the file, so saving a new order
 * replaces the old values key by key, and any key left unsaved keeps its earlier value.
 */
package com.zallato.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallato.sdk.YHSDK;

/**
 * 保存最近一笔未确认的应用宝订单，用于补发对账请求；未保存的值返回null
 */
public class OrderAgainUtils {

	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static OrderAgainUtils instance;
	private final SharedPreferences preferences;

	private OrderAgainUtils(Context context) {
		preferences = context.getSharedPreferences("yh_order_again", Context.MODE_PRIVATE);
	}

	public static OrderAgainUtils getInstance() {
		if (instance == null) {
			// The application Context is taken, not the SDK's own Context, so the singleton does
			// not hold on to an Activity.
			instance = new OrderAgainUtils(YHSDK.getInstance().getContext().getApplicationContext());
		}
		return instance;
	}

	public String getaccountType() {
		return preferences.getString("accountType", null);
	}

	public void saveaccountType(String value) {
		// commit writes to disk before it returns, so the value is stored even if the process dies
		// right after; the calling thread waits for that write, and every save method below works
		// the same way.
		preferences.edit().putString("accountType", value).commit();
	}

	public String getchannelID() {
		return preferences.getString("channelID", null);
	}

	public void savechannelID(String value) {
		preferences.edit().putString("channelID", value).commit();
	}

	public String getopenID() {
		return preferences.getString("openID", null);
	}

	public void saveopenID(String value) {
		preferences.edit().putString("openID", value).commit();
	}

	public String getopenKey() {
		return preferences.getString("openKey", null);
	}

	public void saveopenKey(String value) {
		preferences.edit().putString("openKey", value).commit();
	}

	public String getopType() {
		return preferences.getString("opType", null);
	}

	public void saveopType(String value) {
		preferences.edit().putString("opType", value).commit();
	}

	public String getorderID() {
		return preferences.getString("orderID", null);
	}

	public void saveorderID(String value) {
		preferences.edit().putString("orderID", value).commit();
	}

	public String getpay_token() {
		return preferences.getString("pay_token", null);
	}

	public void savepay_token(String value) {
		preferences.edit().putString("pay_token", value).commit();
	}

	public String getpf() {
		return preferences.getString("pf", null);
	}

	public void savepf(String value) {
		preferences.edit().putString("pf", value).commit();
	}

	public String getpfkey() {
		return preferences.getString("pfkey", null);
	}

	public void savepfkey(String value) {
		preferences.edit().putString("pfkey", value).commit();
	}

	public String getrolePKID() {
		return preferences.getString("rolePKID", null);
	}

	public void saverolePKID(String value) {
		preferences.edit().putString("rolePKID", value).commit();
	}

	public String getuserID() {
		return preferences.getString("userID", null);
	}

	public void saveuserID(String value) {
		preferences.edit().putString("userID", value).commit();
	}

	public String getzoneid() {
		return preferences.getString("zoneid", null);
	}

	public void savezoneid(String value) {
		preferences.edit().putString("zoneid", value).commit();
	}
}
