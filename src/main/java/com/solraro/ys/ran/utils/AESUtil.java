/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the result as
 * Base64 text. encrypt turns UTF-8 plaintext into Base64 ciphertext, and desEncrypt reverses it
 * with the same key and IV. The one-argument overloads use the class constants KEY and IV. Both
 * methods catch every exception, print it, and return null, so callers must check for null.
 */
package com.solraro.ys.ran.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * 算法
     */
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * key
     */
    public static final String KEY = "YOUR_AES_KEY_16B";
    /**
     * iv
     */
    public static final String IV = "YOUR_AES_IV_16B_";

    /**
     * 加密
     */
    public static String encrypt(String info, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            byte[] raw = info.getBytes("utf-8");
            // The key and IV bytes come from getBytes() with the platform default charset, while
            // the data uses UTF-8. The key must come to 16, 24 or 32 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            // init throws if the key length is invalid or the IV is not exactly 16 bytes. The
            // catch turns that into a null result.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            //加密
            byte[] encrypt = cipher.doFinal(raw);
            return Base64.encodeBase64String(encrypt);//base64
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, such as a null input, a bad key or an unsupported
        // charset.
        return null;
    }

    /**
     * 解密
     */
    public static String desEncrypt(String info, String key, String iv) {
        try {
            // The input must be Base64 text of the kind encrypt produces; the ciphertext length
            // must be a multiple of 16 bytes or doFinal fails.
            byte[] raw = Base64.decode(info);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            //解密
            byte[] cipherText = cipher.doFinal(raw);
            return new String(cipherText, "utf-8");//解密后
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the class-wide KEY and IV, so text made here can only be read back by desEncrypt with
     * those same values.
     */
    public static String encrypt(String info){
        return encrypt(info,KEY,IV);
    }

    public static String desEncrypt(String info) {
        return desEncrypt(info,KEY,IV);
    }

}
