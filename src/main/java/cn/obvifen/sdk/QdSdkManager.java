/*
 * Process-wide switches kept in public static fields that other code reads and sets directly.
 */
package cn.obvifen.sdk;

public class QdSdkManager {
	/** "1" 时上报请求和返回日志 */
	public static String open_log = "0";
	/** 登录成功后才可支付 */
	public static boolean canpay = false;
}
