/*
 * MD5 helpers that return lowercase 32-character hex. buildSign sorts the map's keys, joins
 * key=value pairs with '&', appends strKey directly after the last value and hashes the result;
 * for {b=2, a=1} and key K the hashed text is "a=1&b=2K".
 */
package cn.obvifen.sdk.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Md5 {

	public static String buildSign(Map<String, String> map, String strKey) {
		if (map != null) {
			StringBuffer sbf = new StringBuffer();
			Map<String, String> mapBuffer = new HashMap<String, String>();
			Object objs[] = map.keySet().toArray();
			Arrays.sort(objs);
			// The last pair gets no trailing '&' and is read at index length - 1, so the map must
			// not be empty.
			for (int i = 0; i < objs.length - 1; i++) {
				sbf.append(objs[i].toString());
				sbf.append("=");
				sbf.append(map.get(objs[i].toString()));
				sbf.append("&");
			}
			sbf.append(objs[objs.length - 1].toString());
			sbf.append("=");
			sbf.append(map.get(objs[objs.length - 1].toString()));
			// logged before the key is appended so the key stays out of the log
			Logger.e("build sign", sbf.toString());
			sbf.append(strKey);
			return md5Digest(sbf.toString());
		}
		return null;
	}

	public static String md5Digest(String data) {
		final char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String ret = null;
		try {
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently under another default.
			byte[] temp = data.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(temp);
			byte[] bret = md5.digest();
			char str[] = new char[bret.length * 2];
			int k = 0;
			for (int i = 0; i < bret.length; i++) {
				byte b = bret[i];
				// The byte widens with sign extension, but the shift and the 0xf mask keep just
				// its high nibble; byte 0xA3 becomes "a" then "3". A MessageDigest failure leaves
				// the result null.
				str[(k++)] = hex[(b >>> 4 & 0xf)];
				str[(k++)] = hex[(b & 0xf)];
			}
			return new String(str);
		} catch (Exception e) {
		}
		return ret;
	}

	public static String md5DigestWithLog(String s) {
		StringBuffer string = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(s.getBytes());
			byte[] digest = messageDigest.digest();
			string = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int n = digest[i];
				// Adding 256 maps the signed byte into 0..255 before hex conversion.
				if (n < 0) {
					n += 256;
				}
				if (n < 0x10) { // 0~15十进制数前面加0使其转换为16进制表示时为2位
					string.append("0");
				}
				string.append(Integer.toHexString(n));
			}
			Logger.e("555", "32 result: " + string.toString());
			// The second log shows the middle 16 hex characters, positions 8 to 23.
			Logger.e("555", "16 result: " + string.toString().substring(8, 24));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return string.toString();
	}

}
