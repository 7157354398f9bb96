/* Stand-in for Tencent YSDK's EncryptUtil: hash() is the MD5 hex of a string. */
package com.tencent.ysdk.libware.encrypt;

import java.security.MessageDigest;

public class EncryptUtil {
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
