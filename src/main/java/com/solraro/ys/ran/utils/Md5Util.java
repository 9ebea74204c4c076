/*
 * Computes MD5 digests of strings or whole streams and renders them as 32-character lowercase hex.
 * Both encode overloads get a fresh MessageDigest from newDigest, so no digest state is shared
 * between calls, and both format the result through toHex.
 */
package com.solraro.ys.ran.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 摘要, 输出32位小写十六进制
 */
public class Md5Util {

    public static String encode(String text) {
        MessageDigest md = newDigest();
        // Encodes as UTF-8 so the same text gives the same digest on every device. A null text
        // throws NullPointerException.
        return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 读完并关闭流; 读取失败时为空串
     */
    public static String encode(InputStream in) {
        MessageDigest md = newDigest();
        // The try-with-resources closes the caller's stream, whether reading succeeds or fails.
        try (InputStream is = in) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask with 0xf removes sign extension, and a digit is always written for both
            // halves of each byte. For example, byte -1 gives "ff" and byte 10 gives "0a", so
            // every byte adds exactly two characters.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
