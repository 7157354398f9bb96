/*
 * Keeps the customer-service phone, QQ and email in a private SharedPreferences file, writing all
 * three in one commit and reading them back as a ContactsInfo.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import cn.obvifen.sdk.entity.ContactsInfo;

/**
 * 设备上保存的客服联系方式和旧版SDK账号
 */
public class DevUtil {

	private static final String CONTACTS = "obvifen_contacts";

	public static void saveContactsInfo(Context context, ContactsInfo info) {
		SharedPreferences sp = context.getSharedPreferences(CONTACTS, Context.MODE_PRIVATE);
		sp.edit().putString("phone", info.phone).putString("qq", info.qq)
				.putString("email", info.email).commit();
	}

	public static ContactsInfo getContactsInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(CONTACTS, Context.MODE_PRIVATE);
		// The phone key marks that a record was saved; without it the result is null, not an
		// object of blank strings.
		if (!sp.contains("phone")) {
			return null;
		}
		return new ContactsInfo(sp.getString("phone", ""), sp.getString("qq", ""), sp.getString("email", ""));
	}

	/**
	 * 旧版SDK保存的账号；本SDK之前没有其他版本的账号文件
	 */
	public static Pair<String, String> getAccountFromSDcard_old() {
		// Always returns null, so callers never get an old account.
		return null;
	}
}
