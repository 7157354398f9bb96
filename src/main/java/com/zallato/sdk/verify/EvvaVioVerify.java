/*
 * Holds one process-wide switch string as a public static field that any code can read or change.
 */
package com.zallato.sdk.verify;

/**
 * 验证开关："0" 表示按订单标记选择下单地址
 */
public class EvvaVioVerify {
	public static String flag = "0";
}
