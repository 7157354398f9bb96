/*
 * Hex encoder: each UTF-8 byte becomes two lowercase digits, so "ab" gives "6162". A null input is
 * caught and gives an empty result.
 */
package com.zallato.sdk.plugin.tools;

public class EvvaVioDuTools {

	/**
	 * 字符串UTF-8字节的小写十六进制
	 */
	public static String encodeHex(String value) {
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : value.getBytes("UTF-8")) {
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			return "";
		}
		return hex.toString();
	}
}
