/*
 * Encrypts a string with AES in ECB mode with PKCS7 padding and returns single-line Base64. Empty
 * content, or a null or empty key, is returned unchanged without encryption. Any exception during
 * encryption yields an empty string.
 */
package com.solraro.ys.ran.utils;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description AES加密工具
 */
public class AESUtil_capt {
    /**
     * Algorithm name for the key spec. ALGORITHMSTR is the full cipher transformation, in ECB
     * mode, which takes no IV.
     */
    private static final String ALGORITHM = "AES";
    private static final String ALGORITHMSTR = "AES/ECB/PKCS7Padding";


    /**
     * AES加密后 base 64 encode
     *
     * @param encryptContent 待加密的内容
     * @param encryptKey     密钥
     * @return 编码后的base 64 code
     */
    public static String encode(String encryptContent,String encryptKey) {
        // Null or empty content is returned as it is, so a null input gives back null rather than
        // an empty string.
        if (TextUtils.isEmpty(encryptContent)) return encryptContent;
        if (encryptKey == null || encryptKey.isEmpty()){
            return encryptContent;
        }
        try {
            byte[] aesBytes = encrypt(encryptKey,encryptContent);
            String encodeStr = android.util.Base64.encodeToString(aesBytes,android.util.Base64.DEFAULT);
            // Base64.DEFAULT breaks the output into lines of 76 characters; stripping "\n" gives
            // one continuous line.
            if (encodeStr.contains("\n")) {
                encodeStr = encodeStr.replace("\n", "");
            }
            return encodeStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * AES加密
     */
    private static byte[] encrypt(String encryptKey,String encryptContent) throws Exception {
        // The key bytes use the default charset and must total 16, 24 or 32 bytes, or init throws
        // and encode returns an empty string.
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(encryptContent.getBytes("UTF-8"));
    }

}
