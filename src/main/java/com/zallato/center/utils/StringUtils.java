/*
 * String helpers that accept null.
 */
package com.zallato.center.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Returns 0 for null, non-numeric or out-of-range input, the same as for "0".
	 */
	public static int parseInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}
	}
}
