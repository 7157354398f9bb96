/*
 * Linear search by equals; a null array gives false, and every element must be non-null.
 */
package com.zallato.sdk.utils;

public class Arrays {

	public static boolean contain(String[] array, String value) {
		if (array == null) {
			return false;
		}
		for (String item : array) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
