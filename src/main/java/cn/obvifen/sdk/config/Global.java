/*
 * Static flags, both off by default, that switch the third-party login options.
 */
package cn.obvifen.sdk.config;

public class Global {
	/** 第三方登录开关 */
	public static boolean QQ_LOGIN_ENABLE = false;
	public static boolean SINA_LOGIN_ENABLE = false;
}
