/*
 * Encrypts text with DES in CBC mode with PKCS5 padding, using a key and IV held in static fields,
 * and returns the ciphertext as Base64. encrypt drives the chain: it passes the string bytes to
 * desEncrypt and the result to base64Encode.
 */
package com.ralvoria.base.util;

import android.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密工具类
 */

public class DESUtil {
    private static final String TAG = "DES";

    private static String DESKey = "DES_KEY_PLACEHOLDER";
    private static byte[] iv1 = {0x04, 0x01, 0x01, 0x06, 0x06, 0x06, 0x06, 0x07};

    public static byte[] desEncrypt(byte[] clearText) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(iv1);
        // DESKeySpec reads the first 8 bytes of the key string, encoded in the platform default
        // charset, and throws if there are fewer.
        DESKeySpec desKey = new DESKeySpec(DESKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(clearText);
    }

    /**
     * 加密
     *
     * @param text 需要加密的内容
     * @return 加密后的密文内容
     */
    public static String encrypt(String text) {
        // Any failure is swallowed, and this preset string is returned in place of ciphertext.
        String output = "input";
        try {
            //DES加密
            byte[] cipherbyte = desEncrypt(text.getBytes());
            //加密后有特殊字符，使用base64对DES加密后的内容编码
            output = base64Encode(cipherbyte);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * base64编码
     */
    public static String base64Encode(byte[] text) {
        if (text == null) return null;
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output and ends it with a
        // newline.
        return Base64.encodeToString(text, 0);
    }
}
