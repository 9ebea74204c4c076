/*
 * Wraps android.util.Base64: encoding uses NO_WRAP, so the output has no line breaks, and decoding
 * uses the DEFAULT flags.
 */
package com.solraro.ys.ran.utils;

/**
 * 标准 Base64 (不换行), 供 AESUtil 使用
 */
public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
