/*
 * Encrypts a string and returns the cipher text as one Base64 line.
 */
package com.dortebex.mall.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-character key and IV; the cipher text is Base64 without line breaks.
 */
public class AESUtil {

    public static String encryptString2Base64(String content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are taken as UTF-8 bytes, so a 16-character ASCII key gives AES-128; a
            // key of a length AES does not accept, or an IV that is not 16 bytes, makes init
            // throw.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is printed and becomes an empty result instead of an exception.
            e.printStackTrace();
            return "";
        }
    }
}
