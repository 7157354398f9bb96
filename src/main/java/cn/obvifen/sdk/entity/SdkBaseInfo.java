/*
 * Reads the service contact strings and the agreement address from the application's manifest
 * meta-data, with one key per getter.
 */
package cn.obvifen.sdk.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 客服电话、QQ、邮箱和用户协议地址，取自应用的meta-data
 */
public class SdkBaseInfo {

	private static String getMetaData(Context context, String key) {
		try {
			Bundle bundle = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A missing bundle, a missing key or a failed lookup gives an empty string, never
			// null; values that are not strings, such as numbers, come back through toString.
			Object value = bundle == null ? null : bundle.get(key);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getServTel(Context context) {
		return getMetaData(context, "SERVICES_PHONE");
	}

	public static String getServQQ(Context context) {
		return getMetaData(context, "SERVICES_QQ");
	}

	public static String getServEmail(Context context) {
		return getMetaData(context, "SERVICES_EMAIL");
	}

	public static String getUserAgreementUrl(Context context) {
		return getMetaData(context, "USER_AGREEMENT_URL");
	}
}
