/*
 * Stand-in for the maker's service library (com.lede.service.basic): AES (ECB, PKCS#5 padding) with
 * the given raw key, by javax.crypto.
 */
package com.lede.service.basic;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LDCryptService {

    public static byte[] AESEncrypt(byte[] key, byte[] data) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] AESDecrypt(byte[] key, byte[] data) throws Exception {
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
