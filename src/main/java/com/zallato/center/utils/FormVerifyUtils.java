/*
 * Local form checks that return false for null and otherwise test only format or length.
 */
package com.zallato.center.utils;

public class FormVerifyUtils {

	public static boolean checkMobile(String mobile) {
		// matches requires the whole string to fit: a 1 followed by exactly ten digits.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	public static boolean checkSmsCode(String code) {
		return code != null && code.matches("\\d{4,6}");
	}

	public static boolean checkUserName(String userName) {
		// Counts characters only, so any content with a length from 6 to 15 passes.
		return userName != null && userName.length() >= 6 && userName.length() <= 15;
	}

	public static boolean checkPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 30;
	}
}
