/*
 * XORs every char with one fixed key, and because XOR undoes itself, convert(convert(s)) gives
 * back s.
 */
package com.dataeye.tracking.data;

/**
 * 入库数据的简单混淆：逐字符异或，同一方法既编码也解码
 */
public class DataCodec {
    private static final char KEY = 0x1d;

    public static String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= KEY;
        }
        return new String(chars);
    }
}
