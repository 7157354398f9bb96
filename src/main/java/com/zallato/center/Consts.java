/*
 * Shared static defaults, cache key names and mutable state fields; each non-final field is one
 * process-wide copy with no synchronization.
 */
package com.zallato.center;

import org.json.JSONArray;
import org.json.JSONObject;

public class Consts {
	public static class Cache {
		public final static String CONFIG = "configuration";
		public final static String SHIELD_LIST = "shield_list";
		/**
		 * Positional format pattern; String.format(TOKEN_NAME, "42") yields "token_42", giving one
		 * key per argument.
		 */
		public final static String TOKEN_NAME = "token_%1$s";
		public final static String UDID = "udid";
		public final static String USERNAME_LIST = "username_list";
	}

	public static String title;
	public static float dialogWidthRatio;
	public static JSONObject data;
	public static JSONArray paomadengtext;
	public static boolean IS_REGISTER_PHONE;
	public static final boolean DEBUG = false;
	public static boolean remind = true;
	public static boolean checkup;
	/**
	 * Starts as an empty string rather than null, unlike title and BIND_PHONE_REMIND_DATE, which
	 * default to null.
	 */
	public static String CUR_USERNAME = "";
	public static String CUR_UID = "";
	public static String BIND_PHONE_REMIND_DATE;

	public static String LOGIN_USERNAME = "";
	public static int UNREADMSG = 0;
	public static final String LOGINED_DEFAULT_PASSWORD = "PJSDKPWD";
	public static String DO_THIRD_LOGIN = "do_third_login";
	public static boolean IS_REMEMBER_PASSWORD = true;

	public static boolean IS_THIRD_PART = false;
	public static int REQUEST_CODE = 2006;
}
