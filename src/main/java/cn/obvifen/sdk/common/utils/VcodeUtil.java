/*
 * Holds a single process-wide flag in a public static field.
 */
package cn.obvifen.sdk.common.utils;

public class VcodeUtil {
	/** 登录返回要求输入验证码时为true */
	public static boolean SHOW_VCODE = false;
}
