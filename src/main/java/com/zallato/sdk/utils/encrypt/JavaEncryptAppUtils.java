/*
 * Joins the three strings in order, hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex
 * characters, or an empty string if hashing throws.
 */
package com.zallato.sdk.utils.encrypt;

import java.security.MessageDigest;

/**
 * MD5(小写十六进制)
 */
public class JavaEncryptAppUtils {

	public static String encodingMD5(String first, String second, String third) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((first + second + third).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0-255, so -1 prints as "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
